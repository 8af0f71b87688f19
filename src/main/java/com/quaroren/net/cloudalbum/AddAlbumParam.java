/*
 * Request arguments for creating an album. The package-private constructor stores all of them in
 * private fields that have no accessors.
 */
package com.quaroren.net.cloudalbum;

/**
 * 新建相册的参数
 */
class AddAlbumParam {

	private String userId;
	private String albumName;
	private String albumTitle;
	private String albumDesc;
	private int albumType;

	AddAlbumParam(String userId, String albumName, String albumTitle, String albumDesc, int albumType) {
		this.userId = userId;
		this.albumName = albumName;
		this.albumTitle = albumTitle;
		this.albumDesc = albumDesc;
		this.albumType = albumType;
	}
}
