/*
 * Declares a photo-specification bean with integer min and max bounds for head width, the head,
 * eye and jaw top margins and eye distance, plus dpi, width, height, ear margin, a cut type and a
 * certificate name.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 照片规格：照片规格信息bean。（服务端）
 */
public interface ICutStandardInfo {

    public long getId();

    public void setId(long id);

    public int getHeadMaxWidth();

    /**
     * The setter parameters use snake case such as head_maxwidth, but only the method names define
     * the bean property, so this setter pairs with getHeadMaxWidth as property headMaxWidth.
     */
    public void setHeadMaxWidth(int head_maxwidth);

    public int getHeadMinWidth();

    public void setHeadMinWidth(int head_minwidth);

    public int getHeadMarginTopMin();

    public void setHeadMarginTopMin(int headmargin_top_min);

    public int getHeadMarginTopMax();

    public void setHeadMarginTopMax(int headmargin_top_max);

    public int getEyeMarginTopMin();

    public void setEyeMarginTopMin(int eymargin_top_min);

    public int getEyeMarginTopMax();

    public void setEyeMarginTopMax(int eymargin_top_max);

    public int getJawMarginTopMin();

    public void setJawMarginTopMin(int jawmargin_top_min);

    public int getJawMarginTopMax();

    public void setJawMarginTopMax(int jawmargin_top_max);

    public int getEyeDistanceMin();

    public void setEyeDistanceMin(int eyedistance_min);

    public int getEyeDistanceMax();

    public void setEyeDistanceMax(int eyedistance_max);

    public int getDpi();

    public void setDpi(int dpi);

    public int getWidth();

    public void setWidth(int width);

    public int getHeight();

    public void setHeight(int height);

    public int getEarMarginLeftRight();

    public void setEarMarginLeftRight(int earmarginleftright);

    public int getCutType();

    public void setCutType(int cuttype);

    public String getCertName();

    public void setCertName(String certname);

}
