/*
 * Photo record built in one call from thirteen constructor arguments. Only photoId and photoKey
 * have getters; the other fields stay inside the object.
 */
package com.quaroren.net.cloudalbum.response;

/**
 * 照片信息
 */
public class PhotoInfo {

	private long photoId;
	private String userId;
	private String appId;
	private String albumName;
	private long albumId;
	private String name;
	private String title;
	private String desc;
	private String photoKey;
	private long size;
	private int useCount;
	private int width;
	private int height;

	/**
	 * The arguments are positional, and several neighbours share a type: userId, appId and
	 * albumName are consecutive Strings, as are name, title, desc and photoKey. A misordered call
	 * therefore compiles silently.
	 */
	public PhotoInfo(long photoId, String userId, String appId, String albumName, long albumId, String name, String title, String desc, String photoKey, long size, int useCount, int width, int height) {
		this.photoId = photoId;
		this.userId = userId;
		this.appId = appId;
		this.albumName = albumName;
		this.albumId = albumId;
		this.name = name;
		this.title = title;
		this.desc = desc;
		this.photoKey = photoKey;
		this.size = size;
		this.useCount = useCount;
		this.width = width;
		this.height = height;
	}

	public long getPhotoId() {
		return photoId;
	}

	public String getPhotoKey() {
		return photoKey;
	}
}
