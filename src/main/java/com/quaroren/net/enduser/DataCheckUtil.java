/*
 * Null checks run before response payloads are converted. The Collection and List overloads behave
 * the same as the generic one.
 */
package com.quaroren.net.enduser;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {

    static <D> boolean isDataNotNull(D data) {
        return data != null;
    }

    static <D> boolean isDataNotNull(Collection<D> data) {
        return data != null;
    }

    static <D> boolean isDataNotNull(List<D> data) {
        return data != null;
    }

}
