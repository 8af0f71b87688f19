/*
 * Keeps the caller's id collection by reference, so later changes to that collection show through
 * here.
 */
package com.quaroren.net.cloudalbum;

import java.util.Collection;

/**
 * 按编号批量查询照片的参数
 */
class GetPhotoInfosByIdParam {

	private String userId;
	private Collection<Long> photoIds;

	GetPhotoInfosByIdParam(String userId, Collection<Long> photoIds) {
		this.userId = userId;
		this.photoIds = photoIds;
	}
}
