/*
 * Holds a cached credential type as a plain mutable bean whose children list nests further
 * instances, forming a tree. Values enter through the all-fields constructor or the setters and
 * leave through the getters.
 */
package com.quaroren.net.certtype.response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CacheCertType {
   private String baseId;
   private int bgColor;
   private String icon;
   private String code;
   private String title;
   private String districtCode;
   private List<CacheCertParamType> paramTypes;
   private int sort;
   private int hot;
   private List<CacheCertType> children;
   private long certTypeId;
   private int heightMm;
   private int widthMm;
   private boolean hasReceipt;

   public CacheCertType() {}

   /**
    * Takes every field except hasReceipt, which stays false until setHasReceipt is called.
    * paramTypes and children are stored as given, so either may be null and both stay shared with
    * the caller.
    */
   public CacheCertType(String baseId, int bgColor, String icon, String code, String title, String districtCode, List<CacheCertParamType> paramTypes, int sort, int hot, List<CacheCertType> children, long certTypeId, int heightMm, int widthMm) {
      this.baseId = baseId;
      this.bgColor = bgColor;
      this.icon = icon;
      this.code = code;
      this.title = title;
      this.districtCode = districtCode;
      this.paramTypes = paramTypes;
      this.sort = sort;
      this.hot = hot;
      this.children = children;
      this.certTypeId = certTypeId;
      this.heightMm = heightMm;
      this.widthMm = widthMm;
   }

   public String getBaseId() {
      return baseId;
   }

   public void setBaseId(String baseId) {
      this.baseId = baseId;
   }

   public int getBgColor() {
      return bgColor;
   }

   public void setBgColor(int bgColor) {
      this.bgColor = bgColor;
   }

   public String getIcon() {
      return icon;
   }

   public void setIcon(String icon) {
      this.icon = icon;
   }

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getDistrictCode() {
      return districtCode;
   }

   public void setDistrictCode(String districtCode) {
      this.districtCode = districtCode;
   }

   /**
    * Returns the stored list itself rather than a copy, so callers can change this object through
    * it.
    */
   public Collection<CacheCertParamType> getParamTypes() {
      return paramTypes;
   }

   public void setParamTypes(Collection<CacheCertParamType> paramTypes) {
      // Unlike the constructor, this always stores a fresh ArrayList: a null argument yields an
      // empty list, and later changes to the passed collection do not show here. For example,
      // passing a two-element set stores a new list holding those two elements in the set's
      // iteration order.
      List<CacheCertParamType> list = new ArrayList<>();
      if (paramTypes != null) {
         for (CacheCertParamType p : paramTypes) {
            list.add(p);
         }
      }
      this.paramTypes = list;
   }

   public int getSort() {
      return sort;
   }

   public void setSort(int sort) {
      this.sort = sort;
   }

   public int getHot() {
      return hot;
   }

   public void setHot(int hot) {
      this.hot = hot;
   }

   public List<CacheCertType> getChildren() {
      return children;
   }

   /**
    * Keeps the caller's list reference, so the caller and this object share one list.
    */
   public void setChildren(List<CacheCertType> children) {
      this.children = children;
   }

   public long getCertTypeId() {
      return certTypeId;
   }

   public void setCertTypeId(long certTypeId) {
      this.certTypeId = certTypeId;
   }

   public int getHeightMm() {
      return heightMm;
   }

   public void setHeightMm(int heightMm) {
      this.heightMm = heightMm;
   }

   public int getWidthMm() {
      return widthMm;
   }

   public void setWidthMm(int widthMm) {
      this.widthMm = widthMm;
   }

   public boolean isHasReceipt() {
      return hasReceipt;
   }

   public void setHasReceipt(boolean hasReceipt) {
      this.hasReceipt = hasReceipt;
   }
}
