/*
 * Runs the splash phase and reports its end to an IAppSplashListener. startSplash builds a
 * main-looper Handler, a SplashBufferManager and a lock, and records the start time. It then
 * either queues the given buffer tasks and calls syncForResult, or skips them when isExtract is
 * true. Every path ends in splashCloseForDelay, which posts postResultRunnable so that onFinish
 * runs no sooner than 3000 ms after start. startSplash must come first, because
 * splashCloseForDelay and onDestroy use the handler and lock it creates.
 */
package com.xf.sccrj.ms.sdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.entity.TaskResultImplVoid;
import com.xf.sccrj.ms.sdk.cache.manage.AbstractSplashBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.SplashBufferManager;
import com.quaroren.databuffer.BufferWithSQLLite;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppSplashDelegate {

    private final static String TAG = "AppSplashDelegate";
    private Context context;

    private SplashBufferManager splashBufferManager;
    /**
     * Runs when the manager finishes its sync: it keeps the result, clears the BufferWithSQLLite
     * buffer and then schedules the finish.
     */
    private SplashBufferManager.SplashBufferManagerListener splashBufferManagerListener = new SplashBufferManager.SplashBufferManagerListener() {
        @Override
        public void onSplashBufferSyncResult(TaskResultImplVoid triv) {
            splashResult = triv;
            BufferWithSQLLite.BufferHelper.clearBuffer();
            splashCloseForDelay();
        }
    };

    private Handler handler;
    private Lock handlerLock;
    /**
     * Minimum splash duration in milliseconds, measured from startTime.
     */
    private static final long delayTime = 3000;
    private long startTime;

    private boolean isExtract;

    private IAppSplashListener appSplashListener;
    private TaskResultImplVoid splashResult;
    /**
     * Posted on the main looper. splashResult stays null on the isExtract path and the exception
     * path, and in that case the value already held in AppSplashResult is left unchanged.
     */
    private Runnable postResultRunnable = new Runnable() {
        @Override
        public void run() {
            if (splashResult != null) {
                AppSplashResult.get().splashResult = splashResult;
            }
            Log.w(TAG, "splashEndTime : " + (System.currentTimeMillis() - startTime) / 1000);
            if (appSplashListener != null) appSplashListener.onFinish();
        }
    };
    private List<AbstractSplashBufferTask<?>> splashBufferTaskList;


    public AppSplashDelegate(Context context, boolean isExtract, List<AbstractSplashBufferTask<?>> splashBufferTaskList, IAppSplashListener appSplashListener) {
        this.context = context;
        this.isExtract = isExtract;
        this.splashBufferTaskList = splashBufferTaskList;
        this.appSplashListener = appSplashListener;
    }

    /**
     * 开始启动页
     */
    public void startSplash() {
        handler = new Handler(Looper.getMainLooper());

        splashBufferManager = new SplashBufferManager();
        splashBufferManager.setSplashBufferManagerListener(splashBufferManagerListener);
        handlerLock = new ReentrantLock();

        startTime = System.currentTimeMillis();
        Log.w(TAG, "isExtract : " + isExtract);
        if (!isExtract) {
            startSplashWrok();
        } else {
            // With isExtract true no task runs, so onFinish follows the 3000 ms minimum with no
            // stored result.
            splashCloseForDelay();
        }
    }


    private void startSplashWrok() {
        try {
            // A null or empty list adds nothing, but syncForResult is still called.
            if (splashBufferTaskList != null && !splashBufferTaskList.isEmpty()) {
                Iterator<AbstractSplashBufferTask<?>> appSplashBufferTaskIterator = splashBufferTaskList.iterator();
                while (appSplashBufferTaskIterator.hasNext()) {
                    splashBufferManager.addTask(appSplashBufferTaskIterator.next());
                }
            }
            splashBufferManager.syncForResult();
        } catch (IllegalStateException exception) {
            Log.w(TAG, "Exception for Splash Work : " + exception);
            splashCloseForDelay();
        }
    }

    private void splashCloseForDelay() {
        // tryLock does not wait; if onDestroy holds the lock, this call skips posting, so nothing
        // is queued on a handler being torn down.
        if (handlerLock.tryLock()) {
            try {
                // handler is null after onDestroy, so a late result posts nothing.
                if (handler == null) return;
                // Clears any earlier post so only one finish stays pending.
                handler.removeCallbacks(postResultRunnable);
                // Example: a result at 1200 ms gives 3000 - 1200 = 1800, a delayed post; at 4000
                // ms it gives -1000, an immediate post.
                long time = delayTime - (System.currentTimeMillis() - startTime);
                if (time > 0) {
                    handler.postDelayed(postResultRunnable, time);
                } else {
                    handler.post(postResultRunnable);
                }
            } finally {
                handlerLock.unlock();
            }
        }
    }

    public void onDestroy() {
        // lock() blocks, unlike tryLock, so destroy waits for any post in progress before clearing
        // callbacks and nulling handler.
        handlerLock.lock();
        try {
            splashBufferManager.onDestroy();
            handler.removeCallbacks(postResultRunnable);
            handler = null;

        } finally {
            handlerLock.unlock();
        }
    }
}
