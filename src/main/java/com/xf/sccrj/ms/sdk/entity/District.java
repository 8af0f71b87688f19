/*
 * Models an administrative region with several name forms, a level, a usage count and a sort key,
 * plus a link to its parent held both as an object and as a code. It is Parcelable: writeToParcel
 * and the Parcel constructor process the twelve fields in one fixed order. The parent is written
 * as a nested Parcelable, so a whole chain of ancestors is copied recursively. The two parent
 * references are stored independently, and nothing keeps parent and parentDistrictCode consistent.
 */
package com.xf.sccrj.ms.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class District implements Parcelable {
    /**
     * 区域代码
     */
    private String code;

    /**
     * 区域标准名称
     */
    private String standardName;

    /**
     * 区域简称
     */
    private String name;

    /**
     * 拼音字符串
     */
    private String spell;

    /**
     * 区域全称
     */
    private String fullName;

    /**
     * 区域名称简写
     */
    private String nameAbbr;

    /**
     * 区域全称简写
     */
    private String fullAbbr;

    /**
     * 行政层级
     */
    private int level;

    /**
     * 上层区域
     */
    private District parent;

    /**
     * 父层级的行政区划代码
     */
    private String parentDistrictCode;

    /**
     * 使用次数
     */
    private int useCount;

    /**
     * 排序
     */
    private int sort;

    /**
     * Empty constructor for callers that fill fields through setters; strings start null and ints
     * at 0.
     */
    public District() {
    }

    /**
     * Assigns all twelve fields directly; parent is kept by reference, not copied, and no check
     * ties parentDistrictCode to parent.getCode().
     */
    public District(String code, String standardName, String name, String spell, String fullName, String nameAbbr, String fullAbbr, int level, District parent, String parentDistrictCode, int useCount, int sort) {
        this.code = code;
        this.standardName = standardName;
        this.name = name;
        this.spell = spell;
        this.fullName = fullName;
        this.nameAbbr = nameAbbr;
        this.fullAbbr = fullAbbr;
        this.level = level;
        this.parent = parent;
        this.parentDistrictCode = parentDistrictCode;
        this.useCount = useCount;
        this.sort = sort;
    }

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

    /**
     * Changing parent leaves parentDistrictCode untouched, so the two can disagree unless both are
     * set.
     */
    public void setParent(District parent) {
        this.parent = parent;
    }

    public String getParentDistrictCode() {
        return parentDistrictCode;
    }

    public void setParentDistrictCode(String parentDistrictCode) {
        this.parentDistrictCode = parentDistrictCode;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.standardName);
        dest.writeString(this.name);
        dest.writeString(this.spell);
        dest.writeString(this.fullName);
        dest.writeString(this.nameAbbr);
        dest.writeString(this.fullAbbr);
        dest.writeInt(this.level);
        // Writes the parent through the Parcelable mechanism, which in turn writes that parent's
        // own parent. A null parent is written as a null marker and read back as null. For
        // example, a county whose parent is a city whose parent is a province with no parent
        // writes three nested District records followed by one null marker.
        dest.writeParcelable(this.parent, flags);
        dest.writeString(this.parentDistrictCode);
        dest.writeInt(this.useCount);
        dest.writeInt(this.sort);
    }

    protected District(Parcel in) {
        this.code = in.readString();
        this.standardName = in.readString();
        this.name = in.readString();
        this.spell = in.readString();
        this.fullName = in.readString();
        this.nameAbbr = in.readString();
        this.fullAbbr = in.readString();
        this.level = in.readInt();
        // The class loader from District lets the nested parent be rebuilt through CREATOR; this
        // read must stay between level and parentDistrictCode to match the write order.
        this.parent = in.readParcelable(District.class.getClassLoader());
        this.parentDistrictCode = in.readString();
        this.useCount = in.readInt();
        this.sort = in.readInt();
    }

    /**
     * Android finds this field by name to recreate District objects from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<District> CREATOR = new Parcelable.Creator<District>() {
        @Override
        public District createFromParcel(Parcel source) {
            return new District(source);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}
