/*
 * Gson model for a versioned set of error entries: a version string plus a map from numeric error
 * code to ErrorInfoBean.
 */
package com.quaroren.net.cuterrorinfo.response;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorInfoBeans {
    @SerializedName("version")
    private String version;
    @SerializedName("errs")
    private Map<Integer, ErrorInfoBean> errs;

    /**
     * Starts with an empty LinkedHashMap so putErrorInfoBean works on a fresh instance and keeps
     * insertion order; Gson replaces errs when the JSON has that key.
     */
    public ErrorInfoBeans(){
        errs = new LinkedHashMap<>();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<Integer, ErrorInfoBean> getErrs() {
        return errs;
    }

    public void setErrs(Map<Integer, ErrorInfoBean> errs) {
        this.errs = errs;
    }

    /**
     * Adds only when the code is absent, so the first entry for a code wins over later duplicates;
     * returns false either way.
     */
    public boolean putErrorInfoBean(int errCode, ErrorInfoBean errorInfoBean){
        if (!errs.containsKey(errCode)) {
            errs.put(errCode, errorInfoBean);
        }
        return false;
    }
}
