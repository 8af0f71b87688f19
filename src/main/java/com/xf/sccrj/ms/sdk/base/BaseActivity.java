/*
 * Base activity that hides or shows the support action bar, posts work and toasts through a
 * handler, and starts background tasks built from an IExecutor. Each exec method wraps the
 * executor in a task subclass whose result hook passes the value to
 * OnTaskExecuteListener.onSuccess. Its error hooks first run the superclass handling, then pass
 * the same ExecuteException to the matching listener callback. exec() is called on each task
 * before the task is returned to the caller.
 */
package com.xf.sccrj.ms.sdk.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.StandarJsonServiceAsyncTask;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;

public class BaseActivity extends AppCompatActivity {
    private final static String TAG = "BaseActivity";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity; toast and handlerPost both post through it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Null until onCreate runs, and stays null when the activity has no support action bar; the
     * show and hide helpers check for that case.
     */
    protected ActionBar mActionBar;
    /**
     * Monitor object used only by handlerPost.
     */
    private Object lock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so subclasses such as BaseTitleActivity can hide the bar right after calling
        // super.onCreate.
        mActionBar = getSupportActionBar();
    }


    protected void hideActionBar() {
        if (null != mActionBar) {
            mActionBar.hide();
        }
    }

    protected void showActionBar() {
        if (null != mActionBar) {
            mActionBar.show();
        }
    }


    protected void showDialog(String error) {

    }

    /**
     * Only writes the message to the error log under this class's tag; no dialog is shown.
     */
    protected void showAlertDialog(String error) {
        Log.e(TAG, error);
    }

    protected void handlerPost(Runnable runnable) {
        // The post happens under the lock, so concurrent callers enqueue one at a time; the
        // runnable itself runs later on the handler's thread, outside the lock.
        synchronized (lock) {
            mHandler.post(runnable);
        }
    }

    protected void toast(final String msg) {
        // Posting lets callers on any thread ask for a toast; the toast is built on the handler's
        // thread with the base context.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Variant that lets the caller supply the progress indicator; createProgress below returns it
     * when non-null and falls back to the task's default otherwise. A null listener is allowed,
     * and results and errors are then handled only by the task's own hooks.
     */
    public <T> ProgressAsyncTask<Void, Integer, ?> execStandarJsonServiceAsyncTask(IExecutor<T> execut
            , final OnTaskExecuteListener<T> onTaskExecuteListener, final IProgressable<Integer> progressable) {
        ProgressAsyncTask<Void, Integer, ?> asyncTask = new StandarJsonServiceAsyncTask<T>(execut,
                new IDataPopulate<T>() {
                    @Override
                    public void onData(IExecutor<T> executor, T t) {
                        // Guarded in every callback, so passing a null listener simply drops the
                        // result.
                        if (null != onTaskExecuteListener)
                            onTaskExecuteListener.onSuccess(t);
                    }
                }, this, TAG) {

            @Override
            protected void onError(ExecuteException e) {
                // Superclass handling runs before the listener is told, in this and each error
                // hook below.
                super.onError(e);
                if (null != onTaskExecuteListener)
                    onTaskExecuteListener.onError(e);
            }

            @Override
            protected void onServerErr(ExecuteException e) {
                // The task's onServerErr hook maps to the listener's onServerError.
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
     * Same wiring as above, but built on SilentAsyncTaskImpl and with no createProgress override,
     * so the task keeps its own progress choice.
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
                }, this, TAG) {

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
     * Two-argument overload, equivalent to the three-argument form given a null progressable,
     * since createProgress is left to the task.
     */
    public <T> ProgressAsyncTask<Void, Integer, ?> execStandarJsonServiceAsyncTask(IExecutor<T> execut
            , final OnTaskExecuteListener<T> onTaskExecuteListener) {
        StandarJsonServiceAsyncTask<T> asyncTask = new StandarJsonServiceAsyncTask<T>(execut,
                new IDataPopulate<T>() {
                    @Override
                    public void onData(IExecutor<T> executor, T t) {
                        if (null != onTaskExecuteListener)
                            onTaskExecuteListener.onSuccess(t);
                    }
                }, this, TAG) {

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
        // Started before returning, so the caller receives a task it can keep a reference to after
        // it has been launched.
        asyncTask.exec();
        return asyncTask;
    }
}
