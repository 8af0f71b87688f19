/*
 * A named category under a baseId that holds two lists, general cred types and special cred types,
 * which Gson fills from the keys generalCredTypes and specialCredTypes. The accessor names differ
 * from the field names, so only the SerializedName values decide parsing.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.rebuildcredtype.ICredTypeCategory;

import java.util.List;

/**
 * 证照类型分类接口实现类
 */
public class ICredTypeCategoryImp implements ICredTypeCategory<IGeneralCredTypeImp,ISpecialCredTypeImp> {

	@SerializedName("baseId")
	private String baseId;
	/**
	 * Both lists are returned and replaced by reference, and they stay null when their keys are
	 * absent from the JSON.
	 */
	@SerializedName("generalCredTypes")
	private List<IGeneralCredTypeImp>generalCredTypes;
	@SerializedName("name")
	private String name;
	@SerializedName("specialCredTypes")
	private List<ISpecialCredTypeImp>specialCredTypes;

	public ICredTypeCategoryImp() {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getBaseId() {
		return baseId;
	}

	@Override
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	/**
	 * 获取实体类 一般证照类型
	 * @return
	 */
	@Override
	public List<IGeneralCredTypeImp> getIGeneralCredTypeImps() {
		return generalCredTypes;
	}

	/**
	 * 设置实体类 一般证照类型
	 * @param generalCredTypeImps
	 */
	@Override
	public void setIGeneralCredTypeImps(List<IGeneralCredTypeImp> generalCredTypeImps) {
		this.generalCredTypes = generalCredTypeImps;
	}

	/**
	 * 获取实体类 特殊证照类型
	 * @return
	 */
	@Override
	public List<ISpecialCredTypeImp> getISpecialCredTypeImps() {
		return specialCredTypes;
	}

	/**
	 * 设置实体类 特殊证照类型
	 * @param specialCredTypeImps
	 */
	@Override
	public void setISpecialCredTypeImps(List<ISpecialCredTypeImp> specialCredTypeImps) {
		this.specialCredTypes = specialCredTypeImps;
	}
}
