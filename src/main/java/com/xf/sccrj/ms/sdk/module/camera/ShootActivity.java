/*
 * Runs a full-screen camera screen that previews through a FramingAssembly and checks each frame
 * for five framing problems: no face, distance, device tilt, face outside the outline and eye-line
 * angle. It turns the results into text hints, voice prompts and indicator animations until a
 * picture may be taken. Decisions go from FramingDecisions to FramingGuideResource, then through
 * guideListener into FramingTipSchedule, whose callbacks enable or disable the take button and can
 * start an automatic capture after a spoken prompt. A capture runs a countdown, copies the frame
 * Mat and hands its native address to CredCropActivity, whose OK or 8001 result is passed back
 * before finishing. The camera opens only when the surface exists and forbiddenCamera is clear,
 * and failure guidance waits until the first-launch start hint is done.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.config.RemPrefEver;
import com.xf.sccrj.ms.sdk.widget.AccAlineAdjustView;
import com.xf.sccrj.ms.sdk.widget.AimToHeadIndicatorView;
import com.quaroren.camera.CameraDisabledException;
import com.quaroren.camera.CameraOpenException;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;
import com.quaroren.opencvcamera.controller.IMatHolderTakenPicListener;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.framing.FramingAssembly;
import com.quaroren.opencvcamera.framing.FramingDecisions;
import com.quaroren.opencvcamera.framing.FramingInappropriate;
import com.quaroren.opencvcamera.framing.IFramingAssemblyListener;
import com.quaroren.opencvcamera.framing.IFramingEvaluateListener;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.widgets.ExtendSurfaceView;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.StringUtils;
import com.quaroren.voicesdk.TextVoiceIdLoaderImpl;
import com.quaroren.voicetracker.IPlayComplete;
import com.quaroren.voicetracker.TTSCloudHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ShootActivity extends BaseActivity {

    /**
     * Request code used by skipToCertMake and matched in onActivityResult to recognise the result
     * of the cropping screen.
     */
    private final static int REQUEST_CODE_CERT_MAKE = 1;

    /**
     * Calibrated face width and camera sizes copied in getEffectFaceWidth; they stay 0 without
     * stored info and are used only after checkSinglePointEffect has confirmed that all five
     * values are positive.
     */
    private int effectFaceWidth;
    private int effectPreviewWidth;
    private int effectPreviewHeight;
    private int effectPictureWidth;
    private int effectPictureHeight;

    //是否进行人脸提示提醒
    private boolean enableFramingTipsHint = true;
    private AccAlineAdjustView accAlineAdjustView;
    private ICameraDeviceController cameraController;

    private final static String TAG = "ShootingActivity";

    private boolean isBackCamera;
    /**
     * Stays null unless getEffectFaceWidth gets non-null info; while null, checkSinglePointEffect
     * returns false, so no calibrated value is applied.
     */
    private AlineFaceWidthEffectiveInfo faceWidthEffectiveInfo;
    /**
     * True until the start hint has run once; cameraStartHintTimeOutRunnable persists that through
     * RemPrefEver, so later launches start with false.
     */
    private boolean enableShowCameraStartHint;
    /**
     * Ratio between calibrated face-width units and preview pixels, reported by the framing
     * assembly; it is 0 until that callback, and onFaceDetected skips the width upload while it is
     * 0 to avoid dividing by zero.
     */
    private float previewIntrinsicScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        View rootview = LayoutInflater.from(this).inflate(R.layout.xf_fragment_credcam_camera, null, false);
        setContentView(rootview);
        // Registers the surface callback; the camera itself opens only later, when surfaceCreated
        // calls startFraming.
        initCreateContentView(rootview);
        // The start hint is shown only if it was never recorded as shown.
        enableShowCameraStartHint = !RemPrefEver.get().hasCameraStartHint();
        // Clears forbiddenCamera so the pending surfaceCreated callback may open the camera.
        enableCamera();
        // This local shadows the field of the same name; getEffectFaceWidth copies it into the
        // field and persists the values only when all of them are in range.
        AlineFaceWidthEffectiveInfo faceWidthEffectiveInfo = RemPrefEver.get().getAlineFaceWidth();
        if (faceWidthEffectiveInfo != null) {
            getEffectFaceWidth(faceWidthEffectiveInfo);
        }
        // The TTS engine is initialised only when it reports released, so a live engine is not set
        // up twice.
        if (TTSCloudHelper.getInstance().isRealease()) {
            TTSCloudHelper.getInstance().init(1);
        }
        // Registers the start-hint handler; its doWork runs later, when onCameraOpened posts
        // credCameraStartControl.startWork.
        addBusinessHandler();

    }

    private void addBusinessHandler() {
        // Created lazily, so a second call reuses the same control and only adds the handler
        // again.
        if (credCameraStartControl == null) {
            credCameraStartControl = new CredCameraStartControl();
        }
        credCameraStartControl.addHanlder(cameraStartHintHandler);
    }

    private FramingGuideResource framingGuideResource;

    /**
     * Binds the views and listeners from the inflated layout. framingGuideResource is given
     * guideListener, a field already initialised when this runs, so guide output reaches
     * playFramingDetectedResult.
     */
    public void initCreateContentView(View rootview) {
        surfaceViewWrapper = (ExtendSurfaceView) rootview.findViewById(R.id.as_esv_previewer);
        surfaceViewWrapper.getSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback2() {

            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.w(TAG, "surface destroy");
                // Cleared so that startFraming will not build an assembly while no surface exists.
                surfaceCreated = false;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.w(TAG, "surface created");
                surfaceCreated = true;
                // When onResume's startFraming ran before the surface existed, this call is the
                // one that opens the camera.
                startFraming();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Size changes that arrive before the assembly exists are dropped; the assembly is
                // built only in surfaceCreated.
                if (framingAssembly != null) {
                    framingAssembly.surfaceChanged(holder, format, width, height);
                }
            }
        });

        aimToHeadIndicatorView = (AimToHeadIndicatorView) rootview.findViewById(R.id.as_athiv_aim);
        // On the first run the guide dialog is still pending, so the scan line is held back until
        // lightGuideClose starts the indicators.
        if (RemPrefEver.get().isFirstShowGuideDialog()) {
            aimToHeadIndicatorView.stopIndicateScanLine();
        }
        accAlineAdjustView = (AccAlineAdjustView) rootview.findViewById(R.id.as_aaav_adjust);
        accAlineAdjustView.setOnGestureChangeListener(new AccAlineAdjustView.OnGestureChangeListener() {


            @Override
            public void onGestureLeft() {
                Log.e(TAG, "onGestureLeft: ");
                // A left swipe hides the tilt indicator; a right swipe only logs.
                accAlineAdjustView.stopIndicate();
                accAlineAdjustView.computeScroll();
            }


            @Override
            public void onGestureRight() {
                Log.e(TAG, "onGestureRight: ");

            }
        });
        //after init surface view
        delegatePanel = new DelegateCamerOperatePanel(rootview, panelListener);
        delegatePanel.init();
        countDownDelegate = new CameraTakenCountDownDelegate(rootview, true);
        framingGuideResource = new FramingGuideResource(getResources(), this.guideListener);
        framingGuideResource.initial();
        mImageView = (ImageView) rootview.findViewById(R.id.preview_img);

        // With the 1/225 factor in setScreenLight, 180 gives a brightness of 180 / 225 = 0.8.
        setScreenLight(this, 180);
    }

    private ImageView mImageView;


    /**
     * 设置屏幕亮度（亮度值按 225 换算为 0~1 的比例）
     *
     * @param activity
     * @param screenLight
     */
    private void setScreenLight(Activity activity, float screenLight) {
        // Any failure while changing the window attributes is printed and ignored, leaving the
        // brightness as it was.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // For example 90 maps to 0.4 and 225 maps to 1.0.
            lp.screenBrightness = screenLight * (1 / 225f);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Created while the activity is constructed on the main thread, so posted work (startWork, the
     * tip schedule) runs on the UI thread.
     */
    private final Handler handler = new Handler();

    private AimToHeadIndicatorView aimToHeadIndicatorView;

    @Override
    public void onResume() {
        Log.w(TAG, "onResume");
        super.onResume();
        eanbleFrameTipDect = true;
        if (framingTipDectedRunnable != null) {
            framingTipDectedRunnable.start();
        }
        delegatePanel.clearPicControl();
        // Clearing takenMat and hasCameraTake lets the next onTakenMat or onAnimationFinish start
        // CredCropActivity once more.
        takenMat = null;
        hasCameraTake = false;
        startFramingTip();
        // The camera stopped in onPause is allowed again and reopened if the surface is still live.
        enableCamera();
        // Opens the camera only if the surface still exists and no assembly is live; otherwise
        // surfaceCreated does it later.
        startFraming();
        // The button is re-enabled only through takenScheduleCallback.enableCameraTaken.
        delegatePanel.disableTakepic();
    }

    @Override
    public void onPause() {
        Log.w(TAG, "onPause");
        eanbleFrameTipDect = false;
        if (framingTipDectedRunnable != null) {
            framingTipDectedRunnable.stop();
        }
        handler.removeCallbacks(cameraStartHintTimeOutRunnable);
        credCameraStartControl.notifyHandler(cameraStartHintHandler);
        delegatePanel.clearHintMessage();
        // Stops the camera; the assembly becomes null through onCameraReleased, which lets
        // startFraming build a new one on resume.
        releaseCamera();
        // Setting the flag after the release blocks a late surfaceCreated from reopening the
        // camera while paused.
        disableCamera();
        stopVoicePlay();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        boolean isAppRunning = false;
        final String MY_PKG_NAME = getPackageName();
        @SuppressWarnings("deprecation") List<ActivityManager.RunningTaskInfo> runningTaskInfoList =
                ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(5);
        for (int i = 0; i < runningTaskInfoList.size(); i++) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(i);
            if (runningTaskInfo != null && runningTaskInfo.topActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
            }
        }
        if (isAppRunning) {
            enableCamera();
        }
    }

    @Override
    public void onDestroy() {
        delegatePanel.onDestroy();
        accAlineAdjustView.stopIndicate();
        if (!TTSCloudHelper.getInstance().isRealease()) {
            TTSCloudHelper.getInstance().release();
        }
        eanbleFrameTipDect = false;
        if (framingTipDectedRunnable != null) {
            framingTipDectedRunnable.stop();
            framingTipDectedRunnable.onDestory();
            framingTipDectedRunnable = null;
        }
        if (countDownDelegate != null) {
            countDownDelegate.unregisterCounDownListener();
        }

        super.onDestroy();
    }

    /**
     * Set by disableCamera and cleared by enableCamera; startFraming returns early while it is
     * set, and volatile makes writes from any thread visible to readers.
     */
    private volatile boolean forbiddenCamera;

    /**
     * Tracks whether the preview surface exists; only the SurfaceHolder callback changes it.
     */
    private boolean surfaceCreated;

    /**
     * Copies the five calibration values into fields, even when they are invalid, but persists
     * them only if checkSinglePointEffect passes. For example, a preview width of 0 leaves the
     * fields set and nothing saved.
     */
    private void getEffectFaceWidth(AlineFaceWidthEffectiveInfo faceWidthEffectiveInfo) {
        if (faceWidthEffectiveInfo != null) {
            this.faceWidthEffectiveInfo = faceWidthEffectiveInfo;

            effectFaceWidth = faceWidthEffectiveInfo.getAverageFaceWidth();
            effectPreviewWidth = faceWidthEffectiveInfo.getPreviewWidth();
            effectPreviewHeight = faceWidthEffectiveInfo.getPreviewHeight();
            effectPictureWidth = faceWidthEffectiveInfo.getPictureWidth();
            effectPictureHeight = faceWidthEffectiveInfo.getPictureHeight();
            if (checkSinglePointEffect()) {
                RemPrefEver.get().setEffectFaceWidth(effectFaceWidth);
                RemPrefEver.get().setEffectPreviewSize(effectPreviewWidth, effectPreviewHeight);
                RemPrefEver.get().setEffectPictureSize(effectPictureWidth, effectPictureHeight);
            }
        }
    }

    /**
     * Returns true only when the info is present and each of the five values is above 0 and below
     * Integer.MAX_VALUE. For example, width 160, preview 1280x720 and picture 1920x1080 pass,
     * while any 0 or negative value fails.
     */
    public boolean checkSinglePointEffect() {
        boolean isEffect = false;
        if (faceWidthEffectiveInfo == null) {
            return false;
        }
        if (faceWidthEffectiveInfo.getAverageFaceWidth() > 0 && faceWidthEffectiveInfo.getAverageFaceWidth() <
                Integer.MAX_VALUE &&
                faceWidthEffectiveInfo.getPictureHeight() > 0 && faceWidthEffectiveInfo.getPictureHeight() <
                Integer.MAX_VALUE &&
                faceWidthEffectiveInfo.getPictureWidth() > 0 && faceWidthEffectiveInfo.getPictureWidth() <
                Integer.MAX_VALUE &&
                faceWidthEffectiveInfo.getPreviewHeight() > 0 && faceWidthEffectiveInfo.getPreviewHeight() <
                Integer.MAX_VALUE &&
                faceWidthEffectiveInfo.getPreviewWidth() > 0 && faceWidthEffectiveInfo.getPreviewWidth() <
                Integer.MAX_VALUE) {
            isEffect = true;
        }
        return isEffect;
    }

    /**
     * Builds the decision chain for the five framing checks, creates the assembly over the surface
     * view, links the aim indicator's bounds changes to the assembly's position listener and opens
     * the main camera. A CameraOpenException is only logged, and the listener's onOpenCameraFail
     * nulls framingAssembly so a later startFraming can retry.
     */
    private void initFramingAssembly() {

        FramingDecisions decisions = new FramingDecisions(framingDecisionsListener, FramingInappropriate.FACE_NOTFOUND, FramingInappropriate.DISTANCE,
                FramingInappropriate.DEVICE_ORIENT_INCLINED, FramingInappropriate.FACE_OUTOF_OUTLINE,
                FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE);
        framingAssembly = new FramingAssembly(surfaceViewWrapper, decisions, framingAssemblyListener, framingEvaluateListener);
        isBackCamera = framingAssembly.isBackCamera();
        framingAssembly.setMatTakenPicListener(new IMatHolderTakenPicListener() {
            @Override
            public void onTakenMat(final Mat mat) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The native address of this Mat is passed to CredCropActivity, so it must
                        // not be freed when this side drops it: a copy that is never released.
                        takenMat = new Mat() { @Override public void release() { } @Override protected void finalize() { } };
                        mat.copyTo(takenMat);
                        // If the countdown reports its animation state as true, the crop screen
                        // starts at once; otherwise onAnimationFinish does it. hasCameraTake makes
                        // only one of the two paths launch it.
                        if (!hasCameraTake && countDownDelegate.getAnimationState()) {
                            hasCameraTake = true;
                            skipToCertMake(takenMat);
                        }
                    }
                });
            }

            @Override
            public void onSaveFailure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getString(R.string.credcam_take_save_failure));
                        Log.e(TAG, "save failure", e);
                    }
                });
            }
        });
        // The per-frame preview hook is left empty.
        framingAssembly.setIFramePreview(new FramingAssembly.IFramePreview() {
            @Override
            public void frame(CameraBridgeViewBase.CvCameraViewFrame frame) {
            }
        });
        aimToHeadIndicatorView.setBoundsChangeListener(framingAssembly.getFramingPositionChangeListener());
        try {
            framingAssembly.startMainCamera();
        } catch (CameraOpenException e) {
            Log.w(TAG, "start Main Camera" + e);
        }

    }

    /**
     * Opens the camera only when it is allowed, the surface exists and no assembly is live. Both
     * onResume and surfaceCreated call this, so whichever runs last with all conditions met does
     * the open, in either order.
     */
    private void startFraming() {
        if (forbiddenCamera) {
            return;
        }
        if (surfaceCreated && framingAssembly == null) {
            initFramingAssembly();
        }
    }

    /**
     * Copy of the last captured frame; CredCropActivity receives only its native address.
     */
    private Mat takenMat;
    /**
     * Guard so that one capture opens CredCropActivity only once, although both onTakenMat and
     * onAnimationFinish may try.
     */
    private boolean hasCameraTake = false;

    private ExtendSurfaceView surfaceViewWrapper;
    private DelegateCamerOperatePanel delegatePanel;
    private DelegateCamerOperatePanel.IPanelOperateListener panelListener = new DelegateCamerOperatePanel.IPanelOperateListener() {

        @Override
        public void doTakePic() {
            countDownDelegate.registerCounDownListener(new CameraTakenCountDownDelegate.ICountDownListener() {
                @Override
                public void onCameraTaker() {
                    // Tip detection stops and framing hints are switched off, so no guidance plays
                    // over the capture.
                    framingAssembly.takePic();
                    if (framingTipDectedRunnable != null) {
                        framingTipDectedRunnable.stop();
                    }
                    stopFramginTip();

                }

                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationFinish() {
                    delegatePanel.setIsScroll(true);
                    // Covers the case where the picture arrived before the animation ended.
                    if (takenMat != null && !hasCameraTake) {
                        hasCameraTake = true;

                        skipToCertMake(takenMat);
                    }
                }
            });
            countDownDelegate.startAnimation();
            delegatePanel.disableTakepic();
            delegatePanel.clearHintMessage();
            framingTipDectedRunnable.pause();
        }

        @Override
        public void skipToUpLevel() {
            finish();
        }

        @Override
        public void test() {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                InputStream in = JoyeEnvironment.Instance.getAssetsFile("test.jpg");
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                } finally {
                    in.close();
                }
                Mat rgba = new Mat();
                Utils.bitmapToMat(bitmap, rgba, false);
                Imgproc.cvtColor(rgba, rgba, Imgproc.COLOR_RGBA2RGB);
                bitmap.recycle();
                takenMat = new Mat() { @Override public void release() { } @Override protected void finalize() { } };
                rgba.copyTo(takenMat);
                // The temporary rgba Mat is freed once copied; only takenMat's native memory has
                // to outlive this call.
                rgba.release();
                skipToCertMake(takenMat);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cameraPrepareOpen() {
            eanbleFrameTipDect = false;
            if (framingTipDectedRunnable != null) {
                framingTipDectedRunnable.stop();
            }
            delegatePanel.disableTakepic();
            stopView();
            delegatePanel.gonePrepareAllFocusView();
        }


        private void stopView() {
            stopFramginTip();
            aimToHeadIndicatorView.setVisibility(View.INVISIBLE);
            aimToHeadIndicatorView.stopIndicate();
            aimToHeadIndicatorView.stopIndicateScanLine();
            aimToHeadIndicatorView.stopIndicateHeadLineDrawable();
            aimToHeadIndicatorView.stopIndicateAimDrawable();
            aimToHeadIndicatorView.stopIndicateFaceOutline();
        }

        @Override
        public void cameraPrepareClose() {
            eanbleFrameTipDect = true;
            if (framingTipDectedRunnable != null) {
                framingTipDectedRunnable.start();
            }
            delegatePanel.showPrepareAllFocusView();
            // On the first run the indicators stay hidden until lightGuideClose.
            if (!RemPrefEver.get().isFirstShowGuideDialog()) {
                startView();
            }
        }

        @Override
        public void lightGuideOpen() {
            eanbleFrameTipDect = false;
            if (framingTipDectedRunnable != null) {
                framingTipDectedRunnable.stop();
            }
            delegatePanel.disableTakepic();
            delegatePanel.goneLightGuideAllFocusView();
            stopView();
        }

        @Override
        public void lightGuideClose() {
            eanbleFrameTipDect = true;
            if (framingTipDectedRunnable != null) {
                framingTipDectedRunnable.start();
            }
            delegatePanel.showLightGuideAllFocusView();
            startView();
            if (RemPrefEver.get().isFirstShowGuideDialog()) {
                RemPrefEver.get().setGuideDialogHasShow();
            }
        }

        @Override
        public void opneCameraGuide() {
        }

        @Override
        public void testGuide() {
        }

        // The main indicator animation starts only when an assembly exists, since detection needs
        // an open camera.
        private void startView() {
            startFramingTip();
            aimToHeadIndicatorView.setVisibility(View.VISIBLE);
            aimToHeadIndicatorView.startIndicateScanLine();
            aimToHeadIndicatorView.startIndicateHeadLineDrawable();
            aimToHeadIndicatorView.startIndicateAimDrawable();
            aimToHeadIndicatorView.startIndicateFaceOutline();
            if (framingAssembly != null) {
                aimToHeadIndicatorView.startIndicate();
            } else {
                aimToHeadIndicatorView.stopIndicate();
            }
        }
    };
    /**
     * Creates and starts the tip schedule on first use, then forwards the guide item only while
     * eanbleFrameTipDect is set; results that arrive while it is false are dropped. The schedule
     * takes the inappropriate type before the arguments, in the reverse of this method's order.
     */
    private void playFramingDetectedResult(int flag, String name, String idText, int preTime, int[] preArgs,
                                           FramingInappropriate preInappropriate) {
        if (framingTipDectedRunnable == null) {
            framingTipDectedRunnable = new FramingTipSchedule(handler, hintCallback, takenScheduleCallback);
            framingTipDectedRunnable.start();
        }
        if (eanbleFrameTipDect) {
            framingTipDectedRunnable.schedule(flag, name, idText, preTime, preInappropriate, preArgs);
        }
    }

    private CameraTakenCountDownDelegate countDownDelegate;
    CredCameraStartControl credCameraStartControl;
    /**
     * doWork returns true when it shows the start hint and false once the hint is done. The text
     * is kept for Integer.MAX_VALUE until it is cleared, and the wording differs when a stored
     * calibrated face width above 0 exists. Error, completion and cancel of the playback each run
     * the finish runnable and remove the listener, so the hint ends even when speech fails.
     */
    private CredCameraStartControl.ICameraStartConditionHandler cameraStartHintHandler = new CredCameraStartControl.CameraStartConditionHandlerImp() {
        @Override
        public boolean doWork() {
            if (enableShowCameraStartHint) {
                String txt;
                String voice;
                if (RemPrefEver.get().getEffectFaceWidth() > 0) {
                    txt = getString(R.string.credcam_fragment_start_hint_single_point_effect);
                    voice = getString(R.string.credcam_fragment_start_voice_hint_single_point_effect);
                } else {
                    txt = getString(R.string.credcam_fragment_start_hint);
                    voice = getString(R.string.credcam_fragment_start_voice_hint);
                }
                delegatePanel.hint(txt, Integer.MAX_VALUE);

                TTSCloudHelper.getInstance().addIPlayCompleteListener(new IPlayComplete() {
                    @Override
                    public void onStart(String voice) {
                    }

                    @Override
                    public void onError(String voice, String description, Exception ex) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onPlayComplete(String voice) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);

                    }

                    @Override
                    public void onCanceled(String voice) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);

                    }
                });
                playVoiceId(voice);
                return true;
            }
            return false;
        }

        @Override
        public int getBusinessCode() {
            return 0;
        }

        @Override
        public boolean intercept() {
            return false;
        }

    };
    /**
     * Ends the start hint: clears the text, persists that it was shown, clears the flag so doWork
     * returns false from then on, and tells the control that the handler's state changed.
     */
    private Runnable cameraStartHintTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            delegatePanel.clearHintMessage();
            RemPrefEver.get().setCameraStartHint(true);
            enableShowCameraStartHint = false;
            credCameraStartControl.notifyHandlerChange(cameraStartHintHandler);
        }
    };

    IFramingEvaluateListener framingEvaluateListener = new IFramingEvaluateListener() {

        @Override
        public void onEvaluateRate(float smoothRateSampleRate) {
        }
    };
    private IFramingAssemblyListener framingAssemblyListener = new IFramingAssemblyListener() {

        @Override
        public void previewIntrinsicScale(float scale) {
            previewIntrinsicScale = scale;
            applyZoomScaleAline();
        }

        @Override
        public void onShutter() {
            countDownDelegate.playShutter();
        }

        @Override
        public void onSetPictureSizeAndPrevieSizeFail() {
            showAlertDialog(getString(R.string.credcam_find_picture_size));
        }

        @Override
        public void configureCameraSizeFinish(Point previewSize, Point pictureSize) {
            boolean isEffect = checkSinglePointEffect();
            RemPrefEver.get().setHasFaceWidthEffectiveInfo(isEffect);
            if (isEffect) {
                previewSize.set(effectPreviewWidth, effectPreviewHeight);
                pictureSize.set(effectPictureWidth, effectPictureHeight);
            } else {
                String effectPreviewSizeText = RemPrefEver.get().getEffectPreviewSize();
                String effectPictureSizeText = RemPrefEver.get().getEffectPictureSize();
                if (!StringUtils.isBlank(effectPreviewSizeText) && !StringUtils.isBlank(effectPictureSizeText)) {
                    String previewSizeW = effectPreviewSizeText.split("_")[0];
                    String previewSizeH = effectPreviewSizeText.split("_")[1];
                    String pictureSizeW = effectPictureSizeText.split("_")[0];
                    String pictureSizeH = effectPictureSizeText.split("_")[1];
                    previewSize.set(Integer.valueOf(previewSizeW), Integer.valueOf(previewSizeH));
                    pictureSize.set(Integer.valueOf(pictureSizeW), Integer.valueOf(pictureSizeH));
                } else {
                    int wEff = previewSize.x;
                    int hEff = previewSize.y;
                    int pictureWEff = pictureSize.x;
                    int pictureHEff = pictureSize.y;
                    RemPrefEver.get().setUploadPreviewSize(wEff, hEff);
                    RemPrefEver.get().setUploadPictureSize(pictureWEff, pictureHEff);
                }
            }
        }

        @Override
        public void onFaceDetected(Face face) {
            if (previewIntrinsicScale != 0) {
                if (face != null) {
                    if (face.face() != null && face.face().size() != null) {
                        RemPrefEver.get().setUploadFaceWidth((int) (face.face().size().width / previewIntrinsicScale));
                    }
                } else {
                    Log.e(TAG, "onFaceDetected  face is null");
                }
            }
            aimToHeadIndicatorView.onFace(face);
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onOpenCameraFail(final Exception e) {
            framingAssembly = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delegatePanel.disableTakepic();
                    if (e instanceof CameraDisabledException) {
                        showAlertDialog(getString(R.string.credcam_open_camera_deny));
                    } else {
                        showAlertDialog(getString(R.string.credcam_take_save_failure));
                    }
                }
            });
            Log.e(TAG, "open camera fail ", e);
        }

        @Override
        public void onDetectStarted() {
            aimToHeadIndicatorView.startIndicate();
        }

        @Override
        public void onDetectStop() {
            aimToHeadIndicatorView.stopIndicate();
        }

        @Override
        public void beforeCapture() {
        }

        @Override
        public void onCameraReleased() {
            Log.w(TAG, "onCameraReleased");
            framingAssembly = null;
        }

        @Override
        public void onCameraOpened(ICameraDeviceController controller) {
            delegatePanel.controller(controller);
            cameraController = controller;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    credCameraStartControl.startWork();
                }
            });

        }
    };

    /**
     * Re-initialises the engine if it reports released, for example after onDestroy released it,
     * before playing.
     */
    private void playVoiceId(String voiceId) {
        if (TTSCloudHelper.getInstance().isRealease()) {
            TTSCloudHelper.getInstance().init(1);
        }
        TTSCloudHelper.getInstance().playCurrentVoice(new TextVoiceIdLoaderImpl(voiceId));
    }

    private void stopVoicePlay() {
        TTSCloudHelper.getInstance().stop();
    }

    public void disableCamera() {
        forbiddenCamera = true;
        Log.w(TAG, "disable camera");
    }

    public void enableCamera() {
        forbiddenCamera = false;
        Log.w(TAG, "enable camera");

    }

    private FramingAssembly framingAssembly;

    FramingDecisions.IFramingDecisionsListener framingDecisionsListener = new FramingDecisions.IFramingDecisionsListener() {

        @Override
        public void onWaiting(FramingInappropriate waitingType) {
            Log.w(TAG, "decisions onWaiting ");
        }

        @Override
        public void onReset() {
            Log.w(TAG, "decisions reset ");

        }

        @Override
        public void onPass(FramingInappropriate info, int[] data) {
            Log.w(TAG, "decisions onPass ");
            framingGuideResource.pass(info, data);
        }

        @Override
        public void onOk() {
            Log.w(TAG, "decisions onOk ");
            framingGuideResource.onOk();
            if (checkIFNextForDectHint()) {
                accAlineAdjustView.accAlineSuccess();
                aimToHeadIndicatorView.startIndicateScanLine();
            }

        }

        @Override
        public void onInfoOK(FramingInappropriate inappropriate, int... informationId) {
            Log.w(TAG, "decisions onInfoOK ");
            framingGuideResource.infoOk(inappropriate, informationId);
        }

        @Override
        public void onInfoFailure(FramingInappropriate inappropriate, int... informationId) {
            Log.w(TAG, "decisions onInfoFailure ");
            framingGuideResource.infoFailure(inappropriate, informationId);
        }

        @Override
        public void onFailure(FramingInappropriate failureType, int... data) {
            Log.w(TAG, "decisions onFailure ");
            if (checkIFNextForDectHint()) {
                aimToHeadIndicatorView.startIndicate();
                delegatePanel.clearPicControl();
                delegatePanel.setIsScroll(true);
                if (failureType.equals(FramingInappropriate.DEVICE_ORIENT_INCLINED)) {
                    // For a tilt failure, data must hold at least two entries; the second one is
                    // the orientation code.
                    int orientVal = (int) data[1];
                    // 方位调整
                    if (orientVal == -1 || orientVal == 1 || orientVal == -2 || orientVal == 2) {
                        aimToHeadIndicatorView.stopIndicateScanLine();
                        // Codes 1 and 2 give direction -1, and codes -1 and -2 give direction 1;
                        // any other code hides the tilt arrow.
                        accAlineAdjustView.startIndicate(orientVal == 1 || orientVal == 2 ? -1 : 1);
                    } else {
                        aimToHeadIndicatorView.startIndicateScanLine();
                        accAlineAdjustView.stopIndicate();
                    }
                } else {
                    aimToHeadIndicatorView.startIndicateScanLine();
                    accAlineAdjustView.accAlineSuccess();
                    accAlineAdjustView.stopIndicate();
                }
                framingGuideResource.guide(failureType, data);
                countDownDelegate.stopAnimatin();
            }
        }
    };

    /**
     * Created lazily in playFramingDetectedResult and nulled in onDestroy, so most callers check
     * for null first.
     */
    private FramingTipSchedule framingTipDectedRunnable;

    /**
     * Sets the indicator's baseline face width in preview pixels, but only when the profile
     * enables framing zoom and fixed scale without the fixed zoomer. The order is valid
     * calibration times scale (also persisted), then the stored width times scale, then the
     * profile threshold unscaled, else -1. For example, width 160 at scale 1.5 gives 240.
     */
    private void applyZoomScaleAline() {
        CameraProfile profile = CameraProfile.get();
        boolean isEffect = checkSinglePointEffect();
        int prefEffectFaceWidth = RemPrefEver.get().getEffectFaceWidth();
        if (profile.enableFramingZoom() && profile.enableFixScale() && !profile.enableFixZoomer()) {
            if (isEffect) {
                aimToHeadIndicatorView.setBaselineOfFaceWidth((int) (effectFaceWidth * 1.0 * previewIntrinsicScale));
                RemPrefEver.get().setEffectFaceWidth(effectFaceWidth);
            } else if (prefEffectFaceWidth > 0) {
                aimToHeadIndicatorView.setBaselineOfFaceWidth((int) (prefEffectFaceWidth * 1.0 * previewIntrinsicScale));
            } else {
                if (profile.thresholdSinglePointFaceWidthInFraming() > 0) {
                    aimToHeadIndicatorView.setBaselineOfFaceWidth(profile.thresholdSinglePointFaceWidthInFraming());
                } else {
                    aimToHeadIndicatorView.setBaselineOfFaceWidth(-1);
                }
            }
        } else {
            aimToHeadIndicatorView.setBaselineOfFaceWidth(-1);
        }

    }

    /**
     * Routes the schedule's output to speech and to the hint panel, using -1 as the hint duration.
     */
    private FramingTipSchedule.ITipScheduleCallback hintCallback = new FramingTipSchedule.ITipScheduleCallback() {

        @Override
        public void voice(String voiceId) {
            playVoiceId(voiceId);
        }

        @Override
        public void text(final String text) {
            delegatePanel.hint(text, -1);
        }
    };

    private FramingTipSchedule.ITakenScheduleCallback takenScheduleCallback = new FramingTipSchedule.ITakenScheduleCallback() {
        @Override
        public void disableCameraTaken() {
            delegatePanel.disableTakepic();
        }

        // With auto-take on and takePicControl true, pauses the schedule, shows and speaks the
        // take-picture prompt, and posts doTakePic only when playback completes; error or cancel
        // just restarts the schedule. The listener removes itself in each case, so one prompt
        // starts at most one capture.
        @Override
        public void enableCameraTaken() {
            delegatePanel.enableTakepic();
            delegatePanel.setIsScroll(false);
            if (delegatePanel.isAutoTake() && delegatePanel.takePicControl() && panelListener != null) {
                TTSCloudHelper.getInstance().addIPlayCompleteListener(new IPlayComplete() {
                    @Override
                    public void onStart(String voice) {
                    }

                    @Override
                    public void onError(String voice, String description, Exception ex) {
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                        framingTipDectedRunnable.start();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onPlayComplete(String voice) {
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                        framingTipDectedRunnable.start();
                        handlerPost(new Runnable() {
                            @Override
                            public void run() {
                                panelListener.doTakePic();
                            }
                        });
                    }

                    @Override
                    public void onCanceled(String voice) {
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                        framingTipDectedRunnable.start();
                    }
                });
                framingTipDectedRunnable.pause();
                delegatePanel.hint(getString(R.string.credcam_tts_takepicture_tip), -1);
                playVoiceId(getString(R.string.credcam_tts_takepicture_tip));
            }
        }
    };
    /**
     * Only onData acts: its errorPhase, voice, text, phase, executives and inappropriate map to
     * the flag, name, idText, preTime, preArgs and preInappropriate of playFramingDetectedResult.
     */
    FramingGuideResource.IGuideListener guideListener = new FramingGuideResource.IGuideListener() {
        @Override
        public void onText(String text) {
        }

        @Override
        public void onVoice(String voice, int phase, int[] executives, FramingInappropriate inappropriate) {

        }

        @Override
        public void onData(String voice, int errorPhase, String text, int phase, int[] executives, FramingInappropriate inappropriate) {
            playFramingDetectedResult(errorPhase, voice, text, phase, executives, inappropriate);

        }

    };
    /**
     * Gate for forwarding guide results; it is false until onResume and is cleared while paused,
     * during the prepare panel and during the light guide.
     */
    private boolean eanbleFrameTipDect;

    /**
     * Framing guidance waits until the start hint is finished and hints are not switched off for a
     * capture.
     */
    private boolean checkIFNextForDectHint() {
        return credCameraStartControl.isStartCameraTipOK() && enableFramingTipsHint;
    }

    /**
     * A failure to stop the camera is only logged, so onPause still goes on to disable the camera
     * and stop speech.
     */
    private void releaseCamera() {
        if (framingAssembly != null) {
            try {
                framingAssembly.stopCamera();
            } catch (Exception e) {
                Log.e(TAG, "shutdown camera failure.", e);
            }
        }
    }

    private void startFramingTip() {
        enableFramingTipsHint = true;
    }

    private void stopFramginTip() {
        enableFramingTipsHint = false;
    }

    /**
     * Passes only the Mat's native address as a long, which is usable only by an activity in the
     * same process.
     */
    private void skipToCertMake(final Mat takenMat) {
        Intent i = new Intent(ShootActivity.this, CredCropActivity.class);
        i.putExtra("native_obj_addr", takenMat.getNativeObjAddr());
        startActivityForResult(i, REQUEST_CODE_CERT_MAKE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CERT_MAKE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (8001 == resultCode) {
                setResult(8001, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            enableCamera();
        }

    }


}
