/*
 * Contract for a category of credential types: a base id and a name, plus two lists, one of
 * general types and one of special types. Implementations fix the element classes of the two lists
 * through the two type parameters.
 */
package com.quaroren.access.sdk.data.rebuildcredtype;

import java.util.List;

/**
 * @类功能说明: 证件类型种类信息
 */
public interface ICredTypeCategory<T extends IGeneralCredType<?>,
                   U extends ISpecialCredType<?>> {

	/**
	 * @return 获得证件类型基础id 
	 */
	public String getBaseId();

	public void setBaseId(String baseId);

	/**
	 * @return 获得该种类名称
	 */
	public String getName();

	public void setName(String name);

	/**
	 * @return 获得证件类型集合
	 */
	public List<T> getIGeneralCredTypeImps();

	public void setIGeneralCredTypeImps(List<T> iGeneralCredTypeImps);

	/**
	 * @return 获得该专门证件类型集合
	 */
	public List<U> getISpecialCredTypeImps();

	public void setISpecialCredTypeImps(List<U> iSpecialCredTypeImps);
}
