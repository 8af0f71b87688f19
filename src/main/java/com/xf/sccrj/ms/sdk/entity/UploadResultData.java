/*
 * Collects the outcome of a photo upload and processing step in one mutable object: success flags
 * for crop and matting, several long IDs, URI strings, width and height, a StandardCropLocation,
 * and template photo geometry. Every field is public and also has a getter and setter, so callers
 * may use either path. Nothing checks that IDs or URIs are set when the matching success flag is
 * true. The class is neither Parcelable nor Serializable, so it cannot be put into an Intent
 * directly.
 */
package com.xf.sccrj.ms.sdk.entity;

import com.xf.sccrj.ms.sdk.module.camera.StandardCropLocation;

/**
 * 照片上传结果的返回数据
 */

public class UploadResultData {
    /**
     * The field and its getter share the name isCropSuccess, while the setter drops the prefix
     * (setCropSuccess); isMattingSuccess and isHasMattingPhotoUpload follow the same pattern.
     */
    public boolean isCropSuccess;

    public boolean isMattingSuccess;

    /**
     * Long ID fields default to 0 when never set, so this class alone cannot tell an ID of 0 from
     * an unassigned one.
     */
    public long mattingPhotoID;

    public long cutPhotoID;

    public long credOrignalPhotoID;

    public long credOrignalMatLong;

    public String credOrignalUri;

    public String credTidPhotoUri;

    public String distringString;

    /**
     * width and height are separate from tspWidth and tspHeight below; setting one pair does not
     * touch the other.
     */
    public int width;

    public int height;

    public boolean isHasMattingPhotoUpload;

    /**
     * Stored by reference; the setter does not copy the StandardCropLocation, so later changes to
     * it are visible here.
     */
    public StandardCropLocation standardLocation;

    public String getDistringString() {
        return distringString;
    }

    public void setDistringString(String distringString) {
        this.distringString = distringString;
    }

    public long getCredOrignalMatLong() {
        return credOrignalMatLong;
    }

    public void setCredOrignalMatLong(long credOrignalMatLong) {
        this.credOrignalMatLong = credOrignalMatLong;
    }


    public long getCredOrignalPhotoID() {
        return credOrignalPhotoID;
    }

    public void setCredOrignalPhotoID(long credOrignalPhotoID) {
        this.credOrignalPhotoID = credOrignalPhotoID;
    }

    public long getMattingPhotoID() {
        return mattingPhotoID;
    }

    public void setMattingPhotoID(long mattingPhotoID) {
        this.mattingPhotoID = mattingPhotoID;
    }

    public long getCutPhotoID() {
        return cutPhotoID;
    }

    public void setCutPhotoID(long cutPhotoID) {
        this.cutPhotoID = cutPhotoID;
    }

    public String getCredOrignalUri() {
        return credOrignalUri;
    }

    public void setCredOrignalUri(String credOrignalUri) {
        this.credOrignalUri = credOrignalUri;
    }

    public String getCredTidPhotoUri() {
        return credTidPhotoUri;
    }

    public void setCredTidPhotoUri(String credTidPhotoUri) {
        this.credTidPhotoUri = credTidPhotoUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHasMattingPhotoUpload() {
        return isHasMattingPhotoUpload;
    }

    public void setHasMattingPhotoUpload(boolean hasMattingPhotoUpload) {
        isHasMattingPhotoUpload = hasMattingPhotoUpload;
    }

    public StandardCropLocation getStandardLocation() {
        return standardLocation;
    }

    public void setStandardLocation(StandardCropLocation standardLocation) {
        this.standardLocation = standardLocation;
    }

    public boolean isCropSuccess() {
        return isCropSuccess;
    }

    public void setCropSuccess(boolean cropSuccess) {
        isCropSuccess = cropSuccess;
    }

    public boolean isMattingSuccess() {
        return isMattingSuccess;
    }

    public void setMattingSuccess(boolean mattingSuccess) {
        isMattingSuccess = mattingSuccess;
    }

    /**
     * 电子模板的信息
     */

    public String templeteStandardPhotoPath;//电子模板的图片路径


    /**
     * tspTRX and tspTRY are floats while tspWidth and tspHeight are ints; all four are stored as
     * given with no range check and default to 0.
     */
    public float tspTRX;
    public float tspTRY;
    public int tspWidth;
    public int tspHeight;

    public String getTempleteStandardPhotoPath() {
        return templeteStandardPhotoPath;
    }

    public void setTempleteStandardPhotoPath(String templeteStandardPhotoPath) {
        this.templeteStandardPhotoPath = templeteStandardPhotoPath;
    }

    public float getTspTRX() {
        return tspTRX;
    }

    public void setTspTRX(float tspTRX) {
        this.tspTRX = tspTRX;
    }

    public float getTspTRY() {
        return tspTRY;
    }

    public void setTspTRY(float tspTRY) {
        this.tspTRY = tspTRY;
    }

    public int getTspWidth() {
        return tspWidth;
    }

    public void setTspWidth(int tspWidth) {
        this.tspWidth = tspWidth;
    }

    public int getTspHeight() {
        return tspHeight;
    }

    public void setTspHeight(int tspHeight) {
        this.tspHeight = tspHeight;
    }
}
