package com.xf.sccrj.ms.sdk.module.camera.upload;

import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.ResCredProcessData;

/**
 * 上传证件照状态监听
 */
public abstract class UploadPhotoStateListener {
    /**
     * 开始上传证件照
     */
    protected abstract void onStart(ICloseable closeable);

    /**
     * 与服务器握手成功
     */
    protected abstract void shakeHand();


    /**
     * 上传过程出现异常
     *
     * @param e
     */
    protected abstract void onError(Exception e);

    /**
     * 上传过程中出现错误，返回码和错误信息
     *
     * @param result
     */
    protected abstract void onError(ResponseSingle<ResCredProcessData> result);

    /**
     * 未通过原因
     *
     * @param photo
     * @param reason
     * @param stateType
     */
    protected abstract void unqualified(CertPhoto photo, DataUnqualifiedReason reason,
                                        CertPhotoStateTypeNative stateType);

    /**
     * 心跳
     */
    protected abstract void heartBeat();


    /**
     * 机器审核
     */
    protected abstract void analyseByMachine(CertPhoto photo, DataByMachine machine,
                                             CertPhotoStateTypeNative stateType);

    /**
     * 人工审核
     */
    protected abstract void analyseByHumen(CertPhoto photo, DataByHumen humen, CertPhotoStateTypeNative stateType);

    /**
     * 返回DecorateCred数据
     */
    protected abstract void decorateCred(CertPhoto photo, DataByDecorateCred cred,
                                         CertPhotoStateTypeNative stateType);


}
