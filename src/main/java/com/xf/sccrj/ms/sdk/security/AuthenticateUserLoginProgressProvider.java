/*
 * Logs an end user in by account, account type and protect code, with a progress dialog shown
 * meanwhile. authenticateInternal first installs an in-memory cookie store, then runs the login
 * service in an async task on the main thread or inline on other threads. Both paths send success
 * to populateUserInfo, map a protect-code error to ProtectCodeException and other errors to
 * LoginException. The task is kept in a field so the next login or onDestroy can stop it.
 */
package com.xf.sccrj.ms.sdk.security;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.InMemoryCookieStore;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.ProgressGifDialog;
import com.quaroren.asynctask.StandarJsonServiceAsyncTask;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.IAuthentication;
import com.quaroren.util.TaskUtils;

import javax.security.auth.login.LoginException;

/**
 * APP登录认证器，支持带进度显示的用户登录认证
 */
public class AuthenticateUserLoginProgressProvider extends AuthenticateUserProvider {

    private static final String TAG = "AuthenticateUserLoginProgressProvider";

    private ProgressAsyncTask<Void, Integer, ResponseSingle<UserInfo>> task;

    @Override
    protected void authenticateInternal(IAuthentication<?, ?> authentication) {
        // Unchecked cast: with erasure, a wrong argument type fails only at the EndUserPrincipal
        // assignment below; isAppreciate accepts AuthenticateUserLogin, which implements exactly
        // this type.
        final IAuthentication<EndUserPrincipal, UserInfo> auth =
                (IAuthentication<EndUserPrincipal, UserInfo>)authentication;
        final EndUserPrincipal user = auth.getUsername();
        // 设置标记，使COOKIE不存档
        HttpClientFactory.get().setCookieStore(new InMemoryCookieStore());

        // On the main thread the request goes to a background task so the UI is not blocked; any
        // other thread runs it inline and waits for the reply.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            // The previous task goes to TaskUtils.stop before the field is overwritten, since
            // afterwards no reference is left to stop it with.
            TaskUtils.stop(task,TAG);
            IExecutor<ResponseSingle<UserInfo>> service = new ExecUserLoginInService
                    (user.getAccount(),user.getAccountType(),user.getProtectCode());
            task = new StandarJsonServiceAsyncTask<ResponseSingle<UserInfo>>(service, new IDataPopulate<ResponseSingle<UserInfo>>() {
                @Override
                public void onData(IExecutor<ResponseSingle<UserInfo>> executor, ResponseSingle<UserInfo> data) {
                    // A fresh AuthenticateUserLogin is built from the principal's values rather
                    // than reusing the argument, and gets the converted UserInfo before
                    // populateUserInfo is called.
                    if (!data.hasException()) {
                        AuthenticateUserLogin authUser = new AuthenticateUserLogin(user.getAccount(), user.getAccountType(), user.getProtectCode());
                        authUser.userInfo = data.getData();
                        populateUserInfo(authUser);
                    } else if (UserErrCode.USER_PROTECTCODE_ERR.ordinal() == data.getException().getCode()) {
                        // The server's message is kept only for the protect-code case; every other
                        // error code gets the fixed text instead.
                        String msg = data.getException().getMessage();
                        loginFailure(new ProtectCodeException(msg));
                    } else {
                        //其它登录错误
                        loginFailure(new LoginException("服务连接错误"));
                    }
                }
            },getContext(),TAG) {
                @Override
                protected IProgressable<Integer> createProgress() {
                    return new ProgressDialogWrapper(AuthenticateUserLoginProgressProvider.this.getContext());// 显示进度
                }
            };
            task.exec();
        }else {
            IExecutor<ResponseSingle<UserInfo>> service = new ExecUserLoginInService
                    (user.getAccount(),user.getAccountType(),user.getProtectCode());
            try {
                // Blocking call on the current thread; the reply goes through the same three-way
                // mapping as onData above.
                ResponseSingle<UserInfo> data = service.execute();
                if (!data.hasException()) {
                    AuthenticateUserLogin authUser = new AuthenticateUserLogin(user.getAccount(), user.getAccountType(), user.getProtectCode());
                    authUser.userInfo = data.getData();
                    populateUserInfo(authUser);
                } else if (UserErrCode.USER_PROTECTCODE_ERR.ordinal() == data.getException().getCode()) {
                    String msg = data.getException().getMessage();
                    loginFailure(new ProtectCodeException(msg));
                } else {
                    //其它登录错误
                    loginFailure(new LoginException("服务连接错误"));
                }
            } catch (ExecuteException e) {
                // Execution failures reach loginFailure unchanged, not wrapped in a
                // LoginException.
                loginFailure(e);
            }
        }
    }

    @Override
    public boolean isAppreciate(IAuthentication<?, ?> authentication) {
        return authentication instanceof AuthenticateUserLogin;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy stops the base provider's logout task; the next line stops the login
        // task held here.
        super.onDestroy();
        TaskUtils.stop(task,TAG);
    }

    /**
     * Adapts a ProgressGifDialog to the IProgressable the async task drives; show, dismiss, the
     * cancel flag, showing state and the dismiss listener reach the dialog, while progress values
     * and max are ignored.
     */
    static class ProgressDialogWrapper implements IProgressable<Integer> {

        private ProgressGifDialog progressdlg;

        private Context context;

        public ProgressDialogWrapper( Context context) {
            progressdlg = new ProgressGifDialog(context);
            // Tapping outside cannot dismiss the dialog; the theme constructor does not set this.
            progressdlg.setCanceledOnTouchOutside(false);
            this.context = context;
        }

        public ProgressDialogWrapper(Context context, int theme) {
            progressdlg = new ProgressGifDialog(context, theme);
        }

        public void setCancelable(boolean flag) {
            progressdlg.setCancelable(flag);
        }

        public void show() {
            progressdlg.show();
        }

        public void update(Integer i) {
        }

        public void dismiss() {
            progressdlg.dismiss();
        }

        /**
         * Ignored, so the setting from the one-argument constructor stays.
         */
        public void setCanceledOnTouchOutside(boolean cancel) {
        }

        @Override
        public void error(ProgressErrorException e) {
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
        public void setMax(int max) {
        }
    }

}
