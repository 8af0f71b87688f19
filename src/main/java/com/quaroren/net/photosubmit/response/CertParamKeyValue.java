/*
 * A string key/value pair that implements the SDK's ICertParamKeyValue and can be sent through an
 * Android Parcel. A static clone turns an array of any ICertParamKeyValue into an array of this
 * concrete type.
 */
package com.quaroren.net.photosubmit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.credphoto.ICertParamKeyValue;

public class CertParamKeyValue implements ICertParamKeyValue, Parcelable {
	private String value;
	private String key;

	public CertParamKeyValue(){}
	
        /**
         * Copies key and value from another implementation; the Strings are shared, not
         * duplicated, which is harmless because Strings are immutable.
         */
        public CertParamKeyValue(ICertParamKeyValue param){
        	this.key = param.getKey();
        	this.value = param.getValue();
        }

	public CertParamKeyValue(String key, String value){
		this.key = key;
		this.value = value;

	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	   @Override
	public int describeContents() {
		return 0;
	}

	    /**
	     * The Parcelable creator; it uses the package-private Parcel constructor.
	     */
	    public static Parcelable.Creator<CertParamKeyValue> CREATOR = new Parcelable.Creator<CertParamKeyValue>(){

				@Override
				public CertParamKeyValue[] newArray(int size) {
					return new CertParamKeyValue[size];
				}

				@Override
				public CertParamKeyValue createFromParcel(Parcel source) {
					return new CertParamKeyValue(source);
				}
	    	
	    };

		/**
		 * Reads key before value, matching writeToParcel; the field declaration order does not
		 * matter.
		 */
		CertParamKeyValue(Parcel source){
			this.key = source.readString();
			this.value = source.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeString(value);
	}

	public static CertParamKeyValue[] clone(ICertParamKeyValue[] params)
	{
		// Both a null and an empty input return null rather than an empty array, so callers must
		// check for null.
		if (params==null || params.length==0) return null;

		CertParamKeyValue[] parameter = new CertParamKeyValue[params.length];
		for (int i=0; i<parameter.length; i++)
		{
			// Every element becomes a new object, so changes to the copies do not affect the
			// source array's items.
			parameter[i] = new CertParamKeyValue(params[i]);
		}
		return parameter;
	}
}
