/*
 * Declares a thumbnail request for one photo, holding a user id and a photo id.
 */
package com.xf.cloudalbum.param.photo;

public interface IGetPhotoThumbnailsParam {
    
    public String getUserId();
    public void setUserId(String userId);

    public long getPhotoId();
    public void setPhotoId(long photoId);
}
