/*
 * A certificate-handling district that is filled through the ICredHandlingDistrict setters and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order: code, name, level, parentCode, standardName, then enabled. CREATOR
 * rebuilds single instances through that constructor and makes typed arrays.
 */
package com.quaroren.net.district.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.quaroren.access.sdk.data.basicdata.credtype.ICredHandlingDistrict;

/**
 * 办证地区
 */
public class CredHandlingDistrict implements ICredHandlingDistrict, Parcelable {

	private String code;
	private String name;
	private int level;
	private String parentCode;
	private String standardName;
	private boolean enabled;

	/**
	 * Empty instance, to be filled through the setters; the level starts at 0 and enabled at
	 * false.
	 */
	public CredHandlingDistrict() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and reordering either side
	 * silently mixes up the values.
	 */
	protected CredHandlingDistrict(Parcel in) {
		code = in.readString();
		name = in.readString();
		level = in.readInt();
		parentCode = in.readString();
		standardName = in.readString();
		// enabled travels as an int, 1 for true and 0 for false, because Parcel is written with
		// writeInt here; any non-zero value reads back as true.
		enabled = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeInt(level);
		dest.writeString(parentCode);
		dest.writeString(standardName);
		dest.writeInt(enabled ? 1 : 0);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the written contents hold no file descriptors.
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild instances, and arrays of them, when unparcelling.
	 */
	public static final Creator<CredHandlingDistrict> CREATOR = new Creator<CredHandlingDistrict>() {
		@Override
		public CredHandlingDistrict createFromParcel(Parcel in) {
			return new CredHandlingDistrict(in);
		}

		@Override
		public CredHandlingDistrict[] newArray(int size) {
			return new CredHandlingDistrict[size];
		}
	};

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public String getParentCode() {
		return parentCode;
	}

	@Override
	public String getStandardName() {
		return standardName;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	@Override
	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
