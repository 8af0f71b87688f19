package com.quaroren.net.cloudalbum;

/**
 * 上传照片的参数: the album it goes to and its name, title and description.
 */
class UploadPhotoParam {

	private String userId;
	private long albumId;
	private String name;
	private String title;
	private String desc;

	UploadPhotoParam(String userId, long albumId, String name) {
		this.userId = userId;
		this.albumId = albumId;
		this.name = name;
	}

	UploadPhotoParam(String userId, long albumId, String name, String title, String desc) {
		this.userId = userId;
		this.albumId = albumId;
		this.name = name;
		this.title = title;
		this.desc = desc;
	}
}
