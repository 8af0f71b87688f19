/*
 * Decodes one parameter of a credential type from JSON: its key, its title, a numeric useType and
 * its options, with each option decoded as ICredTypeParamOptionImp. This class is the element type
 * of IGeneralCredTypeImp's parameter list, so Gson builds these objects while it decodes a
 * credential type.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.rebuildcredtype.ICredTypeParamType;
import java.util.List;

/**
 * 证件类型参数 as the server sends it.
 */
class ICredTypeParamTypeImp implements ICredTypeParamType<ICredTypeParamOptionImp> {

	@SerializedName("key")
	private String key;
	@SerializedName("title")
	private String title;
	/**
	 * An absent "useType" key leaves 0.
	 */
	@SerializedName("useType")
	private int useType;
	@SerializedName("paramOptions")
	private List<ICredTypeParamOptionImp> paramOptions;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getUseType() {
		return useType;
	}

	@Override
	public List<ICredTypeParamOptionImp> getParamOptions() {
		return paramOptions;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setUseType(int useType) {
		this.useType = useType;
	}

	@Override
	public void setParamOptions(List<ICredTypeParamOptionImp> paramOptions) {
		this.paramOptions = paramOptions;
	}
}
