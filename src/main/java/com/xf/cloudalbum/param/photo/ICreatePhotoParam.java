/*
 * Declares the values a photo-creation request carries, each as a getter/setter pair: owner user
 * id, target album id, name, title, description, part count, file digest and a boolean water flag.
 */
package com.xf.cloudalbum.param.photo;

public interface ICreatePhotoParam {
    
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

    public int getPartCount();
    public void setPartCount(int partCount);

    public String getFileDigest();
    public void setFileDigest(String fileDigest);

    public boolean isWater();
    public void setWater(boolean isWater);
}
