/*
 * Carries the report of a failed matting attempt: the user, an error code kept as a string, and
 * the original and cut photo ids. The constructor fills all four fields without checks, and the
 * setters let any of them be replaced later.
 */
package com.quaroren.net.certanalysis.request;

public class ImgMattingFailedParam {
	private long userId;
	/**
	 * The type is String, so the codes listed here are passed as text, not as ints.
	 */
	private String errorCode;// 2：其他错误，3：选图失败，4：扣图没有人像，5：扣图多个人像
	private long originalPhotoId;// 原始照片编号，没有则给0
	private long cuttingPhotoId;// 剪切照片编号，没有则给0

	public ImgMattingFailedParam(long userId, String errorCode,
			long originalPhotoId, long cuttingPhotoId) {
		super();
		this.userId = userId;
		this.errorCode = errorCode;
		this.originalPhotoId = originalPhotoId;
		this.cuttingPhotoId = cuttingPhotoId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public long getOriginalPhotoId() {
		return originalPhotoId;
	}

	public void setOriginalPhotoId(long originalPhotoId) {
		this.originalPhotoId = originalPhotoId;
	}

	public long getCuttingPhotoId() {
		return cuttingPhotoId;
	}

	public void setCuttingPhotoId(long cuttingPhotoId) {
		this.cuttingPhotoId = cuttingPhotoId;
	}

}
