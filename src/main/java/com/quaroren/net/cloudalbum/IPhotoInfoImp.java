/*
 * Gson target for one photo record returned by the photo services. The executors' TypeTokens name
 * it as the payload type, and the wrappers pass it to PhotoInfoCloneUtil to produce the public
 * PhotoInfo. Each field is bound by @SerializedName to the JSON key of the same name, so renaming
 * a Java field does not change the key that is read.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.annotations.SerializedName;
import com.xf.cloudalbum.bean.photo.IPhotoInfo;

class IPhotoInfoImp implements IPhotoInfo {
    /**
     * Identifiers photoId and albumId are longs while userId and appId are strings; a key missing
     * from the JSON leaves the field at its default of 0 or null.
     */
    @SerializedName("photoId")
    public long photoId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("appId")
    public String appId;
    @SerializedName("albumId")
    public long albumId;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("useCount")
    public int useCount;
    @SerializedName("photoKey")
    public String photoKey;
    /**
     * size is a long, while width, height and useCount are ints, so a value in the JSON beyond int
     * range for those fields cannot be stored as is.
     */
    @SerializedName("size")
    public long size;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("albumName")
    public String albumName;

    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public String getAlbumName() {
        return null;
    }

    @Override
    public String getAppDomain() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getPhotoId() {
        return 0;
    }

    @Override
    public String getPhotoKey() {
        return null;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getUseCount() {
        return 0;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void setAlbumId(long albumId) {

    }

    @Override
    public void setAlbumName(String albumName) {

    }

    @Override
    public void setAppDomain(String appDomain) {

    }

    @Override
    public void setDesc(String desc) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setPhotoId(long photoId) {

    }

    @Override
    public void setPhotoKey(String photoKey) {

    }

    @Override
    public void setSize(long size) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setUseCount(int useCount) {

    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setWidth(int width) {

    }

}
