/*
 * Declares a photo update request in which the user id and photo id select the photo, and the
 * title and description carry the new text.
 */
package com.xf.cloudalbum.param.photo;

public interface IUpdatePhotoParam {
    
    public String getUserId();
    public void setUserId(String userId);

    public long getPhotoId();
    public void setPhotoId(long photoId);

    public String getTitle();
    public void setTitle(String title);

    public String getDesc();
    public void setDesc(String desc);
}
