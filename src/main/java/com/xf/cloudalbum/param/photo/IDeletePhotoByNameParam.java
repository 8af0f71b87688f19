/*
 * Declares a delete-by-name request as getter/setter pairs for user id, album id and photo name.
 */
package com.xf.cloudalbum.param.photo;

public interface IDeletePhotoByNameParam {
    
    public String getUserId();
    public void setUserId(String userId);

    public long getAlbumId();
    public void setAlbumId(long albumId);

    public String getName();
    public void setName(String name);
}
