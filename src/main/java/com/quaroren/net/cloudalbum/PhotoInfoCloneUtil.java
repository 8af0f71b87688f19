/*
 * Converts internal photo records held as IPhotoInfoImp into public PhotoInfo response objects,
 * one at a time or as a whole collection. The collection method reuses the single-record copy for
 * each element.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.net.cloudalbum.response.PhotoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 用于内部用户照片信息数据的拷贝工具类。
 * 
 */
class PhotoInfoCloneUtil {

	/**
	 * 拷贝一个PhotoInfo信息
	 * 
	 * @param imp
	 *            用户照片信息持有接口
	 * @return 封装好的图片信息PhotoInfo
	 */
	public static PhotoInfo clonePhotoInfo(IPhotoInfoImp imp) {
		if (!DataCheckUtil.isDataNotNull(imp)) {
			return null;
		}
		return new PhotoInfo(imp.photoId, imp.userId, imp.appId,
				imp.albumName, imp.albumId, imp.name,
				imp.title, imp.desc, imp.photoKey, imp.size,
				imp.useCount, imp.width, imp.height);
	}

	/**
	 * 拷贝一个PhotoInfo信息集合
	 * 
	 * @param collection
	 *            用户照片信息持有接口集合
	 * @return 封装好的图片信息PhotoInfo集合
	 */
	public static Collection<PhotoInfo> cloneUserPhotoInfoCollection(
			Collection<IPhotoInfoImp> collection) {
		if (!DataCheckUtil.isDataNotNull(collection)) {
			return null;
		}
		List<PhotoInfo> returnCollection = new ArrayList<PhotoInfo>();
		// A null element becomes a null entry in the result, so the list keeps the input's size
		// and order. A collection that fails the check returns null, not an empty list.
		for (IPhotoInfoImp imp : collection) {
			returnCollection.add(clonePhotoInfo(imp));
		}
		return returnCollection;
	}

}
