/*
 * Gson-mapped key/value pair with four constructors: default, copy, two-string and Parcel. The
 * static clone turns any ICertParamKeyValue array into fresh instances of this class.
 */
package com.quaroren.net.photosubmit;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.ICertParamKeyValue;

class ICertParamKeyValueImp implements ICertParamKeyValue {
	@SerializedName("key")
	private String key;
	@SerializedName("value")
	private String value;
	public ICertParamKeyValueImp() {
	}
	public ICertParamKeyValueImp(ICertParamKeyValue cantParamKeyValue){
		this.key = cantParamKeyValue.getKey();
		this.value = cantParamKeyValue.getValue();
	}
	public ICertParamKeyValueImp(String key,String value){
		this.key=key;
		this.value=value;
	}
	/**
	 * Reads key then value; the Parcel must have been written in that same order.
	 */
	ICertParamKeyValueImp(Parcel in) {
		this.key = in.readString();
		this.value = in.readString();
	}
	@Override
	public String getValue() {
		return this.value;
	}
	@Override
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String getKey() {
		return this.key;
	}
	@Override
	public void setKey(String key) {
		this.key = key;
	}

	public static ICertParamKeyValueImp[] clone(ICertParamKeyValue[] source){
		// Null and empty input both yield null, not an empty array; a two-element array yields two
		// new copies.
		if(source==null || source.length==0){
			return null;
		}
		ICertParamKeyValueImp[] des= new ICertParamKeyValueImp[source.length];
		for(int i=0;i< des.length;i++){
			des[i]=new ICertParamKeyValueImp(source[i]);
		}
		return des;
	}
  
}
