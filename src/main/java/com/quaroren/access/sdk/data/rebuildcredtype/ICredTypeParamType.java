/*
 * Contract for an input parameter of a credential type: a key, a title, an integer use type and a
 * list of options, whose option class the type parameter fixes.
 */
package com.quaroren.access.sdk.data.rebuildcredtype;

import java.util.List;

/**
 * @类功能说明: 业务录入参数类型
 */
public interface ICredTypeParamType<T extends ICredTypeParamOption> {

	/**
	 * @return 获得参数key
	 */
	public String getKey();

	public void setKey(String key);

	/**
	 * @return 获得参数标题
	 */
	public String getTitle();

	public void setTitle(String title);

	/**
	 * @return 获得参数使用类型
	 */
	public int getUseType();

	public void setUseType(int useType);

	/**
	 * @return 获得参数选择集合
	 */
	public List<T> getParamOptions();

	public void setParamOptions(List<T> list);

}
