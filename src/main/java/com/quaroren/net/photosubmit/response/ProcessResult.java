/*
 * Outcome of processing one picture, keyed by pictureNo: a ResultType state, an int error code, a
 * message and a solution. The constructor sets all five values, and the IProcessResult setters can
 * change any of them afterwards.
 */
package com.quaroren.net.photosubmit.response;

import com.quaroren.access.sdk.common.ResultType;
import com.quaroren.access.sdk.data.credphoto.IProcessResult;

/**
 * 证件照处理结果
 */
public class ProcessResult implements IProcessResult {

	private String pictureNo;
	private ResultType state;
	/**
	 * An int here, while the failure sub-reasons carry a String errorCode.
	 */
	private int errCode;
	private String message;
	private String solution;

	/**
	 * All five values are given at construction, since there is no empty constructor.
	 */
	public ProcessResult(String pictureNo, ResultType state, int errCode, String message, String solution) {
		this.pictureNo = pictureNo;
		this.state = state;
		this.errCode = errCode;
		this.message = message;
		this.solution = solution;
	}

	@Override
	public String getPictureNo() {
		return pictureNo;
	}

	@Override
	public ResultType getState() {
		return state;
	}

	@Override
	public int getErrCode() {
		return errCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getSolution() {
		return solution;
	}

	@Override
	public void setPictureNo(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	@Override
	public void setState(ResultType state) {
		this.state = state;
	}

	@Override
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void setSolution(String solution) {
		this.solution = solution;
	}
}
