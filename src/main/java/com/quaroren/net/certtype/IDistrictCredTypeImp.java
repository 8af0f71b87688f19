/*
 * Holds one district-specific credential type decoded from JSON, where each field is bound to the
 * JSON key named in its SerializedName annotation, and exposes it through the IDistrictCredType
 * interface as plain getters and setters. The interface is bound to this class for both its
 * parameter-type and child-type arguments, so children form a tree of the same class. The public
 * no-argument constructor lets Gson build an empty instance and then fill the public fields
 * directly by reflection, without going through the setters.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.IDistrictCredType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Package-private, so code outside com.quaroren.net.certtype reaches it only through the
 * IDistrictCredType interface.
 */
class IDistrictCredTypeImp implements IDistrictCredType<ICredParamTypeImp, IDistrictCredTypeImp> {

   @SerializedName("baseId")
   public String baseId;

   @SerializedName("bgColor")
   public int bgColor;

   @SerializedName("icon")
   public String icon;

   @SerializedName("id")
   public long id;

   @SerializedName("code")
   public String code;

   @SerializedName("title")
   public String title;

   @SerializedName("districtCode")
   public String districtCode;

   @SerializedName("paramTypes")
   public List<ICredParamTypeImp> paramTypes;

   @SerializedName("useCount")
   public int useCount;

   @SerializedName("sort")
   public int sort;

   @SerializedName("credTypeId")
   public long credTypeId;

   /**
    * Nested entries of this same class, which Gson fills recursively from the nested children
    * array; the field stays null when the key is absent from the JSON.
    */
   @SerializedName("children")
   public List<IDistrictCredTypeImp> children;

   @SerializedName("handlePrice")
   public float handlePrice;

   @SerializedName("hot")
   public int hot;

   @SerializedName("widthPx")
   public int widthPx;

   @SerializedName("heightPx")
   public int heightPx;

   @SerializedName("widthMm")
   public int widthMm;

   @SerializedName("heightMm")
   public int heightMm;

   @SerializedName("hasReceipt")
   public boolean hasReceipt;

   public IDistrictCredTypeImp() {}

   @Override
   public String getBaseId() {
      return baseId;
   }

   @Override
   public void setBaseId(String baseId) {
      this.baseId = baseId;
   }

   @Override
   public int getBgColor() {
      return bgColor;
   }

   @Override
   public void setBgColor(int bgColor) {
      this.bgColor = bgColor;
   }

   @Override
   public String getIcon() {
      return icon;
   }

   @Override
   public void setIcon(String icon) {
      this.icon = icon;
   }

   @Override
   public long getId() {
      return id;
   }

   @Override
   public void setId(long id) {
      this.id = id;
   }

   @Override
   public String getCode() {
      return code;
   }

   @Override
   public void setCode(String code) {
      this.code = code;
   }

   @Override
   public String getTitle() {
      return title;
   }

   @Override
   public void setTitle(String title) {
      this.title = title;
   }

   @Override
   public String getDistrictCode() {
      return districtCode;
   }

   @Override
   public void setDistrictCode(String districtCode) {
      this.districtCode = districtCode;
   }

   /**
    * Returns the stored list itself, so a caller that changes it changes this object; it is null
    * until setParamTypes runs or the JSON supplies paramTypes.
    */
   @Override
   public Collection<ICredParamTypeImp> getParamTypes() {
      return paramTypes;
   }

   @Override
   public void setParamTypes(Collection<ICredParamTypeImp> paramTypes) {
      // Copies the elements into a fresh ArrayList so later changes to the caller's collection do
      // not reach this object; the loop dereferences paramTypes, so a null argument throws
      // NullPointerException rather than clearing the field.
      List<ICredParamTypeImp> list = new ArrayList<ICredParamTypeImp>();
      for (ICredParamTypeImp p : paramTypes) {
         list.add(p);
      }
      this.paramTypes = list;
   }

   @Override
   public int getUseCount() {
      return useCount;
   }

   @Override
   public void setUseCount(int useCount) {
      this.useCount = useCount;
   }

   @Override
   public int getSort() {
      return sort;
   }

   @Override
   public void setSort(int sort) {
      this.sort = sort;
   }

   @Override
   public long getCredTypeId() {
      return credTypeId;
   }

   @Override
   public void setCredTypeId(long credTypeId) {
      this.credTypeId = credTypeId;
   }

   @Override
   public List<IDistrictCredTypeImp> getChildren() {
      return children;
   }

   @Override
   public void setChildren(List<IDistrictCredTypeImp> children) {
      // Stores the caller's list reference without copying, unlike setParamTypes, so the caller
      // and this object share one list.
      this.children = children;
   }

   @Override
   public float getHandlePrice() {
      return handlePrice;
   }

   @Override
   public void setHandlePrice(float price) {
      this.handlePrice = price;
   }

   @Override
   public int getHot() {
      return hot;
   }

   @Override
   public void setHot(int hot) {
      this.hot = hot;
   }

   @Override
   public int getWidthPx() {
      return widthPx;
   }

   @Override
   public void setWidthPx(int widthPx) {
      this.widthPx = widthPx;
   }

   @Override
   public int getHeightPx() {
      return heightPx;
   }

   @Override
   public void setHeightPx(int heightPx) {
      this.heightPx = heightPx;
   }

   @Override
   public int getWidthMm() {
      return widthMm;
   }

   @Override
   public void setWidthMm(int widthMm) {
      this.widthMm = widthMm;
   }

   @Override
   public int getHeightMm() {
      return heightMm;
   }

   @Override
   public void setHeightMm(int heightMm) {
      this.heightMm = heightMm;
   }

   @Override
   public boolean isHasReceipt() {
      return hasReceipt;
   }

   @Override
   public void setHasReceipt(boolean hasReceipt) {
      this.hasReceipt = hasReceipt;
   }
}
