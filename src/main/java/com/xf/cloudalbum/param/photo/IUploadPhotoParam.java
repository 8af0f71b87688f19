/*
 * Declares an upload request with user id, target album id, name, title and description, each as a
 * getter/setter pair.
 */
package com.xf.cloudalbum.param.photo;

public interface IUploadPhotoParam {

    public String getUserId();
    public void setUserId(String userId);

    public long getAlbumId();
    public void setAlbumId(long albumId);

    public String getName();
    public void setName(String name);

    public String getTitle();
    public void setTitle(String title);

    public String getDesc();
    public void setDesc(String desc);

}
