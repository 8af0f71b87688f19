/*
 * Converts collections of internal parameter types, both live and cached, into response types, and
 * hands each type's option list to CertParamOptionCloneUtil. A null input gives null, an empty one
 * gives an empty list, and the order follows the source iterator.
 */
package com.quaroren.net.certtype;

import com.quaroren.net.certtype.response.CacheCertParamType;
import com.quaroren.net.certtype.response.CertParamType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CertParamTypeCloneUtil {

    /**
     * Does the same work as CertParamOptionCloneUtil.cloneCertParamTypeList; the result is an
     * ArrayList returned as a Collection.
     */
    public static Collection<CertParamType> cloneCertParamTypeCollection(Collection<ICredParamTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CertParamType> list = new ArrayList<CertParamType>();
            for (ICredParamTypeImp item : collection) {
                list.add(new CertParamType(item.key, item.title, item.useType, CertParamOptionCloneUtil.cloneCertParamOptionList(item.paramOptions)));
            }
            return list;
        }
        return null;

    }

    public static List<CacheCertParamType> cloneCacheCertParamTypeList(Collection<ICacheCertParamTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CacheCertParamType> list = new ArrayList<CacheCertParamType>();
            for (ICacheCertParamTypeImp item : collection) {
                // For cached types, only the key, the title and the copied options are passed on.
                list.add(new CacheCertParamType(item.key, item.title, CertParamOptionCloneUtil.cloneCacheCertParamOptionList(item.paramOptions)));
            }
            return list;
        }
        return null;

    }

}
