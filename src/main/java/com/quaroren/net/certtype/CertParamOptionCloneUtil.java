/*
 * Converts internal parameter-type and option objects into their response counterparts, building
 * new ArrayLists in source iteration order. cloneCertParamTypeList calls cloneCertParamOptionList
 * for each type's options, so one call copies a whole type together with its options. Each method
 * returns null for a null input and an empty list for an empty one. A null element in the input
 * throws NullPointerException when its fields are read.
 */
package com.quaroren.net.certtype;

import com.quaroren.net.certtype.response.CacheCredParamOption;
import com.quaroren.net.certtype.response.CertParamOption;
import com.quaroren.net.certtype.response.CertParamType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CertParamOptionCloneUtil {

    public static List<CertParamOption> cloneCertParamOptionList(List<ICredParamOptionImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CertParamOption> list = new ArrayList<CertParamOption>();
            for (ICredParamOptionImp item : collection) {
                list.add(new CertParamOption(item.id, item.title, item.value));
            }
            return list;
        }
        return null;

    }

    public static List<CertParamType> cloneCertParamTypeList(Collection<ICredParamTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CertParamType> list = new ArrayList<CertParamType>();
            for (ICredParamTypeImp item : collection) {
                // The nested options follow the same null rule, so a type whose paramOptions is
                // null gets null options, not an empty list.
                list.add(new CertParamType(item.key, item.title, item.useType, cloneCertParamOptionList(item.paramOptions)));
            }
            return list;
        }
        return null;

    }

    public static List<CacheCredParamOption> cloneCacheCertParamOptionList(List<ICacheCertParamOptionImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CacheCredParamOption> list = new ArrayList<CacheCredParamOption>();
            for (ICacheCertParamOptionImp item : collection) {
                list.add(new CacheCredParamOption(item.title, item.value));
            }
            return list;
        }
        return null;

    }
    /**
     * Does the same copy as cloneCacheCertParamOptionList but accepts any Collection, and the
     * order follows that collection's iterator.
     */
    public static List<CacheCredParamOption> cloneCacheCertParamTypeCollection(Collection<ICacheCertParamOptionImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CacheCredParamOption> list = new ArrayList<CacheCredParamOption>();
            for (ICacheCertParamOptionImp item : collection) {
                list.add(new CacheCredParamOption(item.title, item.value));
            }
            return list;
        }
        return null;

    }

}
