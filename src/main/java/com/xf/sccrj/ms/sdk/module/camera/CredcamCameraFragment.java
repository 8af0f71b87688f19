/*
 * Runs a camera screen that guides the user into framing their face before a picture is taken. A
 * FramingAssembly is built only when the preview surface exists, the camera is not forbidden and
 * no assembly is live. Its decision listener passes failures, passes and readiness to
 * FramingGuideResource, whose onData feeds FramingTipSchedule, which speaks and shows hints and
 * enables or auto-triggers the shutter. A countdown animation wraps takePic, and the captured Mat
 * is handed on at most once per resume. Calibrated face width and preview or picture sizes come
 * from RemPrefEver and are validated before they override camera sizes and the indicator baseline.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseFragment;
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
import java.util.List;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Lifecycle callbacks toggle forbiddenCamera and the tip flags, while the surface callback and the
 * assembly listener set and clear framingAssembly, so camera start depends on the order in which
 * these events arrive.
 */
public class CredcamCameraFragment extends BaseFragment {
    private static final int REQUEST_CODE_CERT_MAKE = 1;
    private ICameraDeviceController cameraController;
    CredCameraStartControl credCameraStartControl;
    private AccAlineAdjustView accAlineAdjustView;
    private AimToHeadIndicatorView aimToHeadIndicatorView;

    /**
     * Set and cleared only by the SurfaceHolder callback, so the assembly is never built before a
     * surface exists.
     */
    private boolean surfaceCreated;
    private boolean isBackCamera;
    /**
     * Zero until the assembly reports a scale, so onFaceDetected skips recording a width until
     * then; applyZoomScaleAline multiplies stored face widths by it.
     */
    private float previewIntrinsicScale;

    private static final String TAG = "ShootingActivity";

    /**
     * Both onTakenMat and the countdown's onAnimationFinish try to hand off the Mat, and this flag
     * limits that to one handoff; onResume clears it.
     */
    private boolean hasCameraTake = false;

    private Mat takenMat;

    private DelegateCamerOperatePanel delegatePanel;
    private CameraTakenCountDownDelegate countDownDelegate;
    private ExtendSurfaceView surfaceViewWrapper;
    private FramingAssembly framingAssembly;

    /**
     * Gates whether framing results reach the tip schedule; it is false while paused or while a
     * preparation or light guide panel is open.
     */
    private boolean eanbleFrameTipDect;
    /**
     * True until the start hint has been shown once and recorded in preferences by
     * cameraStartHintTimeOutRunnable.
     */
    private boolean enableShowCameraStartHint;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Created lazily by playFramingDetectedResult on the first framing data, and nulled again in
     * onDestroy.
     */
    private FramingTipSchedule framingTipDectedRunnable;
    private FramingGuideResource framingGuideResource;

    /**
     * The five effect fields are copied from calibration info and are used only when
     * checkSinglePointEffect accepts that info.
     */
    private int effectFaceWidth;
    private int effectPreviewWidth;
    private int effectPreviewHeight;
    private int effectPictureWidth;
    private int effectPictureHeight;
    private AlineFaceWidthEffectiveInfo faceWidthEffectiveInfo;
    /**
     * Cleared by stopFramginTip and set by startFramingTip; checkIFNextForDectHint reads it before
     * any failure or ok result changes the indicators.
     */
    private boolean enableFramingTipsHint = true;//语音提示开关

    private ImageView mImageView;

