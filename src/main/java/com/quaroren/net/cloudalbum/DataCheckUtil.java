/*
 * Null checks used before converting response payloads; the Collection and List overloads test
 * only for null, so an empty collection counts as present.
 */
package com.quaroren.net.cloudalbum;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {

    static <D> boolean isDataNotNull(D data) {
        if (null != data) {
            return true;
        }
        return false;
    }

    static <D> boolean isDataNotNull(Collection<D> dataCol) {
        if (null != dataCol) {
            return true;
        }
        return false;
    }

    static <D> boolean isDataNotNull(List<D> dataCol) {
        if (null != dataCol) {
            return true;
        }
        return false;
    }
}
