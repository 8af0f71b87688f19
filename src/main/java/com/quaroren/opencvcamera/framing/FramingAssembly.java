/*
 * Builds and runs the camera framing pipeline for one ExtendSurfaceView. startMainCamera opens the
 * camera on a worker thread. The open callback then picks preview and picture sizes on the UI
 * thread, resizes the surface and starts PreviewFrameThread, which fills one reusable buffer per
 * frame and hands each frame to frameHandler. frameHandler runs FramingEvaluate and reports faces,
 * mapped back to view coordinates, to IFramingAssemblyListener, while the orientation and shake
 * detectors vote into FramingDecisions. One ReentrantLock and the one-way stopFraming flag
 * coordinate the threads. A picture is taken along the chain takePic → focus manager →
 * IFocusCallback.capture → delayed takeRawPicture.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quaroren.camera.AbsFramingFocus;
import com.quaroren.camera.CameraHardwareException;
import com.quaroren.camera.CameraOpenException;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.camera.IFocusCallback;
import com.quaroren.camera.IOpenCameraCallback;
import com.quaroren.camera.IPreviewCallback;
import com.quaroren.camera.IShutterCallback;
import com.quaroren.camera.ITakenPicListener;
import com.quaroren.camera.ImageFormat;
import com.quaroren.camera.OpenCVClassLoaderFactory;
import com.quaroren.camera.OpenCameraThread;
import com.quaroren.opencvcamera.PhoneOrientation.DeviceOrientationDetector;
import com.quaroren.opencvcamera.PhoneOrientation.LumDetector;
import com.quaroren.opencvcamera.controller.DeviceShakeDetector;
import com.quaroren.opencvcamera.controller.IFileTakenPicListener;
import com.quaroren.opencvcamera.controller.IMatHolderTakenPicListener;
import com.quaroren.opencvcamera.controller.ISinglePointAlineAware;
import com.quaroren.opencvcamera.controller.ISinglePointAlineListener;
import com.quaroren.opencvcamera.controller.MatHolderTakenPicListener;
import com.quaroren.opencvcamera.cvservice.CVUtils;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.opencvcamera.utils.Util;
import com.quaroren.opencvcamera.widgets.ExtendSurfaceView;

import java.io.IOException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Rect;

/**
 * 这个类是构造所有framing逻辑的入口, 修改这个类的时候,注意线程安全。
 */
public class FramingAssembly implements ISinglePointAlineAware {
    /**
     * Only stopCamera sets this, and nothing clears it, so an instance runs at most one camera
     * session. It is volatile because the opener thread, the UI thread and the preview thread all
     * read it.
     */
    private volatile boolean stopFraming;
    private SurfaceView surView;
    private ExtendSurfaceView surViewWrapper;
    private ISinglePointAlineListener alineListener;
    private volatile boolean modeAlineDistance;
    private final FramingDecisions decisions;
    private final IFramingEvaluateListener evaluateListener;
    private OpenCameraThread openCameraThread;
    private ICameraDeviceController camera;
    private AbsFramingFocus focusManager;
    /**
     * After configCameraSize, x and y are swapped for portrait-mounted cameras, so width and
     * height are in display orientation; the same holds for pictureSize.
     */
    private Point previewSize;// 预览界面被使用的size
    private Point pictureSize; // picture图片大小

    /**
     * 传递设备屏幕size * previewIntrinsicScale 的到预览窗口size
     */
    private float previewIntrinsicScale = 1.0F;

    /**
     * 这个最终确认的按比例映射到surview真实预览窗口Size的比例系数。
     */
    private float previewCastSurfaceScale = 1.0F;

    /**
     * A non-null value means framing has started: startFramingThread refuses a second start, and
     * the open callback's RuntimeException branch uses it to decide whether the camera still has
     * to be released there.
     */
    private PreviewFrameThread previewFrameThread;
    private IMatHolderTakenPicListener matTakenPicListener;
    @Deprecated
    private IFileTakenPicListener fileTakenPicListener;
    private IFramePreview mIFramePreview;
    private final boolean frontCamera;
    /**
     * One reused Point that every surfaceOffset() call overwrites, so callers must not keep it
     * across calls.
     */
    private org.opencv.core.Point surfaceoffset;
    /**
     * The pending rects stay in view coordinates so they can be converted again whenever the
     * surface offset or scale changes, and applied once framingEvaluate exists.
     */
    private android.graphics.Rect pendingFramingFaceRect;
    private android.graphics.Rect pendingFramingCropRect;
    private Handler uiHandler;
    private ICameraFrameDebuger modeDebuger;
    private final DeviceOrientationDetector deviceOrientationDetector;
    private final DeviceShakeDetector deviceShakeDetector;

    /**
     * Serializes startMainCamera, stopCamera, startFramingThread and frame dispatch. Dispatch uses
     * tryLock, so frames that arrive while a start or stop holds the lock are dropped rather than
     * queued.
     */
    private Lock lock = new ReentrantLock();
    public static final int JPEG_QUALITY = 90;
    private static final String TAG = "FramingAssembly";

