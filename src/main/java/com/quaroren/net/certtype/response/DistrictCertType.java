/*
 * Certificate type for a district, made Parcelable so it can pass through an android.os.Parcel.
 * writeToParcel flattens every field, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly the same order. Instances are filled through the no-argument constructor
 * and the setters. Only code, baseId and paramTypes can be read back out.
 */
package com.quaroren.net.certtype.response;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区证件类型: a certificate type as one district handles it.
 */
public class DistrictCertType implements Parcelable {

	private long id;
	private String baseId;
	private String parentBaseId;
	private String code;
	private String title;
	private String districtCode;
	private String icon;
	private int bgColor;
	private int widthPx;
	private int heightPx;
	private int widthMm;
	private int heightMm;
	private int tidCount;
	private int hot;
	private int sort;
	private int useCount;
	private float handlePrice;
	private boolean hasReceipt;
	private List<CertParamType> paramTypes;

	public DistrictCertType() {
	}

	/**
	 * Each read must match writeToParcel field for field and type for type. A Parcel carries no
	 * names or tags, so adding, removing or reordering a field on one side shifts every later
	 * value.
	 */
	protected DistrictCertType(Parcel in) {
		id = in.readLong();
		baseId = in.readString();
		parentBaseId = in.readString();
		code = in.readString();
		title = in.readString();
		districtCode = in.readString();
		icon = in.readString();
		bgColor = in.readInt();
		widthPx = in.readInt();
		heightPx = in.readInt();
		widthMm = in.readInt();
		heightMm = in.readInt();
		tidCount = in.readInt();
		hot = in.readInt();
		sort = in.readInt();
		useCount = in.readInt();
		handlePrice = in.readFloat();
		// hasReceipt travels as an int, 1 for true and 0 for false; any nonzero value reads back
		// as true.
		hasReceipt = in.readInt() != 0;
		// readList appends into an existing list, so a fresh ArrayList is created first. A null
		// list is written as count -1 and reads back as this empty list rather than null.
		paramTypes = new ArrayList<CertParamType>();
		// CertParamType's class loader is passed so that the serialized elements can be resolved
		// when they are read back.
		in.readList(paramTypes, CertParamType.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(baseId);
		dest.writeString(parentBaseId);
		dest.writeString(code);
		dest.writeString(title);
		dest.writeString(districtCode);
		dest.writeString(icon);
		dest.writeInt(bgColor);
		dest.writeInt(widthPx);
		dest.writeInt(heightPx);
		dest.writeInt(widthMm);
		dest.writeInt(heightMm);
		dest.writeInt(tidCount);
		dest.writeInt(hot);
		dest.writeInt(sort);
		dest.writeInt(useCount);
		dest.writeFloat(handlePrice);
		dest.writeInt(hasReceipt ? 1 : 0);
		// CertParamType is Serializable, not Parcelable, so writeList stores each element by Java
		// serialization, and everything inside it must stay serializable.
		dest.writeList(paramTypes);
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors are among the flattened contents.
		return 0;
	}

	/**
	 * Android looks up the public static field named CREATOR to rebuild instances, so its name and
	 * modifiers must not change. newArray only allocates an array of nulls.
	 */
	public static final Creator<DistrictCertType> CREATOR = new Creator<DistrictCertType>() {
		@Override
		public DistrictCertType createFromParcel(Parcel in) {
			return new DistrictCertType(in);
		}

		@Override
		public DistrictCertType[] newArray(int size) {
			return new DistrictCertType[size];
		}
	};

	public String getCode() {
		return code;
	}

	public String getBaseId() {
		return baseId;
	}

	public List<CertParamType> getParamTypes() {
		return paramTypes;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setParentBaseId(String parentBaseId) {
		this.parentBaseId = parentBaseId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setWidthPx(int widthPx) {
		this.widthPx = widthPx;
	}

	public void setHeightPx(int heightPx) {
		this.heightPx = heightPx;
	}

	public void setWidthMm(int widthMm) {
		this.widthMm = widthMm;
	}

	public void setHeightMm(int heightMm) {
		this.heightMm = heightMm;
	}

	public void setTidCount(int tidCount) {
		this.tidCount = tidCount;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public void setHandlePrice(float handlePrice) {
		this.handlePrice = handlePrice;
	}

	public void setHasReceipt(boolean hasReceipt) {
		this.hasReceipt = hasReceipt;
	}

	public void setParamTypes(List<CertParamType> paramTypes) {
		this.paramTypes = paramTypes;
	}
}
