/*
 * Runs the certificate photo upload as a progress-dialog background task and turns failures into
 * user-facing error messages. The background step checks the network and calls
 * UploadCertPhotoStreamService. It then returns the uploaded photo id, or maps the exception's
 * cause to a ProgressErrorException in errormsg. A wrong-password cause triggers one fresh login
 * and one more upload. Callers can attach a result consumer later with getUploadResult. It
 * delivers at once if the task has finished, or otherwise stores the consumer for
 * onPostExecuteHandledCancelException. enableShowProgress decides whether the dialog wrapper
 * actually shows.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.exception.UploadPhotoException;
import com.xf.sccrj.ms.sdk.exception.WrongPwdException;
import com.xf.sccrj.ms.sdk.security.ServiceLogin;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.ProgressGifDialog;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.NetworkHelper;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

import java.io.IOException;
import java.net.HttpURLConnection;

public class UploadPhotosAsyncTask extends ProgressAsyncTask<Void, Integer, Long> {
    private static String TAG = "UploadPhotosAsyncTask";
    private IProgressable<Integer> progress;
    private Context context;
    private IDataPopulate<Long> populate;
    private Uri credOrignalUri;
    private Activity activity;
    /**
     * Read by ProgressDialogWrapper.show. The dialog appears only while this is true.
     */
    public boolean enableShowProgress;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Last uploaded photo id. getUploadResult hands it out after the task finishes. It stays 0 if
     * no upload succeeded, or is set to 0 by a failed restartAuthorize.
     */
    private long credOrignalPhotoID;


    /**
     * Starts with no consumer and a hidden dialog. A consumer can be attached later through
     * getUploadResult.
     */
    public UploadPhotosAsyncTask(Activity context, Resources res, String dlgMsg, Uri credOrignalUri) {
        super(res, dlgMsg);
        this.context = context;
        this.enableShowProgress = false;
        this.credOrignalUri = credOrignalUri;
        this.activity = context;
    }

    public UploadPhotosAsyncTask(Activity context, Resources res, String dlgMsg, Uri credOrignalUri, IDataPopulate<Long> populate, boolean enableShowProgress) {
        super(res, dlgMsg);
        this.context = context;
        this.enableShowProgress = enableShowProgress;
        this.populate = populate;
        this.credOrignalUri = credOrignalUri;
        this.activity = context;
    }

    @Override
    protected IProgressable<Integer> createProgress() {
        // Stored in the field so getUploadResult, showProgress and dismissProgress can reach the
        // same dialog.
        progress = new ProgressDialogWrapper(this.context);
        return progress;
    }

    @Override
    protected Long doInBackgroundHandledCancel(Void[] params) {
        Log.w(TAG, "upload  Start");
        try {
            //当前网络可用 方可执行
            if (NetworkHelper.get().isConnected()) {
                credOrignalPhotoID = uploadCutAndMattingPhoto();
                return credOrignalPhotoID;
            } else {
                // With no connection, nothing is uploaded. The null return and this error are left
                // for the caller.
                errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), "network disconnect");
            }
        } catch (Exception e) {
            // The error text is chosen from the exception's cause. An exception without a cause is
            // reported as a network problem.
            Throwable t = e.getCause();
            if (null != t) {
                if (t instanceof JsonParseException) {
                    errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegalentity),
                            res.getString(R.string.at_err_as_protocol_illegalentity), e);
                } else if (t instanceof HttpResponseException) {
                    HttpResponseException hre = HttpResponseException.class.cast(t);
                    int errorcode = hre.getErrorcode();
                    // 400 and 404 share one message, and 401 and 403 share another. Any other HTTP
                    // code gets the internal-error message.
                    if (HttpURLConnection.HTTP_BAD_REQUEST == errorcode ||
                            HttpURLConnection.HTTP_NOT_FOUND == errorcode) {
                        errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal400),
                                res.getString(R.string.at_err_as_protocol_illegal400), e);
                    } else if (HttpURLConnection.HTTP_UNAUTHORIZED == errorcode ||
                            HttpURLConnection.HTTP_FORBIDDEN == errorcode) {
                        errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal401),
                                res.getString(R.string.at_err_as_protocol_illegal401), e);
                    } else {
                        errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_internal),
                                res.getString(R.string.at_err_as_internal), e);
                    }
                } else if (t instanceof NullPointerException) {
                    errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal),
                            res.getString(R.string.at_err_network_abnormal), e);
                } else if (t instanceof UploadPhotoException) {
                    errormsg = new ProgressErrorException(res.getString(R.string.upload_photo_err),
                            res.getString(R.string.upload_photo_err), e);
                } else if (t instanceof WrongPwdException) {
                    // Logs in again and retries the upload once. On failure restartAuthorize fills
                    // errormsg and returns 0.
                    credOrignalPhotoID = restartAuthorize();
                    /**
                     * 当密码验证过程中出现错误
                     * 停止执行，同时该错误信息在restartAuthorize方法中封装
                     */
                    if (null == errormsg) {
                        return credOrignalPhotoID;
                    }
                } else {
                    errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server),
                            res.getString(R.string.at_err_connection_server), e);
                }
            } else {
                errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal),
                        res.getString(R.string.at_err_network_abnormal), e);
            }
        }
        // onError is a hook that does nothing here. Subclasses can react once errormsg is set.
        if (null != errormsg) {
            onError();
        }
        return null;
    }

    /**
     * 账号验证失败，执行该方法
     */
    private long restartAuthorize() {

        // Logs in again with the user id saved in AppConfigSp. The upload is retried only when the
        // login response exists and carries no exception.
        ServiceLogin serviceLogin = new ServiceLogin(activity, AppConfigSp.getInstance().getMeiShanUserId());
        try {
            ResponseSingle<Boolean> repSer = serviceLogin.execute();
            if (repSer != null && !repSer.hasException()) {
                return uploadCutAndMattingPhoto();
            } else {
                errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server),
                        res.getString(R.string.at_err_connection_server));
            }
        } catch (ExecuteException e) {
            errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server),
                    res.getString(R.string.at_err_connection_server), e);
        } catch (IOException e) {
            errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_io_exception),
                    res.getString(R.string.at_err_as_protocol_io_exception), e);
        }

        // Only reached after errormsg has been set. The 0 is stored as credOrignalPhotoID by the
        // caller.
        return 0;

    }

    /**
     * 原图的加水印裁剪照上传
     *
     * @throws ExecuteException
     * @throws IOException
     */
    private long uploadCutAndMattingPhoto() throws ExecuteException, IOException {
        // A new service per call means a new file name and a freshly decoded image on each call,
        // including the retry after login.
        ResponseObject<PhotoInfo> cutObj = new UploadCertPhotoStreamService(activity, credOrignalUri).execute();
        if (!cutObj.isSuccess()) {
            Log.w(TAG, "upload  Cut  Fail");
            throw new ExecuteException();
        } else {
            Log.w(TAG, "upload  Cut  Success");
            // Only reached on a successful response. Its photo info supplies the id.
            return cutObj.getData().getPhotoId();
        }
    }

    @Override
    protected void onPostExecuteHandledCancelException(Long result) {
        if (null != populate) {
            // The consumer may be null if none was given yet. getUploadResult can still deliver
            // later.
            populate.onData(null, result);
        }
    }

    @Override
    protected void onCancelledProgressDismissed(Long result) {
    }

    public void exec() {


        super.exec(new Void[0]);

    }

    /**
     * Synchronized on the task so the check of the finished status and the storing of the consumer
     * happen as one step. If the task has finished, any error is shown through the dialog wrapper
     * and the stored id is delivered at once. Otherwise the consumer is kept for the post-execute
     * callback and the dialog is allowed to show.
     */
    public void getUploadResult(IDataPopulate<Long> dataPopulate) {

        synchronized (this) {
            if (this.getStatus().equals(AsyncTask.Status.FINISHED)) {

                if (errormsg != null) {
                    progress.error(errormsg);
                }
                dataPopulate.onData(null, credOrignalPhotoID);
            } else {
                populate = dataPopulate;
                enableShowProgress = true;
                if (progress != null) {
                    progress.show();
                }
            }
        }
    }


    protected void onError() {

    }

    /**
     * Adapts ProgressGifDialog to IProgressable. Visibility is gated by the outer
     * enableShowProgress, and an error shows a long Toast.
     */
    class ProgressDialogWrapper implements IProgressable<Integer> {
        private ProgressGifDialog progressdlg;
        private Context context;

        public ProgressDialogWrapper(Context context) {
            progressdlg = new ProgressGifDialog(context);
            progressdlg.setCanceledOnTouchOutside(false);
            this.context = context;
        }

        public ProgressDialogWrapper(Context context, int id) {
            // This constructor leaves context unset and does not change cancel-on-touch-outside.
            progressdlg = new ProgressGifDialog(context, id);
        }

        @Override
        public void update(Integer value) {

        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
        }

        @Override
        public void setCancelable(boolean cancel) {
            progressdlg.setCancelable(cancel);

        }

        @Override
        public void show() {
            if (enableShowProgress)
                progressdlg.show();

        }

        @Override
        public void dismiss() {
            progressdlg.dismiss();
        }

        @Override
        public void error(ProgressErrorException errormsg) {

            // The Toast appears only if the dialog was visible. A hidden dialog means the error is
            // not shown here.
            if (progressdlg.isShowing()) {
                progressdlg.dismiss();

                Toast.makeText(context, errormsg.getDlgMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public boolean isShowing() {
            return progressdlg.isShowing();
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            progressdlg.setOnDismissListener(listener);

        }

        @Override
        public boolean isDismissAuto() {
            return true;
        }

        @Override
        public void setMax(int max) {

        }

    }

    /**
     * Creates the wrapper if createProgress has not run yet. It sets the flag before calling show,
     * because show checks it.
     */
    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialogWrapper(context);
        }
        if (progress != null && !progress.isShowing()) {
            this.enableShowProgress = true;
            progress.show();
        }
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
