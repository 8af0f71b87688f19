/*
 * User and album name for an album lookup, set only by the constructor.
 */
package com.quaroren.net.cloudalbum;

/**
 * 按名称查询相册的参数
 */
class GetAlbumInfoByNameParam {

	private String userId;
	private String albumName;

	GetAlbumInfoByNameParam(String userId, String albumName) {
		this.userId = userId;
		this.albumName = albumName;
	}
}
