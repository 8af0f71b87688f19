package com.quaroren.access.sdk.data.credphoto;

import java.util.Date;

/**
 * 制卡中证件照信息bean
 */
public interface IDataByDecorateCred {


    /**
     * 获取制卡中证件照的id
     *
     * @return
     */
    public long getCertPhotoId();

    /**
     * 设置制卡中证件照的id
     *
     * @param certPhotoId
     */
    public void setCertPhotoId(long certPhotoId);

    /**
     * 获取预处理图片id
     *
     * @return
     */
    public long getPrePhotoId();

    /**
     * 设置预处理图片id
     *
     * @param prePhotoId
     */
    public void setPrePhotoId(long prePhotoId);

    /**
     * 获取单头寸图片id
     *
     * @return
     */
    public long getTidPhotoId();

    /**
     * 设置单头寸图片id
     *
     * @param tidPhotoId
     */
    public void setTidPhotoId(long tidPhotoId);

    /**
     * 获取抠图后单头寸图片id
     *
     * @return
     */
    public long getMaskTidPhotoId();

    /**
     * 设置抠图后单头寸图片id
     *
     * @param maskTidPhotoId
     */
    public void setMaskTidPhotoId(long maskTidPhotoId);

    /**
     * 获取回寸后的图片id
     *
     * @return
     */
    public long getReceiptId();

    /**
     * 设置回寸后的图片id
     *
     * @param receiptId
     */
    public void setReceiptId(long receiptId);

    /**
     * 获取抠图后回寸图片id
     *
     * @return
     */
    public long getMaskReceiptId();

    /**
     * 设置抠图后回寸图片id
     *
     * @param maskReceiptId
     */
    public void setMaskReceiptId(long maskReceiptId);

    /**
     * 获取图片所属相册的id
     *
     * @return
     */
    public long getAlbumId();

    /**
     * 设置图片所属相册的id
     *
     * @param albumId
     */
    public void setAlbumId(long albumId);

    /**
     * 获取采集时间戳
     *
     * @return
     */
    public Date getGatherTime();

    /**
     * 设置采集时间戳
     *
     * @param gatherTime
     */
    public void setGatherTime(Date gatherTime);
}
