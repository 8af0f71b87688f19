/*
 * Performs the same account, account type and protect-code login as the progress provider but
 * without any dialog, for AuthenticateUserSilent requests. On the main thread it runs the login
 * service in a SilentAsyncTaskImpl and on other threads calls it directly; success goes to
 * populateUserInfo, a protect-code error to ProtectCodeException and other replies to
 * LoginException. The async task is kept in a field so the next login or onDestroy can stop it.
 */
package com.xf.sccrj.ms.sdk.security;

import android.os.Looper;

import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.InMemoryCookieStore;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.IAuthentication;
import com.quaroren.util.TaskUtils;

import javax.security.auth.login.LoginException;

/**
 * APP登录认证器，无进度显示的静默认证
 */
public class AuthenticateUserLoginSilentProvider extends AuthenticateUserProvider {

    private static final String TAG = "AuthenticateUserLoginProgressProvider";

    /**
     * Latest background login task, separate from the logout task held by the base provider.
     */
    private ProgressAsyncTask<Void,Integer,ResponseSingle<UserInfo>> task;


    @Override
    protected void authenticateInternal(IAuthentication<?, ?> authentication) {
        final IAuthentication<EndUserPrincipal,UserInfo> auth =
                (IAuthentication<EndUserPrincipal, UserInfo>)authentication;
        final EndUserPrincipal user = auth.getUsername();
        // 设置标记，使COOKIE不存档
        HttpClientFactory.get().setCookieStore(new InMemoryCookieStore());

        // Main thread: hand the call to a background task; any other thread: run it inline and
        // wait.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            TaskUtils.stop(task,TAG);
            IExecutor<ResponseSingle<UserInfo>>  service = new ExecUserLoginInService
                    (user.getAccount(),user.getAccountType(),user.getProtectCode());
            task = new SilentAsyncTaskImpl<ResponseSingle<UserInfo>>(service, new IDataPopulate<ResponseSingle<UserInfo>>() {
                @Override
                public void onData(IExecutor<ResponseSingle<UserInfo>> executor, ResponseSingle<UserInfo> data) {
                    if(!data.hasException()) {
                        // The result is a new AuthenticateUserLogin, not an
                        // AuthenticateUserSilent, carrying the converted UserInfo.
                        AuthenticateUserLogin authUser = new AuthenticateUserLogin(user.getAccount(),
                                user.getAccountType(),user.getProtectCode());
                        authUser.userInfo = data.getData();
                        populateUserInfo(authUser);
                    }else if(UserErrCode.USER_PROTECTCODE_ERR.ordinal() == data.getException().getCode()){
                        String msg = data.getException().getMessage();
                        loginFailure(new ProtectCodeException(msg));
                    }else {
                        //其它登录错误
                        loginFailure(new LoginException("服务连接错误"));
                    }
                }
            },getContext(),TAG){

                // The four failure hooks pass the ExecuteException itself to loginFailure, so
                // network, IO, authentication and other errors all reach it unwrapped.
                @Override
                protected void onNetworkError(ExecuteException e) {
                    loginFailure(e);
                }

                @Override
                protected void onIOException(ExecuteException e) {
                    loginFailure(e);
                }

                @Override
                protected void onAuthenedError(ExecuteException e) {
                    loginFailure(e);

                }

                @Override
                protected void onError(ExecuteException e) {
                    loginFailure(e);
                }
            };
            task.exec();
        }else {
            IExecutor<ResponseSingle<UserInfo>> service = new ExecUserLoginInService
                    (user.getAccount(),user.getAccountType(),user.getProtectCode());
            try {
                // Runs on the calling thread and throws ExecuteException on failure instead of
                // using the task hooks.
                ResponseSingle<UserInfo> data = service.execute();
                if(!data.hasException()){
                    AuthenticateUserLogin authUser = new AuthenticateUserLogin(user.getAccount(),
                            user.getAccountType(),user.getProtectCode());
                    authUser.userInfo = data.getData();
                    populateUserInfo(authUser);
                }else if(UserErrCode.USER_PROTECTCODE_ERR.ordinal() == data.getException().getCode()){
                    String msg = data.getException().getMessage();
                    loginFailure(new ProtectCodeException(msg));
                }else {
                    //其它登录错误
                    loginFailure(new LoginException("服务连接错误"));
                }
            } catch (ExecuteException e) {
                loginFailure(e);
            }
        }
    }

    @Override
    public boolean isAppreciate(IAuthentication<?, ?> authentication) {
        // Claims only AuthenticateUserSilent requests, whose username is also an EndUserPrincipal,
        // so the cast above holds.
        return authentication instanceof AuthenticateUserSilent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the base onDestroy so both the logout task and this login task are stopped.
        TaskUtils.stop(task,TAG);
    }

}