    /**
     * The detectors are built with the application context but not started here; the orientation
     * detector starts on the first frame with a face. Several callbacks call assemblyListener
     * without a null check, so it must be non-null.
     */
    public FramingAssembly(ExtendSurfaceView surViewWrapper, FramingDecisions decisions,
                           IFramingAssemblyListener assemblyListener,
                           IFramingEvaluateListener evaluateListener, boolean fronCamera) {
        this.surView = surViewWrapper.getSurfaceView();
        this.surViewWrapper = surViewWrapper;
        this.decisions = decisions;
        this.assemblyListener = assemblyListener;
        this.evaluateListener = evaluateListener;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.frontCamera = fronCamera;
        deviceOrientationDetector = new DeviceOrientationDetector(surViewWrapper.getContext().getApplicationContext()
                , deviceOrientationListener);
        deviceShakeDetector = new DeviceShakeDetector(surViewWrapper.getContext().getApplicationContext()
                , shakeListener);
    }

    public FramingAssembly(ExtendSurfaceView surViewWrapper, FramingDecisions decisions,
                           IFramingAssemblyListener assemblyListener,
                           IFramingEvaluateListener evaluateListener) {
        // Same as the main constructor with frontCamera false, i.e. the back camera.
        this(surViewWrapper, decisions, assemblyListener, evaluateListener, false);
    }

    private IFramingAssemblyListener assemblyListener;

    /**
     * Turns each orientation reading into an ok or failure vote on DEVICE_ORIENT_INCLINED; a
     * failure carries the left-right and front-back states.
     */
    private final DeviceOrientationDetector.IDeviceOrientationListener deviceOrientationListener =
            new DeviceOrientationDetector.IDeviceOrientationListener() {
                @Override
                public void onStateChangeds(DeviceOrientationDetector.DeviceOrientationData data) {
                    if (data.isOk()) {
                        decisions.unitOk(FramingInappropriate.DEVICE_ORIENT_INCLINED);
                    } else {
                        decisions.unitFailure(FramingInappropriate.DEVICE_ORIENT_INCLINED
                                , data.leftAndrightState(), data.beforeAndafterState());
                    }
                }
            };

    /**
     * cntOrientation starts at 14, so the first shake only raises it to 15 and the second shake
     * reports DEVICE_SHAKE and resets it to 0. From then on, a failure needs 15 more shakes and is
     * reported on the 16th. onSilent sends an ok vote but leaves the counter as it is.
     */
    private DeviceShakeDetector.IShakeListener shakeListener = new DeviceShakeDetector.IShakeListener() {

        private static final int CNT_ORIENTATION = 14;
        private int cntOrientation = CNT_ORIENTATION;

        @Override
        public void onSilent() {
            Log.w("DeviceShakeDetector", "onSilent");
            decisions.unitOk(FramingInappropriate.DEVICE_SHAKE);
        }

        @Override
        public void onShake() {
            Log.w("DeviceShakeDetector", "onShake");
            // 连续抖动超过阈值次数才判定为失败
            if (cntOrientation > CNT_ORIENTATION) {
                decisions.unitFailure(FramingInappropriate.DEVICE_SHAKE);
                cntOrientation = 0;
            } else {
                ++cntOrientation;
            }
        }
    };

    /**
     * 底层回调会在子线程执行好,
     * 相应的处理放到UIthread。
     */
    private IOpenCameraCallback openCallback = new IOpenCameraCallback() {
        // Runs on the opener thread. Camera setup is posted to the UI thread because it measures
        // the view and changes its layout.
        @Override
        public void onSuccess(ICameraDeviceController controller) {
            // If stopCamera ran while the camera was opening, nothing else will own this
            // controller, so it is released here and the open is reported as a release.
            if (stopFraming) { // 用户可能中断请求
                try {
                    controller.release();
                } catch (CameraHardwareException e) {
                    assemblyListener.onError(e);
                }
                assemblyListener.onCameraReleased();// 不算完全错误, 所以不执行onErro回调.
                return;
            }
            camera = controller;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Order matters: configCameraSize fills previewSize and pictureSize,
                        // adjustFramingSize reads previewSize to size the surface, and
                        // startFramingThread builds FramingEvaluate from both.
                        float previewIntrinsicScale = configCameraSize();
                        adjustFramingSize(previewIntrinsicScale);
                        startFramingThread(camera);
                    } catch (IllegalArgumentException e) {
                        try {
                            camera.release();
                        } catch (CameraHardwareException e1) {
                            assemblyListener.onError(e1);
                        }
                        frameHandler.onCameraReleased();// 不算完全错误, 所以不执行onErro回调.
                        if (assemblyListener != null) {
                            assemblyListener.onSetPictureSizeAndPrevieSizeFail();
                        }
                    } catch (RuntimeException e) {
                        if (previewFrameThread == null) {
                            try {
                                camera.release();
                            } catch (CameraHardwareException e1) {
                                assemblyListener.onError(e1);
                            }
                        }
                        assemblyListener.onOpenCameraFail(e);
                    } catch (CameraHardwareException e) {
                        assemblyListener.onOpenCameraFail(e);
                    }
                }

