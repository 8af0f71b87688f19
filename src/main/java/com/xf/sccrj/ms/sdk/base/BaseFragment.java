/*
 * Fragment counterpart of BaseActivity: posts work and toasts to the main thread and starts
 * background tasks from an IExecutor with the fragment's context. Each exec method builds a task
 * whose result hook passes the value to OnTaskExecuteListener.onSuccess. Its error hooks run the
 * superclass handling before passing the same ExecuteException to the matching listener method,
 * and a null listener is tolerated by checks on every call. exec() is called on each task before
 * the task is returned.
 */
package com.xf.sccrj.ms.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.StandarJsonServiceAsyncTask;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;

public class BaseFragment extends Fragment {

    private final static String TAG = "BaseFragment";
    /**
     * Bound explicitly to the main looper, so posts land on the UI thread whichever thread
     * constructs the fragment.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Monitor object used only by handlerPost.
     */
    private Object lock = new Object();

    protected void toast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the fragment has detached, when getActivity() returns
                // null; any NullPointerException here is caught and logged instead of escaping
                // from the posted runnable.
                try {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }catch(NullPointerException e){
                    Log.e(TAG,"activity is null");
                }
            }
        });
    }

    protected void showAlertDialog(String error) {
        // Only logs the message at error level; nothing is shown to the user.
        Log.e(TAG, error);
    }

    protected void handlerPost(Runnable runnable) {
        // Serialises the enqueue step between threads; the runnable still executes later on the
        // main thread, outside the lock.
        synchronized (lock) {
            mHandler.post(runnable);
        }
    }

    /**
     * Caller-supplied progress variant: createProgress returns the given progressable when
     * non-null and otherwise defers to the task's default.
     */
    public <T> ProgressAsyncTask<Void, Integer, ?> execStandarJsonServiceAsyncTask(IExecutor<T> execut
            , final OnTaskExecuteListener<T> onTaskExecuteListener, final IProgressable<Integer> progressable) {
        ProgressAsyncTask<Void, Integer, ?> asyncTask = new StandarJsonServiceAsyncTask<T>(execut,
                new IDataPopulate<T>() {
                    @Override
                    public void onData(IExecutor<T> executor, T t) {
                        if (null != onTaskExecuteListener)
                            onTaskExecuteListener.onSuccess(t);
                    }
                }, getContext(), TAG) {

            @Override
            protected void onError(ExecuteException e) {
                // Superclass handling runs first, then the listener, in this and every error hook
                // here.
                super.onError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onError(e);
            }

            @Override
            protected void onServerErr(ExecuteException e) {
                // The task hook onServerErr is routed to the listener's onServerError.
                super.onServerErr(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onServerError(e);
            }

            @Override
            protected void onIOException(ExecuteException e) {
                super.onIOException(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onIOException(e);
            }

            @Override
            protected void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onNetworkError(e);
            }

            @Override
            protected void onAuthenedError(ExecuteException e) {
                super.onAuthenedError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onAuthenedError(e);
            }

            @Override
            protected IProgressable<Integer> createProgress() {
                if (null != progressable) {
                    return progressable;
                }
                return super.createProgress();
            }
        };
        asyncTask.exec();
        return asyncTask;
    }

    /**
     * Uses SilentAsyncTaskImpl and keeps its own createProgress, but is otherwise wired like the
     * standard variant.
     */
    public <T> ProgressAsyncTask<Void, Integer, ?> execSilentAysncTask(IExecutor<T> execut
            , final OnTaskExecuteListener<T> onTaskExecuteListener) {

        SilentAsyncTaskImpl<T> asyncTask = new SilentAsyncTaskImpl<T>(execut,
                new IDataPopulate<T>() {
                    @Override
                    public void onData(IExecutor<T> executor, T t) {
                        if (null != onTaskExecuteListener)
                            onTaskExecuteListener.onSuccess(t);
                    }
                }, getContext(), TAG) {

            @Override
            protected void onError(ExecuteException e) {
                super.onError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onError(e);
            }

            @Override
            protected void onServerErr(ExecuteException e) {
                super.onServerErr(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onServerError(e);
            }

            @Override
            protected void onIOException(ExecuteException e) {
                super.onIOException(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onIOException(e);
            }

            @Override
            protected void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onNetworkError(e);
            }

            @Override
            protected void onAuthenedError(ExecuteException e) {
                super.onAuthenedError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onAuthenedError(e);
            }

        };
        asyncTask.exec();
        return asyncTask;
    }


    /**
     * Overload with no progress argument, equivalent to the three-argument form given a null
     * progressable.
     */
    public <T> ProgressAsyncTask<Void, Integer, ?> execStandarJsonServiceAsyncTask(IExecutor<T> execut
            , final OnTaskExecuteListener<T> onTaskExecuteListener) {
        ProgressAsyncTask<Void, Integer, ?> asyncTask = new StandarJsonServiceAsyncTask<T>(execut,
                new IDataPopulate<T>() {
                    @Override
                    public void onData(IExecutor<T> executor, T t) {
                        if (null != onTaskExecuteListener)
                            onTaskExecuteListener.onSuccess(t);
                    }
                }, getContext(), TAG) {

            @Override
            protected void onError(ExecuteException e) {
                super.onError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onError(e);
            }

            @Override
            protected void onServerErr(ExecuteException e) {
                super.onServerErr(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onServerError(e);
            }

            @Override
            protected void onIOException(ExecuteException e) {
                super.onIOException(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onIOException(e);
            }

            @Override
            protected void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onNetworkError(e);
            }

            @Override
            protected void onAuthenedError(ExecuteException e) {
                super.onAuthenedError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onAuthenedError(e);
            }

        };
        // Started before it is returned, so callers can keep a reference to the task after it has
        // been launched.
        asyncTask.exec();
        return asyncTask;
    }
}
