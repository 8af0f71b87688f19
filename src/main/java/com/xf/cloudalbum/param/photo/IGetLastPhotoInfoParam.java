/*
 * Declares a last-photo lookup request holding a user id and an album id.
 */
package com.xf.cloudalbum.param.photo;

public interface IGetLastPhotoInfoParam {
    
    public String getUserId();
    public void setUserId(String userId);

    public long getAlbumId();
    public void setAlbumId(long albumId);
}
