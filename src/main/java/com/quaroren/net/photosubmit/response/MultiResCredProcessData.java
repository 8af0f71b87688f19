/*
 * Pairs an overall integer state with a list of per-item ResCredProcessData results. It is a plain
 * holder with no checks, so the list may be null.
 */
package com.quaroren.net.photosubmit.response;

import java.util.List;

public class MultiResCredProcessData {

    private int state;

    private List<ResCredProcessData> resCredProcessDatas;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show here.
     */
    public MultiResCredProcessData(int state, List<ResCredProcessData> resCredProcessDatas) {
        this.state = state;
        this.resCredProcessDatas = resCredProcessDatas;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ResCredProcessData> getResCredProcessDatas() {
        return resCredProcessDatas;
    }

    public void setResCredProcessDatas(List<ResCredProcessData> resCredProcessDatas) {
        this.resCredProcessDatas = resCredProcessDatas;
    }
}
