/*
 * Callbacks a crop view uses to report background replacement, mask load failure, crop animation
 * start and end, appraisal and failures.
 */
package com.xf.sccrj.ms.sdk.widget;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ICropViewListener {
    void replaceBackgroundFinish();

    void loadCropMaskFail(FailReason failReason);

    void onAnimateCroppedStart();

    void onAnimateCroppedFinish();

    /**
     * 评测完成(包括合适于相关图片准备较好)
     */
    void onAppraised();

    void onFail(int cropErrCode);

    /**
     * 生成裁剪图片失败
     */
    void onCropFail(Exception e);

}
