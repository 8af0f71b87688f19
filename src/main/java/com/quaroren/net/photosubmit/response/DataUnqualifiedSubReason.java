/*
 * A reason a photo failed, in a form that can go through Java serialization. It has the same six
 * string fields as IDataUnqualifiedSubReasonImp, with getters and setters from
 * IDataUnqualifiedSubReason, but no JSON key annotations.
 */
package com.quaroren.net.photosubmit.response;

import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedSubReason;
import java.io.Serializable;

/**
 * 不合格的一条具体原因
 */
public class DataUnqualifiedSubReason implements IDataUnqualifiedSubReason, Serializable {

	/**
	 * The explicit version id keeps serialized forms readable across builds; change it when a
	 * field change makes old forms incompatible.
	 */
	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String reason;
	private String solution;
	private String title;
	private String guideUrl;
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
