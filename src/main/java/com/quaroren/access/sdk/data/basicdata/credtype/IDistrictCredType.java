package com.quaroren.access.sdk.data.basicdata.credtype;

import java.util.Collection;
import java.util.List;

/**
 * A certificate or business type as offered in one district. T is the parameter type. M is the
 * child element type and must itself be an IDistrictCredType. Children are a List here, so their
 * order is kept, unlike the Collection in ICacheCertType. handlePrice is a float, so amounts are
 * binary approximations and should be summed or compared with care.
 */
public interface IDistrictCredType<T extends ICredParamType, M extends IDistrictCredType> {
    /**
     * 区划证件类型id，证件或业务类型就id
     * @return
     */
	public long getId();
	
	/**
	 * This id belongs to the district-level record. It is a separate field from getCredTypeId,
	 * which holds the underlying type id, so do not use one in place of the other.
	 */
	public void setId(long id);

    /**
     * 证件或业务类型就id
     * @return
     */
	public long getCredTypeId();

    /**
     * 证件或业务类型就id
     * @param credTypeId
     */
    public void setCredTypeId(long credTypeId);

    /**
     * 证件或业务类型编码
     * @return
     */
	public String getCode();

    /**
     * 证件或业务类型编码
     * @param code
     */
	public void setCode(String code);

    /**
     * 证件或业务类型名称
     * @return
     */
	public String getTitle();

    /**
     * 证件或业务类型名称
     * @param title
     */
	public void setTitle(String title);

    /**
     * 辖区编码
     * @return
     */
	public String getDistrictCode();

    /**
     * 辖区编码
     * @param districtCode
     */
	public void setDistrictCode(String districtCode);

    /**
     * 证件或业务类型基础数据和照片模板版本编号
     * @return
     */
	public String getBaseId();

    /**
     * 证件或业务类型基础数据和照片模板版本编号
     * @param baseId
     */
	public void setBaseId(String baseId);

    /**
     * 照片尺寸宽(mm)
     * @return
     */
	public int getWidthMm();

    /**
     * 照片尺寸宽(mm)
     * @param widthMm
     */
	public void setWidthMm(int widthMm);
	
    /**
     * 照片尺寸高(mm)
     * @return
     */
	public int getHeightMm();

    /**
     * 照片尺寸高(mm)
     * @param heightMm
     */
	public void setHeightMm(int heightMm);

    /**
     * 成片尺寸高(像素)
     * @return
     */
	public int getHeightPx();

    /**
     *
     * 证件成片的高(像素)
     * @param heightPx
     */
	public void setHeightPx(int heightPx);

    /**
     * 证件成片的宽(像素)
     * @return
     */
	public int getWidthPx();

    /**
     * 证件成片的宽(像素)
     *
     * @param widthPx
     */
	public void setWidthPx(int widthPx);

    /**
     * 证件或业务底色
     * @return
     */
	public int getBgColor();

    /**
     * 证件或业务底色
     * @param bgColor
     */
	public void setBgColor(int bgColor);

    /**
     * 证件或业务类型的参数
     * @return
     */
	public Collection<T> getParamTypes();

    /**
     * 证件或业务类型的参数
     * @param paramTypes
     */
	public void setParamTypes(Collection<T> paramTypes);

    /**
     * 类型图标路径
     * @return
     */
	public String getIcon();

    /**
     * 类型图标路径
     * @param icon
     */
	public void setIcon(String icon);
	
	/**
	 * 热度
	 * @return
	 */
	public int getHot();

    /**
     * 热度
     * @param hot
     */
	public void setHot(int hot);

    /**
     * 排序
     * @return
     */
	public int getSort();

    /**
     * 排序
     * @param sort
     */
	public void setSort(int sort);

    /**
     * 儿童证件类型的子类型
     * @return
     */
	public List<M> getChildren();

    /**
     * 儿童证件类型的子类型
     * @param children
     */
	public void setChildren(List<M> children);

    /**
     * 收费金额
     * @return
     */
	public float getHandlePrice();

    /**
     * 收费金额
     * @param handlePrice
     */
	public void setHandlePrice(float handlePrice);

    /**
     * 使用次数
     * @return
     */
	public int getUseCount();

    /**
     * 使用次数
     * @param useCount
     */
	public void setUseCount(int useCount);

    /**
     * 是否已领取回执
     * @return
     */
	public boolean isHasReceipt();

    /**
     * 是否已领取回执
     * @param hasReceipt
     */
	public void setHasReceipt(boolean hasReceipt);
}
