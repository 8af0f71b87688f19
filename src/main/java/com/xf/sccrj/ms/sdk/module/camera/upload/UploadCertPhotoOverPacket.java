/*
 * Runs one certificate-photo upload on its own thread and turns the server's replies into a
 * CredUploadResult. run submits the photo through an executor that reports each phase to
 * submitInternalListener. Network-type failures are retried every 3 seconds on mExecutor: the
 * retry resubmits while no picture number exists, and otherwise polls the photo state with
 * checkPhotoResult. The ending paths (success after human analysis, unqualified, error, timeout,
 * interrupt) copy the shared fields into credUploadResult under the manager's lock and notify a
 * waiter. Progress goes to an optional IProgressable, and status codes go to uploadProgressFatory,
 * whose observer also reports timeouts.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.exception.CredPhotoExpiredException;
import com.xf.sccrj.ms.sdk.exception.HandlePhotoFailException;
import com.xf.sccrj.ms.sdk.exception.NoIntServerviceException;
import com.xf.sccrj.ms.sdk.exception.OutInterfaceException;
import com.xf.sccrj.ms.sdk.security.AuthenticateUserSilent;
import com.xf.sccrj.ms.sdk.utils.CommonUtil;
import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.NetWorkNotConnectException;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.buffer.phototemplate.ExecIntegratedPhotoPositionInfo;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.NetworkHelper;
import com.quaroren.net.certanalysis.ExecUpdateImgMattingResult;
import com.quaroren.net.certtype.response.DistrictCertType;
import com.quaroren.net.district.response.CredHandlingDistrict;
import com.quaroren.net.photosubmit.ExecCheckCredPhotoState;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.ResCredProcessData;
import com.quaroren.net.phototemplate.response.CombineTemplateInfo;
import com.quaroren.security.AuthenticateManager;
import com.quaroren.security.SecurityContextHolder;
import com.quaroren.util.StringUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the submit in run on a thread separate from the caller; interrupt is overridden so a
 * failure result is recorded before the thread's own interrupt.
 */
public class UploadCertPhotoOverPacket extends Thread {
    private Context context;
    private final static String TAG = "UploadCertPhotoOPacket";

    //on going states
    private boolean hasReceipt;
    /**
     * Server picture number; while it is blank a network retry resubmits the whole photo, and once
     * it is set retries poll the photo state instead.
     */
    private String picNo;
    /**
     * Set to 15 by machine analysis and raised by 10 per machine-state poll; copied into the
     * result and replayed to a newly attached progressable.
     */
    private int progress;

    //observer and feed data
    private IProgressable<Integer> progressable;
    /**
     * Receives status 0 on start, 1 after machine analysis, 2 on success by human analysis, 3
     * before a retry poll, and 4 on unqualified, error, timeout, interrupt and destroy.
     */
    IUploadProgressFatory uploadProgressFatory;
    /**
     * Runs the 3-second retries and polls; a core size of Integer.MAX_VALUE keeps a scheduled task
     * from waiting on a busy thread, and shutdownNow drops every pending retry and poll.
     */
    final ScheduledThreadPoolExecutor mExecutor;
    private ReentrantLock mainLock;

    private CredInfo credInfo;
    /**
     * Null until collectUploadCertResult first runs; onTimeOut treats non-null as finished, and
     * each later collect replaces the object.
     */
    private CredUploadResult credUploadResult;

    /**
     * Replaced on each execSubmit call, so it only ever refers to the latest attempt.
     */
    private IExecutor<Void> executor;
    /**
     * Handed over by onStart; closed on the error, timeout, interrupt and destroy paths to stop
     * the running submit.
     */
    private ICloseable closeable;
    /**
     * Only the success and unqualified paths change this, so error, timeout and interrupt results
     * still report Working.
     */
    private CredUploadResultType resultType = CredUploadResultType.Working;
    private Exception exception;
    /**
     * Once true, onNetworkError schedules no more retries and analyseByMachine ignores late
     * callbacks.
     */
    private boolean error;
    /**
     * These three are filled from unqualified replies; the polling path sets the URL and message
     * but leaves the code at 0.
     */
    private String cmsUrl;
    private String unqualifiederror;
    private int unqualifiederrorCode;

    private String tipPhotoUrl;
    private String receiptUrl;
    private long photoID;
    /**
     * Future of the most recently scheduled poll; it is cancelled only when the polled state is
     * unsupported.
     */
    Future<?> pollingCheckProcessResultFuture;


