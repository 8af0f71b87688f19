package com.xf.sccrj.ms.sdk.widget;

import android.util.DisplayMetrics;

/**
 * Lets a certificate type override the global crop mask scale.
 */
public interface ICredCropMaskScalePolicy {
    /**
     * 根据证件类型代码查得的特殊的比例
     * @param displayMetrics 屏幕显示参数
     * @param certTypeCode 证件类型代码
     * @param defaultRatio 全局设置的比例
     */
    float getExtraCropMaskScaleForCertType(DisplayMetrics displayMetrics, String certTypeCode, float defaultRatio);
}
