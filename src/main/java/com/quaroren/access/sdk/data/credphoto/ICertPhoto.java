package com.quaroren.access.sdk.data.credphoto;

import java.util.Date;
import java.util.List;

/**
 * Certificate photo with its image ids and processing result. T is the certificate type and M the
 * process result type. Gather and valid times are Date objects here, while ICertPhotoInfo holds
 * them as long values, so convert them when moving data between the two.
 */
public interface ICertPhoto<T extends ICertificate, M extends IProcessResult> {

    /**
     * 证件照id
     *
     * @return
     */
    public long getCertPhotoId();

    /**
     * Every image id has its own field, so setting this one leaves them unchanged. getIsReceipt
     * puts the get prefix on a boolean, so under JavaBeans naming its property is isReceipt, not
     * receipt. Districts are a List because one photo may belong to several districts.
     */
    public void setCertPhotoId(long certPhotoId);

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
     * 获取有效时间
     *
     * @return
     */
    public Date getValidTime();

    /**
     * 设置有效时间
     *
     * @param validTime
     */
    public void setValidTime(Date validTime);

    /**
     * 获取图片存储路径
     *
     * @return
     */
    public String[] getPicsUrl();

    /**
     * 设置图片存储路径
     *
     * @param picsUrl
     */
    public void setPicsUrl(String[] picsUrl);


    /**
     * 获取证件照处理结果
     *
     * @return
     */
    public abstract M getProcessResult();

    /**
     * 设置证件照处理结果
     *
     * @param processResult
     */
    public abstract void setProcessResult(M processResult);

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
     * 证件标题
     *
     * @return
     */
    public String getTitle();

    /**
     * 设置证件标题
     *
     * @param title
     */
    public void setTitle(String title);

    /**
     * 获取证件描述
     *
     * @return
     */
    public String getDesc();

    /**
     * 设置证件描述
     *
     * @param desc
     */
    public void setDesc(String desc);

    /**
     * 获取证件所在的辖区，可能有多个辖区。
     *
     * @return
     */
    public List<String> getDistricts();

    /**
     * 设置证件所在的辖区，可能有多个辖区。
     *
     * @param districts
     */
    public void setDistricts(List<String> districts);

    /**
     * 获取图片WK编码
     *
     * @return
     */
    public String getPictureNo();

    /**
     * 设置图片WK编码
     *
     * @param pictureNo
     */
    public void setPictureNo(String pictureNo);

}
