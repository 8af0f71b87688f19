/*
 * Callback contract for a photo submission, using the concrete response types instead of the Imp
 * interfaces: a start hook that receives an ICloseable, two error forms, a heartbeat, the four
 * photo-state notifications, an end hook and close.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.MultiResCredProcessData;

import java.util.List;

public interface SubmitMultiCertPhotoParamStateListenerNative {
    /**
     * Receives an ICloseable handle when processing starts.
     */
    void onStart(ICloseable closeable);
    /**
     * The first overload takes a server response marked as failed; the second takes a local
     * exception such as an IO or parse error.
     */
    void onError(ResponseSingle<MultiResCredProcessData> multiResCredProcess);
    void onError(Exception exception);
    /**
     * 收到服务器等待心跳信息时的通知。
     */
    void heartBeat();
    /**
     * Marks the end of processing, apart from close.
     */
    void onEnd();

    /**
     * 不合格通知。
     */
    void unqualified(List<CertPhoto> photos, DataUnqualifiedReason data, CertPhotoStateTypeNative state);

    /**
     * 人工处理通知。
     */
    void analyseByHumen(List<CertPhoto> photos, List<DataByHumen> datas, CertPhotoStateTypeNative state);

    /**
     * 电脑处理通知。
     */
    void analyseByMachine(List<CertPhoto> photos, List<DataByMachine> datas, CertPhotoStateTypeNative state);

    /**
     * 证件迁出通知。
     */
    void decorateCred(List<CertPhoto> photos, List<DataByDecorateCred> datas, CertPhotoStateTypeNative state);
    void close();
}
