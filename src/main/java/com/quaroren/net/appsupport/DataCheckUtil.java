/*
 * Null checks for a value, a collection or a list. An empty collection or list still counts as not
 * null.
 */
package com.quaroren.net.appsupport;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {
    static <D> boolean isDataNotNull(D data) {
        return null != data;
    }

    static <D> boolean isDataNotNull(Collection<D> data) {
        return null != data;
    }

    static <D> boolean isDataNotNull(List<D> data) {
        return null != data;
    }

}
