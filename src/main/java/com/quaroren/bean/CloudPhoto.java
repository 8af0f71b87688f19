/*
 * Holds the identifiers of a cloud album photo: album and photo numbers as longs, app and user
 * identifiers as strings, each bound to a JSON key for Gson.
 */
package com.quaroren.bean;

import com.google.gson.annotations.SerializedName;

public class CloudPhoto {
	/**
	 * Each key matches its field name, so renaming a field does not change the JSON form.
	 */
	@SerializedName("cloudAlbumId")
	private long cloudAlbumId;
	
	@SerializedName("cloudAppId")
	private String cloudAppId;
	
	@SerializedName("cloudUserId")
	private String cloudUserId;
	
	@SerializedName("cloudPhotoId")
	private long cloudPhotoId;
	

	

	
	/**
	 * 云相册相册编号
	 * @return
	 */
	public long getCloudAlbumId() {
		return cloudAlbumId;
	}

	public void setCloudAlbumId(long cloudAlbumId) {
		this.cloudAlbumId = cloudAlbumId;
	}
	/**
	 * 云相册应用编号
	 * @return
	 */
	public String getCloudAppId() {
		return cloudAppId;
	}

	public void setCloudAppId(String cloudAppId) {
		this.cloudAppId = cloudAppId;
	}
	/**
	 * 云相册用户编号
	 * @return
	 */
	public String getCloudUserId() {
		return cloudUserId;
	}

	public void setCloudUserId(String cloudUserId) {
		this.cloudUserId = cloudUserId;
	}
	/**
	 * 云相册照片编号
	 * @return
	 */
	public long getCloudPhotoId() {
		return cloudPhotoId;
	}

	public void setCloudPhotoId(long cloudPhotoId) {
		this.cloudPhotoId = cloudPhotoId;
	}
	

	
	
	

}
