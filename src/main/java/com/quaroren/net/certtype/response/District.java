/*
 * Describes one administrative district, with its naming variants, level, usage count and sort
 * order, plus a link to its parent district, and makes it Parcelable. The parent field holds a
 * whole District, so parceling one district also parcels its ancestors. parentDistrictCode is a
 * separate string, and nothing here keeps it in step with parent. writeToParcel and the Parcel
 * constructor must handle the twelve fields in the same order.
 */
package com.quaroren.net.certtype.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区划
 *
 */
public class District implements Parcelable{
   // 行政区划唯一标识
   private String code;
   // 国标名
   private String standardName;
   // 本地名
   private String name;
   // 拼音简称
   private String spell;
   // 完整中文名称
   private String fullName;
   // 行政区划简称
   private String nameAbbr;
   // 完整中文简称
   private String fullAbbr;
   // 行政区级别
   private int level;
   // 上级行政区划
   private District parent;
   // 上级行政区划code
   private String parentDistrictCode;
   // 使用次数
   private int useCount;
   // 排序
   private int sort;

   public District() {

   }

   /**
    * Takes all twelve fields in declaration order; parent is stored as given, not copied.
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


   /**
    * Returns 0 because no file descriptors are written.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(code);
      dest.writeString(standardName);
      dest.writeString(name);
      dest.writeString(spell);
      dest.writeString(fullName);
      dest.writeString(nameAbbr);
      dest.writeString(fullAbbr);
      dest.writeInt(level);
      // Writes the parent through its own writeToParcel, so the chain of parents is written link
      // by link and must end in a null parent; a null parent is written as a null marker.
      dest.writeParcelable(parent, flags);
      dest.writeString(parentDistrictCode);
      dest.writeInt(useCount);
      dest.writeInt(sort);
   }

   /**
    * Reads in exactly the order writeToParcel writes. For example, inserting a new int after level
    * in only one of the two methods would make readParcelable start at that int and misread parent
    * and every field after it.
    */
   protected District(Parcel in) {
      code = in.readString();
      standardName = in.readString();
      name = in.readString();
      spell = in.readString();
      fullName = in.readString();
      nameAbbr = in.readString();
      fullAbbr = in.readString();
      level = in.readInt();
      // Rebuilds the parent through CREATOR using District's class loader; a parent written as
      // null reads back as null.
      parent = in.readParcelable(District.class.getClassLoader());
      parentDistrictCode = in.readString();
      useCount = in.readInt();
      sort = in.readInt();
   }

   /**
    * Android looks up this public static final CREATOR field to rebuild instances, and newArray
    * creates typed arrays of District.
    */
   public static final Creator<District> CREATOR = new Creator<District>() {
      @Override
      public District createFromParcel(Parcel in) {
         return new District(in);
      }

      @Override
      public District[] newArray(int size) {
         return new District[size];
      }
   };
}
