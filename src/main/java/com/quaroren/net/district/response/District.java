/*
 * Holds one administrative district record: its codes, names, level, use count, sort order and a
 * link to its parent district. It can travel between Android components as a Parcelable. A record
 * is built empty, read back from a Parcel, or copied from an IDistrict, and the static clone turns
 * a collection of IDistrict into District objects. The Parcel constructor and writeToParcel must
 * handle fields in the same order. Because of the parent link, both copying and parceling recurse
 * up the chain of ancestors.
 */
package com.quaroren.net.district.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.basicdata.district.IDistrict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class District implements Parcelable {
	private String code;// 区划代码
	private String parentDistrictCode;// 父节点区划代码
	private String standardName;// 标准名称
	private String name;// 名称
	private String spell;// 简拼
	private String fullName;// 全名
	private String nameAbbr;// 名称简称
	private String fullAbbr;// 全称简称
	private int level;// 级别
	private District parent;// 上级区划
	private int useCount;// 使用次数
	private int sort;// 区划排序

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStandardName() {
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}

	public String getFullAbbr() {
		return fullAbbr;
	}

	public void setFullAbbr(String fullAbbr) {
		this.fullAbbr = fullAbbr;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public District getParent() {
		return parent;
	}

	public void setParent(District parent) {
		this.parent = parent;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getParentDistrictCode() {
		return parentDistrictCode;
	}

	public void setParentDistrictCode(String parentDistrictCode) {
		this.parentDistrictCode = parentDistrictCode;
	}

	public District() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: eight strings, then level,
	 * parent, useCount and sort. Reordering either side without the other shifts every later
	 * value.
	 */
	public District(Parcel in) {
		code = in.readString();
		parentDistrictCode = in.readString();
		standardName = in.readString();
		name = in.readString();
		spell = in.readString();
		fullName = in.readString();
		nameAbbr = in.readString();
		fullAbbr = in.readString();
		level = in.readInt();
		// The parent is read as a nested Parcelable with this class's loader, so a null written
		// for a root district comes back as null.
		parent = in.readParcelable(District.class.getClassLoader());
		useCount = in.readInt();
		sort = in.readInt();
	}

	/**
	 * The Android framework uses this to rebuild District objects and arrays from a Parcel.
	 */
	public static Creator<District> CREATOR = new Creator<District>() {
		@Override
		public District[] newArray(int size) {
			return new District[size];
		}

		@Override
		public District createFromParcel(Parcel source) {
			return new District(source);
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(parentDistrictCode);
		dest.writeString(standardName);
		dest.writeString(name);
		dest.writeString(spell);
		dest.writeString(fullName);
		dest.writeString(nameAbbr);
		dest.writeString(fullAbbr);
		dest.writeInt(level);
		dest.writeParcelable(parent, flags);
		dest.writeInt(useCount);
		dest.writeInt(sort);
	}

	/**
	 * Copies every field from an IDistrict. A null argument leaves all fields at their defaults
	 * instead of throwing.
	 */
	public District(IDistrict district) {
		if(district == null){
			return;
		}
		this.code = district.getCode();
		this.standardName = district.getStandardName();
		this.name = district.getName();
		this.spell = district.getSpell();
		this.fullName = district.getFullName();
		this.nameAbbr = district.getNameAbbr();
		this.fullAbbr = district.getFullAbbr();
		this.level = district.getLevel();
		// Each non-null parent is copied through this same constructor, so the whole ancestor
		// chain is duplicated recursively.
		this.parent = district.getParent() == null?null:new District(district.getParent());
		this.parentDistrictCode = district.getParentDistrictCode();
		this.useCount = district.getUseCount();
		this.sort = district.getSort();
	}
	
	/**
	 * Returns null, not an empty list, for null or empty input. Otherwise it returns an ArrayList
	 * with one District per element in iteration order, and a null element becomes a District with
	 * default fields.
	 */
	public static Collection<District> clone(Collection<IDistrict> districts){
		if(districts == null || districts.isEmpty()){
			return null;
		}else{
			List<District> districtList = new ArrayList<District>();
			for(IDistrict district:districts){
				districtList.add(new District(district));
			}
			return districtList;
		}
	}
}