                /**
                 * 选择预览和拍照尺寸, 并计算预览映射到窗口的比例
                 *
                 * @return 窗口尺寸 / 预览尺寸 的较大比例
                 */
                private float configCameraSize() {
                    // Picks the sizes from the measured wrapper and returns the larger of the two
                    // wrapper-to-preview ratios, so the scaled preview covers the whole view.
                    int surfaceViewWidth = surViewWrapper.getMeasuredWidth();
                    int surfaceViewHeight = surViewWrapper.getMeasuredHeight();
                    // For a 1080-wide wrapper these bounds are 540 and 2160.
                    int fineWidth = surfaceViewWidth / 2;
                    int coarseWidth = surfaceViewWidth * 2;
                    // Index 0 is the picture size and index 1 is the preview size; a null result
                    // aborts the whole setup through the IllegalArgumentException branch.
                    Point[] camSizes = camera.smallerPictureSizeForFixScale(1800, fineWidth, coarseWidth);
                    if (camSizes == null) {
                        throw new IllegalArgumentException();
                    }
                    previewSize = camSizes[1];
                    pictureSize = camSizes[0];
                    if (assemblyListener != null) {
                        assemblyListener.configureCameraSizeFinish(previewSize, pictureSize);
                    }
                    camera.setPreviewSize(previewSize);
                    camera.setPictureSize(pictureSize);

                    // The sizes are given to the camera in sensor orientation before the swap;
                    // after it, x and y match the screen.
                    if (Util.isCameraPortrait(camera.getCameraOrientation())) {
                        int tmpWidth = previewSize.x;
                        previewSize.x = previewSize.y;
                        previewSize.y = tmpWidth;
                    }
                    int previewWidth = previewSize.x;
                    int previewHeight = previewSize.y;

                    float scaleWidth = (float) surfaceViewWidth / previewWidth;
                    float scaleHeight = (float) surfaceViewHeight / previewHeight;

                    int orientation = camera.getCameraOrientation();
                    // The picture size is read back from the camera instead of keeping the
                    // requested one, then swapped the same way as the preview.
                    pictureSize = camera.pictureSizes();

                    if (Util.isCameraPortrait(orientation)) {
                        int tmpWidth = pictureSize.x;
                        pictureSize.x = pictureSize.y;
                        pictureSize.y = tmpWidth;
                    }

                    // Example: wrapper 1080×1920 and preview 1280×720 with a portrait camera →
                    // 720×1280, so scaleWidth = 1.5 and scaleHeight = 1.5, and 1.5 is both stored
                    // and returned.
                    previewIntrinsicScale = Math.max(scaleWidth, scaleHeight);
                    return previewIntrinsicScale;
                }

