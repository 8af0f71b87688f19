package com.xf.cloudalbum.common;

/// 相册类型
public interface AlbumType {
	/// 归属应用域的相册
	public static final int APP_ALBUM = 1;
	/// 归属用户的相册
	public static final int USER_ALBUM = 2;
}
