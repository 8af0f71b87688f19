/*
 * Null checks used before response data is copied. Each overload returns true for any non-null
 * argument, so an empty collection or list still counts as present.
 */
package com.quaroren.net.dataversion;

import java.util.Collection;
import java.util.List;

/**
 * ClassName:  DataCheckUtil
 * Function:   静态工具类，验证数据
 */
class DataCheckUtil {

    /**
     * 判断数据是非非空
     */
    static <D> boolean isDataNotNull(D data){
            return data != null;
    }

    /**
     * 判断数据是非非空
     */
    static <D> boolean isDataNotNull(Collection<D> data){
        return data != null;
    }

    /**
     * 判断数据是非非空
     */
    static <D> boolean isDataNotNull(List<D> data){
        return data != null;
    }


}
