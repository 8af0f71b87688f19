/*
 * Gathers the relative REST paths the cloud album client calls, grouped by service: albums,
 * photos, apps, settings and connectivity checks. No path has a leading slash or host part. The
 * interface is package-private, so these implicitly public static final constants are reachable
 * only from this package.
 */
package com.quaroren.net.cloudalbum;

/**
 * 公有云中所需要用到rest接口地址，集中显示在此。
 */
interface RestInterfaceUrl {

	/**********************************************************************************************************
	 * 相册服务相关
	 *********************************************************************************************************/
	static final String CloudAlbum_addAlbum = "service/album/addAlbum";
	/**
	 * Album paths follow the pattern service/album/ plus an operation name. The existence checks
	 * come in three paths: by the album itself, by name and by title.
	 */
	static final String CloudAlbum_updateAlbum = "service/album/updateAlbum";
	static final String CloudAlbum_deleteAlbum = "service/album/deleteAlbum";
	static final String CloudAlbum_existsAlbum = "service/album/existsAlbum";
	static final String CloudAlbum_existsAlbumByName = "service/album/existsAlbumByName";
	static final String CloudAlbum_existsAlbumByTitle = "service/album/existsAlbumByTitle";
	/**
	 * The four AtTime and AtTitle variants below repeat getAllUserAlbums with a sort suffix in the
	 * same path segment. A caller picks the ordering by choosing the constant, not through a
	 * parameter.
	 */
	static final String CloudAlbum_getAllUserAlbums = "service/album/getAllUserAlbums";
	static final String CloudAlbum_getAllUserAlbumsAtTimeAsc = "service/album/getAllUserAlbumsAtTimeAsc";
	static final String CloudAlbum_getAllUserAlbumsAtTimeDesc = "service/album/getAllUserAlbumsAtTimeDesc";
	static final String CloudAlbum_getAllUserAlbumsAtTitleAsc = "service/album/getAllUserAlbumsAtTitleAsc";
	static final String CloudAlbum_getAllUserAlbumsAtTitleDesc = "service/album/getAllUserAlbumsAtTitleDesc";
	static final String CloudAlbum_getAlbumInfo = "service/album/getAlbumInfo";
	static final String CloudAlbum_getAlbumInfoById = "service/album/getAlbumInfoById";
	/**
	 * Photo listing for one album mirrors the album listing: a base path plus four sorted variants
	 * with the same suffixes.
	 */
	static final String CloudAlbum_getAlbumPhotos = "service/album/getAlbumPhotos";
	static final String CloudAlbum_getAlbumPhotosAtTimeAsc = "service/album/getAlbumPhotosAtTimeAsc";
	static final String CloudAlbum_getAlbumPhotosAtTimeDesc = "service/album/getAlbumPhotosAtTimeDesc";
	static final String CloudAlbum_getAlbumPhotosAtTitleAsc = "service/album/getAlbumPhotosAtTitleAsc";
	static final String CloudAlbum_getAlbumPhotosAtTitleDesc = "service/album/getAlbumPhotosAtTitleDesc";
	static final String CloudAlbum_updateAlbumCover = "service/album/updateAlbumCover";
	/**
	 * Unlike the other album paths, this one sits directly under service/ with no album/ segment.
	 * Building it by prefixing service/album/ would give a different path.
	 */
	static final String CloudAlbum_getAllUserAlbumsByApp = "service/getAllUserAlbumsByApp";

