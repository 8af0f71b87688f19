/*
 * Gson-mapped view of one certificate photo's full record, binding ICertPhotoInfo to
 * ICertificateImp and IDataUnqualifiedReasonImp. Compared with ICertPhotoImp, it keeps times as
 * long values instead of Date and drops the title, process result, URL array and districts list.
 * It adds province and city names, app and user ids, album ids, a state, an amount, validity and
 * expiry flags, a colour and an embedded unqualified reason. Fields are read and written only
 * through plain accessors with no validation or conversion, and @SerializedName fixes each JSON
 * key.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.ICertPhotoInfo;

class ICertPhotoInfoImp implements
		ICertPhotoInfo<ICertificateImp, IDataUnqualifiedReasonImp> {
	@SerializedName("pictureNo")
	private String pictureNo;

	@SerializedName("certificate")
	private ICertificateImp certificate;
	/**
	 * Kept as a raw long; this class does no conversion to a date.
	 */
	@SerializedName("gatherTime")
	private long gatherTime;
	@SerializedName("isReceipt")
	private boolean isReceipt;
	@SerializedName("validTime")
	private long validTime;
	@SerializedName("password")
	private String password;
	@SerializedName("desc")
	private String desc;
	@SerializedName("originPhotoId")
	private long originPhotoId;
	@SerializedName("prePhotoId")
	private long prePhotoId;
	@SerializedName("certPhotoId")
	private long certPhotoId;
	@SerializedName("tidPhotoId")
	private long tidPhotoId;
	@SerializedName("receiptId")
	private long receiptId;
	/**
	 * Province and city travel as separate strings, where ICertPhotoImp carries a districts list
	 * instead.
	 */
	@SerializedName("provinceName")
	private String provinceName;
	@SerializedName("cityName")
	private String cityName;
	@SerializedName("appId")
	private String appId;
	@SerializedName("userId")
	private long userId;
	@SerializedName("cutPhotoId")
	private long cutPhotoId;
	@SerializedName("albumId")
	private long albumId;
	@SerializedName("certAlbumId")
	private long certAlbumId;
	@SerializedName("receiptUrl")
	private String receiptUrl;
	/**
	 * Raw int; this class maps it to no state type, so callers interpret it themselves.
	 */
	@SerializedName("state")
	private int state;
	@SerializedName("maskTidPhotoId")
	private long maskTidPhotoId;
	@SerializedName("maskReceiptId")
	private long maskReceiptId;
	@SerializedName("photoFileName")
	private String photoFileName;
	/**
	 * A float, so a missing key reads as 0.0 and fractional amounts are subject to float rounding.
	 */
	@SerializedName("handleAmount")
	private float handleAmount;
	@SerializedName("isValid")
	private boolean isValid;
	/**
	 * Nested object deserialized into IDataUnqualifiedReasonImp; null when the key is absent.
	 */
	@SerializedName("unqualifiedReason")
	private IDataUnqualifiedReasonImp unqualifiedReason;
	/**
	 * Stored as a plain int; no colour mapping happens here.
	 */
	@SerializedName("bgColor")
	private int bgColor;

	/**
	 * The JSON key is isExpired even though the accessors are isExpired() and setExpired(),
	 * because Gson binds through the field name given here.
	 */
	@SerializedName("isExpired")
	private boolean isExpired;

	/**
	 * Sets only pictureNo; all other fields keep Java defaults (null, 0, false).
	 */
	public ICertPhotoInfoImp(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	/**
	 * No-arg constructor Gson can use when building instances from JSON.
	 */
	public ICertPhotoInfoImp() {
	}

	public String getPictureNo() {
		return this.pictureNo;
	}

	public void setPictureNo(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	public ICertificateImp getCertificate() {
		return this.certificate;
	}

	public void setCertificate(ICertificateImp certificate) {
		this.certificate = certificate;
	}

	public long getGatherTime() {
		return this.gatherTime;
	}

	public void setGatherTime(long gatherTime) {
		this.gatherTime = gatherTime;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean getIsReceipt() {
		return this.isReceipt;
	}

	public void setIsReceipt(boolean isReceipt) {
		this.isReceipt = isReceipt;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getValidTime() {
		return this.validTime;
	}

	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

	public String getProvinceName() {
		return this.provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return this.cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public long getOriginPhotoId() {
		return this.originPhotoId;
	}

	public void setOriginPhotoId(long originPhotoId) {
		this.originPhotoId = originPhotoId;
	}

	public long getCertPhotoId() {
		return this.certPhotoId;
	}

	public void setCertPhotoId(long certPhotoId) {
		this.certPhotoId = certPhotoId;
	}

	public long getTidPhotoId() {
		return this.tidPhotoId;
	}

	public void setTidPhotoId(long tidPhotoId) {
		this.tidPhotoId = tidPhotoId;
	}

	public long getReceiptId() {
		return this.receiptId;
	}

	public void setReceiptId(long receiptId) {
		this.receiptId = receiptId;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public long getUserId() {
		return this.userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getAlbumId() {
		return this.albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public long getCertAlbumId() {
		return this.certAlbumId;
	}

	public void setCertAlbumId(long certAlbumId) {
		this.certAlbumId = certAlbumId;
	}

	public String getReceiptUrl() {
		return this.receiptUrl;
	}

	public void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getMaskTidPhotoId() {
		return this.maskTidPhotoId;
	}

	public void setMaskTidPhotoId(long maskTidPhotoId) {
		this.maskTidPhotoId = maskTidPhotoId;
	}

	public long getMaskReceiptId() {
		return this.maskReceiptId;
	}

	public void setMaskReceiptId(long maskReceiptId) {
		this.maskReceiptId = maskReceiptId;
	}

	public String getPhotoFileName() {
		return this.photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public long getPrePhotoId() {
		return this.prePhotoId;
	}

	public void setPrePhotoId(long prePhotoId) {
		this.prePhotoId = prePhotoId;
	}

	public long getCutPhotoId() {
		return this.cutPhotoId;
	}

	public void setCutPhotoId(long cutPhotoId) {
		this.cutPhotoId = cutPhotoId;
	}

	public float getHandleAmount() {
		return this.handleAmount;
	}

	public void setHandleAmount(float handleAmount) {
		this.handleAmount = handleAmount;
	}

	/**
	 * Returns the stored flag only; it is not computed from validTime.
	 */
	public boolean getIsValid() {
		return this.isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Returns the stored reference, so changes made through it show up in this record.
	 */
	public IDataUnqualifiedReasonImp getUnqualifiedReason() {
		return this.unqualifiedReason;
	}

	public void setUnqualifiedReason(
			IDataUnqualifiedReasonImp unqualifiedReason) {
		this.unqualifiedReason = unqualifiedReason;
	}

	public int getBgColor() {
		return this.bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * Returns the stored flag only; nothing here compares validTime with the current time.
	 */
	public boolean isExpired() {
		return this.isExpired;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}
}
