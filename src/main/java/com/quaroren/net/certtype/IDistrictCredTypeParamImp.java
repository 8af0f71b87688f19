/*
 * Carries the lookup key for a district credential type request, with each field sent under its
 * SerializedName key. Each of the two keyed constructors fills one pair: either a numeric
 * credTypeId with districtCode, or districtCode with credTypeBaseId.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.param.basicdata.IDistrictCredTypeParam;

public class IDistrictCredTypeParamImp implements IDistrictCredTypeParam {

   @SerializedName("credTypeId")
   public long credTypeId;

   @SerializedName("districtCode")
   public String districtCode;

   @SerializedName("credTypeBaseId")
   public String credTypeBaseId;

   public IDistrictCredTypeParamImp(long credTypeId, String districtCode) {
      this.credTypeId = credTypeId;
      this.districtCode = districtCode;
   }

   /**
    * Here districtCode comes first, while the other constructor takes it second; the two overloads
    * are told apart by the first argument's type, and this one leaves credTypeId at 0.
    */
   public IDistrictCredTypeParamImp(String districtCode, String credTypeBaseId) {
      this.districtCode = districtCode;
      this.credTypeBaseId = credTypeBaseId;
   }

   public IDistrictCredTypeParamImp() {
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
   public String getDistrictCode() {
      return districtCode;
   }

   @Override
   public void setDistrictCode(String districtCode) {
      this.districtCode = districtCode;
   }

   @Override
   public String getCredTypeBaseId() {
      return credTypeBaseId;
   }

   @Override
   public void setCredTypeBaseId(String credTypeBaseId) {
      this.credTypeBaseId = credTypeBaseId;
   }

}
