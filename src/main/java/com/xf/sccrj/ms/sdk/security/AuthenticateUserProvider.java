/*
 * Base for the end-user login providers: it supplies logout and task cleanup, while subclasses
 * supply authenticateInternal and isAppreciate. Logout calls ExecUserLogout, in a silent
 * background task on the main thread or inline elsewhere, and reports unAuthenticateSuccess when
 * the reply has no exception, or loginFailure with the server message otherwise.
 */
package com.xf.sccrj.ms.sdk.security;

import android.os.Looper;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.QuarorenResponse;
import com.quaroren.net.enduser.ExecUserLogout;
import com.quaroren.security.AuthenticateProvider;
import com.quaroren.util.IDestroy;
import com.quaroren.util.TaskUtils;

import javax.security.auth.login.LoginException;

public abstract class AuthenticateUserProvider extends AuthenticateProvider implements IDestroy {

    private static final String TAG = "AuthenticateXFProvider";

    /**
     * Logout task only; subclasses keep their own login task fields, and this one is private to
     * the base.
     */
    private ProgressAsyncTask<Void, Integer, ? extends QuarorenResponse> task;

    @Override
    protected void unAuthenticateInternal() {
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            IExecutor<QuarorenResponse> service = new ExecUserLogout();
            TaskUtils.stop(task,TAG);
            task = new SilentAsyncTaskImpl<QuarorenResponse>(service, new IDataPopulate<QuarorenResponse>() {
                @Override
                public void onData(IExecutor<QuarorenResponse> executor, QuarorenResponse data) {
                    if(!data.hasException()){
                        unAuthenticateSuccess();
                    }else{
                        // A failed logout is reported through loginFailure, with the server's
                        // message wrapped in a LoginException.
                        loginFailure(new LoginException(data.getException().getMessage()));
                    }

                }
            },getContext(),TAG);
            task.exec();
        }else {
            ExecUserLogout service = new ExecUserLogout();
            QuarorenResponse data;
            try {
                data = service.execute();
                if(!data.hasException()){
                    unAuthenticateSuccess();
                }else{
                    loginFailure(new LoginException(data.getException().getMessage()));
                }
            } catch (ExecuteException e) {
                loginFailure(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops only the logout task; the subclasses override onDestroy, call this first, then
        // stop their login task.
        TaskUtils.stop(task, TAG);
    }
}
