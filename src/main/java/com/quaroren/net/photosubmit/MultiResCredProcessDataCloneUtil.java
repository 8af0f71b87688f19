/*
 * Converts an IMultiResCredProcessDataImp into the public MultiResCredProcessData. It keeps the
 * state as it is and converts the list of entries through ResCredProcessDataCloneUtil.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.MultiResCredProcessData;

public class MultiResCredProcessDataCloneUtil {

    public static MultiResCredProcessData cloneMultiResCredProcessData(IMultiResCredProcessDataImp iMultiResCredProcessDataImp) {
        // Stays null when DataCheckUtil.isDataNotNull rejects the input, so callers must handle a
        // null result.
        MultiResCredProcessData multiResCredProcessData = null;
        if (DataCheckUtil.isDataNotNull(iMultiResCredProcessDataImp)) {
            multiResCredProcessData = new MultiResCredProcessData(iMultiResCredProcessDataImp.getState(), ResCredProcessDataCloneUtil.cloneResCredProcessDataList(iMultiResCredProcessDataImp.getResCredProcessDatas()));
        }
        return multiResCredProcessData;
    }
}
