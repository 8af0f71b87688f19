/*
 * One reason a photo failed, as Gson reads it from the reply. The six string fields bind to JSON
 * keys through @SerializedName, and the IDataUnqualifiedSubReason getters and setters expose and
 * replace them. It holds the same fields as the Serializable DataUnqualifiedSubReason, but it is
 * package-private and carries the key bindings.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedSubReason;

/**
 * 不合格的一条具体原因 as the server sends it.
 */
class IDataUnqualifiedSubReasonImp implements IDataUnqualifiedSubReason {

	/**
	 * errorCode is a String here, while ProcessResult carries its errCode as an int.
	 */
	@SerializedName("errorCode")
	private String errorCode;
	@SerializedName("reason")
	private String reason;
	@SerializedName("solution")
	private String solution;
	@SerializedName("title")
	private String title;
	@SerializedName("guideUrl")
	private String guideUrl;
	@SerializedName("guideTitle")
	private String guideTitle;

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getReason() {
		return reason;
	}

	@Override
	public String getSolution() {
		return solution;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getGuideUrl() {
		return guideUrl;
	}

	@Override
	public String getGuideTitle() {
		return guideTitle;
	}

	/**
	 * The setters let code fill or change an instance after Gson has built it.
	 */
	@Override
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public void setSolution(String solution) {
		this.solution = solution;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	@Override
	public void setGuideTitle(String guideTitle) {
		this.guideTitle = guideTitle;
	}
}
