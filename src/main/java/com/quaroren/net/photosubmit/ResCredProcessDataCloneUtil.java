/*
 * Converts a list of IResCredProcessDataImp into a new list of public ResCredProcessData, one by
 * one, in the same order, with CertParamsToNativeConvertUtil.ResCredProcessData.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.ResCredProcessData;

import java.util.ArrayList;
import java.util.List;

public class ResCredProcessDataCloneUtil {

    public static List<ResCredProcessData> cloneResCredProcessDataList(List<IResCredProcessDataImp> iResCredProcessDataImpList) {
        // Created before the check, so input rejected by isDataNotNull yields an empty list rather
        // than null.
        List<ResCredProcessData> resCredProcessDataList = new ArrayList<ResCredProcessData>();

        if (DataCheckUtil.isDataNotNull(iResCredProcessDataImpList)) {
            for (IResCredProcessDataImp resCredProcessDataImp : iResCredProcessDataImpList) {
                resCredProcessDataList.add(CertParamsToNativeConvertUtil.ResCredProcessData(resCredProcessDataImp));
            }
        }

        return resCredProcessDataList;
    }
}