    /**
     * 相机占用标志位
     */
    private volatile boolean forbiddenCamera;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate, so it covers the whole capture
        // session.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        enableShowCameraStartHint = !RemPrefEver.get()
                .hasCameraStartHint();
        // Clears forbiddenCamera early so the first surfaceCreated can build the assembly.
        enableCamera();
        AlineFaceWidthEffectiveInfo info = RemPrefEver
                .get()
                .getAlineFaceWidth();
        // With no stored calibration, faceWidthEffectiveInfo stays null and the effect fields stay
        // 0, so checkSinglePointEffect returns false everywhere.
        if (info != null)
            getEffectFaceWidth(info);
        // The TTS helper is a shared singleton, so it is initialised again only when it reports
        // itself released.
        if (TTSCloudHelper.getInstance().isRealease()) {
            TTSCloudHelper.getInstance().init(1);
        }
        addBusinessHandler();
    }

    private void addBusinessHandler() {
        // Lazy creation lets repeated calls reuse one control; the registered start-hint handler
        // runs later, when onCameraOpened posts startWork.
        if (credCameraStartControl == null) {
            credCameraStartControl = new CredCameraStartControl();
        }
        credCameraStartControl.addHanlder(cameraStartHintHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        final View view = inflater.inflate(
                R.layout.xf_fragment_credcam_camera, container,
                false);
        Intent intent = getActivity().getIntent();
        initCreateContentView(view);
        return view;
    }

    public void initCreateContentView(View view) {
        surfaceViewWrapper = (ExtendSurfaceView) view
                .findViewById(R.id.as_esv_previewer);

        // surfaceCreated starts framing, while surfaceDestroyed only clears the flag; stopping the
        // camera is left to onPause.
        surfaceViewWrapper.getSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback2() {

            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.w(TAG, "surface created");
                surfaceCreated = true;
                startFraming();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                // Size changes that arrive before an assembly exists are dropped; the assembly
                // receives only later changes.
                if (framingAssembly != null)
                    framingAssembly.surfaceChanged(holder, format, width,
                            height);

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.w(TAG, "surface destroy");
                surfaceCreated = false;
            }

        });

        aimToHeadIndicatorView = (AimToHeadIndicatorView) view.findViewById(R.id.as_athiv_aim);

        // On the first-time guide the scan line stays off until lightGuideClose calls startView.
        if (RemPrefEver.get().isFirstShowGuideDialog()) {
            aimToHeadIndicatorView.stopIndicateScanLine();
        }
        accAlineAdjustView = (AccAlineAdjustView) view.findViewById(R.id.as_aaav_adjust);
        // A left gesture stops the tilt indicator and forces a scroll recomputation, and a right
        // gesture only logs.
        accAlineAdjustView.setOnGestureChangeListener(new AccAlineAdjustView.OnGestureChangeListener() {
            @Override
            public void onGestureLeft() {
                Log.e(TAG, "onGestureLeft: ");
                accAlineAdjustView.stopIndicate();
                accAlineAdjustView.computeScroll();
            }

            @Override
            public void onGestureRight() {
                Log.e(TAG, "onGestureRight: ");
            }
        });
        // The panel reports user actions back through panelListener.
        delegatePanel = new DelegateCamerOperatePanel(view, panelListener);
        delegatePanel.init();
        // The guide resource converts framing results into guideListener.onData calls.
        framingGuideResource = new FramingGuideResource(getResources(), guideListener);
        framingGuideResource.initial();

        countDownDelegate = new CameraTakenCountDownDelegate(view, true);
        mImageView = (ImageView) view.findViewById(R.id.preview_img);
        // 180 is scaled in setScreenLight to a brightness of about 0.8.
        setScreenLight(getActivity(), 180);
    }

    /**
     * Multiplies sc by 0.0044444446 to get the window's screenBrightness, so 180 gives about 0.8;
     * any exception is printed and the brightness is left unchanged.
     */
    private void setScreenLight(Activity act, float sc) {
        try {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.screenBrightness = sc * 0.0044444446f;// 设置当前activity的屏幕亮度（0-225）
            act.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Order matters here: tips are re-enabled and the schedule restarted, the previous capture
        // is cleared so a new one can be handed off, and the camera is enabled before startFraming
        // so the assembly can be rebuilt.
        Log.w(TAG, "onResume");
        super.onResume();
        eanbleFrameTipDect = true;
        if (framingTipDectedRunnable != null) {
            framingTipDectedRunnable.start();
        }
        delegatePanel.clearPicControl();
        // Dropping the old Mat and flag prevents a capture from the previous session from being
        // handed off again.
        takenMat = null;
        hasCameraTake = false;
        startFramingTip();
        enableCamera();
        // This rebuilds the assembly only if the surface survived the pause and onCameraReleased
        // has already nulled framingAssembly; otherwise surfaceCreated does it later.
        startFraming();
        // The shutter stays disabled until takenScheduleCallback.enableCameraTaken turns it on.
        delegatePanel.disableTakepic();
    }

    @Override
    public void onPause() {
        Log.w(TAG, "onPause");
        eanbleFrameTipDect = false;

        if (framingTipDectedRunnable != null)
            framingTipDectedRunnable.stop();

        // Drops any pending post of the start-hint timeout, then notifies the control before the
        // camera stops.
        handler.removeCallbacks(cameraStartHintTimeOutRunnable);
        credCameraStartControl.notifyHandler(cameraStartHintHandler);
        delegatePanel.clearHintMessage();
        // Stops the camera before forbidding restarts; framingAssembly itself is nulled later by
        // onCameraReleased.
        releaseCamera();
        disableCamera();
        stopVoicePlay();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Looks at no more than five running tasks; if any task's top activity belongs to this
        // package, the camera is re-enabled so that returning within the app can restart framing.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasksInfo = ((ActivityManager) getActivity().getSystemService(
                Context.ACTIVITY_SERVICE)).getRunningTasks(5);
        boolean isMyApp = false;
        for (int i = 0; i < tasksInfo.size(); i++) {
            ActivityManager.RunningTaskInfo tasksInfo2 = tasksInfo.get(i);
            if (tasksInfo2 != null
                    && tasksInfo2.topActivity.getPackageName().equals(
                    getActivity().getPackageName())) {
                isMyApp = true;
            }
        }
        if (isMyApp) {
            enableCamera();
        }
    }


    @Override
    public void onDestroy() {
        // Tears down the panel, the indicators and TTS, then stops, destroys and drops the tip
        // schedule, so a later framing result would create a fresh one.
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
        if (countDownDelegate != null)
            countDownDelegate.unregisterCounDownListener();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1, an OK or 8001 result is passed to the host activity, which then
        // finishes; any other result for that request leaves this screen open and the camera state
        // as it is.
        if (requestCode == REQUEST_CODE_CERT_MAKE) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if (8001 == resultCode) {
                getActivity().setResult(8001, data);
                getActivity().finish();
            }
            return;

        } else {
            // For all other requests the camera is re-enabled after the base class handles the
            // result.
            super.onActivityResult(requestCode, resultCode, data);
            enableCamera();
            return;
        }

    }

    /**
     * Copies calibration into fields but persists it only when all values pass
     * checkSinglePointEffect; for example, a preview width of 0 keeps everything out of
     * preferences.
     */
    private void getEffectFaceWidth(AlineFaceWidthEffectiveInfo alineFaceWidthEffectiveInfo) {
        if (alineFaceWidthEffectiveInfo != null) {
            this.faceWidthEffectiveInfo = alineFaceWidthEffectiveInfo;
            effectFaceWidth = alineFaceWidthEffectiveInfo
                    .getAverageFaceWidth();
            effectPreviewWidth = alineFaceWidthEffectiveInfo.getPreviewWidth();
            effectPreviewHeight = alineFaceWidthEffectiveInfo.getPreviewHeight();
            effectPictureWidth = alineFaceWidthEffectiveInfo.getPictureWidth();
            effectPictureHeight = alineFaceWidthEffectiveInfo.getPictureHeight();
            if (checkSinglePointEffect()) {
                RemPrefEver.get().setEffectFaceWidth(effectFaceWidth);
                RemPrefEver.get().setEffectPreviewSize(effectPreviewWidth, effectPreviewHeight);
                RemPrefEver.get().setEffectPictureSize(effectPictureWidth, effectPictureHeight);
            }
        }
    }

    /**
     * Returns true only when info is present and all five values lie strictly between 0 and
     * Integer.MAX_VALUE, so both 0 and Integer.MAX_VALUE are rejected.
     */
    public boolean checkSinglePointEffect() {
        if (faceWidthEffectiveInfo == null) {
            return false;
        }
        if (faceWidthEffectiveInfo.getAverageFaceWidth() > 0
                && faceWidthEffectiveInfo.getAverageFaceWidth() < Integer.MAX_VALUE
                && faceWidthEffectiveInfo.getPictureHeight() > 0
                && faceWidthEffectiveInfo.getPictureHeight() < Integer.MAX_VALUE
                && faceWidthEffectiveInfo.getPictureWidth() > 0
                && faceWidthEffectiveInfo.getPictureWidth() < Integer.MAX_VALUE
                && faceWidthEffectiveInfo.getPreviewHeight() > 0
                && faceWidthEffectiveInfo.getPreviewHeight() < Integer.MAX_VALUE
                && faceWidthEffectiveInfo.getPreviewWidth() > 0
                && faceWidthEffectiveInfo.getPreviewWidth() < Integer.MAX_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * Each open callback pauses tips and hides the guidance, and each close callback resumes them,
     * so capture cannot start while a panel is over the preview.
     */
    private DelegateCamerOperatePanel.IPanelOperateListener panelListener = new DelegateCamerOperatePanel.IPanelOperateListener() {

        @Override
        public void cameraPrepareOpen() {
            eanbleFrameTipDect = false;

            if (framingTipDectedRunnable != null)
                framingTipDectedRunnable.stop();

            delegatePanel.disableTakepic();
            stopView();
            delegatePanel.gonePrepareAllFocusView();
        }

        // startView is skipped during the first-time guide because lightGuideClose restarts the
        // view and records that the guide has been shown.
        @Override
        public void cameraPrepareClose() {
            eanbleFrameTipDect = true;

            if (framingTipDectedRunnable != null)
                framingTipDectedRunnable.start();

            delegatePanel.showPrepareAllFocusView();
            if (!RemPrefEver.get().isFirstShowGuideDialog()) {
                startView();
            }

        }

        @Override
        public void lightGuideOpen() {
            eanbleFrameTipDect = false;
            if (framingTipDectedRunnable != null)
                framingTipDectedRunnable.stop();

            delegatePanel.disableTakepic();
            delegatePanel.goneLightGuideAllFocusView();
            stopView();
        }

        @Override
        public void lightGuideClose() {
            eanbleFrameTipDect = true;
            if (framingTipDectedRunnable != null)
                framingTipDectedRunnable.start();

            delegatePanel.showLightGuideAllFocusView();
            startView();
            // Recording the guide as shown lets later cameraPrepareClose calls restart the view
            // themselves.
            if (RemPrefEver.get().isFirstShowGuideDialog()) {
                RemPrefEver.get().setGuideDialogHasShow();
            }

        }

        @Override
        public void skipToUpLevel() {
            getActivity().finish();
        }

        // Bypasses the camera: decodes the asset as RGB_565, converts it to a Mat, drops the alpha
        // channel that bitmapToMat produces, and hands the copy on as if it had been captured.
        // IOException is printed, while IllegalArgumentException propagates.
        @Override
        public void test() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                Bitmap bmp = BitmapFactory.decodeStream(
                        JoyeEnvironment.Instance.getAssetsFile("test.jpg"), null,
                        options);
                Mat matBuf = new Mat();
                try {
                    Utils.bitmapToMat(bmp, matBuf, false);
                    Imgproc.cvtColor(matBuf, matBuf, Imgproc.COLOR_RGBA2RGB);
                    bmp.recycle();
                    takenMat = new Mat() { @Override public void release() { } @Override protected void finalize() { } };
                    matBuf.copyTo(takenMat);
                    matBuf.release();
                    skipToCertMake(takenMat);
                } catch (IllegalArgumentException e) {
                    throw e;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void testGuide() {
        }

        @Override
        public void opneCameraGuide() {

        }

        @Override
        public void doTakePic() {
            // The Mat and the countdown end can arrive in either order. onTakenMat hands the Mat
            // off only while getAnimationState() is true, and onAnimationFinish hands it off if it
            // is already stored; hasCameraTake keeps this to one handoff.
            countDownDelegate.registerCounDownListener(new CameraTakenCountDownDelegate.ICountDownListener() {

                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onCameraTaker() {
                    // The shutter fires from inside the countdown, and tips are stopped so that
                    // failure results arriving afterwards no longer change the indicators.
                    framingAssembly.takePic();
                    if (framingTipDectedRunnable != null) {
                        framingTipDectedRunnable.stop();
                    }
                    stopFramginTip();
                }

                @Override
                public void onAnimationFinish() {
                    delegatePanel.setIsScroll(true);
                    if (takenMat != null) {
                        if (!hasCameraTake) {
                            hasCameraTake = true;
                            skipToCertMake(takenMat);
                        }
                    }
                }

            });
            // While the countdown runs, the shutter is disabled, hints are cleared and the
            // schedule is paused; an onFailure during the countdown stops the animation.
            countDownDelegate.startAnimation();
            delegatePanel.disableTakepic();// 关闭拍照
            delegatePanel.clearHintMessage();
            framingTipDectedRunnable.pause();
        }

        // Turns the tip flag off and stops every indicator animation, so framing results are
        // ignored until startView.
        private void stopView() {
            stopFramginTip();
            aimToHeadIndicatorView.setVisibility(View.INVISIBLE);
            aimToHeadIndicatorView.stopIndicate();
            aimToHeadIndicatorView.stopIndicateScanLine();
            aimToHeadIndicatorView.stopIndicateHeadLineDrawable();
            aimToHeadIndicatorView.stopIndicateAimDrawable();
            aimToHeadIndicatorView.stopIndicateFaceOutline();
        }

        private void startView() {
            startFramingTip();
            aimToHeadIndicatorView.setVisibility(View.VISIBLE);
            aimToHeadIndicatorView.startIndicateScanLine();
            aimToHeadIndicatorView.startIndicateHeadLineDrawable();
            aimToHeadIndicatorView.startIndicateAimDrawable();
            aimToHeadIndicatorView.startIndicateFaceOutline();
            // The aim indicator animates only when an assembly exists to feed it faces.
            if (framingAssembly != null) {
                aimToHeadIndicatorView.startIndicate();
            } else {
                aimToHeadIndicatorView.stopIndicate();
            }
        }

    };

    /**
     * doWork shows the start hint only once. It picks the calibrated wording when a persisted face
     * width is above 0, keeps the text up with an Integer.MAX_VALUE duration, and returns true
     * when the hint is shown and false otherwise.
     */
    private CredCameraStartControl.ICameraStartConditionHandler cameraStartHintHandler = new CredCameraStartControl.CameraStartConditionHandlerImp() {

        @Override
        public boolean doWork() {
            if (enableShowCameraStartHint) {
                String hint;
                String voiceHint;
                if (RemPrefEver.get().getEffectFaceWidth() > 0) {
                    hint = getString(R.string.credcam_fragment_start_hint_single_point_effect);
                    voiceHint = getString(R.string.credcam_fragment_start_voice_hint_single_point_effect);
                } else {
                    hint = getString(R.string.credcam_fragment_start_hint);
                    voiceHint = getString(R.string.credcam_fragment_start_voice_hint);
                }

                delegatePanel.hint(hint, Integer.MAX_VALUE);
                // Completion, error and cancel all run the timeout runnable and unregister the
                // listener, so the hint always ends however speech finishes.
                TTSCloudHelper.getInstance().addIPlayCompleteListener(new IPlayComplete() {

                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onProgress(int curProcess) {

                    }

                    @Override
                    public void onPlayComplete(String uuid) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                    }

                    @Override
                    public void onError(String uuid, String text, Exception e) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                    }

                    @Override
                    public void onCanceled(String uuid) {
                        cameraStartHintTimeOutRunnable.run();
                        TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                    }
                });

                playVoiceId(voiceHint);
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
     * Ends the start hint: clears the text, persists that the hint was shown so later sessions
     * skip it, and reports the change to credCameraStartControl, whose isStartCameraTipOK gates
     * framing feedback.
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

    /**
     * Failure and ok results change the indicators only after checkIFNextForDectHint passes, while
     * pass and info results go straight to the guide resource.
     */
    FramingDecisions.IFramingDecisionsListener framingDecisionsListener = new FramingDecisions.IFramingDecisionsListener() {

        @Override
        public void onReset() {
            Log.w(TAG, "decisions reset ");
        }

        @Override
        public void onFailure(FramingInappropriate inappropriate,
                              int... subUnappropriates) {
            Log.w(TAG, "decisions onFailure ");

            if (!checkIFNextForDectHint())
                return;

            aimToHeadIndicatorView.startIndicate();
            delegatePanel.clearPicControl();
            delegatePanel.setIsScroll(true);
            // For a tilted device the second subcode gives the direction; for example, 2 stops the
            // scan line and shows the adjuster with -1, and -1 shows it with 1. Any other value
            // hides the adjuster. This branch needs at least two subcodes.
            if (inappropriate.equals(FramingInappropriate.DEVICE_ORIENT_INCLINED)) {
                int i = subUnappropriates[1];
                if (i == -1 || i == 1 || i == -2 || i == 2) {
                    aimToHeadIndicatorView.stopIndicateScanLine();
                    accAlineAdjustView.startIndicate(i == 1 || i == 2
                            ? -1
                            : 1);
                } else {
                    aimToHeadIndicatorView.startIndicateScanLine();
                    accAlineAdjustView.stopIndicate();
                }
            } else {
                // For any non-tilt failure, the tilt adjuster is marked aligned and hidden.
                aimToHeadIndicatorView.startIndicateScanLine();
                accAlineAdjustView.accAlineSuccess();
                accAlineAdjustView.stopIndicate();
            }

            framingGuideResource.guide(inappropriate, subUnappropriates);
            // A failure stops a running countdown animation.
            countDownDelegate.stopAnimatin();

        }

        @Override
        public void onPass(FramingInappropriate inappropriate,
                           int[] subUnappropriates) {
            Log.w(TAG, "decisions onPass ");
            framingGuideResource.pass(inappropriate, subUnappropriates);
        }

        @Override
        public void onOk() {
            Log.w(TAG, "decisions onOk ");
            // The guide resource is told before the gate, so it always learns of the ok state even
            // while hints are suppressed.
            framingGuideResource.onOk();
            if (!checkIFNextForDectHint())
                return;
            accAlineAdjustView.accAlineSuccess();
            aimToHeadIndicatorView.startIndicateScanLine();
        }

        @Override
        public void onInfoOK(FramingInappropriate inappropriate,
                             int... subUnappropriates) {
            Log.w(TAG, "decisions onInfoOK ");
            framingGuideResource.infoOk(inappropriate, subUnappropriates);
        }

        @Override
        public void onWaiting(FramingInappropriate inappropriate) {
            Log.w(TAG, "decisions onWaiting ");
        }

        @Override
        public void onInfoFailure(FramingInappropriate inappropriate,
                                  int... subUnappropriates) {
            Log.w(TAG, "decisions onInfoFailure ");
            framingGuideResource.infoFailure(inappropriate, subUnappropriates);
        }
    };
    private IFramingAssemblyListener framingAssemblyListener = new IFramingAssemblyListener() {
        @Override
        public void onShutter() {
            countDownDelegate.playShutter();
        }

        // previewSize and pictureSize are changed in place. Valid in-memory calibration is used
        // first. Failing that, persisted "W_H" strings such as "1280_720" are used as width 1280
        // and height 720. Failing both, the camera's own choice is kept and recorded as the upload
        // sizes.
        @Override
        public void configureCameraSizeFinish(Point previewSize, Point pictureSize) {
            boolean hasFaceWidthEffectiveInfo = checkSinglePointEffect();
            RemPrefEver.get().setHasFaceWidthEffectiveInfo(hasFaceWidthEffectiveInfo);
            if (hasFaceWidthEffectiveInfo) {
                previewSize.set(effectPreviewWidth, effectPreviewHeight);
                pictureSize.set(effectPictureWidth, effectPictureHeight);
            } else {
                String effectPreviewSizeValue = RemPrefEver.get().getEffectPreviewSize();
                String effectPictureSizeValue = RemPrefEver.get().getEffectPictureSize();
                if (StringUtils.isBlank(effectPreviewSizeValue) || StringUtils.isBlank(effectPictureSizeValue)) {
                    int pw = previewSize.x;
                    int ph = previewSize.y;
                    int pcw = pictureSize.x;
                    int pch = pictureSize.y;
                    RemPrefEver.get().setUploadPreviewSize(pw, ph);
                    RemPrefEver.get().setUploadPictureSize(pcw, pch);
                } else {
                    // A stored value without "_" or with a non-numeric part throws here instead of
                    // falling back to the camera's sizes.
                    String pw = effectPreviewSizeValue.split("_")[0];
                    String ph = effectPreviewSizeValue.split("_")[1];
                    String pcw = effectPictureSizeValue.split("_")[0];
                    String pch = effectPictureSizeValue.split("_")[1];

                    previewSize.set(Integer.valueOf(pw), Integer.valueOf(ph));
                    pictureSize.set(Integer.valueOf(pcw), Integer.valueOf(pch));
                }


            }

        }

        @Override
        public void previewIntrinsicScale(float scale) {
            previewIntrinsicScale = scale;
            // The baseline depends on the scale, so it is recomputed whenever the scale changes.
            applyZoomScaleAline();
        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onFaceDetected(Face face) {
            if (previewIntrinsicScale != 0) {
                if (face != null) {
                    if (face.face() != null) {
                        if (face.face().size() != null) {
                            // Converts the detected face width in preview pixels back to the base
                            // scale; for example, a width of 300 at scale 1.5 stores 200,
                            // truncated to an int.
                            double faceWidthBase = face.face().size().width / previewIntrinsicScale;
                            RemPrefEver.get().setUploadFaceWidth((int) faceWidthBase);
                        }
                    }
                } else {
                    Log.e(TAG, "onFaceDetected  face is null");
                }
            }
            // The indicator receives every detection, including null.
            aimToHeadIndicatorView.onFace(face);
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
        public void onCameraReleased() {
            Log.w(TAG, "onCameraReleased");
            // Nulling the assembly here is what lets a later startFraming build a new one.
            framingAssembly = null;
        }

        @Override
        public void onCameraOpened(ICameraDeviceController controller) {
            delegatePanel.controller(controller);
            CredcamCameraFragment.this.cameraController = controller;
            // startWork is posted to the handler instead of being run inside the camera callback.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    credCameraStartControl.startWork();
                }
            });
        }

        @Override
        public void beforeCapture() {

        }

        @Override
        public void onOpenCameraFail(final Exception e) {
            // Nulling the assembly allows a retry on the next startFraming; dialogs and panel
            // changes run on the UI thread.
            framingAssembly = null;
            getActivity().runOnUiThread(new Runnable() {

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
        public void onSetPictureSizeAndPrevieSizeFail() {
            showAlertDialog(getString(R.string.credcam_find_picture_size));
        }
    };

    IFramingEvaluateListener framingEvaluateListener = new IFramingEvaluateListener() {

        @Override
        public void onEvaluateRate(float rate) {
        }
    };
    /**
     * Only onData acts; voice and text callbacks from the guide resource are ignored.
     */
    FramingGuideResource.IGuideListener guideListener = new FramingGuideResource.IGuideListener() {

        @Override
        public void onVoice(String firstText, int firstCode, int[] subCodes, FramingInappropriate framingInappropriate) {

        }

        @Override
        public void onText(String text) {

        }

        @Override
        public void onData(String firstText, int firstCode, String secondText, int secondCode, int[] subCodes, FramingInappropriate framingInappropriate) {
            playFramingDetectedResult(firstCode, firstText, secondText, secondCode, subCodes, framingInappropriate);
        }
    };

    /**
     * The first data creates and starts the schedule even while detection is disabled, but tips
     * are queued only while eanbleFrameTipDect is true.
     */
    private void playFramingDetectedResult(int code, String text, String text2, int code2, int[] subCodes, FramingInappropriate framingInappropriate) {
        if (framingTipDectedRunnable == null) {
            framingTipDectedRunnable = new FramingTipSchedule(handler, hintCallback, takenScheduleCallback);
            framingTipDectedRunnable.start();
        }

        if (eanbleFrameTipDect)
            framingTipDectedRunnable.schedule(code, text, text2, code2, framingInappropriate, subCodes);
    }

    /**
     * Voice ids go to TTS, and text is shown with a duration of -1, unlike the start hint's
     * Integer.MAX_VALUE.
     */
    private FramingTipSchedule.ITipScheduleCallback hintCallback = new FramingTipSchedule.ITipScheduleCallback() {

        @Override
        public void voice(String uuid) {
            playVoiceId(uuid);
        }

        @Override
        public void text(String msg) {
            delegatePanel.hint(msg, -1);
        }
    };

    private FramingTipSchedule.ITakenScheduleCallback takenScheduleCallback = new FramingTipSchedule.ITakenScheduleCallback() {

        // Enables the shutter and locks scrolling. In auto mode, when takePicControl agrees, it
        // pauses the schedule and shows and speaks the take-picture tip. Completed speech restarts
        // the schedule and posts doTakePic, while error or cancel only restart the schedule if
        // detection is still enabled, and no picture is taken.
        @Override
        public void enableCameraTaken() {
            delegatePanel.enableTakepic();
            delegatePanel.setIsScroll(false);
            if (delegatePanel.isAutoTake()) {
                if (delegatePanel.takePicControl()) {
                    if (panelListener != null) {
                        TTSCloudHelper.getInstance().addIPlayCompleteListener(new IPlayComplete() {
                            @Override
                            public void onStart(String utteranceId) {
                            }

                            @Override
                            public void onProgress(int curProcess) {
                            }

                            @Override
                            public void onPlayComplete(String uuid) {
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
                            public void onError(String uuid, String text, Exception e) {
                                TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                                if (eanbleFrameTipDect && framingTipDectedRunnable != null)
                                    framingTipDectedRunnable.start();
                            }

                            @Override
                            public void onCanceled(String utteranceId) {
                                TTSCloudHelper.getInstance().removeIPlayCompleteListener(this);
                                if (eanbleFrameTipDect && framingTipDectedRunnable != null)
                                    framingTipDectedRunnable.start();
                            }
                        });
                        framingTipDectedRunnable.pause();
                        delegatePanel.hint(getString(R.string.credcam_tts_takepicture_tip), -1);
                        playVoiceId(getString(R.string.credcam_tts_takepicture_tip));
                    }
                }
            }
        }

        @Override
        public void disableCameraTaken() {
            delegatePanel.disableTakepic();
        }
    };

    /**
     * Re-initialises the shared TTS helper if it was released, so playback works even after an
     * earlier release.
     */
    private void playVoiceId(String uuid) {
        if (TTSCloudHelper.getInstance().isRealease()) {
            TTSCloudHelper.getInstance().init(1);
        }
        TTSCloudHelper.getInstance().playCurrentVoice(new TextVoiceIdLoaderImpl(uuid));
    }

    private void stopVoicePlay() {
        TTSCloudHelper.getInstance().stop();
    }

    /**
     * Builds the assembly over the preview surface with five framing checks, wires the capture,
     * frame and bounds listeners, then starts the main camera.
     */
    @SuppressWarnings("deprecation")
    private void initFramingAssembly() {
        FramingDecisions decisions = new FramingDecisions(
                framingDecisionsListener,
                FramingInappropriate.FACE_NOTFOUND,
                FramingInappropriate.DISTANCE,
                FramingInappropriate.DEVICE_ORIENT_INCLINED,
                FramingInappropriate.FACE_OUTOF_OUTLINE,
                FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE);
        framingAssembly = new FramingAssembly(surfaceViewWrapper,
                decisions, framingAssemblyListener, framingEvaluateListener);
        isBackCamera = framingAssembly.isBackCamera();
        framingAssembly.setMatTakenPicListener(new IMatHolderTakenPicListener() {

            @Override
            public void onTakenMat(final Mat mat) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The incoming Mat is copied into takenMat on the UI thread, so the
                        // handoff and hasCameraTake are always touched from one thread.
                        takenMat = new Mat() { @Override public void release() { } @Override protected void finalize() { } };
                        mat.copyTo(takenMat);

                        if (!hasCameraTake && countDownDelegate.getAnimationState()) {
                            hasCameraTake = true;
                            skipToCertMake(takenMat);
                        }
                    }
                });
            }

            @Override
            public void onSaveFailure(final Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getString(R.string.credcam_take_save_failure));
                        Log.e(TAG, "save failure", e);
                    }
                });

            }
        });
        framingAssembly.setIFramePreview(new FramingAssembly.IFramePreview() {
            @Override
            public void frame(final CameraBridgeViewBase.CvCameraViewFrame frame) {
                // Each preview frame's gray Mat becomes a new RGB_565 bitmap that is posted to the
                // preview ImageView.
                Mat image = frame.gray();
                final Bitmap map = Bitmap.createBitmap(image.width(),image.height(), Bitmap.Config.RGB_565);

                Utils.matToBitmap(image,map);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(map);
                    }
                });
            }
        });
        // Indicator bounds changes are fed into the assembly's framing position logic.
        aimToHeadIndicatorView.setBoundsChangeListener(framingAssembly.getFramingPositionChangeListener());
        try {
            framingAssembly.startMainCamera();

        } catch (CameraOpenException e) {
            // If opening fails here, the failure is only logged and framingAssembly stays set, so
            // startFraming will not retry until a release or open-failure callback nulls it.
            Log.w(TAG, "start Main Camera" + e);
        }

    }

    /**
     * Called from both surfaceCreated and onResume; whichever of them arrives with all three
     * conditions met builds the assembly.
     */
    private void startFraming() {
        if (!forbiddenCamera && surfaceCreated && framingAssembly == null) {
            initFramingAssembly();
        }

    }

    private void skipToCertMake(Mat mat) {

    }

    private void startFramingTip() {
        enableFramingTipsHint = true;

    }

    private void stopFramginTip() {
        enableFramingTipsHint = false;
    }

    public void disableCamera() {
        forbiddenCamera = true;
        Log.w(TAG, "disable camera");
    }

    public void enableCamera() {
        forbiddenCamera = false;
        Log.w(TAG, "enable camera");
    }

    /**
     * A baseline is set only when the profile enables framing zoom and fixed scale but not a fixed
     * zoomer. The width comes, in order, from valid in-memory calibration times the scale (200 at
     * scale 1.5 gives 300), the persisted width times the scale, or the profile threshold
     * unscaled; otherwise -1 is used.
     */
    private void applyZoomScaleAline() {
        CameraProfile cameraProfile = CameraProfile.get();
        boolean b = checkSinglePointEffect();
        int singleInfoWidth = RemPrefEver.get().getEffectFaceWidth();
        if (cameraProfile.enableFramingZoom()
                && cameraProfile.enableFixScale()
                && !cameraProfile.enableFixZoomer()) {
            if (b) {
                aimToHeadIndicatorView.setBaselineOfFaceWidth((int) (1.0 * effectFaceWidth * previewIntrinsicScale));
                RemPrefEver.get().setEffectFaceWidth(effectFaceWidth);
            } else if (singleInfoWidth > 0) {
                aimToHeadIndicatorView.setBaselineOfFaceWidth((int) (1.0 * singleInfoWidth * previewIntrinsicScale));
            } else if (cameraProfile.thresholdSinglePointFaceWidthInFraming() > 0) {
                aimToHeadIndicatorView.setBaselineOfFaceWidth(cameraProfile.thresholdSinglePointFaceWidthInFraming());
            } else {

                aimToHeadIndicatorView.setBaselineOfFaceWidth(-1);
            }

        } else {
            aimToHeadIndicatorView.setBaselineOfFaceWidth(-1);
        }
    }

    /**
     * Framing feedback is suppressed until the start hint has finished and while tips are stopped.
     */
    private boolean checkIFNextForDectHint() {
        if (!credCameraStartControl.isStartCameraTipOK())
            return false;

        if (!enableFramingTipsHint)
            return false;

        return true;
    }

    /**
     * Errors from stopCamera are logged and not rethrown; the reference is cleared only by
     * onCameraReleased.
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

}
