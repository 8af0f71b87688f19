package com.quaroren.access.sdk.data.credphoto;

public interface IResCredProcessData<T extends ICertPhoto> {
    /**
     * 获取数据处理状态
     *
     * @return
     */
    public int getState();


    /**
     * 设置数据处理状态
     *
     * @param state
     */
    public void setState(int state);


    /**
     * 获取证件照对象
     *
     * @return
     */
    public T getPhoto();

    /**
     * 设置证件照对象
     *
     * @param photo
     */
    public void setPhoto(T photo);

    /**
     * Extra data is carried as a single String; this interface fixes no format for it.
     */
    public String getData();

    public void setData(String data);
}
