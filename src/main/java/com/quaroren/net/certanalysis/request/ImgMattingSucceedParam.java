/*
 * Carries the report of a successful matting run: the user, the matting duration, a picture
 * number, a credential base id, a district code and the ids of the original, cut and matted
 * photos. Two constructors fill different subsets of these fields, and the setters can fill or
 * change any field later.
 */
package com.quaroren.net.certanalysis.request;

public class ImgMattingSucceedParam {
	private long userId;
	/**
	 * The class fixes no unit for this value; it is stored exactly as given.
	 */
	private long mattingDuration;
	private String picNo;
	private String credTypeBaseId;
	private String districtCode;
	private long originPhotoId;
	private long cuttingPhotoId;
	private long mattingPhotoId;

	public ImgMattingSucceedParam(long userId, long mattingDuration,
			String picNo, String credTypeBaseId, String districtCode,
			long originPhotoId, long cuttingPhotoId, long mattingPhotoId) {
		super();
		this.userId = userId;
		this.mattingDuration = mattingDuration;
		this.picNo = picNo;
		this.credTypeBaseId = credTypeBaseId;
		this.districtCode = districtCode;
		this.originPhotoId = originPhotoId;
		this.cuttingPhotoId = cuttingPhotoId;
		this.mattingPhotoId = mattingPhotoId;
	}

	/**
	 * Fills only the user, picture number, credential base id, district code and cut photo id.
	 * mattingDuration, originPhotoId and mattingPhotoId keep Java's default of 0 until their
	 * setters are called, so a reader cannot tell an unset value from an explicit 0.
	 */
	public ImgMattingSucceedParam(long userId, String picNo,
			String credTypeBaseId, String districtCode, long cuttingPhotoId) {
		super();
		this.userId = userId;
		this.picNo = picNo;
		this.credTypeBaseId = credTypeBaseId;
		this.districtCode = districtCode;
		this.cuttingPhotoId = cuttingPhotoId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getMattingDuration() {
		return mattingDuration;
	}

	public void setMattingDuration(long mattingDuration) {
		this.mattingDuration = mattingDuration;
	}

	public String getPicNo() {
		return picNo;
	}

	public void setPicNo(String picNo) {
		this.picNo = picNo;
	}

	public String getCredTypeBaseId() {
		return credTypeBaseId;
	}

	public void setCredTypeBaseId(String credTypeBaseId) {
		this.credTypeBaseId = credTypeBaseId;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public long getOriginPhotoId() {
		return originPhotoId;
	}

	public void setOriginPhotoId(long originPhotoId) {
		this.originPhotoId = originPhotoId;
	}

	public long getCuttingPhotoId() {
		return cuttingPhotoId;
	}

	public void setCuttingPhotoId(long cuttingPhotoId) {
		this.cuttingPhotoId = cuttingPhotoId;
	}

	public long getMattingPhotoId() {
		return mattingPhotoId;
	}

	public void setMattingPhotoId(long mattingPhotoId) {
		this.mattingPhotoId = mattingPhotoId;
	}

}
