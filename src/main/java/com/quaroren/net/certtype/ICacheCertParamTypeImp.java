/*
 * Holds one cached certificate parameter type that Gson decodes from the JSON keys "key", "title"
 * and "paramOptions", and exposes it through the ICacheCertParamType interface. A key missing from
 * the JSON leaves its field null, and each getter returns the stored field itself.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICacheCertParamType;
import java.util.List;

/**
 * 缓存证件参数类型 as the server sends it.
 */
class ICacheCertParamTypeImp implements ICacheCertParamType<ICacheCertParamOptionImp> {

	@SerializedName("key")
	 String key;
	@SerializedName("title")
	 String title;
	/**
	 * Elements are decoded as ICacheCertParamOptionImp, the type bound in the implements clause,
	 * so the getter and setter share that element type.
	 */
	@SerializedName("paramOptions")
	 List<ICacheCertParamOptionImp> paramOptions;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public List<ICacheCertParamOptionImp> getParamOptions() {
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
	public void setParamOptions(List<ICacheCertParamOptionImp> paramOptions) {
		this.paramOptions = paramOptions;
	}
}
