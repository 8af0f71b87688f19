/*
 * Decodes the same three keys as ICredParamOptionImp but implements the rebuilt
 * ICredTypeParamOption interface. Its fields are private, so all access goes through the getters
 * and setters; an absent "id" decodes to 0 and an absent string to null.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.rebuildcredtype.ICredTypeParamOption;

/**
 * 证件类型参数选项 as the server sends it.
 */
class ICredTypeParamOptionImp implements ICredTypeParamOption {

	@SerializedName("id")
	private long id;
	@SerializedName("title")
	private String title;
	@SerializedName("value")
	private String value;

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
