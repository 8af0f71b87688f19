/*
 * Plain data object whose six fields Gson maps to the JSON keys code, reason, typicalImg,
 * guideUrl, guideTitle and version. The @SerializedName annotations pin these keys, so renaming a
 * Java field leaves the JSON unchanged.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.annotations.SerializedName;

class AddErrorInfoParam {

    /**
     * Being an int, the code defaults to 0 when never set. The string fields stay null, and Gson
     * skips null fields unless it is configured to serialize nulls.
     */
    @SerializedName("code")
    int code;
    @SerializedName("reason")
    String reason;

    @SerializedName("typicalImg")
    String typicalImg;

    @SerializedName("guideUrl")
    String guideUrl;

    @SerializedName("guideTitle")
    String guideTitle;

    @SerializedName("version")
    String version;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
