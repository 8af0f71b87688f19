/*
 * Gson decodes one credential parameter option from the keys "id", "title" and "value". The fields
 * are package-private, so code in this package can read or set them directly as well as through
 * the interface methods; an absent "id" leaves 0.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICredParamOption;

/**
 * 参数选项 as the server sends it.
 */
class ICredParamOptionImp implements ICredParamOption {

	@SerializedName("id")
	 long id;
	@SerializedName("title")
	 String title;
	@SerializedName("value")
	 String value;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setId(long id) {
		this.id = id;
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
