/*
 * Declares a delete request keyed by user id and photo id.
 */
package com.xf.cloudalbum.param.photo;

public interface IDeletePhotoParam {

    public String getUserId();
    public void setUserId(String userId);

    public long getPhotoId();
    public void setPhotoId(long photoId);

}
