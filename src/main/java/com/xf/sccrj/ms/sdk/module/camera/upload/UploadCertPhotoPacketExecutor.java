/*
 * Uploads a certificate photo and relays the server's review events to an
 * UploadPhotoStateListener. execute first checks the server with ExecIsEcho, retrying a failed
 * check, and only then runs ExecSubmitCertPhotoParamPacket with an inner listener. That inner
 * listener forwards most events to the caller's listener. It also keeps the ICloseable handed over
 * at start, so a later close event can close it.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import com.xf.sccrj.ms.sdk.utils.CommonUtil;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.appsupport.ExecIsEcho;
import com.quaroren.net.photosubmit.ExecSubmitCertPhotoParamPacket;
import com.quaroren.net.photosubmit.SubmitCertPhotoParamStateListenerNative;
import com.quaroren.net.photosubmit.request.CredPhotoSubmitParam;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.ResCredProcessData;

/**
 * 上传证件照及获取上传状态
 */
public class UploadCertPhotoPacketExecutor implements IExecutor<Void> {
    private static final String TAG = "UploadCertPhotoPacketExecutor";

    /**
     * Cap on echo checks. With isEchoWorkNum starting at 1, the server is checked at most three
     * times, with two pauses between checks.
     */
    private static final int maxEchoWorkNum = 3;//尝试连接服务器次数
    /**
     * Counts echo checks made so far. It lives on the instance and is not reset inside this class.
     */
    private int isEchoWorkNum = 1;

    /**
     * Set by the inner listener's onStart, then closed by execClose when the submit packet signals
     * close.
     */
    private ICloseable closeable;
    private UploadPhotoStateListener listener;
    private CredPhotoSubmitParam params;

    public UploadCertPhotoPacketExecutor(CredPhotoSubmitParam params, UploadPhotoStateListener listener) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public Void execute() throws ExecuteException {
        handleIsEcho();
        return null;
    }

    /**
     * Retries by recursion. Trace: check 1 fails, count becomes 2, sleep 2 s, recurse; check 2
     * fails, count 3, sleep, recurse; check 3 fails, 3 < 3 is false, so the listener gets onError.
     * Once a check passes, the caller's listener hears shakeHand before the upload starts.
     */
    private void handleIsEcho() throws ExecuteException {
        ResponseSingle<Boolean> echo = new ExecIsEcho().execute();
        if (echo.hasException()) {
            //尝试重新连接3次服务端
            if (isEchoWorkNum < maxEchoWorkNum) {
                isEchoWorkNum++;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns. Neither onError nor the upload runs
                    // in this case.
                    Thread.currentThread().interrupt();
                    return;
                }
                handleIsEcho();
            } else {
                if (null != listener) {
                    // Reports a generic ExecuteException that carries no detail about the failed
                    // echo.
                    listener.onError(new ExecuteException());
                }
            }
        } else {
            if (null != listener) {
                listener.shakeHand();
            }
            uploadCredPhoto();
        }
    }

    private void uploadCredPhoto() throws ExecuteException {
        // Blocks inside execute while the packet drives the callbacks of
        // submitCertPhotoParamStateListener below.
        new ExecSubmitCertPhotoParamPacket(params, submitCertPhotoParamStateListener).execute();
    }

    private void execClose() {
        // Closes whatever closeable onStart stored. CommonUtil is given the tag for its logging.
        CommonUtil.safeClose(closeable, TAG);
    }

    /**
     * This initializer runs while the object is built, so the anonymous class captures the outer
     * instance and reads the listener assigned in the constructor.
     */
    private SubmitCertPhotoParamStateListenerNative submitCertPhotoParamStateListener = new
            SubmitCertPhotoParamStateListenerNative() {

                @Override
                public void onStart(ICloseable closeable) {
                    // Kept on the outer object so that close(), which may be called from a
                    // separate callback, can reach it.
                    UploadCertPhotoPacketExecutor.this.closeable = closeable;
                    listener.onStart(closeable);
                }

                @Override
                public void onEnd() {

                }

                @Override
                public void onError(ResponseSingle<ResCredProcessData> single) {
                    // Passes only the message of the response's exception, wrapped in a plain
                    // Exception. It goes to the Exception overload of the caller's listener, not
                    // the ResponseSingle one.
                    listener.onError(new Exception(single.getException().getMessage()));
                }

                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }

                @Override
                public void heartBeat() {
                    listener.heartBeat();

                }

                @Override
                public void close() {
                    execClose();
                }

                @Override
                public void unqualified(CertPhoto photo, DataUnqualifiedReason reason,
                                        CertPhotoStateTypeNative stateType) {
                    listener.unqualified(photo, reason, stateType);
                }

                @Override
                public void decorateCred(CertPhoto photo, DataByDecorateCred cred,
                                         CertPhotoStateTypeNative stateType) {

                }

                @Override
                public void analyseByMachine(CertPhoto photo, DataByMachine machine,
                                             CertPhotoStateTypeNative stateType) {
                    listener.analyseByMachine(photo, machine, stateType);

                }

                @Override
                public void analyseByHumen(CertPhoto photo, DataByHumen humen, CertPhotoStateTypeNative stateType) {
                    listener.analyseByHumen(photo, humen, stateType);
                }

            };
}
