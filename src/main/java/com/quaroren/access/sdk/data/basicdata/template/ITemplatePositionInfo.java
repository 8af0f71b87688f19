/*
 * Declares the placement of one photo inside a template as integer x, y, width and height, plus
 * integer Ptran and type values.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 组合照位置参数：组合照位置参数信息bean。（服务端）
 */
public interface ITemplatePositionInfo {

    public int getPhotoX();

    public void setPhotoX(int photoX);

    public int getPhotoY();

    public void setPhotoY(int photoY);

    public int getPhotoWidth();

    public void setPhotoWidth(int photoWidth);

    /**
     * Spelled Hight, so the bean property is photoHight; any mapping by property name must use
     * that spelling.
     */
    public int getPhotoHight();

    public void setPhotoHight(int photoHight);

    public int getPtran();

    public void setPtran(int ptran);

    public int getType();

    public void setType(int type);
}
