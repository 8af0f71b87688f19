package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 成片：成片模板信息bean。
 */
public interface ICredEffectLicenseLibraryTemplateInfo<T extends ITemplatePositionInfo> {

    /**
     * 获取证件或业务类型id
     *
     * @return
     */
    public long getCredTypeId();

    /**
     * 设置证件或业务类型id
     *
     * @param credTypeId
     */
    public void setCredTypeId(long credTypeId);

    /**
     * 获取证件或业务类型基础数据的版本号。
     *
     * @return
     */
    public String getCredTypeBaseId();

    /**
     * 设置证件或业务类型基础数据的版本号
     *
     * @param credTypeBaseId
     */
    public void setCredTypeBaseId(String credTypeBaseId);

    /**
     * 获取证件或业务类型成片示例图片地址。
     *
     * @return
     */
    public String getCertPhotoUrl();

    /**
     * 设置证件或业务类型成片示例图片地址。
     *
     * @param certPhotoUrl
     */
    public void setCertPhotoUrl(String certPhotoUrl);

    /**
     * 获取证件或业务类型成片模板名称。
     *
     * @return
     */
    public String getName();

    /**
     * 设置证件或业务类型成片模板名称。
     *
     * @param name
     */
    public void setName(String name);

    /**
     * 获取排序值
     *
     * @return
     */
    public int getSort();

    /**
     * 设置排序值
     *
     * @param sort
     */
    public void setSort(int sort);

    /**
     * 获取成片的照片位置
     *
     * @return
     */
    public T getPhotoPositions();

    /**
     * 设置成片的照片位置
     *
     * @param photoPositions
     */
    public void setPhotoPositions(T photoPositions);
}
