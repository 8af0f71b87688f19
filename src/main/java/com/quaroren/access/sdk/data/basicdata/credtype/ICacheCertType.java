package com.quaroren.access.sdk.data.basicdata.credtype;

import java.util.Collection;

/**
 * Cached certificate or business type. T is the parameter type held in getParamTypes. M is the
 * element type of getChildren and must itself be an ICacheCertType, so children can hold further
 * children. Size comes only as whole millimetres here, with no pixel fields. Children are a
 * Collection, so order is not promised by this interface.
 */
public interface ICacheCertType<T extends ICacheCertParamType, M extends ICacheCertType> {

    /**
     * 证件或业务类型id
     *
     * @return
     */
    public long getCertTypeId();

    /**
     * 设置证件或业务类型id
     *
     * @param certTypeId
     */
    public void setCertTypeId(long certTypeId);

    /**
     * 证件或业务类型编码。
     *
     * @return
     */
    public String getCode();

    /**
     * 设置证件或业务类型编码。
     *
     * @param code
     */
    public void setCode(String code);

    /**
     * 证件或业务类型名称
     *
     * @return
     */
    public String getTitle();

    /**
     * 设置证件或业务类型名称
     *
     * @param title
     */
    public void setTitle(String title);

    /**
     * 行政区域编码
     *
     * @return
     */
    public String getDistrictCode();

    /**
     * 设置行政区域编码
     *
     * @param districtCode
     */
    public void setDistrictCode(String districtCode);

    /**
     * 版本编号
     *
     * @return
     */
    public String getBaseId();

    /**
     * 设置版本编号
     *
     * @param baseId
     */
    public void setBaseId(String baseId);

    /**
     * 照片尺寸宽(mm)。
     *
     * @return
     */
    public int getWidthMm();

    /**
     * 设置照片尺寸宽(mm)。
     *
     * @param widthMm
     */
    public void setWidthMm(int widthMm);

    /**
     * 照片尺寸高(mm)。
     *
     * @return
     */
    public int getHeightMm();

    /**
     * 设置照片尺寸高(mm)。
     *
     * @param heightMm
     */
    public void setHeightMm(int heightMm);

    /**
     * 底色
     *
     * @return
     */
    public int getBgColor();

    /**
     * 设置底色
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor);

    /**
     * 模板参数类型
     *
     * @return
     */
    public Collection<T> getParamTypes();

    /**
     * 设置模板参数类型集合
     *
     * @param paramTypes
     */
    public void setParamTypes(Collection<T> paramTypes);

    /**
     * 类型图标
     *
     * @return
     */
    public String getIcon();

    /**
     * 设置类型图标
     *
     * @param icon
     */
    public void setIcon(String icon);

    /**
     * 热度
     *
     * @return
     */
    public int getHot();

    /**
     * 设置热度
     *
     * @param hot
     */
    public void setHot(int hot);

    /**
     * 排序
     *
     * @return
     */
    public int getSort();

    /**
     * 设置排序
     *
     * @param sort
     */
    public void setSort(int sort);

    /**
     * 儿童证件类型的子类型
     *
     * @return
     */
    public Collection<M> getChildren();

    /**
     * 设置儿童证件类型的子类型
     *
     * @param children
     */
    public void setChildren(Collection<M> children);

    /**
     * 是否已领取回执
     *
     * @return
     */
    public boolean isHasReceipt();

    /**
     * 设置是否已领取回执
     *
     * @param hasReceipt
     */
    public void setHasReceipt(boolean hasReceipt);
}
