/*
 * Implements ICacheCertParamOption as a plain holder whose fields Gson fills from the title and
 * value JSON keys; the setters just overwrite them.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICacheCertParamOption;

/**
 * 缓存证件参数选项 as the server sends it.
 */
class ICacheCertParamOptionImp implements ICacheCertParamOption {

	/**
	 * The fields are package-private, so code in this package can also set them directly.
	 */
	@SerializedName("title")
	 String title;
	@SerializedName("value")
	 String value;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
}