    /**
     * Receives phase callbacks from the submit executor built in execSubmit. It writes the same
     * fields as the retry and poll paths, and each terminal callback ends in
     * collectUploadCertResult.
     */
    private UploadPhotoStateListener submitInternalListener = new UploadPhotoStateListener() {
        @Override
        protected void analyseByMachine(CertPhoto cpho, DataByMachine dtm, CertPhotoStateTypeNative state) {
            Log.w(TAG, "analyseByMachine" + GsonFactory.SingleTon.create().toJson(cpho));

            // A machine callback arriving after an error is dropped, so it cannot reset the
            // progress or post a template fetch.
            if (error) {
                return;
            }

            picNo = cpho.getPictureNo();
            hasReceipt = dtm.getHasReceipt();
            updateImgMatingSuccessCollect(picNo);
            // Machine analysis resets progress to 15; each later machine-state poll adds 10.
            progress = 15;
            uploadProgressFatory.uploadStatu(1);

            // The template fetch is posted to the main thread, and its result is only logged, so
            // the upload does not wait for it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getModelPics();
                }
            });
        }

        @Override
        protected void analyseByHumen(CertPhoto cpho, DataByHumen dtm, CertPhotoStateTypeNative state) {
            Log.w(TAG, "analyseByHumen" + GsonFactory.SingleTon.create().toJson(cpho));

            // If the machine phase was never seen, picNo and hasReceipt come from here instead; a
            // receipt counts as present when its URL is non-empty.
            if (null == picNo) {
                picNo = cpho.getPictureNo();
                hasReceipt = !TextUtils.isEmpty(dtm.getReceiptPhotoUrl());
            }

            tipPhotoUrl = dtm.getTidPhotoUrl();
            receiptUrl = dtm.getReceiptPhotoUrl();
            photoID = dtm.getPrePhotoId();

            resultType = CredUploadResultType.Success;
            uploadProgressFatory.uploadStatu(2);
            // Shutting down before collecting keeps any pending retry or poll from running after
            // success.
            mExecutor.shutdownNow();
            collectUploadCertResult();
        }

        @Override
        protected void unqualified(CertPhoto cpho, DataUnqualifiedReason dtm, CertPhotoStateTypeNative state) {
            Log.w(TAG, "unqualified:" + dtm.getMessage());

            cmsUrl = dtm.getCmsUrl();
            resultType = CredUploadResultType.Fail;
            unqualifiederror = dtm.getMessage();
            unqualifiederrorCode = dtm.getMessageNo();
            // Dismissed before collecting, because collect clears the progressable reference.
            if (progressable != null) {
                progressable.dismiss();
            }
            uploadProgressFatory.uploadStatu(4);
            mExecutor.shutdownNow();
            collectUploadCertResult();
        }

        @Override
        protected void heartBeat() {
            Log.w(TAG, "heartBeat");
        }

        @Override
        protected void onError(Exception e) {
            Log.w(TAG, "onError:" + e.getMessage());
            exception = e;
            error = true;
            uploadProgressFatory.uploadStatu(4);
            mExecutor.shutdownNow();
            if (progressable != null) {
                progressable.dismiss();
            }
            // Collect runs before closing the stream, so the result exists before the submit is
            // stopped.
            collectUploadCertResult();
            // 执行中断任务
            CommonUtil.safeClose(closeable, TAG);
        }

        @Override
        protected void shakeHand() { }

        @Override
        protected void decorateCred(CertPhoto cpho, DataByDecorateCred dtm, CertPhotoStateTypeNative state) { }

        @Override
        protected void onStart(ICloseable closeable) {
            Log.w(TAG, "onStart");
            uploadProgressFatory.uploadStatu(0);
            // Kept so every later failure path can close the running submit.
            UploadCertPhotoOverPacket.this.closeable = closeable;
        }

        // Server-reported error: the numeric code picks a typed exception, and an unmatched code
        // keeps the plain Exception carrying the server message.
        @Override
        protected void onError(ResponseSingle<ResCredProcessData> single) {
            Log.w(TAG, "onError  code : " + (int) single.getException().getCode() + " , Message : " + single.getException().getMessage());
            exception = new Exception(single.getException().getMessage());
            if (NoIntServerviceException.getErrCode() == single.getException().getCode()) {
                exception = new NoIntServerviceException(single.getException().getMessage());
            } else if (OutInterfaceException.getErrCode() == single.getException().getCode()) {
                exception = new OutInterfaceException(single.getException().getMessage());
            } else if (HandlePhotoFailException.getErrCode() == single.getException().getCode()) {
                exception = new HandlePhotoFailException(single.getException().getMessage());
            } else if (CredPhotoExpiredException.getErrCode() == single.getException().getCode()) {
                exception = new CredPhotoExpiredException(single.getException().getMessage());
            }
            error = true;
            mExecutor.shutdownNow();
            uploadProgressFatory.uploadStatu(4);
            if (progressable != null) {
                progressable.dismiss();
            }
            collectUploadCertResult();
        }

    };

    /**
     * Field initializers run before the constructor body, so this observer is already non-null
     * when the constructor registers it; setting the field to null later only clears this field.
     */
    private IUploadProgressObserver uploadProgressObserver = new IUploadProgressObserver() {
        @Override
        public void onTimeOut() {
            Log.w(TAG, "timeOut");
            // A timeout after a result exists is ignored, so a finished upload is not overwritten
            // with a TimeoutException.
            if (UploadCertPhotoOverPacket.this.credUploadResult != null) {
                return;
            }

            exception = new java.util.concurrent.TimeoutException(" time out ");
            error = true;
            uploadProgressFatory.uploadStatu(4);
            uploadProgressObserver = null;

            if (progressable != null) {
                progressable.dismiss();
            }
            collectUploadCertResult();

            // 执行中断任务
            mExecutor.shutdownNow();
            try {
                closeable.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Calls Thread.interrupt directly, skipping the overridden interrupt, which would
            // record an InterruptedException over the timeout.
            execInterrupt();
        }

        @Override
        public void onProgress(int progress) {
            Log.w(TAG, "onProgress:" + progress);
            postProgressValue(progress);
        }
    };
    /**
     * Stores the value as well as forwarding it, so setProgressable can replay it and the result
     * can carry it.
     */
    private void postProgressValue(int val) {
        progress = val;
        if (null != progressable) {
            progressable.update(val);
        }
    }

    /**
     * Reads picNo when it runs, so a number updated by an earlier poll is used.
     */
    private Runnable checkPhotoResultRunnable = new Runnable() {
        @Override
        public void run() {
            checkPhotoResult(picNo);
        }
    };

    /**
     * Scheduled by onNetworkError after 3 seconds; which branch runs depends on whether a picture
     * number was received before the failure.
     */
    private Runnable netWorkHandleRunnable = new Runnable() {
        @Override
        public void run() {
            // 没有图片编号，重新上传拿图片编号。
            if (StringUtils.isBlank(picNo)) {
                execSubmit();
            } else {
                uploadProgressFatory.uploadStatu(3);
                checkPhotoResult(picNo);
            }
        }
    };

    public UploadCertPhotoOverPacket(Context context, CredInfo submitParam) {
        this.context = context;
        this.credInfo = submitParam;
        // The executor stays unused until the first retry or poll is scheduled.
        mExecutor = new ScheduledThreadPoolExecutor(Integer.MAX_VALUE);
        mainLock = new ReentrantLock();
        uploadProgressFatory = new UploadProgressFatory();
        // Must come after uploadProgressFatory is created; the observer is the only source of
        // timeouts.
        uploadProgressFatory.setObserver(uploadProgressObserver);
    }

    /**
     * The exception argument is not used; it only starts a silent authentication with the stored
     * user id, and the caller then reads SecurityContextHolder to decide whether to retry or end.
     */
    private void onAuthenedError(Exception e) {
        AuthenticateManager.get().authenticate(new AuthenticateUserSilent(AppConfigSp.getInstance().getMeiShanUserId(), "meishan_thirdId", null), context.getApplicationContext());
    }

    private void collectUploadCertResult() {
        // The lock belongs to the shared manager; notify wakes a single thread waiting on it, once
        // the new result has been assigned.
        Object lock = SingleTonUploadCredPhotoManager.get().getLock();
        synchronized (lock) {
            // A fresh snapshot on each call; fields changed afterwards do not reach it unless
            // collect runs again.
            credUploadResult = new CredUploadResult();
            credUploadResult.setCmsUrl(cmsUrl); // 图片不合格，cms链接
            credUploadResult.setErrMessage(unqualifiederror); // 图片不合格，错误描述
            credUploadResult.setError(error); // 是否出错
            credUploadResult.setErrorCode(unqualifiederrorCode);  // 图片不合格，错误编号
            credUploadResult.setHasReceipt(hasReceipt); // 是否有回执单
            credUploadResult.setException(exception); // 错误信息
            Log.w(TAG, " collectUploadCertResult() exception : " + exception);
            credUploadResult.setPhotoID(photoID);
            credUploadResult.setPicNo(picNo);
            credUploadResult.setProgress(progress);  // 进度值
            credUploadResult.setReceiptUrl(receiptUrl);  // 回执单链接
            credUploadResult.setResultType(resultType);
            credUploadResult.setTipPhotoUrl(tipPhotoUrl);
            // After a result exists no further update or dismiss reaches the UI, unless
            // setProgressable attaches a view again.
            progressable = null;
            lock.notify();
        }
    }

    private void updateImgMatingSuccessCollect(final String picNo) {
    }

    /**
     * Sends the crop result in the background and only logs whether the server accepted it; a null
     * reply or an exception ends without effect.
     */
    private void performTask(ExecUpdateImgMattingResult exec) {
        new SilentAsyncTaskImpl<ResponseSingle<Boolean>>(exec,
                new IDataPopulate<ResponseSingle<Boolean>>() {

                    @Override
                    public void onData(IExecutor<ResponseSingle<Boolean>> executor, ResponseSingle<Boolean> single) {
                        if (single == null) {
                            Log.w(TAG, "collect result is null");
                            return;
                        } else if (!single.hasException()) {
                            if (single.getData()) {
                                Log.w(TAG, "collect crop result success");
                            } else {
                                Log.w(TAG, " collect crop result fail");
                            }
                        } else {
                            Log.w(TAG, "collect crop result fail:" + single.getException().getMessage());
                            return;
                        }
                    }
                }, context, TAG).exec();
    }

    @Override
    public void run() {
        // The whole upload begins with one submit; retries then run on mExecutor threads, not on
        // this thread.
        execSubmit();
    }

    /**
     * A new executor is created on every call, including each retry. The http cause decides the
     * outcome: 400/404 end the upload, 401/403 re-authenticate and retry after 3 seconds, and
     * other http codes and I/O causes retry after 3 seconds.
     */
    private void execSubmit() {
        executor = new UploadCertPhotoPacketExecutor(credInfo.getParams(), submitInternalListener);
        // Offline at submit time ends the upload at once with NetWorkNotConnectException, whereas
        // offline while polling keeps retrying.
        boolean isConnect = NetworkHelper.get().isConnected();
        if (isConnect) {
            try {
                executor.execute();
            } catch (ExecuteException e) {
                Throwable cause = e.getCause();
                // 以下判断依赖于jsonclient的http层的异常判断
                if (null != cause) {
                    if (cause instanceof HttpResponseException) {
                        // The http status carried by the cause picks between ending the upload,
                        // re-authenticating and retrying.
                        int errorCode = ((HttpResponseException) HttpResponseException.class.cast(cause)).getErrorcode();
                        if (400 == errorCode || 404 == errorCode) {
                            onError(e);
                        } else if (401 == errorCode || 403 == errorCode) {
                            // After a successful re-authentication the submit is retried through
                            // the scheduled network retry, not recursively on this thread.
                            onAuthenedError(e);
                            // Retries only if the authentication state is set when checked right
                            // after authenticate is called; otherwise the upload ends.
                            if (SecurityContextHolder.getContext().isAuthenticated()) {
                                onNetworkError(e);
                            } else {
                                //关闭处理
                                onError(e);
                            }
                        } else {
                            onNetworkError(e);
                        }
                    } else if (cause instanceof org.apache.http.conn.ConnectionPoolTimeoutException) {
                        onNetworkError(e);
                    } else if (cause instanceof org.apache.http.conn.HttpHostConnectException) {
                        // 目标端口拒接链接
                        // 这种属于目标服务器已经终止服务应该中断处理
                        onError(e);
                    } else if (cause instanceof IOException) {
                        onNetworkError(e);
                    } else if (cause instanceof SocketException) {
                        onNetworkError(e);
                    } else {
                        // 在大部分情况下，遇到这类的异常，一般中断处理。
                        onError(e);
                    }
                } else {
                    onError(e);
                }
            }
        } else {
            onError(new NetWorkNotConnectException());
        }
    }

    /**
     * The exception argument is not used; the retry only needs the current picNo to pick a
     * resubmit or a poll.
     */
    private void onNetworkError(Exception e) {
        if (error) {
            // 已出错，不再重试
            return;
        }
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so after
        // shutdownNow no retry is attempted.
        if (!mExecutor.isShutdown()) {
            mExecutor.schedule(netWorkHandleRunnable, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Unlike the listener's onError this does not dismiss the progressable, but collect clears the
     * reference; collect runs before shutdown so the result exists first.
     */
    private void onError(Exception e) {
        exception = e;
        error = true;
        collectUploadCertResult();
        mExecutor.shutdownNow();
        uploadProgressFatory.uploadStatu(4);
    }

    /**
     * One synchronous state query. The machine state and failed replies reschedule this same check
     * every 3 seconds, while success, unqualified and unsupported states end it.
     */
    private void checkPhotoResult(String picNo) {
        ExecCheckCredPhotoState exec = new ExecCheckCredPhotoState(picNo);
        boolean isConnect = NetworkHelper.get().isConnected();
        if (isConnect) {
            try {
                ResponseSingle<ResCredProcessData> result = exec.execute();
                if (!result.hasException()) {
                    ResCredProcessData data = result.getData();
                    // The server's state number is mapped to the native enum, and the JSON in data
                    // is then parsed into the class for that state.
                    CertPhotoStateTypeNative currentState = CertPhotoStateTypeNative.get(data.getState());
                    switch (currentState) {
                        // Success found by polling updates the view to 100 and collects, but sends
                        // no status code, and no further poll is scheduled.
                        case AnalyseByHumen:
                            DataByHumen dataByHumen = GsonFactory.SingleTon.create().fromJson(data.getData(),
                                    DataByHumen.class);
                            photoID = dataByHumen.getPrePhotoId();
                            tipPhotoUrl = dataByHumen.getTidPhotoUrl();
                            receiptUrl = dataByHumen.getReceiptPhotoUrl();
                            resultType = CredUploadResultType.Success;
                            if (progressable != null) {
                                progressable.update(100);
                            }
                            collectUploadCertResult();
                            break;
                        case AnalyseByMachine:
                            // The picture number is refreshed from each machine-state reply, and
                            // the next scheduled poll uses it.
                            this.picNo = data.getPhoto().getPictureNo();
                            DataByMachine dtm = GsonFactory.SingleTon.create().fromJson(data.getData(), DataByMachine.class);
                            hasReceipt = dtm.getHasReceipt();
                            // Starting from 15, polls give 25, 35, 45, 55, 65, 75, 85; the next
                            // value, 95, is stored but not shown, since only values up to 85 are
                            // pushed.
                            progress += 10;
                            if (progress <= 85) {
                                if (progressable != null) {
                                    progressable.update(progress);
                                }
                            }
                            if (!mExecutor.isShutdown()) {
                                pollingCheckProcessResultFuture = mExecutor.schedule(checkPhotoResultRunnable, 3, TimeUnit.SECONDS);
                            }
                            break;
                        case Unqualified:
                            DataUnqualifiedReason dataUnqualified = GsonFactory.SingleTon.create().fromJson(data.getData(),
                                    DataUnqualifiedReason.class);
                            cmsUrl = dataUnqualified.getCmsUrl();
                            resultType = CredUploadResultType.Fail;
                            unqualifiederror = dataUnqualified.getMessage();
                            if (progressable != null) {
                                progressable.dismiss();
                            }
                            collectUploadCertResult();
                            break;

                        // Nothing is collected or rescheduled here, so polling ends without a
                        // result from this branch.
                        case DecorateCred:
                            break;
                        default:
                            // 不支持的状态（严重错误？）
                            if (pollingCheckProcessResultFuture != null) {
                                pollingCheckProcessResultFuture.cancel(true);
                            }
                            this.onError(new UnsupportedOperationException("un support PhotoUploadState."));
                            break;

                    }
                } else {// 结果有错误，继续轮询
                    // A reply that carries an exception is not fatal; the same picture number is
                    // polled again in 3 seconds.
                    if (!mExecutor.isShutdown()) {
                        pollingCheckProcessResultFuture = mExecutor.schedule(checkPhotoResultRunnable, 3, TimeUnit.SECONDS);
                    }
                }
            } catch (ExecuteException e) {
                Throwable cause = e.getCause();
                // 以下判断依赖于jsonclient的http层的异常判断
                if (null != cause) {
                    if (cause instanceof HttpResponseException) {
                        int errorCode = ((HttpResponseException) HttpResponseException.class.cast(cause)).getErrorcode();
                        if (400 == errorCode || 404 == errorCode) {
                            onError(e);
                        } else if (401 == errorCode || 403 == errorCode) {
                            onAuthenedError(e);
                            if (SecurityContextHolder.getContext().isAuthenticated()) {
                                onNetworkError(e);
                            } else {
                                //关闭处理
                                onError(e);
                            }
                        } else {
                            onNetworkError(e);
                        }
                    } else if (cause instanceof org.apache.http.conn.ConnectionPoolTimeoutException) {
                        onNetworkError(e);
                    } else if (cause instanceof org.apache.http.conn.HttpHostConnectException) {
                        // 目标端口拒接链接
                        // 这种属于目标服务器已经终止服务应该中断处理
                        onError(e);
                    } else if (cause instanceof IOException) {
                        onNetworkError(e);
                    } else if (cause instanceof SocketException) {
                        onNetworkError(e);
                    } else {
                        onError(e);
                    }
                } else {
                    onError(e);
                }
            }
        } else {
            // While offline the view is told about the error, but the upload continues, because
            // the check is rescheduled through onNetworkError.
            if (progressable != null) {
                NetWorkNotConnectException e = new NetWorkNotConnectException();
                progressable.error(new ProgressErrorException(e));
            }
            // The empty ExecuteException only satisfies the parameter, since onNetworkError
            // ignores it.
            onNetworkError(new ExecuteException(""));
        }
    }

    /**
     * Prefetches template positions for the cert type and district; with neither present nothing
     * is requested, and with one present only that code is set.
     */
    private void getModelPics() {
        DistrictCertType certType = credInfo.getCertType();
        CredHandlingDistrict district = credInfo.getDistrict();
        if (certType == null && district == null) {
            return;
        }
        GetCombineTemplateParam param = new GetCombineTemplateParam();
        if (certType != null) {
            param.setCertTypeCode(certType.getBaseId());
        }

        if (district != null) {
            param.setDistrictCode(district.getCode());
        }
        //设置参数
        ExecIntegratedPhotoPositionInfo exec = new ExecIntegratedPhotoPositionInfo(this.context, param, hasReceipt);
        new SilentAsyncTaskImpl<ResponseObject<CombineTemplateInfo>>(exec,
                new IDataPopulate<ResponseObject<CombineTemplateInfo>>() {
                    @Override
                    public void onData(IExecutor<ResponseObject<CombineTemplateInfo>> executor, ResponseObject<CombineTemplateInfo> object) {
                        if (object.isSuccess()) {
                            Log.v(TAG, "previous get pic model success!!!");
                        } else {
                            Log.v(TAG, "previous get pic model err!!!");
                        }
                    }
                }, context, TAG).exec();
    }


    /**
     * Pushes the current progress at once, so a view attached mid-upload starts from the real
     * value.
     */
    public void setProgressable(IProgressable<Integer> progressable) {
        this.progressable = progressable;
        if (progressable != null) {
            progressable.update(progress);
        }
    }

    /**
     * Null until an ending path has collected a result.
     */
    public CredUploadResult getUploadCertPhotoResult() {
        return credUploadResult;
    }

    @Override
    public void interrupt() {
        error = true;
        exception = new InterruptedException("inner errro");
        uploadProgressFatory.uploadStatu(4);
        uploadProgressObserver = null;
        collectUploadCertResult();
        mExecutor.shutdownNow();
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        execInterrupt();
    }

    /**
     * Reaches Thread.interrupt without the bookkeeping in the overridden interrupt; onTimeOut
     * relies on this.
     */
    public void execInterrupt() {
        Log.w(TAG, "interrupt()");
        super.interrupt();
    }


    /**
     * Teardown only: it stops retries, sends status 4, drops the observer and progressable and
     * closes the submit, but sets no error and collects no result, so waiters on the lock are not
     * notified.
     */
    public void onDestory() {
        mExecutor.shutdownNow();
        uploadProgressFatory.uploadStatu(4);
        uploadProgressObserver = null;
        progressable = null;
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
