/*
 * Gson-mapped album record carrying its id, owner, app domain, display text, an embedded cover
 * PhotoInfo, a type and counters. It is a mutable bean with a full-argument constructor and one
 * getter and setter per field.
 */
package com.quaroren.net.cloudalbum.response;

import com.google.gson.annotations.SerializedName;

public class AlbumInfo {

	/**
	 * albumId is a primitive long, while CloudAlbum stores album ids as boxed Long values keyed by
	 * simple name. ServiceAddAlbum reads this field through getAlbumId to record an album that
	 * already exists.
	 */
	@SerializedName("albumId")
	private long albumId;
	@SerializedName("userId")
	private String userId;
	@SerializedName("appDomain")
	private String appDomain;
	@SerializedName("name")
	private String name;
	@SerializedName("title")
	private String title;
	@SerializedName("desc")
	private String desc;
	/**
	 * coverPhoto is a nested object, so Gson maps it with the PhotoInfo field names.
	 */
	@SerializedName("coverPhoto")
	private PhotoInfo coverPhoto;
	@SerializedName("albumType")
	private int albumType;
	@SerializedName("useCount")
	private int useCount;
	@SerializedName("photoCount")
	private int photoCount;
	/**
	 * size is a long, while albumType, useCount and photoCount are ints. Any of them left out of
	 * the JSON stays at zero.
	 */
	@SerializedName("size")
	private long size;

	/**
	 * Every argument is positional and follows field declaration order. Keep call sites aligned
	 * when adding or reordering a field.
	 */
	public AlbumInfo(long albumId, String userId, String appDomain,
			String name, String title, String desc, PhotoInfo coverPhoto,
			int albumType, int useCount, int photoCount, long size) {
		this.albumId = albumId;
		this.userId = userId;
		this.appDomain = appDomain;
		this.name = name;
		this.title = title;
		this.desc = desc;
		this.coverPhoto = coverPhoto;
		this.albumType = albumType;
		this.useCount = useCount;
		this.photoCount = photoCount;
		this.size = size;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppDomain() {
		return appDomain;
	}

	public void setAppDomain(String appDomain) {
		this.appDomain = appDomain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public PhotoInfo getCoverPhoto() {
		return coverPhoto;
	}

	public void setCoverPhoto(PhotoInfo coverPhoto) {
		this.coverPhoto = coverPhoto;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

}
