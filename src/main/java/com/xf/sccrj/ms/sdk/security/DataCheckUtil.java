/*
 * Null checks for payloads, with overloads for collections and lists; each returns false only for
 * null, so an empty collection or list counts as present.
 */
package com.xf.sccrj.ms.sdk.security;

import java.util.Collection;
import java.util.List;

/**
 * 数据检查帮助工具类
 */
class DataCheckUtil {

    static <D> boolean isDataNotNull(D data) {
        if (data == null) {
            return false;
        }
        return true;
    }

    static <D> boolean isDataNotNull(Collection<D> data) {
        if (data == null) {
            return false;
        }
        return true;
    }

    static <D> boolean isDataNotNull(List<D> data) {
        if (data == null) {
            return false;
        }
        return true;
    }

}
