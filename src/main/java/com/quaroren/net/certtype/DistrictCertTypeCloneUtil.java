/*
 * Offers district credential-type copy methods with the same null rule as the other utilities: a
 * null list or collection returns null. A non-null one makes either list overload return a new,
 * empty ArrayList, and cloneDistrictCertType returns null for any item.
 */
package com.quaroren.net.certtype;

import com.quaroren.net.certtype.response.DistrictCertType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DistrictCertTypeCloneUtil {

    public static List<DistrictCertType> cloneDistrictCertTypeList(List<IDistrictCredTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            return new ArrayList<DistrictCertType>();
        }
        return null;

    }

    public static List<DistrictCertType> cloneDistrictCertTypeList(Collection<IDistrictCredTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            return new ArrayList<DistrictCertType>();
        }
        return null;

    }

    public static DistrictCertType cloneDistrictCertType(IDistrictCredTypeImp item) {
        return null;
    }
}
