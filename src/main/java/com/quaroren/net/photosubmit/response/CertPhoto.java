/*
 * Plain data holder for one certificate photo, made of ids, descriptive text, dates, URLs,
 * districts and a process result, with a getter and setter for each field and no logic of its own.
 */
package com.quaroren.net.photosubmit.response;

import java.util.Date;
import java.util.List;

public class CertPhoto {
	private String pictureNo;			//照片编号
	/**
	 * The long ids default to 0 when unset, so an unset id reads the same as an id of 0.
	 */
	private long certPhotoId;
	private long tidPhotoId;
	private long receiptId;
	private long maskTidPhotoId;
	private long maskReceiptId;
	private String title;				
	private Certificate certificate;	
	/**
	 * Date is mutable and both gatherTime and validTime are stored and returned by reference, so
	 * changing a returned Date changes this object.
	 */
	private Date gatherTime;			
	/**
	 * The getter is named getIsReceipt, not the usual isReceipt form for a boolean.
	 */
	private boolean isReceipt;			
	private Date validTime;
	private String password;
	private ProcessResult processResult; 
	private String desc;
	/**
	 * The setter stores the array reference and the getter returns it, so callers can change this
	 * photo's URLs through either one; districts is stored and returned the same way.
	 */
	private String[] picsUrl;
	private List<String> districts;
	private long originPhotoId;
	private long prePhotoId;

	/**
	 * Sets only the picture number; the other fields keep their defaults of null, 0 or false.
	 */
	public CertPhoto(String pictureNo){
		this.pictureNo = pictureNo;
	}
	
	public CertPhoto(){}

	public String getPictureNo() {
		return pictureNo;
	}

	public void setPictureNo(String pictureNo) {
		this.pictureNo = pictureNo;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public Certificate getCertificate() {
		return certificate;
	}
	
	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}
	
	public Date getGatherTime() {
		return gatherTime;
	}
	
	public void setGatherTime(Date gatherTime) {
		this.gatherTime = gatherTime;
	}
	
	public boolean getIsReceipt() {
		return isReceipt;
	}
	
	public void setIsReceipt(boolean isReceipt) {
		this.isReceipt = isReceipt;
	}
	
	public Date getValidTime() {
		return validTime;
	}
	
	public void setValidTime(Date validTime) {
		this.validTime = validTime;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public ProcessResult getProcessResult() {
		return processResult;
	}
	
	public void setProcessResult(ProcessResult processResult) {
		this.processResult = processResult;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String[] getPicsUrl() {
		return picsUrl;
	}
	
	public void setPicsUrl(String[] picsUrl) {
		this.picsUrl = picsUrl;
	}
	
	public List<String> getDistricts() {
		return districts;
	}
	
	public void setDistricts(List<String> districts) {
		this.districts = districts;
	}
	
	public long getOriginPhotoId() {
		return originPhotoId;
	}
	
	public void setOriginPhotoId(long originPhotoId) {
		this.originPhotoId = originPhotoId;
	}
	
	public long getPrePhotoId() {
		return prePhotoId;
	}
	
	public void setPrePhotoId(long prePhotoId) {
		this.prePhotoId = prePhotoId;
	}
	
	public long getCertPhotoId() {
		return certPhotoId;
	}

	public void setCertPhotoId(long certPhotoId) {
		this.certPhotoId = certPhotoId;
	}

	public long getTidPhotoId() {
		return tidPhotoId;
	}

	public void setTidPhotoId(long tidPhotoId) {
		this.tidPhotoId = tidPhotoId;
	}

	public long getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(long receiptId) {
		this.receiptId = receiptId;
	}

	public long getMaskTidPhotoId() {
		return maskTidPhotoId;
	}

	public void setMaskTidPhotoId(long maskTidPhotoId) {
		this.maskTidPhotoId = maskTidPhotoId;
	}

	public long getMaskReceiptId() {
		return maskReceiptId;
	}

	public void setMaskReceiptId(long maskReceiptId) {
		this.maskReceiptId = maskReceiptId;
	}
}
