package com.quaroren.access.sdk.data.credphoto;

import java.util.Date;

/**
 * 人工审核中照片信息bean
 */
public interface IDataByHumen {

    /**
     * 获取人工审核中证件照的id
     *
     * @return
     */
    public long getPrePhotoId();

    /**
     * 设置人工审核中证件照的id
     *
     * @param prePhotoId
     */
    public void setPrePhotoId(long prePhotoId);

    /**
     * 获取人工审核中抠图后的只有单头寸的图片id
     *
     * @return
     */
    public long getMaskTidPhotoId();

    /**
     * 设置人工审核中抠图后的只有单头寸的图片id
     *
     * @param maskTidPhotoId
     */
    public void setMaskTidPhotoId(long maskTidPhotoId);

    /**
     * 获取人工审核中抠图后的只有单头寸和回寸的图片id
     *
     * @return
     */
    public long getMaskReceiptId();

    /**
     * 设置人工审核中抠图后的只有单头寸和回寸的图片id
     *
     * @param maskReceiptId
     */
    public void setMaskReceiptId(long maskReceiptId);

    /**
     * 该照片所在的相册id
     *
     * @return
     */
    public long getAlbumId();

    /**
     * 设置该照片所在的相册id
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

    /**
     * 获取人工审核中只有单头尺的图片URL
     *
     * @return
     */
    public String getTidPhotoUrl();

    /**
     * 设置人工审核中只有单头寸的图片URL
     *
     * @param tidPhotoUrl
     */
    public void setTidPhotoUrl(String tidPhotoUrl);

    /**
     * 获取人工审核中回寸证件照的URL
     *
     * @return
     */
    public String getReceiptPhotoUrl();

    /**
     * 设置人工审核中回寸证件照的URL
     *
     * @param receiptPhotoUrl
     */
    public void setReceiptPhotoUrl(String receiptPhotoUrl);

}
