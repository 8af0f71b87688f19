/*
 * Gson target for an album. The nested coverPhoto is decoded as IPhotoInfoImp in the same pass,
 * and absent keys leave null or 0. The fields are package-private, so code in this package can
 * read them directly.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.annotations.SerializedName;

/**
 * 相册 as the server sends it.
 */
class IAlbumInfoImp {

	@SerializedName("albumId")
	 long albumId;
	@SerializedName("userId")
	 String userId;
	@SerializedName("appDomain")
	 String appDomain;
	@SerializedName("name")
	 String name;
	@SerializedName("title")
	 String title;
	@SerializedName("desc")
	 String desc;
	@SerializedName("coverPhoto")
	 IPhotoInfoImp coverPhoto;
	@SerializedName("albumType")
	 int albumType;
	@SerializedName("useCount")
	 int useCount;
	@SerializedName("photoCount")
	 int photoCount;
	@SerializedName("size")
	 long size;
}
