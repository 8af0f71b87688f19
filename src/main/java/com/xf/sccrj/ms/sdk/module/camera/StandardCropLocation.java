/*
 * Adapts a CutStandardInfo from the loaded crop standard to the IStandardCropLocation interface
 * that CredStandardCropper reads; ServiceCropThread builds one from CertCropStandard.standard.
 * Every getter forwards the matching CutStandardInfo value unchanged, except two:
 * getLocationScheme shifts the cut type down by one, and getEyeMarginTopChildMax returns a fixed
 * 0.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import com.quaroren.net.cut.response.CutStandardInfo;
import com.quaroren.opencvcamera.standard.IStandardCropLocation;

/**
 * 标准图片裁剪相关参数信息的适配
 *
 */

public class StandardCropLocation implements IStandardCropLocation {

    private final CutStandardInfo info;

    /**
     * info is not checked, so a null info makes every getter that reads it throw
     * NullPointerException.
     */
    public StandardCropLocation(CutStandardInfo info) {
        this.info = info;
    }

    @Override
    public int getLocationScheme() {
        // Makes the cut type zero-based: cut type 1 gives scheme 0, and 2 gives 1.
        return info.getCutType() - 1;
    }

    @Override
    public int getWidth() {
        return info.getWidth();
    }

    @Override
    public int getHeight() {
        return info.getHeight();
    }

    @Override
    public int getEarMarginLeftRight() {
        return info.getEarMarginLeftRight();
    }

    //始终返回0
    @Override
    public int getEyeMarginTopChildMax() {
        return 0;
    }

    @Override
    public int getHeadMinWidth() {
        return info.getHeadMinWidth();
    }

    @Override
    public int getHeadMaxWidth() {
        return info.getHeadMaxWidth();
    }

    @Override
    public int getHeadMarginTopMin() {
        return info.getHeadMarginTopMin();
    }

    @Override
    public int getHeadMarginTopMax() {
        return info.getHeadMarginTopMax();
    }

    @Override
    public int getEyeDistanceMin() {
        return info.getEyeDistanceMin();
    }

    @Override
    public int getEyeDistanceMax() {
        return info.getEyeDistanceMax();
    }

    @Override
    public int getEyeMarginTopMin() {
        return info.getEyeMarginTopMin();
    }

    @Override
    public int getEyeMarginTopMax() {
        return info.getEyeMarginTopMax();
    }

    @Override
    public int getJawMarginTopMin() {
        return info.getJawMarginTopMin();
    }

    @Override
    public int getJawMarginTopMax() {
        return info.getJawMarginTopMax();
    }
}