	/**********************************************************************************************************
	 * 图片服务相关
	 *********************************************************************************************************/
	static final String CloudAlbum_createPhoto = "service/photo/createPhoto";
	/**
	 * Photo paths sit under service/photo/. Several constant names differ from the segment they
	 * hold; for example, downLoadPhoto holds showPhoto.
	 */
	static final String CloudAlbum_deletePhoto = "service/photo/deletePhoto";
	static final String CloudAlbum_deletePhotoByName = "service/photo/deletePhotoByName";
	static final String CloudAlbum_downLoadPhoto = "service/photo/showPhoto";
	/**
	 * Each ByPhotoKey variant holds a literal {photokey} placeholder. It has to be substituted
	 * with the photo key to form a usable path, while the other variants have no placeholder.
	 */
	static final String CloudAlbum_downLoadPhotoByPhotoKey = "service/photo/show/{photokey}";
	/**
	 * Original, show and thumb downloads each come in two forms. One is a named operation
	 * (getOriginal, showPhoto, thumbPhoto); the other puts the key in the path (original/, show/,
	 * thumb/).
	 */
	static final String CloudAlbum_downloadPhotoByOriginal = "service/photo/getOriginal";
	static final String CloudAlbum_downloadPhotoByOriginalByPhotoKey = "service/photo/original/{photokey}";
	static final String CloudAlbum_downloadPhotoThumbnail = "service/photo/thumbPhoto";
	static final String CloudAlbum_downloadPhotoThumbnailByPhotoKey = "service/photo/thumb/{photokey}";
	static final String CloudAlbum_existsPhoto = "service/photo/existsPhoto";
	static final String CloudAlbum_existsPhotoByName = "service/photo/existsPhotoByName";
	static final String CloudAlbum_getPhotoInfo = "service/photo/getPhotoInfo";
	static final String CloudAlbum_getPhotoInfosById = "service/photo/getPhotoInfosById";
	static final String CloudAlbum_getPhotoInfoByName = "service/photo/getPhotoInfoByName";
	static final String CloudAlbum_getNewPhotoInfo = "service/photo/getNewPhotoInfo";
	static final String CloudAlbum_getLastPhotoInfo = "service/photo/getLastPhotoInfo";
	static final String CloudAlbum_getPhotoThumbnails = "service/photo/getPhotoThumbnails";
	static final String CloudAlbum_updatePhoto = "service/photo/updatePhoto";
	/**
	 * Uploads use four separate paths: plain, NoZip, ByWater and the per-part uploadPhotoPart.
	 * updatePhotoFile is kept apart from updatePhoto.
	 */
	static final String CloudAlbum_uploadPhoto = "service/photo/uploadPhoto";
	static final String CloudAlbum_uploadPhotoNoZip = "service/photo/uploadPhotoNoZip";
	static final String CloudAlbum_uploadPhotoByWater = "service/photo/uploadPhotoByWater";
	static final String CloudAlbum_updatePhotoFile = "service/photo/updatePhotoFile";
	static final String CloudAlbum_uploadPhotoPart = "service/photo/uploadPhotoPart";

	/**********************************************************************************************************
	 * 应用服务相关
	 *********************************************************************************************************/
	static final String CloudAlbum_registerApp = "service/app/registerApp";
	/**
	 * App paths under service/app/ cover registration, listing, lookup, update, deletion,
	 * existence checks, enabling, disabling and resetting the app key.
	 */
	static final String CloudAlbum_getAllApps = "service/app/getAllApps";
	static final String CloudAlbum_getApp = "service/app/getApp";
	static final String CloudAlbum_updateApp = "service/app/updateApp";
	static final String CloudAlbum_deleteApp = "service/app/deleteApp";
	static final String CloudAlbum_existsApp = "service/app/existsApp";
	static final String CloudAlbum_existsAppByName = "service/app/existsAppByName";
	static final String CloudAlbum_enableApp = "service/app/enableApp";
	static final String CloudAlbum_disableApp = "service/app/disableApp";
	static final String CloudAlbum_resetAppKey = "service/app/resetAppKey";

	/**********************************************************************************************************
	 * 设置服务相关
	 *********************************************************************************************************/
	static final String CloudAlbum_existsSetting = "service/setting/existsSetting";
	/**
	 * Setting paths live under service/setting/. updateSpaceSize is a separate path from
	 * updateSetting.
	 */
	static final String CloudAlbum_updateSetting = "service/setting/updateSetting";
	static final String CloudAlbum_getSetting = "service/setting/getSetting";
	static final String CloudAlbum_updateSpaceSize = "service/setting/updateSpaceSize";
	
	/**********************************************************************************************************
	 * 测试服务相关
	 *********************************************************************************************************/
	static final String CloudAlbum_appHello = "service/app/hello";
	/**
	 * Each service prefix has its own hello path, so album, photo, app and setting routes can be
	 * probed one at a time.
	 */
	static final String CloudAlbum_settingHello = "service/setting/hello";
	static final String CloudAlbum_photoHello = "service/photo/hello";
	static final String CloudAlbum_hello = "service/album/hello";
	
}
