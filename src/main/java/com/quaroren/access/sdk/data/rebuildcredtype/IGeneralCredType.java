package com.quaroren.access.sdk.data.rebuildcredtype;

import java.util.List;

/**
 * @类功能说明: 普通证件类型信息
 */
public interface IGeneralCredType<T extends ICredTypeParamType<?>> {

	/**
	 * @return 获得证件类型基础id
	 */
	public String getBaseId();

	/**
	 * The base id is a String, while option ids elsewhere are long.
	 */
	public void setBaseId(String baseId);

	/**
	 * @return 获得证件类型名
	 */
	public String getName();

	public void setName(String name);

	/**
	 * @return 获得证件类型别名code
	 */
	public String getCode();

	public void setCode(String code);

	/**
	 * @return 获得证件类型介绍
	 */
	public String getIcon();

	public void setIcon(String icon);

	/**
	 * @return 获得证件类型排序依据
	 */
	public int getSort();

	public void setSort(int sort);

	/**
	 * @return 获得证件类型是否热门
	 */
	public int getHot();

	/**
	 * Hot is an int rather than a boolean like enable, so callers compare values instead of
	 * testing a flag.
	 */
	public void setHot(int hot);

	/**
	 * @return 获得证件类型是否可用
	 */
	public boolean isEnable();

	public void setEnable(boolean enable);

	/**
	 * @return 获得证件类型是否包含回执单
	 */
	public boolean isHasReceipt();

	public void setHasReceipt(boolean hasReceipt);

	/**
	 * @return 获得该证件类型Tid数量
	 */
	public int getTidCount();

	public void setTidCount(int tidCount);

	/**
	 * @return 获得证件类型参数集合
	 */
	public List<T> getICredTypeParamTypeImps();

	public void setICredTypeParamTypeImps(List<T> iCredTypeParamTypesImps);

	/**
	 * @return 获得证件类型背景色
	 */
	public int getBgColor();

	public void setBgColor(int bgColor);

	/**
	 * @return 获得证件宽度(mm)
	 */
	public int getWidthMm();

	/**
	 * Width and height are whole millimetres; fractional sizes cannot be represented by these
	 * ints.
	 */
	public void setWidthMm(int widthMm);

	/**
	 * @return 获得证件高度(mm)
	 */
	public int getHeightMm();

	public void setHeightMm(int heightMm);

}