                /**
                 * 设置场景为hdr
                 */
                private void setSceneModeHdr() {
                    if(camera.isScenenModeHdr()){
                        Log.w(TAG,"scene Mode HDR");
                        camera.sceneModeHdr();
                    }
                }
            });
            // Fires right after the post, on the opener thread, so the listener can get the camera
            // before the posted size setup has run.
            assemblyListener.onCameraOpened(camera);
        }

        @Override
        public void onError(Exception e) {
            // Open failures reported by the opener thread go straight to onOpenCameraFail.
            assemblyListener.onOpenCameraFail(e);
        }
    };


    /**
     * cancel by stopCamera()
     */
    public void startMainCamera() throws CameraOpenException {
        // Under the lock it rejects a stopped instance and an open already in progress; the result
        // arrives later through openCallback.
        lock.lock();
        try {
            if (stopFraming) {
                throw new IllegalStateException("camera stoped");
            }
            if (openCameraThread != null && openCameraThread.isAlive()) {
                throw new IllegalStateException("camera starting...");
            }
            openCameraThread = OpenCVClassLoaderFactory.factory().createOpenCameraThread(frontCamera
                    , surView.getContext().getApplicationContext(), openCallback);
            openCameraThread.start();
        } finally {
            lock.unlock();
        }
    }

    public void debug(ICameraFrameDebuger modeDebuger) {
        this.modeDebuger = modeDebuger;
        // If framing has not started yet, startFramingThread hands the stored debugger to the new
        // FramingEvaluate.
        if (framingEvaluate != null) {
            framingEvaluate.setModeDebuger(this.modeDebuger);
        }
    }

    /**
     * Stopping is final and a second call throws. The flag is set first so that every later
     * callback sees it. The camera is not released here: the preview thread releases it once it
     * leaves its loop, and if the camera is still opening, openCallback releases it.
     */
    public void stopCamera() throws InterruptedException {
        lock.lock();
        try {
            if (this.stopFraming) {
                throw new IllegalStateException("camera stoped");
            }
            this.stopFraming = true;
            deviceOrientationDetector.stop();
            deviceShakeDetector.stop();
            if (this.focusManager != null) {
                this.focusManager.stopFocus();
            }
            if (this.previewFrameThread != null) {
                this.previewFrameThread.stopThead();
            }
            if (this.framingEvaluate != null) {
                this.framingEvaluate.onDestroy();
            }
            Log.w(TAG, "stopCamera");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setAlineListener(ISinglePointAlineListener listener) {
        // A non-null listener turns on distance-alignment mode, which also makes adjustFramingSize
        // skip the stored face-scale factor.
        this.alineListener = listener;
        this.modeAlineDistance = listener != null;
        if (framingEvaluate != null) {
            framingEvaluate.setModeAlineDistance(modeAlineDistance);
        }
    }

    /**
     * The four distance callbacks do nothing; only onSinglePointResult acts, storing the
     * measurement and offering the callback to alineListener.
     */
    private IDistanceAlineListener distanceAlineListener = new IDistanceAlineListener() {

        @Override
        public void onSinglePointShaking() {
        }

        @Override
        public void onSinglePointTooFar() {
        }

        @Override
        public void onSinglePointTooClose() {
        }

        @Override
        public void onSinglePointDistanceAccept() {
        }

        private ISinglePointAlineListener.ISinglePointTakeCallback callback = new ISinglePointAlineListener.ISinglePointTakeCallback() {
            @Override
            public void save() {
                // Example: rate 4 and preview width 720 give a face base width of 180. If the
                // current face rect is 90 wide, the stored preview scale is 0.5, and with
                // previewCastSurfaceScale 1.5 the framing width is 270.
                CameraProfile.get().thresholdSinglePointPreviewFaceWidth(singlepointRate, singlepointPreviewWidth, singlepointPreviewHeight);
                int singlepointFaceBfw = (int) (singlepointPreviewWidth / singlepointRate);
                // Requires framingEvaluate to exist and to hold a face rect. save() reads the
                // fields when it is called, so a newer result that arrives before save overwrites
                // the older one.
                CameraProfile.get().thresholdSinglePointFaceScaleInPreview(framingEvaluate.getPreviewFrameFaceRect().width * 1.0F / singlepointFaceBfw);
                CameraProfile.get().thresholdSinglePointFaceWidthInFraming((int) (singlepointFaceBfw * 1.0 * previewCastSurfaceScale));
                CameraProfile.get().thresholdPictureSize(pictureSize.x, pictureSize.y);
            }
        };

        private float singlepointRate;
        private int singlepointPreviewWidth;
        private int singlepointPreviewHeight;

        @Override
        public void onSinglePointResult(float singlepointRate, int singlepointPreviewWidth, int singlepointPreviewHeight) {
            if (alineListener != null) {
                this.singlepointRate = singlepointRate;
                this.singlepointPreviewWidth = singlepointPreviewWidth;
                this.singlepointPreviewHeight = singlepointPreviewHeight;
                alineListener.onResult(callback);
            }
        }
    };
    private FramingEvaluate framingEvaluate;

    public IFramingPositionChangeListener getFramingPositionChangeListener() {
        return framingPositionChangeListener;
    }

    /**
     * Re-applies the pending rects because the surface offset may have changed with the new size.
     */
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        updateFramingRects();
    }

    /**
     * Passes the unscaled field, so the profile factor is applied afresh each time instead of
     * stacking on earlier calls.
     */
    public void surfaceSizeChangedForFramingMode() {
        adjustFramingSize(previewIntrinsicScale);
    }

    /**
     * Example: base scale 1.5 with a stored face scale of 0.5 gives 0.75, and a 720×1280 preview
     * becomes a 540×960 surface. The factor is used only outside alignment mode, when all three
     * profile switches are on and the stored value is positive.
     */
    private void adjustFramingSize(float previewIntrinsicScale) {
        if (!modeAlineDistance && CameraProfile.get().enableFramingZoom() && CameraProfile.get().enableFixScale() && CameraProfile.get().enableFixZoomer()) {
            float singlepointScaleInSpreview = CameraProfile.get().thresholdSinglePointFaceScaleInPreview();
            if (singlepointScaleInSpreview > 0) {
                previewIntrinsicScale *= singlepointScaleInSpreview;
            }
        }
        // From here on, every view-to-preview mapping divides by this value and framingFace
        // multiplies by it.
        previewCastSurfaceScale = previewIntrinsicScale;
        if (assemblyListener != null) {
            assemblyListener.previewIntrinsicScale(previewCastSurfaceScale);
        }

        int previewWidth = previewSize.x;
        int previewHeight = previewSize.y;

        int surfaceWidth;
        int surfaceHeight;

        surfaceWidth = (int) (previewWidth * previewCastSurfaceScale);
        surfaceHeight = (int) (previewHeight * previewCastSurfaceScale);
        surViewWrapper.setSurfaceViewLayout(surfaceWidth, surfaceHeight);
        Log.w(TAG, "surViewWrapperwidth " + surViewWrapper.getMeasuredWidth() + " surViewWrapperheight "
                + surViewWrapper.getMeasuredHeight() + " \ncamera_prew " + previewSize.x + " camera_preh " + previewSize.y
                + " \nsurfaceWidth " + surfaceWidth + " surfaceHeight " + surfaceHeight + " \npreviewCastSurfaceScale "
                + previewCastSurfaceScale + " \npicture width " + pictureSize.x + " picture height " + pictureSize.y + " \npreviewIntrinsicScale " + this.previewIntrinsicScale);
    }

    /**
     * Receives target rects in view coordinates; they are stored first, so they survive until
     * framingEvaluate exists.
     */
    private IFramingPositionChangeListener framingPositionChangeListener = new IFramingPositionChangeListener() {
        @Override
        public void onPositionChanged(android.graphics.Rect faceRect, android.graphics.Rect cropRect) {
            pendingFramingFaceRect = faceRect;
            pendingFramingCropRect = cropRect;// region of interest ->framingEvaluate
            updateFramingRects();
        }
    };

    /**
     * 根据人脸区域请求对焦, 或在远离时取消人脸对焦
     */
    private FramingEvaluate.IFramingFocusCallback focusCallback = new FramingEvaluate.IFramingFocusCallback() {
        @Override
        public void onRequireFocus(Rect faceRect, boolean moveFarAway) {
            // moveFarAway drops face-based focus; otherwise the face rect is converted to the
            // focus manager's rect type and focused on.
            if (moveFarAway) {
                focusManager.notFace();
            } else {
                focusManager.face(RectUtils.rectf(RectUtils.cafrect(faceRect)));
            }
        }
    };

    /**
     * 更新因framingEvaluate目标区域设定而产生的变化
     */
    private void updateFramingRects() {
        // Before startFramingThread there is nothing to update; startFramingThread calls this
        // again to apply rects that arrived earlier.
        if (framingEvaluate == null) {
            return;
        }
        if (pendingFramingFaceRect != null) {
            Rect faceRect = RectUtils.acrect(pendingFramingFaceRect);
            // Example: offset (30, 40) and scale 1.5 turn a view rect at (330, 340) into one at
            // (300, 300), then into preview coordinates after RectUtils.scale by 1/1.5.
            CVUtils.offset(faceRect, reverseSurfaceOffset(surfaceOffset()));
            faceRect = RectUtils.scale(faceRect, 1 / previewCastSurfaceScale);
            framingEvaluate.setPreviewFrameFaceRect(faceRect);
        }
        if (pendingFramingCropRect != null) {
            Rect cropRect = RectUtils.acrect(pendingFramingCropRect);// region of interest ->framingEvaluate
            CVUtils.offset(cropRect, reverseSurfaceOffset(surfaceOffset()));
            cropRect = RectUtils.scale(cropRect, 1 / previewCastSurfaceScale);
            framingEvaluate.setPreviewFrameCropRect(cropRect);
        }

    }

    /**
     * This is the inverse of updateFramingRects: it scales a preview-space face by
     * previewCastSurfaceScale and applies the surface offset, so the listener gets view
     * coordinates.
     */
    protected Face framingFace(Face face) {
        return face.scaleoffset(previewCastSurfaceScale, surfaceOffset());
    }

    /**
     * Reads the wrapper's current offset each time, so moves of the surface show up without extra
     * bookkeeping.
     */
    private org.opencv.core.Point surfaceOffset() {
        if (surfaceoffset == null) {
            surfaceoffset = new org.opencv.core.Point();
        }
        surfaceoffset.x = surViewWrapper.getSurfaceOffset().x;
        surfaceoffset.y = surViewWrapper.getSurfaceOffset().y;
        return surfaceoffset;
    }

    private org.opencv.core.Point reverseSurfaceOffset(
            org.opencv.core.Point surfaceOffset) {
        // Returns the negation of the wrapper's current offset as a new Point, so the shared
        // surfaceoffset instance is not changed.
        org.opencv.core.Point zoomOffset = surfaceOffset();
        org.opencv.core.Point reverse = new org.opencv.core.Point(-zoomOffset.x, -zoomOffset.y);
        return reverse;
    }

    /**
     * 生成一个ITakenPicListener
     *
     * @return
     */
    private ITakenPicListener takenDataHandler() {
        // Returns null when no mat listener is set, and capture then takes no picture.
        ITakenPicListener takenCallBack = null;
        if (matTakenPicListener != null) {
            takenCallBack = new MatHolderTakenPicListener(matTakenPicListener, true);
        }
        return takenCallBack;
    }

    /**
     * picture
     */
    public void takePic() {
        // Does nothing after a stop or before the focus manager exists; the focus manager decides
        // when to call back into capture().
        if (stopFraming) {
            return;
        }
        if (focusManager != null) {
            this.focusManager.takePicture();
        }
    }

    public boolean isBackCamera() {
        return !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * zoomer in
     *
     * @param args
     */
    public void actZoomIn(Object... args) {
        // The camera must have been opened; zooming is skipped when the device reports no zoom
        // ability.
        if (camera.isAbilityZoomer()) {
            camera.zoomIn(args);
        }
    }

    /**
     * zoomer out
     *
     * @param args
     */
    public void actZoomOut(Object... args) {
        if (camera.isAbilityZoomer()) {
            camera.zoomOut(args);
        }
    }

    /**
     * focus 对base region focus
     *
     * @return
     */
    public Rect getFocusArea() {
        // Prefers the last head area and falls back to the preview face rect; it needs
        // framingEvaluate, so it works only after startFramingThread.
        if (framingEvaluate.getLastFaceHeadArea() != null) {
            return framingEvaluate.getLastFaceHeadArea();
        }
        return framingEvaluate.getPreviewFrameFaceRect();
    }

    public void setMatTakenPicListener(IMatHolderTakenPicListener takenPicCallBack) {
        this.matTakenPicListener = takenPicCallBack;
    }

    public void setFileTakenPicListener(IFileTakenPicListener fileTakenPicCallBack) {
        this.fileTakenPicListener = fileTakenPicCallBack;
    }

    private void capture() {
        if (stopFraming) {
            return;
        }
        // The shot is delayed 300 ms on the UI thread. stopFraming is checked before posting and
        // again when the shot runs.
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopFraming) {
                    return;
                }
                if (assemblyListener != null) {
                    assemblyListener.beforeCapture();
                }
                // Without a mat listener no picture is taken, but beforeCapture has still been
                // sent.
                ITakenPicListener call = takenDataHandler();
                if (call != null) {
                    camera.takeRawPicture(new IShutterCallback() {
                        @Override
                        public void onShutter() {
                            if (assemblyListener != null) {
                                assemblyListener.onShutter();
                            }
                            // The detectors stop at the shutter so that no more votes arrive
                            // during the capture; the orientation detector is started again by the
                            // next frame that has a face.
                            deviceOrientationDetector.stop();
                            deviceShakeDetector.stop();
                        }
                    }, call);

                }
            }
        }, 300);
    }

    /**
     * Runs on the UI thread under the lock. Frames that reach frameHandler meanwhile fail tryLock
     * and are dropped, so no frame is evaluated before the focus manager and focus callback are in
     * place.
     */
    private void startFramingThread(ICameraDeviceController controller)
            throws CameraHardwareException {
        lock.lock();
        try {
            // stopCamera ran after the open succeeded; no frame thread exists, so the camera is
            // released here.
            if (stopFraming) {
                camera.release();
                return;
            }
            if (this.previewFrameThread != null) {
                throw new IllegalStateException("framing already started");
            }
            int previewWidth = previewSize.x;
            int previewHeight = previewSize.y;
            int pictureWidth = pictureSize.x;
            int pictureHeight = pictureSize.y;

            // The third argument is the picture-to-preview width ratio; for example, 2160 / 720
            // gives 3.0. Both sizes are already in display orientation.
            framingEvaluate = new FramingEvaluate(previewWidth, previewHeight
                    , pictureSize.x / (float) previewWidth, decisions, evaluateListener);
            framingEvaluate.setModeAlineDistance(modeAlineDistance);
            framingEvaluate.setModeDebuger(modeDebuger);
            previewFrameThread = new PreviewFrameThread(surView.getHolder(), frameHandler, previewWidth
                    , previewHeight, pictureWidth, pictureHeight, controller, Util.isCameraPortrait(controller.getCameraOrientation()));

            previewFrameThread.start();
            // 主动调用, 因为framing初始化之前的surfaceChanged不会更新目标区域
            updateFramingRects();
            // IFocusCallback links the focus manager back to this class: capture() leads to the
            // delayed shot, and requestFocus() focuses on getFocusArea().
            focusManager = OpenCVClassLoaderFactory.factory().createFramingFocus(surViewWrapper, camera, uiHandler, previewWidth, previewHeight, new IFocusCallback() {
                @Override
                public void capture() {
                    FramingAssembly.this.capture();
                }

                @Override
                public void requestFocus() {
                    focusManager.face(RectUtils.rectf(RectUtils.cafrect(getFocusArea())));
                }
            });
            //设置为自动对焦
            if (camera.isAbilityFocusModeAuto()) {
                camera.focusModeAuto();
            }
            framingEvaluate.setFocusCallback(focusCallback);// 在evaluate 实例化后赋值
        } finally {
            lock.unlock();
        }
    }

    /**
     * Owns the camera once started. It sets formats, starts the preview, then loops: it queues one
     * buffer, waits for frameChain's signal and dispatches the filled frame. At the end it stops
     * the preview and releases the camera and the frame.
     */
    class PreviewFrameThread extends Thread {
        private ICameraFrameDispatchListener frameHandler;
        protected final int previewWidth;
        protected final int previewHeight;
        protected final int pictureWidth;
        protected final int pictureHeigth;
        private Lock readyLock;
        private Condition readyCondition;
        private final ICameraDeviceController cameraController;
        private final boolean mirror;
        private boolean threadStoped;
        protected final boolean rotated;
        ICvCameraViewFrame framingViewFrame;
        private byte[] buffer;
        private final SurfaceHolder holder;

        PreviewFrameThread(SurfaceHolder surfaceHolder, ICameraFrameDispatchListener frameHandler, int previewWidth
                , int previewHeight, int pictureWidth, int pictureHeigth
                , ICameraDeviceController controller, boolean rotated) {
            super("PreviewFrameThread");
            this.frameHandler = frameHandler;
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.pictureWidth = pictureWidth;
            this.pictureHeigth = pictureHeigth;
            this.readyLock = new ReentrantLock();
            this.readyCondition = readyLock.newCondition();
            this.cameraController = controller;
            this.mirror = cameraController.isFront();
            this.rotated = rotated;
            this.holder = surfaceHolder;
            Log.e("FramingAssembly", "camera rotate:" + controller.getCameraOrientation());
        }

        @Override
        public void run() {
            try {
                // The formats are tried in a fixed order; only NV21 and flexible RGBA build a
                // frame holder. For NV21, orientation 0 selects FramingYUVFrame2.
                if (cameraController.isAbilityPreviewFormatNv21()) {
                    cameraController.previewFormatNv21();
                    if (cameraController.getCameraOrientation() == 0) {
                        framingViewFrame = new FramingYUVFrame2(previewWidth, previewHeight, rotated, mirror);
                    } else {
                        framingViewFrame = new FramingYUVFrame(previewWidth, previewHeight, rotated, mirror);
                    }
                } else if (cameraController.isAbilityPreviewFormatFlexRgba8888()) {
                    cameraController.previewFormatFlexRgba8888();
                    framingViewFrame = new FramingRgbaFrame(previewWidth, previewHeight, rotated, mirror);
                } else if (cameraController.isAbilityPreviewFormatNv16()) {
                    cameraController.previewFormatNv16();
                } else if (cameraController.isAbilityPreviewFormatJpeg()) {
                    cameraController.previewFormatJpeg();
                } else if (cameraController.isAbilityPreviewFormatYuy2()) {
                    cameraController.previewFormatYuy2();
                } else if (cameraController.isAbilityPreviewFormatYv12()) {
                    cameraController.previewFormatYv12();
                } else if (cameraController.isAbilityPreviewFormatRgb565()) {
                    cameraController.previewFormatRgb565();
                }

                if (cameraController.isAbilityPicFormatJpeg()) {
                    cameraController.picFormatJpeg(JPEG_QUALITY);
                }
                // Bytes for one frame: width × height × bits per pixel / 8. At 12 bits per pixel,
                // 720×1280 gives 1,382,400 bytes.
                buffer = new byte[(previewWidth * previewHeight
                        * ImageFormat.getBitsPerPixel(cameraController.previewFormat())) / 8];
                cameraController.setPreviewDisplay(holder);
                cameraController.setPreviewCallback(previewCallbackWithBuffer);
                // Setting the preview size again after the format change must succeed; a failure
                // ends the thread through the IOException path.
                if (!cameraController.setPreviewSize(new Point(previewWidth, previewHeight))) {
                    throw new IOException("shit setPreviewSize");
                }
                cameraController.whiteBalanceAuto();
                cameraController.startPreview();
                frameHandler.onStart();
                while (!threadStoped) {
                    readyLock.lock();
                    try {
                        // The single buffer goes back to the camera only after the previous frame
                        // has been dispatched, so at most one frame is in flight.
                        cameraController.addCallbackBuffer(buffer()); // 重新把内存放进去回调
                        // await releases readyLock so that frameChain can take it, fill the frame
                        // and signal.
                        readyCondition.await(); // 等待数据回调到帧中
                        if (threadStoped) {
                            break;
                        }
                        // Dispatch runs while readyLock is held, so camera callbacks that arrive
                        // during it fail tryLock in frameChain and are dropped.
                        frameHandler.dispatch(framingViewFrame); // 分发帧给算法处理
                    } catch (InterruptedException e) {
                        this.threadStoped = true;
                        Log.w(TAG, "PreviewFrameThread was interrupted. exiting...");
                        break;
                    } finally {
                        readyLock.unlock();
                    }
                }
                cameraController.setPreviewDisplay(null);
            } catch (IOException e) {
                frameHandler.onError(e);
            } catch (CameraHardwareException e) {
                frameHandler.onError(new IOException(e));
            }
            // Reached after a normal stop and after an error, so onStop always comes before the
            // release and onCameraReleased.
            frameHandler.onStop();
            try {
                if (cameraController != null) {
                    cameraController.setPreviewCallback(null);
                    cameraController.stopPreview();
                    cameraController.release();
                }
                if (framingViewFrame != null) {
                    framingViewFrame.release();
                }
                if (frameHandler != null) {
                    frameHandler.onCameraReleased();
                }
                Log.w(TAG, "frame thread stoped.");
            } catch (CameraHardwareException e) {
                frameHandler.onError(new IOException(e));
            }
        }

        /**
         * Reentrant with the loop's lock, so the buffer is read under the same lock that
         * frameChain writes under.
         */
        private byte[] buffer() {
            readyLock.lock();
            try {
                return buffer;
            } finally {
                readyLock.unlock();
            }
        }

        private IPreviewCallback previewCallbackWithBuffer = new IPreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int cameraId) {
                frameChain(data);
            }
        };

        /**
         * 把相机回调的数据写入帧并唤醒预览线程, 拿不到锁时丢弃该帧。
         *
         * @param data 相机回调的帧数据
         */
        void frameChain(byte[] data) {
            // tryLock means the camera callback thread never blocks: if the preview thread is
            // dispatching, the frame is dropped.
            if (readyLock.tryLock()) {
                try {
                    if (threadStoped) {
                        // When stopping, the signal is still sent so that a waiting loop wakes up
                        // and sees the flag.
                        readyCondition.signal();
                        return;
                    }
                    framingViewFrame.put(data);
                    // 填入帧数据后通知等待线程
                    readyCondition.signal();
                } finally {
                    readyLock.unlock();
                }
            }
        }

        /**
         * Sets the flag and wakes the loop under readyLock; the thread then leaves the loop and
         * releases the camera itself.
         */
        void stopThead() {
            readyLock.lock();
            try {
                Log.w(TAG, "PreviewFrameThread stopThread");
                threadStoped = true;
                readyCondition.signal();
            } finally {
                readyLock.unlock();
            }
        }

    }

    /**
     * Called on the preview thread. It skips frames while the outer lock is held elsewhere or
     * after a stop.
     */
    private ICameraFrameDispatchListener frameHandler = new ICameraFrameDispatchListener() {
        @Override
        public void dispatch(CameraBridgeViewBase.CvCameraViewFrame frame) {
            if (lock.tryLock()) {
                try {
                    if (!stopFraming) {
                        if (mIFramePreview != null) {
                            mIFramePreview.frame(frame);
                        }
                        // A null result means no face: both detectors stop and the listener gets
                        // null. Otherwise only the orientation detector is started, and the first
                        // face is mapped to view coordinates.
                        Face[] fds = framingEvaluate.evaluate(frame);
                        if (fds == null) {
                            deviceOrientationDetector.stop();
                            deviceShakeDetector.stop();
                            assemblyListener.onFaceDetected(null);
                        } else {
                            deviceOrientationDetector.start();
                            assemblyListener.onFaceDetected(framingFace(fds[0]));
                        }

                    }
                } finally {
                    lock.unlock();
                }
            }
        }

        @Override
        public void onStart() {
            assemblyListener.onDetectStarted();
        }

        @Override
        public void onStop() {
            assemblyListener.onDetectStop();
        }

        @Override
        public void onCameraReleased() {
            assemblyListener.onCameraReleased();
        }

        @Override
        public void onError(IOException e) {
            assemblyListener.onOpenCameraFail(e);
        }

    };

    /**
     * Callbacks from PreviewFrameThread in this order: onStart once the preview runs, dispatch for
     * each frame, onStop, then onCameraReleased. onError can come before onStop or during the
     * release.
     */
    interface ICameraFrameDispatchListener {

        void dispatch(CameraBridgeViewBase.CvCameraViewFrame mToFrame);

        void onStart();

        void onStop();

        void onCameraReleased();

        void onError(IOException e);
    }

    /**
     * The frame observer is called before evaluation, on the preview thread, while the outer lock
     * is held.
     */
    public void setIFramePreview(IFramePreview pre) {
        this.mIFramePreview = pre;
    }

    public interface IFramePreview {
        public void frame(CameraBridgeViewBase.CvCameraViewFrame frame);
    }

    /**
     * Given to FramingEvaluate through debug(), either right away or when framing starts.
     */
    public static interface ICameraFrameDebuger {
        public void onGray(Bitmap bmp);
    }

    /**
     * 评估过程中的各项信息回调
     */
    interface IEvaluateInfoListener {
        void onFramingScale(float fb);

        void onIllegalPicFrameSize();

        void onLumen(LumDetector.LumData lum);

        void DeviceOrientation(DeviceOrientationDetector.DeviceOrientationData devcOrit);

        void onFaceOutofOutlineOk();

        void onFaceOutofOutlineSlight();

        void onFaceOutofOutlineGrievous();

        void onFPS(float fps);
    }

    /**
     * Rects are in view coordinates; updateFramingRects turns them into preview-frame coordinates.
     */
    public interface IFramingPositionChangeListener {
        void onPositionChanged(android.graphics.Rect faceRect, android.graphics.Rect cropRect);
    }
}
