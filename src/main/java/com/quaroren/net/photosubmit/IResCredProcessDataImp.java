/*
 * Wraps one cred-photo processing message: an int state, a data string and the photo it concerns.
 * The data field is kept as raw JSON text, and SubmitCertPhotoParamStateListener parses it a
 * second time into a state-specific class chosen by state. The constructors chain so that each
 * adds one field to the previous one.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IResCredProcessData;

class IResCredProcessDataImp implements IResCredProcessData<ICertPhotoImp> {

    // 照片上传结果
    @SerializedName("state")
    private int state;

    // 照片上传信息描述
    @SerializedName("data")
    private String data;

    @SerializedName("photo")
    private ICertPhotoImp photo;

    public IResCredProcessDataImp(int stateType) {
        this.state = stateType;
    }

    public IResCredProcessDataImp(int stateType, ICertPhotoImp photo) {
        this(stateType);
        this.photo = photo;
    }

    /**
     * Chains through (state, photo) and then (state), so all three fields end up set; data is
     * assigned last.
     */
    public IResCredProcessDataImp(int stateType, String data, ICertPhotoImp photo) {
        this(stateType, photo);
        this.data = data;
    }

    /**
     * Needed by Gson and by the setters; state starts at 0, with data and photo null.
     */
    public IResCredProcessDataImp() {
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public ICertPhotoImp getPhoto() {
        return photo;
    }

    @Override
    public void setPhoto(ICertPhotoImp photo) {
        this.photo = photo;
    }

    /**
     * 浅拷贝，photo 与原对象共用
     *
     * @param resCredProcessData
     */
    public IResCredProcessDataImp(IResCredProcessDataImp resCredProcessData) {
        this.data = resCredProcessData.getData();
        photo = resCredProcessData.getPhoto();
        this.state = resCredProcessData.getState();
    }
}
