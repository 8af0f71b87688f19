/*
 * Gson-mapped record of one certificate photo, binding ICertPhoto to ICertificateImp and
 * IProcessResultImp. The submission flow receives lists of it and clones them into native
 * CertPhoto objects before notifying the caller. Each field has an explicit JSON name, so renaming
 * a Java field leaves the wire format unchanged, while changing a @SerializedName alters it. The
 * class holds plain state, with one getter and setter per field and no checks.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.ICertPhoto;

import java.util.Date;
import java.util.List;

class ICertPhotoImp implements
		ICertPhoto<ICertificateImp, IProcessResultImp> {
	@SerializedName("pictureNo")
	private String pictureNo;
	@SerializedName("title")
	private String title;
	@SerializedName("certificate")
	private ICertificateImp certificate;
	/**
	 * Times here are java.util.Date, whereas ICertPhotoInfoImp keeps the same times as long
	 * values.
	 */
	@SerializedName("gatherTime")
	private Date gatherTime;
	@SerializedName("isReceipt")
	private boolean isReceipt;
	@SerializedName("validTime")
	private Date validTime;
	@SerializedName("password")
	private String password;
	@SerializedName("processResult")
	private IProcessResultImp processResult;
	@SerializedName("desc")
	private String desc;
	/**
	 * The getter returns this same array and the setter stores the caller's array, so both sides
	 * share it; the same holds for districts.
	 */
	@SerializedName("picsUrl")
	private String[] picsUrl;
	@SerializedName("districts")
	private List<String> districts;
	/**
	 * Primitive ids can't express absence: a key missing from the JSON leaves the value at 0.
	 */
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
	@SerializedName("maskTidPhotoId")
	private long maskTidPhotoId;
	@SerializedName("maskReceiptId")
	private long maskReceiptId;

	/**
	 * Sets only pictureNo; every other field keeps its default.
	 */
	public ICertPhotoImp(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	/**
	 * Gson can use this no-arg constructor, leaving absent fields at their Java defaults.
	 */
	public ICertPhotoImp() {
	}

	public String getPictureNo() {
		return this.pictureNo;
	}

	public void setPictureNo(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ICertificateImp getCertificate() {
		return this.certificate;
	}

	public void setCertificate(ICertificateImp certificate) {
		this.certificate = certificate;
	}

	public Date getGatherTime() {
		return this.gatherTime;
	}

	public void setGatherTime(Date gatherTime) {
		this.gatherTime = gatherTime;
	}

	/**
	 * Named getIsReceipt rather than isReceipt; the JSON key stays isReceipt either way because
	 * Gson maps the field, not the accessor.
	 */
	public boolean getIsReceipt() {
		return this.isReceipt;
	}

	public void setIsReceipt(boolean isReceipt) {
		this.isReceipt = isReceipt;
	}

	public Date getValidTime() {
		return this.validTime;
	}

	public void setValidTime(Date validTime) {
		this.validTime = validTime;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public IProcessResultImp getProcessResult() {
		return this.processResult;
	}

	public void setProcessResult(IProcessResultImp processResult) {
		this.processResult = processResult;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String[] getPicsUrl() {
		return this.picsUrl;
	}

	public void setPicsUrl(String[] picsUrl) {
		this.picsUrl = picsUrl;
	}

	public List<String> getDistricts() {
		return this.districts;
	}

	public void setDistricts(List<String> districts) {
		this.districts = districts;
	}

	public long getOriginPhotoId() {
		return this.originPhotoId;
	}

	public void setOriginPhotoId(long originPhotoId) {
		this.originPhotoId = originPhotoId;
	}

	public long getPrePhotoId() {
		return this.prePhotoId;
	}

	public void setPrePhotoId(long prePhotoId) {
		this.prePhotoId = prePhotoId;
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
}
