/*
 * Converts the SDK bean into the response-package class of the same simple name by passing its
 * eight values to the constructor. A null input returns null.
 */
package com.quaroren.net.alinedata;

import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

class AlineFaceWidthEffectiveInfoCloneUtil {
    public static AlineFaceWidthEffectiveInfo cloneAlineFaceWidthEffectiveInfo(
            com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo info) {

        if (DataCheckUtil.isDataNotNull(info)) {
            // The fully qualified parameter type keeps the SDK bean apart from the imported class
            // with the same simple name.
            return new AlineFaceWidthEffectiveInfo(info.getBrand(), info.getBuildIncremental(), info.getModel(),
                    info.getPictureWidth(), info.getPictureHeight(), info.getPreviewWidth(), info.getPreviewHeight(),
                    info.getAverageFaceWidth());
        }
        return null;

    }
}
