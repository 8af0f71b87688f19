package com.quaroren.opencvcamera.standard;

/**
 * A photo standard in pixels of the standard photo: its size, and the ranges for the head width,
 * head top, eye and jaw margins from the top, the eye distance and the ear margin. getLocationScheme says which measure places the crop: 0 the head, 1 the eyes, 2 the
 * jaw.
 */
public interface IStandardCropLocation {

    int getLocationScheme();

    int getWidth();

    int getHeight();

    int getEarMarginLeftRight();

    int getEyeMarginTopChildMax();

    int getHeadMinWidth();

    int getHeadMaxWidth();

    int getHeadMarginTopMin();

    int getHeadMarginTopMax();

    int getEyeDistanceMin();

    int getEyeDistanceMax();

    int getEyeMarginTopMin();

    int getEyeMarginTopMax();

    int getJawMarginTopMin();

    int getJawMarginTopMax();
}
