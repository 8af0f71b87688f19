/*
 * Builds a public AlbumInfo from a deserialized IAlbumInfoImp field by field, converting the
 * nested cover photo through PhotoInfoCloneUtil; a null source yields null.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.net.cloudalbum.response.AlbumInfo;

class AlbumInfoCloneUtil {
    public static AlbumInfo cloneAlbumInfo(IAlbumInfoImp src) {
        if (DataCheckUtil.isDataNotNull(src)) {
            return new AlbumInfo(src.albumId, src.userId, src.appDomain, src.name, src.title, src.desc, PhotoInfoCloneUtil.clonePhotoInfo(src.coverPhoto),
                    src.albumType, src.useCount, src.photoCount, src.size);
        } else {
            return null;
        }
    }
}
