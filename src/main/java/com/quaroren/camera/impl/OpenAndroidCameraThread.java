/*
 * Opens the front or back camera on a worker thread and reports either the controller or the error
 * to the callback. One lock guards the cancel and running flags. A cancel that lands before run
 * starts makes run return without opening. A later cancel waits until the open and its callback
 * finish, then returns true.
 */
package com.quaroren.camera.impl;

import android.content.Context;
import android.util.Log;

import com.quaroren.camera.IOpenCameraCallback;
import com.quaroren.camera.OpenCameraThread;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OpenAndroidCameraThread extends OpenCameraThread {
    private static final String TAG = "OpenAndroidCameraThread";
    private final boolean front;
    private final IOpenCameraCallback openCallback;
    private final CameraAnalzyHelper cameraHelper;
    private final Context context;
    private final Lock lock;
    /**
     * Set by cancel; run reads it once, on entry.
     */
    private boolean cancel;
    private boolean running;

    public OpenAndroidCameraThread(boolean front, Context context, IOpenCameraCallback openCallback) {
        super(front, context, openCallback);
        this.front = front;
        this.context = context;
        this.openCallback = openCallback;
        this.cameraHelper = CameraAnalzyHelper.SingleTon.instance.get();
        lock = new ReentrantLock();
    }

    @Override
    public final boolean cancel() {
        lock.lock();
        try {
            cancel = true;
            // False means run had not started and will now skip the open; true means the open has
            // already run.
            return running;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void run() {
        lock.lock();
        try {
            if (cancel) {
                return;
            }
            running = true;

            Log.w(TAG, "OpenCameraThread start");
            CameraDeviceController controller = null;
            try {
                if (front) {
                    controller = cameraHelper.openFrontCamera(context);
                } else {
                    controller = cameraHelper.openBackwardCamera(context);
                }
                // The callback runs while the lock is held, so a cancel called from another thread
                // waits until it returns.
                openCallback.onSuccess(controller);
            } catch (Exception e) {
                // controller is assigned only after the open returns, so this releases it when
                // onSuccess itself throws.
                if (controller != null)
                    controller.release();
                openCallback.onError(e);
            }
        } finally {
            lock.unlock();
        }
        Log.w(TAG, "OpenCameraThread end");
    }

}
