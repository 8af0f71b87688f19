/*
 * Refreshes cached configuration files once after an app upgrade. The constructor snapshots the
 * installed version code and the code stored in RemPrefEver. On each activity creation, a newer
 * installed code starts an AppSplashDelegate over four buffer loaders. When the delegate finishes,
 * the installed code is written back, so later launches find the codes equal and skip the work.
 * The other lifecycle callbacks do nothing.
 */
package com.xf.sccrj.ms.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.AppSplashDelegate;
import com.xf.sccrj.ms.sdk.cache.BufferCropStandardLocationService;
import com.xf.sccrj.ms.sdk.cache.BufferCutOptionListService;
import com.xf.sccrj.ms.sdk.cache.BufferFaceWidthService;
import com.xf.sccrj.ms.sdk.cache.BufferVoiceTextService;
import com.xf.sccrj.ms.sdk.cache.IAppSplashListener;
import com.xf.sccrj.ms.sdk.config.BufferConstant;
import com.xf.sccrj.ms.sdk.config.RemPrefEver;
import com.quaroren.os.JoyeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SdkLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SdkLifecycle";
    /**
     * Both values are read once at construction and never updated. Within one process, every
     * created activity therefore repeats the same comparison, even after onFinish has stored the
     * new code.
     */
    private int appVersion;
    private int localAppversion;
    public SdkLifecycle() {
        appVersion = JoyeEnvironment.Instance.getVersionCode();
        localAppversion = RemPrefEver.get().getAppVersionCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Installed code 12 with stored code 11 starts the task. Equal codes, or a stored code
        // higher than the installed one, skip it.
        if(appVersion > localAppversion){
            Log.d(TAG, "开线程初始化缓存配置");
            initSplashTask(activity);
        }
    }

    private void initSplashTask(Context context){
        // Each loader gets the context plus a file name and a file version from its BufferConstant
        // entry.
        List splashLoaders = new ArrayList<>();

        //APP脸宽
        BufferFaceWidthService bufferFaceWidthService = new BufferFaceWidthService(context,BufferConstant.BUFFER_APP_FACE_WIDTH.getFileName(),BufferConstant.BUFFER_APP_FACE_WIDTH.getFileVersion());
        splashLoaders.add(bufferFaceWidthService);

        //语音文本
        BufferVoiceTextService bufferDTRService = new BufferVoiceTextService(context,BufferConstant.BUFFER_VOICE_TEXT.getFileName(),BufferConstant.BUFFER_VOICE_TEXT.getFileVersion());
        splashLoaders.add(bufferDTRService);

        //截到标准坐标点
        BufferCropStandardLocationService bufferCropStandardLocationService = new BufferCropStandardLocationService(context,BufferConstant.BUFFER_CROP_STANDARD_INFO.getFileName(),BufferConstant.BUFFER_CROP_STANDARD_INFO.getFileVersion());
        splashLoaders.add(bufferCropStandardLocationService);

        //裁剪选项
        BufferCutOptionListService bufferCutOptionListService = new BufferCutOptionListService(context,BufferConstant.BUFFER_CUT_OPTION.getFileName(),BufferConstant.BUFFER_CUT_OPTION.getFileVersion());
        splashLoaders.add(bufferCutOptionListService);
        // The version code is saved only in onFinish. If onFinish is never called, the stored code
        // stays old and the next launch runs the loaders again.
        AppSplashDelegate delegate = new AppSplashDelegate(context, false, splashLoaders, new IAppSplashListener() {
            @Override
            public void onFinish() {
                Log.w(TAG, "初始化完毕");
                RemPrefEver.get().setAppVersionCode(JoyeEnvironment.Instance.getVersionCode());
            }
        });
        delegate.startSplash();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
