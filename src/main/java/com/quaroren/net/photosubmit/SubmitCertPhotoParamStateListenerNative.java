/*
 * Is the public callback interface that mirrors the callbacks of
 * SubmitCertPhotoParamStateListener. It uses the response package's types, such as CertPhoto,
 * DataByHumen, ResCredProcessData and CertPhotoStateTypeNative, in place of the SDK interfaces. It
 * adds the lifecycle methods onStart, onEnd and close around the state callbacks.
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
import com.quaroren.net.photosubmit.response.ResCredProcessData;

public interface SubmitCertPhotoParamStateListenerNative {

    /**
     * Receives an ICloseable handle at start, which the implementer can hold on to for the rest of
     * the exchange.
     */
    void onStart(ICloseable closeable);
    
    void onEnd();

    //系统错误对应的异常。
    void onError(ResponseSingle<ResCredProcessData> single);

    //客户端错误/Json解析错误。
    void onError(Exception e);

    //心跳。
    void heartBeat();

    //人工可识别照片信息
    void analyseByHumen(CertPhoto certPhoto, DataByHumen byHumen, CertPhotoStateTypeNative type);

    //证件照存在瑕疵信息
    void unqualified(CertPhoto certPhoto, DataUnqualifiedReason unqualifiedReason, CertPhotoStateTypeNative type);

    //电脑可识别照片信息
    void analyseByMachine(CertPhoto certPhoto, DataByMachine byMachine, CertPhotoStateTypeNative type);

    //证件照制作完成信息
    void decorateCred(CertPhoto certPhoto, DataByDecorateCred decorateCred, CertPhotoStateTypeNative type);

    void close();

}
