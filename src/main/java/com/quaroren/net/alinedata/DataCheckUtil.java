/*
 * Null checks in three overloads with identical bodies. Only null gives false, so an empty
 * collection or list still counts as present.
 */
package com.quaroren.net.alinedata;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {

    static <D> boolean isDataNotNull(D data) {
        if (data != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Java picks the most specific overload at compile time, but all three return the same answer
     * for the same reference.
     */
    static <D> boolean isDataNotNull(Collection<D> datas) {
        if (datas != null) {
            return true;
        } else {
            return false;
        }
    }
    
    static <D> boolean isDataNotNull(List<D> datas) {
        if (datas != null) {
            return true;
        } else {
            return false;
        }
    }
}
