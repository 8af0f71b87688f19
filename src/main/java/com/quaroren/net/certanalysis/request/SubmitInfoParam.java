/*
 * Holds the outcome of one submission: a device imei string, a unique photo id and an int result,
 * set through either constructor or the setters.
 */
package com.quaroren.net.certanalysis.request;

public class SubmitInfoParam {
	private String imei;
	private String uniquePhotoId;
	private int submitResult;

	public SubmitInfoParam(String imei, String uniquePhotoId, int submitResult) {
		super();
		this.imei = imei;
		this.uniquePhotoId = uniquePhotoId;
		this.submitResult = submitResult;
	}
	/**
	 * Leaves imei and uniquePhotoId null and submitResult at 0 until the setters fill them.
	 */
	public SubmitInfoParam(){
		
	}
	

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getUniquePhotoId() {
		return uniquePhotoId;
	}

	public void setUniquePhotoId(String uniquePhotoId) {
		this.uniquePhotoId = uniquePhotoId;
	}

	public int getSubmitResult() {
		return submitResult;
	}

	public void setSubmitResult(int submitResult) {
		this.submitResult = submitResult;
	}

}
