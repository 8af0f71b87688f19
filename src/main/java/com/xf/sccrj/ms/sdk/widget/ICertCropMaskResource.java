package com.xf.sccrj.ms.sdk.widget;

/**
 * 对裁剪遮罩资源的定义
 * 遮罩资源指定了裁剪框的 上 ，右 ,下 ,左的坐标位置坐标，单位是 dp。
 *
 */
public interface ICertCropMaskResource {
    /**
     * 裁剪遮罩源的url
     */
    String getPictureUrl();

    /**
     * 裁切框相对于放置遮罩的view(CredCropMaskPanelView)的上边缘矩离，单位是dp
     * 此矩离都是近似矩离，起到些辅助作用。
     *
     * @return dp
     */
    int getTop_y();

    /**
     * 裁切框相对于放置遮罩的view(CredCropMaskPanelView)的底边缘矩离，单位是dp
     * 此矩离都是近似矩离，起到些辅助作用。
     *
     * @return dp
     */
    int getBottom_y();

    /**
     * 裁切框相对于放置遮罩的view(CredCropMaskPanelView)的左边缘矩离，单位是dp
     * 此矩离都是近似矩离，起到些辅助作用。
     *
     * @return dp
     */
    int getTop_x();

    /**
     * 裁切框相对于放置遮罩的view(CredCropMaskPanelView)的右边缘矩离，单位是dp
     * 此矩离都是近似矩离，起到些辅助作用。
     *
     * @return dp
     */
    int getBottom_x();


    /**
     * 遮罩之外的部分的背景颜色
     */
    int getBgColor();

    /**
     * 遮罩引用的唯一ID
     */
    String getBaseId();
}
