/*
 * Groups credential types under one category, with a local name and a baseId, split into a general
 * list and a special list. The class implements Parcelable so a category can be written into an
 * Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor must handle the
 * same four fields in the same order: name, baseId, generalCredTypes, specialCredTypes. CREATOR is
 * how Android rebuilds instances.
 */
package com.quaroren.net.certtype.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CredTypeCategory implements Parcelable{
   // 本地名
   private String name;
   private String baseId;
   private List<GeneralCredType> generalCredTypes;
   private List<SpecialCredType> specialCredTypes;

   public CredTypeCategory() {}

   public CredTypeCategory(String name, String baseId, List<GeneralCredType> generalCredTypes, List<SpecialCredType> specialCredTypes) {
      this.name = name;
      this.baseId = baseId;
      this.generalCredTypes = generalCredTypes;
      this.specialCredTypes = specialCredTypes;
   }


   protected CredTypeCategory(Parcel in) {
      name = in.readString();
      baseId = in.readString();
      // Each list starts as a fresh ArrayList that readList fills, so after unparceling neither
      // list is null; the class loaders let the element classes be resolved.
      generalCredTypes = new ArrayList<>();
      in.readList(generalCredTypes,GeneralCredType.class.getClassLoader());
      specialCredTypes = new ArrayList<>();
      in.readList(specialCredTypes,SpecialCredType.class.getClassLoader());
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeString(baseId);
      // writeList writes each element with Parcel.writeValue, so every element must be of a type
      // Parcel can write.
      dest.writeList(generalCredTypes);
      dest.writeList(specialCredTypes);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Creator<CredTypeCategory> CREATOR = new Creator<CredTypeCategory>() {
      @Override
      public CredTypeCategory createFromParcel(Parcel in) {
         return new CredTypeCategory(in);
      }

      @Override
      public CredTypeCategory[] newArray(int size) {
         return new CredTypeCategory[size];
      }
   };

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getBaseId() {
      return baseId;
   }

   public void setBaseId(String baseId) {
      this.baseId = baseId;
   }

   public List<GeneralCredType> getGeneralCredTypes() {
      return generalCredTypes;
   }

   public void setGeneralCredTypes(List<GeneralCredType> generalCredTypes) {
      this.generalCredTypes = generalCredTypes;
   }

   public List<SpecialCredType> getSpecialCredTypes() {
      return specialCredTypes;
   }

   public void setSpecialCredTypes(List<SpecialCredType> specialCredTypes) {
      this.specialCredTypes = specialCredTypes;
   }
}
