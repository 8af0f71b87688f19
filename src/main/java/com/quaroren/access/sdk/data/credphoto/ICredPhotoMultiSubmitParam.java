package com.quaroren.access.sdk.data.credphoto;

import java.util.List;

public interface ICredPhotoMultiSubmitParam<T extends ICertificate<?>> {
    /**
     * 获取证件照相册id
     *
     * @return
     */
    public long getAlbumId();

    /**
     * 设置证件照相册id
     *
     * @param albumId
     */
    public void setAlbumId(long albumId);

    /**
     * 获取提交指定的抠图模板
     *
     * @return
     */
    public long getCutPhotoId();

    /**
     * 设置提交指定的抠图模板
     *
     * @param cutPhotoId
     */
    public void setCutPhotoId(long cutPhotoId);

    /**
     * 获取用户ID
     *
     * @return
     */
    public long getUserId();

    /**
     * 设置用户ID
     *
     * @param userId
     */
    public void setUserId(long userId);

    /**
     * 获取提交指定的照片ID,允许不为0,在同一相册中只指定一个，用于重新提交图片数据
     *
     * @return
     */
    public long getPhotoId();

    /**
     * 设置提交指定的照片ID,允许不为0,在同一相册中只指定一个，用于重新提交图片数据
     *
     * @param photoId
     */
    public void setPhotoId(long photoId);

    /**
     * Same fields as ICredPhotoSubmitParam, but with a list of certificates bound to
     * ICertificate<?>. All of them are submitted under one album, user and photo id.
     */
    public List<T> getCertificates();

    public void setCertificates(List<T> certificates);
}
