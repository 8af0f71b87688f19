/*
 * Copies IBasicDataVersionImp records into BasicDataVersion response objects, taking each record's
 * basicDataType and version fields.
 */
package com.quaroren.net.dataversion;

import com.quaroren.net.dataversion.response.BasicDataVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class BasicDataVersionCloneUtil {
    /**
     * A null source gives null rather than an empty list; an empty source gives an empty
     * ArrayList, and the order follows the source's iteration order.
     */
    public static Collection<BasicDataVersion> cloneBasicDataVersionCollection(Collection<IBasicDataVersionImp> source) {
        if (DataCheckUtil.isDataNotNull(source)) {
            List<BasicDataVersion> result = new ArrayList<>();
            for (IBasicDataVersionImp version : source) {
                result.add(new BasicDataVersion(version.basicDataType, version.version));
            }
            return result;
        }
        return null;
    }
}
