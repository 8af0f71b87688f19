/*
 * Gson data holder for one error's display details: a reason text, a typical image, and a guide
 * link with its title.
 */
package com.quaroren.net.cuterrorinfo.response;

import com.google.gson.annotations.SerializedName;

/**
 * Instances appear as values of the errs map in ErrorInfoBeans, keyed by numeric error code. The
 * SerializedName values pin the JSON keys, so renaming a field does not change the cache or asset
 * format.
 */
public class ErrorInfoBean {
    @SerializedName("reason")
    private String reason;
    @SerializedName("typicalImg")
    private String typicalImg;
    @SerializedName("guideUrl")
    private String guideUrl;
    @SerializedName("guideTitle")
    private String guideTitle;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTypicalImg() {
        return typicalImg;
    }

    public void setTypicalImg(String typicalImg) {
        this.typicalImg = typicalImg;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }
}
