/*
 * Runs a JSON request in the background and turns its outcome into either a result or a recorded
 * error, with a dialog shown while it runs. doInBackgroundHandledCancel first checks connectivity,
 * then calls the executor. On failure it sorts the ExecuteException by its cause, calls one of the
 * inherited hooks, stores a localized ProgressErrorException in errormsg and returns null.
 * createProgress supplies a ProgressDialogWrapper around ProgressGifDialog, which takes no numeric
 * progress and just closes itself on error.
 */
package com.quaroren.asynctask;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonParseException;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.net.NetworkHelper;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.conn.ConnectionPoolTimeoutException;

public class StandarJsonServiceAsyncTaskForAliPay<T> extends
        StandarJsonServiceAsyncTask<T> {
    /**
     * Holds the wrapper most recently built by createProgress, so this task keeps a handle on the
     * dialog it handed to the progress machinery.
     */
    private ProgressDialogWrapper progress;

    /**
     * @param executor
     *            遵循标准JSON交互，每次交互必需是相对于标准JSON协议的来回交互。
     * @param populate
     *            交互数据的兑现者
     * @param context
     *            为进度框的绑定上下文
     * @param dialiogmsg
     *            系统中需要提示的信息内容
     */
    public StandarJsonServiceAsyncTaskForAliPay(IExecutor<T> executor,
            IDataPopulate<T> populate, Context context, String dialiogmsg) {
        // Everything is passed to the superclass unchanged; this class only replaces the
        // background step and the progress UI.
        super(executor, populate, context, dialiogmsg);
    }

    /**
     * Returns the executor's result on success; every failure path leaves errormsg set and returns
     * null, so a null result together with errormsg marks a failure.
     */
    @Override
    protected T doInBackgroundHandledCancel(Void[] params) {
        try {
            // When offline no request is made at all; a cause-less ExecuteException is built only
            // so onNetworkError gets its usual argument type.
            if (NetworkHelper.get().isConnected())
                return executor.execute();
            else {

                errormsg = new ProgressErrorException(res
                        .getString(R.string.at_err_network_abnormal), res
                        .getString(R.string.at_err_network_abnormal));
                onNetworkError(new ExecuteException(res
                        .getString(R.string.at_err_network_abnormal)));
            }
        } catch (ExecuteException e) {
            // The cause, not the ExecuteException itself, picks the category; a missing cause
            // falls to the generic server-connection message at the end.
            Throwable cause = e.getCause();
            if (cause != null) {
                // 如果最终是JSON格式的转换引起的问题
                if (cause instanceof JsonParseException) {
                    onError(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_as_protocol_illegalentity),
                            res.getString(R.string.at_err_as_protocol_illegalentity),
                            e);
                } else if (cause instanceof HttpResponseException) {
                    // 得到异常错误对象
                    HttpResponseException httpEx = HttpResponseException.class
                            .cast(cause);
                    // Example: 503 gives the server-error message, 404 the bad-request message,
                    // 403 the authentication message, and 302 or 408 fall to the network-abnormal
                    // branch.
                    int errorcode = httpEx.getErrorcode();
                    // 如果是服务器的异常
                    if (errorcode >= 500) {
                        onServerErr(e);
                        errormsg = new ProgressErrorException(
                                res.getString(R.string.err_server), res
                                        .getString(R.string.err_server), e);
                    } else if (400 == errorcode || 404 == errorcode) {
                        onError(e);
                        errormsg = new ProgressErrorException(
                                res.getString(R.string.at_err_as_protocol_illegal400),
                                res.getString(R.string.at_err_as_protocol_illegal400),
                                e);
                    } else if (401 == errorcode || 403 == errorcode) {
                        onAuthenedError(e);
                        errormsg = new ProgressErrorException(
                                res.getString(R.string.at_err_as_protocol_illegal401),
                                res.getString(R.string.at_err_as_protocol_illegal401),
                                e);
                    } else {
                        onNetworkError(e);
                        errormsg = new ProgressErrorException(
                                res.getString(R.string.at_err_network_abnormal),
                                res.getString(R.string.at_err_network_abnormal),
                                e);
                    }
                } else if (cause instanceof ConnectionPoolTimeoutException) {
                    // A pool timeout shows the network-abnormal text but is reported through
                    // onError, not onNetworkError.
                    onError(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_network_abnormal),
                            res.getString(R.string.at_err_network_abnormal), e);
                } else if (cause instanceof IOException && !(cause instanceof SocketException)) {
                    onIOException(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_as_protocol_io_exception),
                            res.getString(R.string.at_err_as_protocol_io_exception),
                            e);
                } else if (cause instanceof SocketException) {
                    onNetworkError(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_network_abnormal),
                            res.getString(R.string.at_err_network_abnormal), e);
                } else if (cause instanceof NetworkErrorException) {
                    // NetworkErrorException is not an IOException, so it needs its own check; it
                    // is handled the same way as a socket failure.
                    onNetworkError(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_network_abnormal),
                            res.getString(R.string.at_err_network_abnormal), e);
                } else {
                    // 其他异常原因
                    onError(e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_connection_server),
                            res.getString(R.string.at_err_connection_server), e);
                }
            } else {
                // An ExecuteException with no cause gets the same handling as an unrecognized
                // cause.
                onError(e);
                errormsg = new ProgressErrorException(
                        res.getString(R.string.at_err_connection_server),
                        res.getString(R.string.at_err_connection_server), e);
            }
        }
        // Reached after the offline path and after every caught failure.
        return null;
    }

    @Override
    protected IProgressable<Integer> createProgress() {
        // Each call builds a new dialog bound to the inherited context and replaces the stored
        // reference.
        progress = new ProgressDialogWrapper(context);
        return progress;
    }

    /**
     * Adapts ProgressGifDialog to IProgressable<Integer>; only the show, dismiss and cancel
     * settings are forwarded to the dialog.
     */
    static class ProgressDialogWrapper implements IProgressable<Integer> {
        private ProgressGifDialog progressdlg;

        public ProgressDialogWrapper(Context context) {
            progressdlg = new ProgressGifDialog(context);
            // Only this constructor turns off cancel-on-outside-touch; the themed one keeps the
            // dialog's default.
            progressdlg.setCanceledOnTouchOutside(false);
        }

        public ProgressDialogWrapper(Context context, int theme) {
            progressdlg = new ProgressGifDialog(context, theme);
        }

        /**
         * No max or progress value is given to the dialog, so these calls have no visible effect.
         */
        @Override
        public void setMax(int max) {
        }

        @Override
        public void update(Integer progress) {
        }

        @Override
        public void setCancelable(boolean cancelable) {
            progressdlg.setCancelable(cancelable);
        }

        @Override
        public void show() {
            progressdlg.show();
        }

        @Override
        public void dismiss() {
            // The isShowing guard makes dismiss harmless when the dialog is already closed or was
            // never shown.
            if (progressdlg.isShowing())
                progressdlg.dismiss();
        }

        @Override
        public void error(ProgressErrorException error) {
            // The error's message is not displayed here; the dialog is only closed.
            if (progressdlg.isShowing()) {
                progressdlg.dismiss();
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
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            progressdlg.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

}
