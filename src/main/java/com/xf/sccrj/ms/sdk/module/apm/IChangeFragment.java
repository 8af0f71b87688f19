/*
 * Contract for switching to a numbered step, counted from 1.
 */
package com.xf.sccrj.ms.sdk.module.apm;

public interface IChangeFragment {
    /**
     * 切换为
     *
     * @param step 1,2...
     */
    public void change(int step);
}
