/*
 * Declares a photo-info request holding a user id and a photo id.
 */
package com.xf.cloudalbum.param.photo;

public interface IGetPhotoInfoParam {
    
    public String getUserId();
    public void setUserId(String userId);

    public long getPhotoId();
    public void setPhotoId(long photoId);
}
