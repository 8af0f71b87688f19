/*
 * Converts credential-type categories from their internal form into response objects, walking four
 * levels: category, its general and special types, each type's parameter types, and each
 * parameter's options. Each level builds a new ArrayList in source order by calling the method for
 * the level below, so cloneCredTypeCatetory copies the whole tree in one call. A null collection
 * at any level becomes null in the copy, and an empty one becomes an empty list. Nothing is
 * filtered, so disabled types are copied along with their isEnable value.
 */
package com.quaroren.net.certtype;

import com.quaroren.net.certtype.response.CredTypeCategory;
import com.quaroren.net.certtype.response.CredTypeParamOption;
import com.quaroren.net.certtype.response.CredTypeParamType;
import com.quaroren.net.certtype.response.GeneralCredType;
import com.quaroren.net.certtype.response.SpecialCredType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the other copy helpers in this package, this class is public, so code outside the package
 * can call it.
 */
public class CredTypeCatetoryCloneUtil {

    public static Collection<CredTypeCategory> cloneCredTypeCatetory(Collection<ICredTypeCategoryImp> iCredTypeCategoryImps) {
        if (DataCheckUtil.isDataNotNull(iCredTypeCategoryImps)) {
            List<CredTypeCategory> credTypeCategories = new ArrayList<CredTypeCategory>();
            for (ICredTypeCategoryImp iCredTypeCategoryImp : iCredTypeCategoryImps) {
                // The name is passed before baseId here. General and special types are copied
                // separately, so either list may be null while the other is filled.
                credTypeCategories.add(new CredTypeCategory(iCredTypeCategoryImp.getName(),iCredTypeCategoryImp.getBaseId(), cloneGeneralCredType(iCredTypeCategoryImp.getIGeneralCredTypeImps()), cloneSpecialCredType(iCredTypeCategoryImp.getISpecialCredTypeImps())));
            }
            return credTypeCategories;
        }
        return null;
    }
    
    public static List<GeneralCredType> cloneGeneralCredType(List<IGeneralCredTypeImp> iGeneralCredTypeImps){
        if( DataCheckUtil.isDataNotNull(iGeneralCredTypeImps)){
            List<GeneralCredType> generalCredTypes = new ArrayList<GeneralCredType>();
            for (IGeneralCredTypeImp iGeneralCredTypeImp : iGeneralCredTypeImps) {
                // The last two constructor arguments are given null, so those fields are null in
                // every GeneralCredType, whatever the source holds.
                generalCredTypes.add(new GeneralCredType(iGeneralCredTypeImp.getBaseId(), iGeneralCredTypeImp.getBgColor(), iGeneralCredTypeImp.getIcon(), iGeneralCredTypeImp.getCode(), iGeneralCredTypeImp.getName(), cloneCredTypeParamType(iGeneralCredTypeImp.getICredTypeParamTypeImps()), iGeneralCredTypeImp.getTidCount(), iGeneralCredTypeImp.getSort(), iGeneralCredTypeImp.getHot(), iGeneralCredTypeImp.getHeightMm(), iGeneralCredTypeImp.getWidthMm(), iGeneralCredTypeImp.isHasReceipt(), iGeneralCredTypeImp.isEnable(), null, null));
            }
            return generalCredTypes;
        }
        return null;
    }
    
    
    public static List<SpecialCredType> cloneSpecialCredType(Collection<ISpecialCredTypeImp> iSpecialCredTypeImps){
        if( DataCheckUtil.isDataNotNull(iSpecialCredTypeImps)){
            List<SpecialCredType> specialCredTypes = new ArrayList<SpecialCredType>();
            for (ISpecialCredTypeImp iSpecialCredTypeImp : iSpecialCredTypeImps) {
                // Matches the general-type copy, except that the district code is passed before
                // the two trailing nulls; keep these positions in line with the SpecialCredType
                // constructor whenever either one changes.
                specialCredTypes.add(new SpecialCredType(iSpecialCredTypeImp.getBaseId(), iSpecialCredTypeImp.getBgColor(), iSpecialCredTypeImp.getIcon(), iSpecialCredTypeImp.getCode(), iSpecialCredTypeImp.getName(), cloneCredTypeParamType(iSpecialCredTypeImp.getICredTypeParamTypeImps()), iSpecialCredTypeImp.getTidCount(), iSpecialCredTypeImp.getSort(), iSpecialCredTypeImp.getHot(), iSpecialCredTypeImp.getHeightMm(), iSpecialCredTypeImp.getWidthMm(), iSpecialCredTypeImp.isHasReceipt(), iSpecialCredTypeImp.isEnable(),iSpecialCredTypeImp.getDistrictCode() ,null, null));
            }
            return specialCredTypes;
        }
        return null;
    }
    
    public static List<CredTypeParamType> cloneCredTypeParamType(List<ICredTypeParamTypeImp> iCredTypeParamTypeImps){
        if( DataCheckUtil.isDataNotNull(iCredTypeParamTypeImps)){
            List<CredTypeParamType> credTypeParamTypes = new ArrayList<CredTypeParamType>(); 
            for (ICredTypeParamTypeImp iCredTypeParamTypeImp : iCredTypeParamTypeImps) {
                // Each parameter type's options go through cloneCredTypeParamOption, so a
                // parameter type with null options keeps null options.
                credTypeParamTypes.add(new CredTypeParamType(iCredTypeParamTypeImp.getKey(), iCredTypeParamTypeImp.getTitle(), iCredTypeParamTypeImp.getUseType(), cloneCredTypeParamOption(iCredTypeParamTypeImp.getParamOptions())));
            }
            return credTypeParamTypes;
        }
        return null;
    }
    
    public static List<CredTypeParamOption> cloneCredTypeParamOption(List<ICredTypeParamOptionImp> iCredTypeParamOptions){
        if( DataCheckUtil.isDataNotNull(iCredTypeParamOptions)){
            List<CredTypeParamOption> credTypeParamOptions = new ArrayList<CredTypeParamOption>(); 
            for (ICredTypeParamOptionImp iCredTypeParamTypeImp : iCredTypeParamOptions) {
                // Only id, title and value are copied.
                credTypeParamOptions.add(new CredTypeParamOption(iCredTypeParamTypeImp.getId(),iCredTypeParamTypeImp.getTitle() ,iCredTypeParamTypeImp.getValue()));
            }
            return credTypeParamOptions;
        }
        return null;
    }
  
   
  
}
