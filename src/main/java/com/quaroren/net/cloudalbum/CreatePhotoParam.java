/*
 * Registration arguments for a photo sent in parts. The constructor stores all eight values as
 * given, so callers must supply a meaningful partCount and fileDigest.
 */
package com.quaroren.net.cloudalbum;

/**
 * 登记分段上传照片的参数: the photo, its whole-file digest and how many parts follow.
 */
class CreatePhotoParam {

	private String userId;
	private long albumId;
	private String name;
	private String title;
	private String desc;
	private String fileDigest;
	private boolean water;
	private int partCount;

	CreatePhotoParam(String userId, long albumId, String name, String title, String desc, String fileDigest, boolean water, int partCount) {
		this.userId = userId;
		this.albumId = albumId;
		this.name = name;
		this.title = title;
		this.desc = desc;
		this.fileDigest = fileDigest;
		this.water = water;
		this.partCount = partCount;
	}
}
