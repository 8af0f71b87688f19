/*
 * Holds the Gson-mapped body for one part upload: the digest of the whole file, the digest of this
 * part and the part's position. The JSON names match the field names.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.annotations.SerializedName;

class UploadPhotoPartParam{
	@SerializedName("fileDigest")
	String fileDigest;
	@SerializedName("partDigest")
	String partDigest;
	/**
	 * index is a primitive int, so an unset value serializes as 0 rather than being left out.
	 */
	@SerializedName("index")
	int index;
	public UploadPhotoPartParam(String fileDigest, String partDigest, int index) {
		this.fileDigest = fileDigest;
		this.partDigest = partDigest;
		this.index = index;
	}
	public String getFileDigest() {
		return fileDigest;
	}
	public void setFileDigest(String fileDigest) {
		this.fileDigest = fileDigest;
	}
	public String getPartDigest() {
		return partDigest;
	}
	public void setPartDigest(String partDigest) {
		this.partDigest = partDigest;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
}
