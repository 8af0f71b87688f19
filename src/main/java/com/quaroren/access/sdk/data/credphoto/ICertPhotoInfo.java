package com.quaroren.access.sdk.data.credphoto;

/**
 * Stored record of a certificate photo. T is the certificate type and M the unqualified reason
 * type. Gather and valid times are long values; the setter parameter name validTimeInMillis gives
 * milliseconds as the unit. State is a bare int. If it holds a CredPhotoStateType code,
 * CredPhotoStateType.get turns it back into the constant and yields null for codes it lacks.
 * isExpired and getIsValid are independent flags, so set each one explicitly. handleAmount is a
 * float.
 */
public interface ICertPhotoInfo<T extends ICertificate, M extends IDataUnqualifiedReason> {

    /**
     * 证件照id
     *
     * @return
     */
    public long getCertPhotoId();

    /**
     * Every image id has its own field, so setting this one leaves them unchanged. Both getAlbumId
     * and getCertAlbumId exist as separate values.
     */
    public void setCertPhotoId(long certPhotoId);

    /**
     * 获取所属相册的id
     *
     * @return
     */
    public long getAlbumId();

    /**
     * 设置所属相册的id
     *
     * @param albumId
     */
    public void setAlbumId(long albumId);

    /**
     * 获取原始图片id
     *
     * @return
     */
    public long getOriginPhotoId();

    /**
     * 设置原始图片id
     *
     * @param originPhotoId
     */
    public void setOriginPhotoId(long originPhotoId);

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
     * 获取回寸后图片路径
     *
     * @return
     */
    public String getReceiptUrl();

    /**
     * 设置回寸后图片路径
     *
     * @param receiptUrl
     */
    public void setReceiptUrl(String receiptUrl);

    /**
     * 获取图片的存储bucketname
     *
     * @return
     */
    public String getPhotoFileName();

    /**
     * 设置图片的存储bucketname
     *
     * @param photoFileName
     */
    public void setPhotoFileName(String photoFileName);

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
     * 获取抠图模板id
     *
     * @return
     */
    public long getCutPhotoId();


    /**
     * 设置抠图模板id
     *
     * @param cutPhotoId
     */
    public void setCutPhotoId(long cutPhotoId);

    /**
     * 获取采集时间戳
     *
     * @return
     */
    public long getGatherTime();

    /**
     * 设置采集时间戳
     *
     * @param gatherTime
     */
    public void setGatherTime(long gatherTime);


    /**
     * 是否已领取回寸
     *
     * @return
     */
    public boolean getIsReceipt();

    /**
     * 设置是否已领取回寸
     *
     * @param isReceipt
     */
    public void setIsReceipt(boolean isReceipt);

    /**
     * 获取证件照状态
     *
     * @return
     */
    public int getState();

    /**
     * 设置证件照状态
     *
     * @param state
     */
    public void setState(int state);


    /**
     * 获取证件照信息
     *
     * @return
     */
    public T getCertificate();


    /**
     * 设置证件照信息
     *
     * @param certificate
     */
    public void setCertificate(T certificate);


    /**
     * 获取有效时间
     *
     * @return
     */
    public long getValidTime();

    /**
     * 设置有效时间
     *
     * @param validTimeInMillis
     */
    public void setValidTime(long validTimeInMillis);

    /**
     * 获取证件照最后一次不合格原因
     *
     * @return
     */
    public abstract M getUnqualifiedReason();

    /**
     * 设置证件照最后一次不合格原因
     *
     * @param unqualifiedReason
     */
    public abstract void setUnqualifiedReason(M unqualifiedReason);


    /**
     * 获取密码
     *
     * @return
     */
    public String getPassword();

    /**
     * 设置密码
     *
     * @param password
     */
    public void setPassword(String password);

    /**
     * 获取证件照描述
     *
     * @return
     */
    public String getDesc();

    /**
     * 设置证件照描述
     *
     * @param desc
     */
    public void setDesc(String desc);

    /**
     * 是否有效
     *
     * @return
     */
    public boolean getIsValid();

    /**
     * 设置是否有效
     *
     * @param isValid
     */
    public void setIsValid(boolean isValid);

    /**
     * 获取结果是否已经过期
     *
     * @return 为true则已经过期，false不过期。
     */
    public boolean isExpired();

    /**
     * 设置结果是否已经过期
     *
     * @param expired
     */
    public void setExpired(boolean expired);

    /**
     * 获取该证件照处理支付的金额
     *
     * @return
     */
    public float getHandleAmount();

    /**
     * 设置该证件照处理支付的金额
     *
     * @param handleAmount
     */
    public void setHandleAmount(float handleAmount);


    /**
     * Province and city are stored as names only, not codes.
     */
    public void setProvinceName(String provinceName);

    public String getProvinceName();

    public void setCityName(String cityName);

    public String getCityName();

    /**
     * Background colour is a bare int with no stated encoding.
     */
    public void setBgColor(int bgColor);

    public int getBgColor();

    public void setPictureNo(String pictureNo);

    public String getPictureNo();

    /**
     * appId and userId together say which application and user own the photo.
     */
    public void setAppId(String appId);

    public String getAppId();

    public long getUserId();

    public void setUserId(long userId);

    /**
     * Kept separately from getAlbumId; setting one does not change the other.
     */
    public long getCertAlbumId();

    public void setCertAlbumId(long certAlbumId);

}
