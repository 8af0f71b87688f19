package com.quaroren.access.sdk.data.credphoto;

/**
 * Certificate parameters are an array of key-value pairs, so order is kept and the same key may
 * appear more than once; nothing here merges duplicates. Size is given only in millimetres.
 * isCompleteInfo says whether contact details must be filled in. getTidCount is an int count.
 */
public interface ICertificate<T extends ICertParamKeyValue> {
    /**
     * 获取办证的证件或业务类型的参数
     *
     * @return
     */
    public T[] getParams();

    /**
     * 设置办证的证件或业务类型的参数。
     *
     * @param params
     */
    public void setParams(T[] params);

    /**
     * 获取办证的证件或业务类型id
     *
     * @return
     */
    public long getCredTypeId();

    /**
     * 设置办证的证件或业务类型id
     *
     * @param credTypeId
     */
    public void setCredTypeId(long credTypeId);

    /**
     * 获取办证的证件或业务类型的编码
     *
     * @return
     */
    public String getCode();

    /**
     * 设置办证的证件或业务类型的编码
     *
     * @param code
     */
    public void setCode(String code);

    /**
     * 获取办证的证件或业务类型的名称
     *
     * @return
     */
    public String getTitle();

    /**
     * 设置办证的证件或业务类型的名称
     *
     * @param title
     */
    public void setTitle(String title);

    /**
     * 获取办证的证件或业务类型对应的辖区
     *
     * @return
     */
    public String getDistrictCode();

    /**
     * 设置办证的证件或业务类型对应的辖区
     *
     * @param districtCode
     */
    public void setDistrictCode(String districtCode);

    /**
     * 获取证件或业务办理的基础数据的版本号
     *
     * @return
     */
    public String getBaseId();

    /**
     * 设置证件或业务办理的基础数据的版本号
     *
     * @param baseId
     */
    public void setBaseId(String baseId);

    /**
     * 获取证件或业务办理的照片的宽度
     *
     * @return
     */
    public int getWidthMm();

    /**
     * 设置证件或业务办理的照片的宽度
     *
     * @param widthMm
     */
    public void setWidthMm(int widthMm);

    /**
     * 获取证件或业务办理的照片的高度
     *
     * @return
     */
    public int getHeightMm();

    /**
     * 设置证件或业务办理的照片的高度
     *
     * @param heightMm
     */
    public void setHeightMm(int heightMm);

    /**
     * 是否需要填写联系方式
     *
     * @return
     */
    public boolean isCompleteInfo();

    /**
     * 设置是否需要填写联系方式
     *
     * @param completeInfo
     */
    public void setCompleteInfo(boolean completeInfo);

    /**
     * 获取纸张种类。
     *
     * @return
     */
    public int getTidCount();

    /**
     * 设置纸张种类。
     *
     * @param tidCount
     */
    public void setTidCount(int tidCount);


}
