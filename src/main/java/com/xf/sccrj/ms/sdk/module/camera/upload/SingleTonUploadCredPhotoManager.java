/*
 * Process-wide coordinator that keeps one upload thread reference and makes callers block until
 * that thread yields a result. upload either starts a new UploadCertPhotoOverPacket or joins the
 * running one, and every waiter sleeps on the shared lock. getLock exposes that monitor, and a
 * notify on it ends a wait. The outcome is copied into credUploadResult, which getUploadCredResult
 * returns.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import android.content.Context;
import android.util.Log;

import com.quaroren.asynctask.runtime.IProgressable;

public class SingleTonUploadCredPhotoManager {

    private final Object lock = new Object();

    private UploadCertPhotoOverPacket thread;
    private IProgressable<Integer> progressable ;
    private CredUploadResult credUploadResult;


    private SingleTonUploadCredPhotoManager() {
    }

    public static SingleTonUploadCredPhotoManager get() {
        return INSTANCE.SINGLETON.instance;
    }

    /**
     * The instance is created once, when the enum class initializes, and the JVM makes that
     * initialization thread-safe.
     */
    enum INSTANCE {
        SINGLETON;
        SingleTonUploadCredPhotoManager instance = new SingleTonUploadCredPhotoManager();
    }

    public void setProgress(IProgressable<Integer> progressable){
        this.progressable = progressable;
        // Also forwards the listener to a running thread, so a change applies mid-upload.
        if (thread != null)
            thread.setProgressable(progressable);
    }

    public final Object getLock() {
        return this.lock;
    }


    /**
     * Starts an upload, or joins the one already running, and blocks on the lock
     * until the upload thread has produced a result.
     *
     * @param context
     * @param credInfo
     */
    public void upload(Context context, CredInfo credInfo) {
        // Another caller's upload is running, so this caller waits for its result instead of
        // starting a second upload.
        if (thread != null) {
            synchronized (lock) {
                while (thread != null) {
                    try {
                        // Waits only if no result exists yet. After one pass thread is cleared, so
                        // the loop ends, and notify wakes the next joined caller in turn.
                        if (thread.getUploadCertPhotoResult() == null) lock.wait();
                        if (thread != null) credUploadResult = thread.getUploadCertPhotoResult();
                        thread = null;
                        lock.notify();
                    } catch (InterruptedException e) { thread = null;}
                }
            }
        } else {
            // Clears the previous outcome, so an interrupted wait leaves null rather than a stale
            // result.
            credUploadResult = null;
            thread = new UploadCertPhotoOverPacket(context,credInfo);
            thread.setProgressable(progressable);
            thread.start();
            synchronized (lock) {
                while (thread != null) {
                    try {
                        if (thread.getUploadCertPhotoResult() == null) lock.wait();
                        Log.w("  upload  ", " upload  wait ");
                        if (thread != null) {
                            credUploadResult = thread.getUploadCertPhotoResult();
                            thread.onDestory();
                        }
                        thread = null;
                        lock.notify();
                    } catch (InterruptedException e) {
                        if(thread!=null){
                            thread.onDestory();
                            thread = null;
                        }
                    }
                }
            }
        }
    }



    public boolean isLoading() {
        return (thread != null);
    }
    public CredUploadResult getUploadCredResult() {
        return credUploadResult;
    }

    public void cancle() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }


    public void onDestory() {
        if (thread != null) {
            thread.onDestory();
            thread = null;
        }
        progressable = null;
    }

}
