/*
 * User and photo id for a single photo lookup, fixed at construction.
 */
package com.quaroren.net.cloudalbum;

/**
 * 查询照片的参数
 */
class GetPhotoInfoParam {

	private String userId;
	private long photoId;

	GetPhotoInfoParam(String userId, long photoId) {
		this.userId = userId;
		this.photoId = photoId;
	}
}
