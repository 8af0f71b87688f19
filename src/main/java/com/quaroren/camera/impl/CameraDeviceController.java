/*
 * Wraps one opened android.hardware.Camera and its CameraInfo behind ICameraDeviceController, so
 * callers can query what the device supports and change its settings. The constructor reads the
 * device parameters once and caches support as flags, counts, ranges and size tables. Sorted
 * copies of those tables drive the private helpers that choose preview and picture sizes. Setters
 * each reread the live Camera.Parameters, change one setting and write them back, so they never
 * work from the cached snapshot. adjustOrientation stores the rotation that previewAspectRatio and
 * pictureSizeFixRate read, so it must run before those, and release stops any raw-picture handler
 * before freeing the camera.
 */
package com.quaroren.camera.impl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.quaroren.camera.IAutoFocusCallback;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.camera.IPreviewCallback;
import com.quaroren.camera.IShutterCallback;
import com.quaroren.camera.ITakenPicListener;
import com.quaroren.camera.SizeAspectComparator;
import com.quaroren.camera.SizeComparator;
import com.quaroren.camera.SizeCompareable;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p/>
 * 一个 Android 摄像头设备抽象.封装了Android平台下的摄像头设备能力描述,操作,状态.
 *
 * @see ICameraDeviceController
 * @see Camera
 */
final class CameraDeviceController implements ICameraDeviceController {
    private static final String TAG = "CameraDeviceController";

    /**
     * Created on the first takeRawPicture call and kept for the controller's life; release calls
     * stop on it when it exists.
     */
    private TakePictureHandler takePictureHanlder;
    /**
     * The device handle this controller owns: every setter, query and action goes through it, and
     * release frees it, after which calls on it throw.
     */
    final private Camera camera;
    /**
     * Capability fields from here through the scene-mode flags are filled once by the constructor
     * and never refreshed. A field stays false or zero when the platform list is null or empty, or
     * when its query method is absent on the running Android version.
     */
    private boolean videoSnapshotSupported;
    private boolean zoomSupported;
    private int maxZoom;
    private float focalLength;
    private int previewFrameMin;
    private int previewFrameMax;
    private boolean fixedPreviewFrame;
    private boolean abilityPreviewFormatJpeg;
    private boolean abilityPreviewFormatNv16;
    private boolean abilityPreviewFormatNv21;
    private boolean abilityPreviewFormatRgb565;
    private boolean abilityPreviewFormatYuy2;
    private boolean abilityPreviewFormatYv12;
    private boolean abilityPicFormatJpeg;
    private boolean abilityPicFormatNv16;
    private boolean abilityPicFormatNv21;
    private boolean abilityPicFormatRgb565;
    private boolean abilityPicFormatYuy2;
    private boolean abilityPicFormatYv12;
    private boolean abilityColorEffectMono;
    private boolean abilityColorEffectNegative;
    private boolean abilityColorEffectSolarize;
    private boolean abilityColorEffectSepia;
    private boolean abilityColorEffectPosterize;
    private boolean abilityColorEffectWhiteboard;
    private boolean abilityColorEffectBlackBoard;
    private boolean colorEffectAqua;
    private boolean abilityAntibandingAuto;
    private boolean abilityAntibanding50Hz;
    private boolean abilityAntibanding60Hz;
    private boolean abilityFocusModeAuto;
    private boolean abilityFocusModeContinuousVideo;
    private boolean abilityFocusModeEdof;
    private boolean abilityFocusModeFixed;
    private boolean abilityFocusModeInfinity;
    private boolean abilityFocusModeMacro;
    private boolean abilityFocusModeConinuousPicture;
    private boolean abilityPreviewFormatY8;
    private boolean abilityPreviewFormatY16;
    private boolean abilityPreviewFormatDepth16;
    private boolean abilityPreviewFormatYuv420888;
    private boolean abilityPreviewFormatYuv422888;
    private boolean abilityPreviewFormatYuv444888;
    private boolean abilityPreviewFormatFlexRgb888;
    private boolean abilityPreviewFormatFlexRgba8888;
    private boolean abilityPreviewFormatRawSensor;
    private boolean abilityPreviewFormatRaw10;
    private boolean abilityPreviewFormatRaw12;
    private boolean abilityPreviewFormatUnkown;
    private boolean abilityPicFormatUnkown;
    private int maxNumFocusAreas;
    private boolean abilityFocusAreas;
    private int minExposureCompensation;
    private int maxExposureCompensation;
    private float exposureCompensationStep;
    private boolean abilityExposureCompensation;
    private int maxNumMeteringAreas;
    private boolean abilityMeteringAreas;
    private int maxNumDetectedFaces;
    private boolean abilityDetectedFaces;
    private boolean flashAbility;
    private boolean flashAbilityTorch = false;
    private boolean flashAbilityAuto;
    private boolean flashAbilityRedeye;

    private boolean abilityWhiteBalance;
    private boolean alibltyWhiteBalanceAuto;
    private boolean abilityWhiteBalanceCloudyDayLight;
    private boolean abilityWhiteBalanceDayLight;
    private boolean abilityWhiteBalanceFluorescent;
    private boolean abilityWhiteBalanceWarmFluorescent;
    private boolean abilityWhiteBalanceIncandescent;
    private boolean abilityWhiteBalanceShade;
    private boolean abilityWhiteBalanceTwilight;
    private boolean autoWhiteBalanceLockSupported;
    private boolean autoExposureLockSupported;
    private boolean sceneModeAction;
    private boolean sceneModeAuto;
    private boolean sceneModeBarcode;
    private boolean sceneModeBeach;
    private boolean sceneModeCandlelight;
    private boolean sceneModeFireworks;
    private boolean sceneModeLandscape;
    private boolean sceneModeNight;
    private boolean sceneModeNightPortrait;
    private boolean sceneModeParty;
    private boolean sceneModePortrait;
    private boolean sceneModeSnow;
    private boolean sceneModeSports;
    private boolean sceneModeSteadyPhoto;
    private boolean sceneModeSunset;
    private boolean sceneModeTheatre;
    private boolean sceneModeHdr;
    /**
     * Set by adjustOrientation from the display rotation; zero until that method runs.
     */
    private int screenRotation;
    /**
     * Degrees passed to setDisplayOrientation. previewAspectRatio and biggerFixScale read it, so
     * they treat the display as unrotated (zero) until adjustOrientation has run.
     */
    private int cameraOrientation;

    /**
     * Thumbnail sizes keyed by area, width and height. A SparseArray keeps one value per key, so
     * when two sizes share a key the one later in the platform list wins: 640x480 then 640x360
     * leaves 640x360 under width 640.
     */
    private SparseArray<Camera.Size> jpegThumbailSizeOfArea;
    private SparseArray<Camera.Size> jpegThumbailSizeOfWidth;
    private SparseArray<Camera.Size> jpegThumbailSizeOfHeight;
    private SparseArray<Camera.Size> videoSizeOfHeight;
    private SparseArray<Camera.Size> videoSizeOfWidth;
    private SparseArray<Camera.Size> videoSizeOfArea;
    /**
     * Preview and picture sizes wrapped as SizeCompareable, each in two arrays that hold the same
     * objects in different orders, one sorted by sizeAreaCompareable and one by
     * sizeRateCompareable. They stay null when the device lists no sizes, so the size-choosing
     * methods that read them need a device that lists at least one size.
     */
    private SizeCompareable[] previewSizesSortByArea;
    private SizeCompareable[] pictureSizesSortByArea;
    private SizeCompareable[] pictureSizesSortByRate;
    private SizeCompareable[] previewSizesSortByRate;

    /**
     * Both comparators are assigned before any analysis step in the constructor, because
     * anlazyPreviewSizesAbility and anlazyPictureSizesAbility sort with them.
     */
    final private Comparator<? super SizeCompareable> sizeAreaCompareable;
    private CameraInfo cameraInfo;
    /**
     * Read-only view over the platform's frame-rate list; null when the device reports none.
     */
    private List<Integer> previewFrameRates;
    /**
     * Parallel lists written by smallerPictureSizeForFixScale: entry i of the picture list was
     * matched with entry i of the preview list. Each pass past that method's null check replaces
     * both; before that they are null.
     */
    private List<Point> searchAndMatchPictureSize;
    private List<Point> searchAndMatchPreviewSize;
    /**
     * Copies of the last focusDistances result; all three stay zero until that method is called.
     */
    private float focusDistanceFarIndex;
    private float focusDistanceNearIndex;
    private float focusDistanceOptimaIndex;
    /**
     * Parameter string captured once in the constructor; flatten() reads the live parameters
     * instead, so the two differ once setters have run.
     */
    private String flatten;
    /**
     * Raw fps ranges as the platform returns them, in frames per second times 1000;
     * setPreviewFpsRange searches this list.
     */
    private List<int[]> supportedPreviewFpsRange;

    private boolean smoothZoomSupported;

    private Comparator<? super SizeCompareable> sizeRateCompareable;

    /**
     * Looked up by reflection in the constructor; null when the running Camera class has no public
     * addRawImageCallbackBuffer(byte[]).
     */
    private Method methodAddRawImageCallbackBuffer;

    /**
     * Requires an opened camera whose getParameters succeeds; the single Parameters snapshot read
     * here feeds every analysis step. Each step wrapped in a NoSuchMethodError catch queries a
     * method that may not exist on the running Android version; when one is missing, its field
     * keeps the default false or zero and any ability flag derived from it afterwards reports
     * false.
     */
    CameraDeviceController(final Camera hardwareCamera, final CameraInfo cameraInfo) {
        sizeAreaCompareable = new SizeComparator();
        sizeRateCompareable = new SizeAspectComparator();

        this.camera = hardwareCamera;
        this.cameraInfo = cameraInfo;
        Camera.Parameters params = hardwareCamera.getParameters();

        anlazyFlashAbility(params.getSupportedFlashModes());
        anlazyAntibandingAbility(params.getSupportedAntibanding());
        anlazyColorEffectsAbility(params.getSupportedColorEffects());
        anlazyFocusModesAbility(params.getSupportedFocusModes());
        anlazyJpegThumbnailSizesAbility(params.getSupportedJpegThumbnailSizes());
        anlazyPictureFormatsAbility(params.getSupportedPictureFormats());
        anlazyPictureSizesAbility(params.getSupportedPictureSizes());
        anlazyPreviewFormatsAbility(params.getSupportedPreviewFormats());
        // Stored raw because setPreviewFpsRange needs the ranges themselves rather than flags.
        supportedPreviewFpsRange = params.getSupportedPreviewFpsRange();
        anlazyPreviewFrameRatesAbility(params.getSupportedPreviewFrameRates());
        anlazyPreviewSizesAbility(params.getSupportedPreviewSizes());
        anlazySceneModesAbility(params.getSupportedSceneModes());
        try {
            anlazyVideoSizesAbility(params.getSupportedVideoSizes());
        } catch (NoSuchMethodError e) {
        }
        anlazyWhiteBalanceAbility(params.getSupportedWhiteBalance());

        try {
            autoWhiteBalanceLockSupported = params.isAutoWhiteBalanceLockSupported();
        } catch (NoSuchMethodError e) {
        }

        try {
            autoExposureLockSupported = params.isAutoExposureLockSupported();
        } catch (NoSuchMethodError e) {
        }

        smoothZoomSupported = params.isSmoothZoomSupported();
        maxZoom = params.getMaxZoom();
        focalLength = params.getFocalLength();
        flatten = params.flatten();

        try {
            videoSnapshotSupported = params.isVideoSnapshotSupported();
        } catch (NoSuchMethodError e) {
        }
        zoomSupported = params.isZoomSupported();

        try {
            maxNumDetectedFaces = params.getMaxNumDetectedFaces();
        } catch (NoSuchMethodError e) {
        }
        abilityDetectedFaces = maxNumDetectedFaces > 0;

        try {
            maxNumFocusAreas = params.getMaxNumFocusAreas();
        } catch (NoSuchMethodError e) {
        }
        abilityFocusAreas = maxNumFocusAreas > 0;

        minExposureCompensation = params.getMinExposureCompensation();
        maxExposureCompensation = params.getMaxExposureCompensation();
        exposureCompensationStep = params.getExposureCompensationStep();
        // Treated as supported whenever the two bounds differ; a device without compensation
        // reports 0 for both. Example: min -12, max 12 and step 1/6 span -2 to +2 EV.
        abilityExposureCompensation = minExposureCompensation != maxExposureCompensation;

        try {
            maxNumMeteringAreas = params.getMaxNumMeteringAreas();
        } catch (NoSuchMethodError e) {
        }
        abilityMeteringAreas = maxNumMeteringAreas > 0;

        try {
            // getMethod finds only public methods, inherited ones included; NoSuchMethodException
            // leaves the field null, which isSupportRawImageCallbackBuffer and
            // addRawImageCallbackBuffer test.
            methodAddRawImageCallbackBuffer = hardwareCamera.getClass().getMethod("addRawImageCallbackBuffer", byte[].class);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Reads the live parameters on each call and returns a new three-element array filled by
     * getFocusDistances in near, optimal, far order, which is why index 0 goes to the near field
     * and index 2 to the far field. Distances are in metres; the platform reports infinity as
     * Float.POSITIVE_INFINITY.
     */
    public float[] focusDistances() {
        Camera.Parameters params = camera.getParameters();
        float f[] = new float[3];
        params.getFocusDistances(f);

        focusDistanceFarIndex = f[2];
        focusDistanceNearIndex = f[0];
        focusDistanceOptimaIndex = f[1];
        return f;
    }

    /**
     * Returns the far distance cached by the last focusDistances call, not a fresh reading; the
     * near and optimal getters below work the same way.
     */
    public float getFocusDistanceFarIndex() {
        return focusDistanceFarIndex;
    }

    public float getFocusDistanceNearIndex() {
        return focusDistanceNearIndex;
    }

    public float getFocusDistanceOptimaIndex() {
        return focusDistanceOptimaIndex;
    }

    /**
     * A null or empty list sets only the overall flag to false and leaves the per-mode flags
     * untouched, which at construction means they stay false.
     */
    private void anlazyWhiteBalanceAbility(List<String> supportedWhiteBalance) {
        if (supportedWhiteBalance != null && !supportedWhiteBalance.isEmpty()) {
            abilityWhiteBalance = true;
            alibltyWhiteBalanceAuto = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_AUTO);
            abilityWhiteBalanceCloudyDayLight = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
            abilityWhiteBalanceDayLight = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
            abilityWhiteBalanceFluorescent = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
            abilityWhiteBalanceIncandescent = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
            abilityWhiteBalanceShade = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_SHADE);
            abilityWhiteBalanceTwilight = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_TWILIGHT);
            abilityWhiteBalanceWarmFluorescent = supportedWhiteBalance.contains(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT);
        } else
            abilityWhiteBalance = false;
    }

    /**
     * Snapshot taken at construction; flatten() gives the current parameters.
     */
    public String getFlatten() {
        return flatten;
    }

    public boolean isAbilityWhiteBalance() {
        return abilityWhiteBalance;
    }

    public boolean isAlibltyWhiteBalanceAuto() {
        return alibltyWhiteBalanceAuto;
    }

    public boolean isAbilityWhiteBalanceCloudyDayLight() {
        return abilityWhiteBalanceCloudyDayLight;
    }

    /**
     * Like every mode setter in this class, this rereads the live parameters, changes one key and
     * writes them all back, so settings made by earlier setters survive. It does not consult the
     * ability flags; Camera.setParameters throws a RuntimeException when the device rejects a
     * value.
     */
    public void whiteBalanceAuto() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        camera.setParameters(cparams);
    }

    public void whiteBalanceCloudyDayLight() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceDayLight() {
        return abilityWhiteBalanceDayLight;
    }

    public void whiteBalanceDayLight() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceFluorescent() {
        return abilityWhiteBalanceFluorescent;
    }

    public void whiteBalanceFluorescent() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceWarmFluorescent() {
        return abilityWhiteBalanceWarmFluorescent;
    }

    public void whiteBalanceWarmFluorescent() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceIncandescent() {
        return abilityWhiteBalanceIncandescent;
    }

    public void whiteBalanceIncandescent() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceShade() {
        return abilityWhiteBalanceShade;
    }

    public void whiteBalanceShade() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_SHADE);
        camera.setParameters(cparams);
    }

    public boolean isAbilityWhiteBalanceTwilight() {
        return abilityWhiteBalanceTwilight;
    }

    public void whiteBalanceTwilight() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_TWILIGHT);
        camera.setParameters(cparams);
    }

    /**
     * Callers should check isAutoWhiteBalanceLockSupported first; this method writes the lock
     * without looking at that flag.
     */
    public void whiteBalanceAutoLock() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setAutoWhiteBalanceLock(true);
        camera.setParameters(cparams);
    }

    public void whiteBalanceAutoUnLock() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setAutoWhiteBalanceLock(false);
        camera.setParameters(cparams);
    }

    /**
     * Reads the lock state from the live parameters, unlike the support flag below, which is
     * cached.
     */
    public boolean isAutoWhiteBalanceLock() {
        Camera.Parameters cparams = camera.getParameters();
        return cparams.getAutoWhiteBalanceLock();
    }

    public boolean isAutoWhiteBalanceLockSupported() {
        return autoWhiteBalanceLockSupported;
    }

    /**
     * Builds three lookup maps of video sizes keyed by area, width and height; a later size with
     * the same key replaces an earlier one. The maps stay null for a null or empty list, and also
     * when getSupportedVideoSizes is missing, because the constructor then never reaches this
     * method.
     */
    private void anlazyVideoSizesAbility(List<Camera.Size> supportedVideoSizes) {
        if (supportedVideoSizes != null && !supportedVideoSizes.isEmpty()) {
            videoSizeOfArea = new SparseArray<Size>(supportedVideoSizes.size());
            videoSizeOfWidth = new SparseArray<Size>(supportedVideoSizes.size());
            videoSizeOfHeight = new SparseArray<Size>(supportedVideoSizes.size());

            for (Camera.Size size : supportedVideoSizes) {
                videoSizeOfArea.put(size.height * size.width, size);
                videoSizeOfWidth.put(size.width, size);
                videoSizeOfHeight.put(size.height, size);
            }
        }
    }

    private void anlazySceneModesAbility(List<String> supportedSceneModes) {
        if (supportedSceneModes != null && !supportedSceneModes.isEmpty()) {
            if (supportedSceneModes != null && !supportedSceneModes.isEmpty()) {
                sceneModeAction = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_ACTION);
                sceneModeAuto = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_AUTO);
                sceneModeBarcode = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE);
                sceneModeBeach = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_BEACH);
                sceneModeCandlelight = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
                sceneModeFireworks = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_FIREWORKS);
                sceneModeLandscape = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_LANDSCAPE);
                sceneModeNight = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_NIGHT);
                sceneModeNightPortrait = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
                sceneModeParty = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_PARTY);
                sceneModePortrait = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_PORTRAIT);
                sceneModeSnow = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_SNOW);
                sceneModeSports = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_SPORTS);
                sceneModeSteadyPhoto = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
                sceneModeSunset = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_SUNSET);
                sceneModeTheatre = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_THEATRE);

                // SCENE_MODE_HDR exists only from API 17, so on older versions the HDR flag keeps
                // its default false.
                if (Build.VERSION.SDK_INT >= 17) {
                    sceneModeHdr = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_HDR);
                }
            }
        }
    }

    public boolean isSceneModeAction() {
        return sceneModeAction;
    }

    public void sceneModeAction() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_ACTION);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeAuto() {
        return sceneModeAuto;
    }

    public void sceneModeAuto() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeBarcode() {
        return sceneModeBarcode;
    }

    public void sceneModeBarcode() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeBeach() {
        return sceneModeBeach;
    }

    public void sceneModeBeach() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_BEACH);
        camera.setParameters(cparams);
    }

    /**
     * Does nothing below API 17; from API 17 on, HDR is written without consulting sceneModeHdr.
     */
    public void sceneModeHdr() {
        if (Build.VERSION.SDK_INT >= 17) {
            Camera.Parameters cparams = camera.getParameters();
            cparams.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
            camera.setParameters(cparams);
        }
    }

    public boolean isScenenModeHdr() {
        return sceneModeHdr;
    }

    /**
     * Unlike isScenenModeHdr, which reports support cached at construction, this reads the scene
     * mode currently set and returns true only when it equals HDR; it is false on every version
     * below API 17.
     */
    public boolean isSetScenenModeHdr() {
        if (Build.VERSION.SDK_INT >= 17)
        {
            return (Camera.Parameters.SCENE_MODE_HDR.equals(camera.getParameters().getSceneMode()));
        }
        else
            return false;
    }

    public boolean isSceneModeCandlelight() {
        return sceneModeCandlelight;
    }

    public void sceneModeCandlelight() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeFireworks() {
        return sceneModeFireworks;
    }

    public void sceneModeFireworks() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_FIREWORKS);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeLandscape() {
        return sceneModeLandscape;
    }

    public void sceneModeLandscape() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_LANDSCAPE);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeNight() {
        return sceneModeNight;
    }

    public void sceneModeNight() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeNightPortrait() {
        return sceneModeNightPortrait;
    }

    public void sceneModeNightPortrait() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeParty() {
        return sceneModeParty;
    }

    public void sceneModeParty() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_PARTY);
        camera.setParameters(cparams);
    }

    public boolean isSceneModePortrait() {
        return sceneModePortrait;
    }

    public void sceneModePortrait() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeSnow() {
        return sceneModeSnow;
    }

    public void sceneModeSnow() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_SNOW);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeSports() {
        return sceneModeSports;
    }

    public void sceneModeSports() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_SPORTS);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeSteadyPhoto() {
        return sceneModeSteadyPhoto;
    }

    public void sceneModeSteadyPhoto() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeSunset() {
        return sceneModeSunset;
    }

    public void sceneModeSunset() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_SUNSET);
        camera.setParameters(cparams);
    }

    public boolean isSceneModeTheatre() {
        return sceneModeTheatre;
    }

    public void sceneModeTheatre() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setSceneMode(Camera.Parameters.SCENE_MODE_THEATRE);
        camera.setParameters(cparams);
    }

    /**
     * Wraps each platform size once, then places the same objects in both arrays and sorts each
     * with its own comparator, so sorting one array does not reorder the other. A null or empty
     * list leaves both arrays null.
     */
    private void anlazyPreviewSizesAbility(List<Camera.Size> supportedPreviewSizes) {
        if (supportedPreviewSizes == null || supportedPreviewSizes.isEmpty()) return;
        previewSizesSortByArea = new SizeCompareable[supportedPreviewSizes.size()];
        previewSizesSortByRate = new SizeCompareable[supportedPreviewSizes.size()];

        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            previewSizesSortByArea[i] = new SizeCompareable(supportedPreviewSizes.get(i));
            previewSizesSortByRate[i] = previewSizesSortByArea[i];
        }

        Arrays.sort(previewSizesSortByArea, sizeAreaCompareable);
        Arrays.sort(previewSizesSortByRate, sizeRateCompareable);
    }

    /**
     * Picks a size through smallerSize, applies it and returns a new Point, so callers cannot
     * alter the Point held in the size table. The chosen size is in the camera's own orientation,
     * which may differ from that of supposeSize.
     */
    public Point previewSize(Point supposeSize) {
        Point surpportedSize = smallerSize(supposeSize, previewSizesSortByArea);
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(surpportedSize.x, surpportedSize.y);
        camera.setParameters(params);
        return new Point(surpportedSize.x, surpportedSize.y);
    }

    /**
     * Accepts the request in either orientation: 720x1280 matches a listed 1280x720 and applies
     * 1280x720. Returns false and leaves the parameters unchanged when no listed size matches; the
     * preview table must exist.
     */
    public boolean setPreviewSize(Point previewSize) {
        Camera.Parameters params = camera.getParameters();
        int previewArea = previewSize.x * previewSize.y;

        for (SizeCompareable sizeCompareable : previewSizesSortByArea) {
            if (sizeCompareable.area == previewArea && ((sizeCompareable.size.x == previewSize.x && sizeCompareable.size.y == previewSize.y) || (sizeCompareable.size.x == previewSize.y && sizeCompareable.size.y == previewSize.x))) {
                params.setPreviewSize(sizeCompareable.size.x, sizeCompareable.size.y);
                camera.setParameters(params);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the size currently set on the device, width and height in the camera's orientation.
     */
    public Point previewSize() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    /**
     * At a display orientation of 0 or 180 the ratio is x/y, otherwise y/x, so the result follows
     * the screen. Example: a 1280x720 preview gives 720/1280 = 0.5625 at 90 and about 1.778 at 0.
     */
    public double previewAspectRatio() {
        Point previewSz = previewSize();
        double previewRatio = cameraOrientation == 0 || cameraOrientation == 180 ?
        Double.valueOf(previewSz.x) / Double.valueOf(previewSz.y) : Double.valueOf(previewSz.y) / Double.valueOf(previewSz.x);
        return previewRatio;
    }

    /**
     * getPreviewFpsRange fills index 0 with the minimum and index 1 with the maximum, both in
     * frames per second times 1000, e.g. 30000 for 30 fps; getPreviewFpsMax reads index 1 the same
     * way.
     */
    public int getPreviewFpsMin() {
        Camera.Parameters params = camera.getParameters();
        int[] fps = new int[2];
        params.getPreviewFpsRange(fps);
        return fps[0];
    }

    public int getPreviewFpsMax() {
        Camera.Parameters params = camera.getParameters();
        int[] fps = new int[2];
        params.getPreviewFpsRange(fps);
        return fps[1];
    }

    /**
     * Takes whole frames per second and scales by 1000 to match the stored ranges. Only ranges
     * whose bounds strictly enclose the request are considered; among them the one with the
     * highest maximum wins, and on a tie the first one listed is kept. The device then gets a
     * range from 80% of that maximum up to the maximum.
     */
    public void setPreviewFpsRange(int frameRateFPS) {
        if (supportedPreviewFpsRange == null || supportedPreviewFpsRange.isEmpty()) return;

        frameRateFPS *= 1000;
        int[] p = null;
        for (int[] range : supportedPreviewFpsRange) {
            // Example: a request of 25 becomes 25000; [15000,30000] passes, [30000,30000] is
            // skipped because 25000 is not above its minimum, and the range applied is 24000 to
            // 30000.
            if (frameRateFPS <= range[0] || frameRateFPS >= range[1]) continue;

            if (p == null || p[1] < range[1]) p = range;

            Log.w(TAG, "preview fps " + Arrays.toString(range));
        }

        // When no range strictly encloses the request, nothing changes, as with a request of 30
        // against only [30000,30000].
        if (p == null) return;

        Camera.Parameters params = camera.getParameters();
        Log.w(TAG, "set fps " + p[1] * 0.8F + " " + p[1]);
        params.setPreviewFpsRange((int) (p[1] * 0.8F), p[1]);
        camera.setParameters(params);
    }

    /**
     * Records the smallest and largest listed rate: [15, 24, 30] gives 15 and 30, while a
     * one-entry list such as [30] makes both equal and sets fixedPreviewFrame. With no list, the
     * min and max getters return 0, isFixedPreviewFrame returns false and getPreviewFrameRates
     * returns null.
     */
    private void anlazyPreviewFrameRatesAbility(List<Integer> supportedPreviewFrameRates) {
        if (supportedPreviewFrameRates == null || supportedPreviewFrameRates.isEmpty()) return;

        // Collections.unmodifiableList wraps the platform list without copying it, so callers get
        // a read-only view.
        previewFrameRates = Collections.unmodifiableList(supportedPreviewFrameRates);
        previewFrameMin = Integer.MAX_VALUE;
        previewFrameMax = Integer.MIN_VALUE;

        for (int fps : supportedPreviewFrameRates) {
            if (previewFrameMax < fps) previewFrameMax = fps;
            if (previewFrameMin > fps) previewFrameMin = fps;
        }
        fixedPreviewFrame = previewFrameMax == previewFrameMin;
    }

    public int getPreviewFrameMin() {
        return previewFrameMin;
    }

    public int getPreviewFrameMax() {
        return previewFrameMax;
    }

    public boolean isFixedPreviewFrame() {
        return fixedPreviewFrame;
    }

    public List<Integer> getPreviewFrameRates() {
        return previewFrameRates;
    }

    private void anlazyPreviewFormatsAbility(List<Integer> supportedPreviewFormats) {
        if (supportedPreviewFormats == null || supportedPreviewFormats.isEmpty()) return;

        // Only the formats below are recognized here. Any other code leaves no preview flag.
        for (int mode : supportedPreviewFormats) {
            // Flags are only ever set to true here; a code listed twice changes nothing more. The
            // numeric literal is compared directly and has to stay equal to the one
            // previewFormatY16 writes.
            if (ImageFormat.JPEG == mode) abilityPreviewFormatJpeg = true;
            else if (ImageFormat.NV16 == mode) abilityPreviewFormatNv16 = true;
            else if (ImageFormat.NV21 == mode) abilityPreviewFormatNv21 = true;
            else if (ImageFormat.RGB_565 == mode) abilityPreviewFormatRgb565 = true;
            else if (ImageFormat.YUY2 == mode) abilityPreviewFormatYuy2 = true;
            else if (ImageFormat.YV12 == mode) abilityPreviewFormatYv12 = true;
            else if (ImageFormat.Y8 == mode) abilityPreviewFormatY8 = true;
            else if (540422489 == mode) abilityPreviewFormatY16 = true;
            else if (ImageFormat.DEPTH16 == mode) abilityPreviewFormatDepth16 = true;
            else if (ImageFormat.YUV_420_888 == mode) abilityPreviewFormatYuv420888 = true;
            else if (ImageFormat.YUV_422_888 == mode) abilityPreviewFormatYuv422888 = true;
            else if (ImageFormat.YUV_444_888 == mode) abilityPreviewFormatYuv444888 = true;
            else if (ImageFormat.FLEX_RGB_888 == mode) abilityPreviewFormatFlexRgb888 = true;
            else if (ImageFormat.FLEX_RGBA_8888 == mode) abilityPreviewFormatFlexRgba8888 = true;
            else if (ImageFormat.RAW_SENSOR == mode) abilityPreviewFormatRawSensor = true;
            else if (ImageFormat.RAW10 == mode) abilityPreviewFormatRaw10 = true;
            else if (ImageFormat.RAW12 == mode) abilityPreviewFormatRaw12 = true;
            else if (ImageFormat.UNKNOWN == mode) abilityPreviewFormatUnkown = true;
        }
    }

    public boolean isAbilityPreviewFormatJpeg() {
        return abilityPreviewFormatJpeg;
    }

    public void previewFormatJpeg() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.JPEG);
        camera.setParameters(cparams);
    }
    /**
     * Sets ISO through raw parameter keys, since Camera.Parameters has no ISO setter. A request of
     * -1 is taken as 100. The four list keys are tried in order, each paired by index with the key
     * written back, so iso-values writes iso and nv-picture-iso-values writes nv-picture-iso.
     */
    @Override
    public boolean setCameraISO(int iso) {
        if (iso == -1) {
            iso = 100;
        }

        String[] iso_values_key = {
                "iso-values",
                "iso-mode-values",
                "iso-speed-values",
                "nv-picture-iso-values",
        };
        String[] iso_key = {
                "iso",
                "iso",
                "iso-speed",
                "nv-picture-iso"
        };

        for (int i = 0; i < iso_values_key.length; i++) {
            // A key this device does not have returns null, and the next pair of keys is tried.
            String iso_values = camera.getParameters().get(iso_values_key[i]);

            if (iso_values == null) {
                continue;
            }

            String[] values = iso_values.split(",");
            if (values == null || values.length == 0) {
                continue;

            }

            Log.w(TAG, "iso_values_key:" + iso_values_key[i] + " iso:" + iso_key[i]);
            Log.w(TAG, "values:" + iso_values + " :" + values);

            // The first listed value whose text contains the request's decimal digits wins, so a
            // request of 100 matches an entry such as ISO100, and that entry is written exactly as
            // listed. A failure while writing returns false at once without trying later keys; a
            // NumberFormatException is ignored and the scan goes on.
            for (String value : values) {
                try {
                    if (value.contains(String.valueOf(iso))) {
                        Log.w(TAG, "find iso value:" + value);
                        Camera.Parameters cparams = camera.getParameters();
                        cparams.set(iso_key[i], value);
                        camera.setParameters(cparams);

                        return true;
                    }
                } catch (NumberFormatException e) {
                } catch (Exception e) {
                    return false;
                }
            }
        }

        // False when none of the four keys lists a matching value.
        return false;

    }
    public void previewFormatNv16() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.NV16);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatNv21() {
        return abilityPreviewFormatNv21;
    }

    public void previewFormatNv21() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatRgb565() {
        return abilityPreviewFormatRgb565;
    }

    public void previewFormatRgb565() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.RGB_565);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatYuy2() {
        return abilityPreviewFormatYuy2;
    }

    public void previewFormatYuy2() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.YUY2);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatYv12() {
        return abilityPreviewFormatYv12;
    }

    public void previewFormatYv12() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.YV12);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatY8()
    {
        return abilityPreviewFormatY8;
    }

    public void previewFormatY8() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.Y8);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatY16()
    {
        return abilityPreviewFormatY16;
    }

    public void previewFormatY16() {
        Camera.Parameters cparams = camera.getParameters();
        // Y16 format code
        cparams.setPreviewFormat(540422489);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatDepth16()
    {
        return abilityPreviewFormatDepth16;
    }

    public void previewFormatDepth16() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.DEPTH16);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatYuv420888()
    {
        return abilityPreviewFormatYuv420888;
    }

    public void previewFormatYuv420888() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.YUV_420_888);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatYuv422888()
    {
        return abilityPreviewFormatYuv422888;
    }

    public void previewFormatYuv422888() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.YUV_422_888);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatYuv444888()
    {
        return abilityPreviewFormatYuv444888;
    }

    public void previewFormatYuv444888() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.YUV_444_888);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatFlexRgb888()
    {
        return abilityPreviewFormatFlexRgb888;
    }

    public void previewFormatFlexRgb888() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.FLEX_RGB_888);
        camera.setParameters(cparams);
    }


    public boolean isAbilityPreviewFormatFlexRgba8888()
    {
        return abilityPreviewFormatFlexRgba8888;
    }

    public void previewFormatFlexRgba8888() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.FLEX_RGBA_8888);
        camera.setParameters(cparams);
    }


    public boolean isAbilityPreviewFormatRawSensor()
    {
        return abilityPreviewFormatRawSensor;
    }

    public void previewFormatRawSensor() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.RAW_SENSOR);
        camera.setParameters(cparams);
    }


    public boolean isAbilityPreviewFormatRaw10()
    {
        return abilityPreviewFormatRaw10;
    }

    public void previewFormatRaw10() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.RAW10);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatRaw12()
    {
        return abilityPreviewFormatRaw12;
    }

    public void previewFormatRaw12() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.RAW12);
        camera.setParameters(cparams);
    }

    public boolean isAbilityPreviewFormatUnkown() {
        return abilityPreviewFormatUnkown;
    }

    public void previewFormatUnkown() {
        Camera.Parameters cparams = camera.getParameters();
        cparams.setPreviewFormat(ImageFormat.UNKNOWN);
        camera.setParameters(cparams);
    }

    /**
     * The name comes from formatName, which knows seven codes; any other current format, Y8 for
     * example, yields the fallback text.
     */
    public String previewFormatName() {
        int format = previewFormat();
        return formatName(format);
    }

    public int previewFormat() {
        Camera.Parameters cparams = camera.getParameters();
        return cparams.getPreviewFormat();
    }
    /**
     * Built the same way as the preview tables: one wrapper per size, shared by both arrays, each
     * sorted by its own comparator.
     */
    private void anlazyPictureSizesAbility(List<Camera.Size> supportedPictureSizes) {
        if (supportedPictureSizes == null || supportedPictureSizes.isEmpty()) return;
        pictureSizesSortByArea = new SizeCompareable[supportedPictureSizes.size()];
        pictureSizesSortByRate = new SizeCompareable[supportedPictureSizes.size()];

        for (int i = 0; i < supportedPictureSizes.size(); i++) {
            pictureSizesSortByArea[i] = new SizeCompareable(supportedPictureSizes.get(i));
            pictureSizesSortByRate[i] = pictureSizesSortByArea[i];
        }

        Arrays.sort(pictureSizesSortByArea, sizeAreaCompareable);
        Arrays.sort(pictureSizesSortByRate, sizeRateCompareable);
    }

    /**
     * Chooses through biggerSize: the first entry in area order whose area is at least the
     * requested area, or the last entry when none is large enough. With an array ordered 640x480,
     * 1280x720, 1920x1080 and a request of 1000x700 (area 700000), 640x480 (307200) falls short
     * and 1280x720 (921600) is chosen.
     */
    public Point pictureSizes(Point supposeSize) {
        Point surpportedSize = biggerSize(supposeSize, pictureSizesSortByArea);
        Camera.Parameters params = camera.getParameters();
        params.setPictureSize(surpportedSize.x, surpportedSize.y);
        camera.setParameters(params);
        return new Point(surpportedSize.x, surpportedSize.y);
    }

    /**
     * Writes the size as given, with no lookup in the supported table; setParameters throws a
     * RuntimeException if the device rejects it.
     */
    public void setPictureSize(Point surpportedSize) {
        Camera.Parameters params = camera.getParameters();
        params.setPictureSize(surpportedSize.x, surpportedSize.y);
        camera.setParameters(params);
    }

    /**
     * Needs an entry with the same aspect value as the request and a wide enough side; otherwise
     * IllegalArgumentException is thrown before any parameter changes.
     */
    public Point pictureSizeFixRate(Point width_height) throws IllegalArgumentException {
        Point surpportedSize = biggerFixScale(width_height, pictureSizesSortByArea);
        if (surpportedSize == null) throw new IllegalArgumentException("find pictureSize error");
        Camera.Parameters params = camera.getParameters();
        params.setPictureSize(surpportedSize.x, surpportedSize.y);
        camera.setParameters(params);
        return new Point(surpportedSize.x, surpportedSize.y);
    }

    /**
     * Pairs picture and preview sizes of equal aspect value. Preview candidates need a short side
     * above previewMinSide and a long side below previewMaxSide; picture candidates need a short
     * side above pictureWidth. Every equal-rate pair is recorded in the two match lists, and the
     * first pair, made of the first picture in area order and its first matching preview, is
     * returned as {picture, preview}, or null when nothing pairs.
     */
    public Point[] smallerPictureSizeForFixScale(int pictureWidth, int previewMinSide, int previewMaxSide) {
        SizeCompareable[] previewSize = getPreviewSizeForGivenRange(previewMinSide, previewMaxSide);
        SizeCompareable[] pictureSize = getPictureSizesForGivenWidth(pictureWidth);

        // Null comes back only when a size table is missing; a filter that keeps nothing returns
        // an empty array, which skips the loops and ends in the null return below.
        if(previewSize == null || pictureSize == null) {
            return null;
        }

        // New lists on each call past the null check, so getMatchPictureSize and
        // getMatchPreviewSize report only this call's pairs.
        searchAndMatchPictureSize = new ArrayList<Point>();
        searchAndMatchPreviewSize = new ArrayList<Point>();
        for (SizeCompareable tehPictureSizeCompareable : pictureSize) {
            for (SizeCompareable thePreviewSizeCompareable : previewSize) {
                if (tehPictureSizeCompareable.rate == thePreviewSizeCompareable.rate) {
                    Point thePictureSize = new Point(tehPictureSizeCompareable.size.x, tehPictureSizeCompareable.size.y);
                    Point thePreviewSize = new Point(thePreviewSizeCompareable.size.x, thePreviewSizeCompareable.size.y);
                    searchAndMatchPictureSize.add(thePictureSize);
                    searchAndMatchPreviewSize.add(thePreviewSize);
                }
            }
        }

        if (searchAndMatchPictureSize.size() > 0) {
            return new Point[]{searchAndMatchPictureSize.get(0), searchAndMatchPreviewSize.get(0)};
        }

        return null;
    }

    // 根据设备最小边长，查询出满足条件的pictureSize
    private SizeCompareable[] getPictureSizesForGivenWidth(int cameraDeviceSmallerWidth) {
        if (pictureSizesSortByArea == null || pictureSizesSortByArea.length == 0) {
            return null;
        }

        List<SizeCompareable> picSizes = new ArrayList<>();
        for (int i = 0; i < pictureSizesSortByArea.length; i++) {
            int min = Math.min(pictureSizesSortByArea[i].size.y, pictureSizesSortByArea[i].size.x);
            // The bound is strict: with 1080 given, 1920x1080 is left out because its short side
            // 1080 is not above 1080. Kept entries stay in the table's area order.
            if (min > cameraDeviceSmallerWidth) {
                picSizes.add(pictureSizesSortByArea[i]);
            }
        }

        return picSizes.toArray(new SizeCompareable[picSizes.size()]);

    }

    // 得到给定预览宽度范围的preview size
    private SizeCompareable[] getPreviewSizeForGivenRange(int givenPreviewWidth, int givenPreviewHeight) {
        if (previewSizesSortByArea == null || previewSizesSortByArea.length == 0) {
            return null;
        }

        List<SizeCompareable> previewSize = new ArrayList<>();
        for (SizeCompareable p : previewSizesSortByArea) {
            int min = Math.min(p.size.x, p.size.y);
            int max = Math.max(p.size.x, p.size.y);
            // Both bounds are strict, the first parameter limiting the short side and the second
            // the long side: with 480 and 2000, 1280x720 passes (720 > 480 and 1280 < 2000) while
            // 640x480 fails because 480 is not above 480.
            if (min > givenPreviewWidth && max < givenPreviewHeight) {
                previewSize.add(p);
            }
        }

        return previewSize.toArray(new SizeCompareable[previewSize.size()]);
    }

    /**
     * Returns the list itself, not a copy; it and getMatchPreviewSize stay null until
     * smallerPictureSizeForFixScale has run past its null check.
     */
    public List<Point> getMatchPictureSize() {
        return searchAndMatchPictureSize;
    }

    public List<Point> getMatchPreviewSize() {
        return searchAndMatchPreviewSize;
    }

    /**
     * Current picture size read from the device.
     */
    public Point pictureSizes() {
        Camera.Size size = camera.getParameters().getPictureSize();
        return new Point(size.width, size.height);
    }

    private Point biggerSize(Point supposePoint, final SizeCompareable[] previewSizesSortByArea, final SizeCompareable[] previewSizesSortByRate) {
        List<SizeCompareable> matchRateSizes = new ArrayList<SizeCompareable>();

        int width = Math.max(supposePoint.x, supposePoint.y);
        int height = Math.min(supposePoint.x, supposePoint.y);
        int supposeRate = Double.valueOf(Double.valueOf(width) * 1000 / Double.valueOf(height)).intValue();

        SizeCompareable minPreviewSize = null;
        SizeCompareable supportRateSize = null;
        SizeCompareable sizeCompareableIsBigger = null;

        for (SizeCompareable prev : previewSizesSortByRate) {
            if (supposeRate > prev.rate) {
                sizeCompareableIsBigger = prev;
            } else if (supposeRate == prev.rate) {
                matchRateSizes.add(prev);

            } else {  // 大于 待查询rate
                if (!matchRateSizes.isEmpty()) {
                    if (supportRateSize != null) break;
                    supportRateSize = prev;
                } else { // 未遇到预览的size

                    matchRateSizes.add(prev);
                    supposeRate = prev.rate;
                }
            }
        }

        if (!matchRateSizes.isEmpty()) {

            SizeCompareable sizeEqDense = null;
            for (int i = 0; i < matchRateSizes.size(); i++) {

                sizeEqDense = matchRateSizes.get(i);
                int sizeArea = sizeEqDense.area;
            }
            return sizeEqDense.size;
        }

        if (supportRateSize != null && supportRateSize.area < sizeCompareableIsBigger.area) minPreviewSize = supportRateSize;
        else minPreviewSize = sizeCompareableIsBigger;

        int area = width * height;

        if (minPreviewSize.area > area * 1.5) {
            for (SizeCompareable sc : previewSizesSortByArea) {
                if (area < sc.area) return sc.size;
            }
        }

        return minPreviewSize.size;
    }

    /**
     * Walks the area-ordered table and returns the first entry whose aspect value equals the
     * request's and whose width is at least supposePoint.x. When
     * AndroidCameraHelper.isCameraPortrait reports true for cameraOrientation, each entry's sides
     * are swapped for both tests, so a 1080x1920 request matches a listed 1920x1080, and the entry
     * comes back in the camera's orientation as 1920x1080. The request itself is not reordered,
     * and null means nothing matched.
     */
    private Point biggerFixScale(Point supposePoint, final SizeCompareable[] previewSizesSortByArea) {
        int supposeRate = SizeCompareable.rateWidthHeight(supposePoint.x, supposePoint.y); //宽高比
        boolean isCameraPortrait = AndroidCameraHelper.isCameraPortrait(getCameraOrientation());
        for (SizeCompareable prev : previewSizesSortByArea) {

            int rate = isCameraPortrait ? SizeCompareable.rateWidthHeight(prev.size.y, prev.size.x) : prev.rate;
            if (supposeRate != rate) continue;

            int x = isCameraPortrait ? prev.size.y : prev.size.x;
            if (x >= supposePoint.x) return prev.size;
        }
        return null;
    }

    private Point biggerSize(Point supposePoint, final SizeCompareable[] previewSizesSortByArea) {
        int supposeArea = supposePoint.x * supposePoint.y;
        for (SizeCompareable prev : previewSizesSortByArea) {
            if (prev.area >= supposeArea) return prev.size;
        }
        // When no entry reaches the requested area, the last entry in the array's order is
        // returned.
        return previewSizesSortByArea[previewSizesSortByArea.length - 1].size;
    }

    /**
     * Chooses among entries whose area does not exceed the request's area, and normalises the
     * request to long side by short side first, so 720x1280 and 1280x720 behave alike. If nothing
     * qualifies, the first entry of the array is returned.
     */
    private Point smallerSize(Point supposePoint, final SizeCompareable[] previewSizesSortByArea) {
        int width = Math.max(supposePoint.x, supposePoint.y);
        int height = Math.min(supposePoint.x, supposePoint.y);
        int supposeRate = SizeCompareable.rateWidthHeight(width, height); //宽高比

        int supposeArea = width * height;
        SizeCompareable validSizeCompareable = previewSizesSortByArea[0];
        int deltaBetweenSupposeRate = Integer.MAX_VALUE;

        for (SizeCompareable sortedSC : previewSizesSortByArea) {
            if (supposeArea >= sortedSC.area) {
                int delta = Math.abs(sortedSC.rate - supposeRate);
                // Because the starting gap is Integer.MAX_VALUE, the first qualifying entry larger
                // than the array's first entry always becomes the pick and sets the gap; after
                // that, a later entry needs both an equal or smaller aspect gap and a larger area
                // than the current pick, so an entry of equal area never replaces it.
                if (delta <= deltaBetweenSupposeRate && sortedSC.area > validSizeCompareable.area) {
                    validSizeCompareable = sortedSC;
                    deltaBetweenSupposeRate = delta;
                }
            }
        }
        return validSizeCompareable.size;
    }

    private Point rateMatchSize(Point supposePoint, final SizeCompareable[] previewSizesSortByArea, final SizeCompareable[] previewSizesSortByRate) {
        List<SizeCompareable> matchRateSizes = new ArrayList<SizeCompareable>();

        final int width = Math.max(supposePoint.x, supposePoint.y);
        final int height = Math.min(supposePoint.x, supposePoint.y);
        int supposeRate = Double.valueOf(Double.valueOf(width) * 1000 / Double.valueOf(height)).intValue();

        SizeCompareable minPreviewSize = null;
        SizeCompareable supportRateSize = null;

        for (SizeCompareable prev : this.previewSizesSortByRate) {
            if (supposeRate > prev.rate) {
                minPreviewSize = prev;
            } else if (supposeRate == prev.rate) {
                matchRateSizes.add(prev);
            } else if (!matchRateSizes.isEmpty()) {
                if (supportRateSize != null) break;
                supportRateSize = prev;
            } else {
                matchRateSizes.add(prev);
                supposeRate = prev.rate;
            }
        }

        if (matchRateSizes.isEmpty()) {
            if (supportRateSize == null) {
                return minPreviewSize.size;
            } else {
                if (supportRateSize.area < minPreviewSize.area) {
                    return supportRateSize.size;
                } else return minPreviewSize.size;
            }
        } else {
            SizeCompareable sizeEqDense = null;
            for (int i = matchRateSizes.size() - 1; i >= 0; i--) {
                sizeEqDense = matchRateSizes.get(i);
                int sizeArea = sizeEqDense.area;
            }
            return sizeEqDense.size;
        }
    }

    /**
     * Seven codes set a flag; the loop never clears one, and other codes leave every picture flag
     * unchanged.
     */
    private void anlazyPictureFormatsAbility(List<Integer> supportedPictureFormats) {
        if (supportedPictureFormats == null || supportedPictureFormats.isEmpty()) return;

        for (int mode : supportedPictureFormats) {
            if (ImageFormat.JPEG == mode) abilityPicFormatJpeg = true;
            else if (ImageFormat.NV16 == mode) abilityPicFormatNv16 = true;
            else if (ImageFormat.NV21 == mode) abilityPicFormatNv21 = true;
            else if (ImageFormat.RGB_565 == mode) abilityPicFormatRgb565 = true;
            else if (ImageFormat.YUY2 == mode) abilityPicFormatYuy2 = true;
            else if (ImageFormat.YV12 == mode) abilityPicFormatYv12 = true;
            else if (ImageFormat.UNKNOWN == mode) abilityPicFormatUnkown = true;
        }

    }

    public boolean isAbilityPicFormatJpeg() {
        return abilityPicFormatJpeg;
    }
    public boolean isAbilityPicFormatNv16() {
        return abilityPicFormatNv16;
    }

    /**
     * Sets JPEG as the capture format and the JPEG quality in a single write; the platform's
     * quality scale runs from 1 to 100.
     */
    public void picFormatJpeg(int quality) {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        params.setJpegQuality(quality);
        camera.setParameters(params);
    }

    public boolean isAbilityPreviewFormatNv16() {
        return abilityPreviewFormatNv16;
    }

    public void picFormatNv16() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.NV16);
        camera.setParameters(params);
    }

    public boolean isAbilityPicFormatNv21() {
        return abilityPicFormatNv21;
    }

    public void picFormatNv21() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.NV21);
        camera.setParameters(params);
    }


    public boolean isAbilityPicFormatRgb565() {
        return abilityPicFormatRgb565;
    }

    public void picFormatRgb565() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.RGB_565);
        camera.setParameters(params);
    }

    public boolean isAbilityPicFormatYuy2() {
        return abilityPicFormatYuy2;
    }

    public void picFormatYuy2() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.YUY2);
        camera.setParameters(params);
    }

    public boolean isAbilityPicFormatYv12() {
        return abilityPicFormatYv12;
    }

    public void picFormatYv12() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.YV12);
        camera.setParameters(params);
    }



    public boolean isAbilityPicFormatUnkown() {
        return abilityPicFormatUnkown;
    }

    public void picFormatUnkown() {
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(params);
    }

    public int picFormat() {
        Camera.Parameters params = camera.getParameters();
        return params.getPictureFormat();
    }

    public String picFormatName() {
        return formatName(picFormat());
    }

    /**
     * Fills the three thumbnail maps; they stay null when the list is null or empty.
     */
    private void anlazyJpegThumbnailSizesAbility(List<Camera.Size> supportedJpegThumbnailSizes) {
        if (supportedJpegThumbnailSizes != null && !supportedJpegThumbnailSizes.isEmpty()) {
            jpegThumbailSizeOfArea = new SparseArray<Size>(supportedJpegThumbnailSizes.size());
            jpegThumbailSizeOfWidth = new SparseArray<Size>(supportedJpegThumbnailSizes.size());
            jpegThumbailSizeOfHeight = new SparseArray<Size>(supportedJpegThumbnailSizes.size());

            for (Camera.Size size : supportedJpegThumbnailSizes) {
                jpegThumbailSizeOfArea.put(size.height * size.width, size);
                jpegThumbailSizeOfWidth.put(size.width, size);
                jpegThumbailSizeOfHeight.put(size.height, size);
            }
        }
    }

    /**
     * Each flag records whether that mode is listed; the continuous-picture flag is set in its own
     * method, reached only for a non-empty list.
     */
    private void anlazyFocusModesAbility(List<String> supportedFocusModes) {
        if (supportedFocusModes != null && !supportedFocusModes.isEmpty()) {
            abilityFocusModeAuto = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
            abilityFocusModeContinuousVideo = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            abilityFocusModeEdof = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_EDOF);
            abilityFocusModeFixed = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED);
            abilityFocusModeInfinity = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY);
            abilityFocusModeMacro = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO);

            anlazyFocusModesAbility14(supportedFocusModes);
        }
    }

    private void anlazyFocusModesAbility14(List<String> supportedFocusModes) {
        abilityFocusModeConinuousPicture = supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public boolean isAbilityFocusModeAuto() {
        return abilityFocusModeAuto;
    }

    public void focusModeAuto() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(params);
    }

    /**
     * Wraps the listener so it receives this controller instead of the raw Camera.
     * autoFocusCallback must not be null, since the wrapper calls it when focusing ends, and the
     * platform requires a running preview for autoFocus.
     */
    public void autoFocus(final IAutoFocusCallback autoFocusCallback) {
        Camera.AutoFocusCallback cb = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                autoFocusCallback.onAutoFocus(success, CameraDeviceController.this);
            }
        };
        camera.autoFocus(cb);
    }

    public boolean isAbilityFocusModeContinuousVideo() {
        return abilityFocusModeContinuousVideo;
    }

    public void cancelFocus() {
        camera.cancelAutoFocus();
    }

    public void focusModeContinuousVideo() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(params);
    }


    public boolean isAbilityFocusModeEdof() {
        return abilityFocusModeEdof;
    }

    public void focusModeEdof() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
        camera.setParameters(params);
    }

    public boolean isAbilityFocusModeFixed() {
        return abilityFocusModeFixed;
    }

    public void focusModeFixed() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        camera.setParameters(params);
    }

    public boolean isAbilityFocusModeInfinity() {
        return abilityFocusModeInfinity;
    }

    public void focusModeInfinity() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        camera.setParameters(params);
    }

    public boolean isAbilityFocusModeMacro() {
        return abilityFocusModeMacro;
    }

    public void focusModeMacro() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        camera.setParameters(params);
    }

    public boolean isAbilityFocusModeConinuousPicture() {
        return abilityFocusModeConinuousPicture;
    }

    public void focusModeConinuousPicture() {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(params);
    }

    /**
     * Compares the trimmed live focus mode; a null mode counts as not in that mode. The other
     * isfocusIn methods follow the same pattern with their own mode constant.
     */
    public boolean isfocusInAutoMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode.trim());
    }

    public boolean isfocusInContinuousPicMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode.trim());
    }

    public boolean isfocusInContinuousVideoMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(focusMode.trim());
    }

    public boolean isfocusInEdofMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_EDOF.equals(focusMode.trim());
    }

    public boolean isfocusInFixedMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_FIXED.equals(focusMode.trim());
    }

    public boolean isfocusInInfinityMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_INFINITY.equals(focusMode.trim());
    }

    public boolean isfocusInMacroMode() {
        String focusMode = focusMode();
        if (focusMode == null) return false;
        return Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode.trim());
    }

    private String focusMode() {
        Camera.Parameters params = camera.getParameters();
        return params.getFocusMode();
    }

    private void anlazyColorEffectsAbility(List<String> supportedColorEffects) {
        if (supportedColorEffects != null && !supportedColorEffects.isEmpty()) {
            abilityColorEffectMono = supportedColorEffects.contains(Camera.Parameters.EFFECT_MONO);
            abilityColorEffectNegative = supportedColorEffects.contains(Camera.Parameters.EFFECT_NEGATIVE);
            abilityColorEffectSolarize = supportedColorEffects.contains(Camera.Parameters.EFFECT_SOLARIZE);
            abilityColorEffectSepia = supportedColorEffects.contains(Camera.Parameters.EFFECT_SEPIA);
            abilityColorEffectPosterize = supportedColorEffects.contains(Camera.Parameters.EFFECT_POSTERIZE);
            abilityColorEffectWhiteboard = supportedColorEffects.contains(Camera.Parameters.EFFECT_WHITEBOARD);
            abilityColorEffectBlackBoard = supportedColorEffects.contains(Camera.Parameters.EFFECT_BLACKBOARD);
            colorEffectAqua = supportedColorEffects.contains(Camera.Parameters.EFFECT_AQUA);
        }
    }

    public boolean isAbilityColorEffectMono() {
        return abilityColorEffectMono;
    }

    public void colorEffectMono() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_MONO);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectNegative() {
        return abilityColorEffectNegative;
    }

    public void colorEffectNegative() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectSolarize() {
        return abilityColorEffectSolarize;
    }

    public void colorEffectSolarize() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_SOLARIZE);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectSepia() {
        return abilityColorEffectSepia;
    }

    public void colorEffectSepia() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectPosterize() {
        return abilityColorEffectPosterize;
    }

    public void colorEffectPosterize() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectWhiteboard() {
        return abilityColorEffectWhiteboard;
    }

    public void colorEffectWhiteboard() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_WHITEBOARD);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectBlackBoard() {
        return abilityColorEffectBlackBoard;
    }

    public void colorEffectBlackBoard() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_BLACKBOARD);
        camera.setParameters(params);
    }

    public boolean isAbilityColorEffectAqua() {
        return colorEffectAqua;
    }

    public void colorEffectAqua() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_AQUA);
        camera.setParameters(params);
    }

    public void colorEffectOff() {
        Camera.Parameters params = camera.getParameters();
        params.setColorEffect(Camera.Parameters.EFFECT_NONE);
        camera.setParameters(params);
    }

    private void anlazyAntibandingAbility(List<String> supportedAntibanding) {
        if (supportedAntibanding != null && !supportedAntibanding.isEmpty()) {
            abilityAntibandingAuto = supportedAntibanding.contains(Camera.Parameters.ANTIBANDING_AUTO);
            abilityAntibanding50Hz = supportedAntibanding.contains(Camera.Parameters.ANTIBANDING_50HZ);
            abilityAntibanding60Hz = supportedAntibanding.contains(Camera.Parameters.ANTIBANDING_60HZ);
        }
    }

    public boolean isAbilityAntibandingAuto() {
        return abilityAntibandingAuto;
    }

    public void antibandingAuto() {
        Camera.Parameters params = camera.getParameters();
        params.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
        camera.setParameters(params);
    }

    public boolean isAbilityAntibanding50Hz() {
        return abilityAntibanding50Hz;
    }

    public void antibanding50Hz() {
        Camera.Parameters params = camera.getParameters();
        params.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
        camera.setParameters(params);
    }

    public boolean isAbilityAntibanding60Hz() {
        return abilityAntibanding60Hz;
    }

    public void antibanding60Hz() {
        Camera.Parameters params = camera.getParameters();
        params.setAntibanding(Camera.Parameters.ANTIBANDING_60HZ);
        camera.setParameters(params);
    }

    public void antibandingOff() {
        Camera.Parameters params = camera.getParameters();
        params.setAntibanding(Camera.Parameters.ANTIBANDING_OFF);
        camera.setParameters(params);
    }

    /**
     * The sensor's mounting angle from CameraInfo, in degrees (0, 90, 180 or 270);
     * adjustOrientation does not change it.
     */
    public final int intrinsicOrientation() {
        return cameraInfo.orientation;
    }

    /**
     * flashAbility is true whenever the platform lists any flash mode at all; the per-mode flags
     * then say which of torch, auto and red-eye are present.
     */
    private void anlazyFlashAbility(List<String> supportedFlashModes) {
        if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
            flashAbility = true;
            flashAbilityTorch = supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            flashAbilityAuto = supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO);
            flashAbilityRedeye = supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_RED_EYE);
            flashAbilityAuto = supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO);
        } else flashAbility = false;
    }

    public boolean isFlashAbility() {
        return flashAbility;
    }

    public boolean isFlashAbilityTorch() {
        return flashAbilityTorch;
    }

    public boolean isFlashAbilityAuto() {
        return flashAbilityAuto;
    }

    public boolean isFlashAbilityRedeye() {
        return flashAbilityRedeye;
    }

    public final void flashTorchOn() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(params);
    }

    public final void flashAuto() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        camera.setParameters(params);
    }

    public final void flashOn() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        camera.setParameters(params);
    }

    public final void flashRedeye() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
        camera.setParameters(params);
    }

    public final void flashOff() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    /**
     * Any non-blank mode other than off counts as on, so auto, red-eye and torch all return true;
     * a null or blank mode returns false.
     */
    public final boolean isFlashOn() {
        String status = flashStatus();
        if (status == null || status.trim().length() == 0) return false;

        if (!Camera.Parameters.FLASH_MODE_OFF.equals(status)) return true;
        return false;
    }

    public final boolean isFlashRedeyeOn() {
        String status = flashStatus();
        if (status == null || status.trim().length() == 0) return false;

        if (Camera.Parameters.FLASH_MODE_RED_EYE.equals(status)) return true;
        return false;
    }

    public final boolean isFlashAutoOn() {
        String status = flashStatus();
        if (status == null || status.trim().length() == 0) return false;
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(status)) return true;
        return false;
    }

    public final boolean isFlashTorchOn() {
        String status = flashStatus();
        if (status == null || status.trim().length() == 0) return false;
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(status)) return true;
        return false;
    }

    private String flashStatus() {
        Camera.Parameters params = camera.getParameters();
        return params.getFlashMode();
    }

    public boolean isSmoothZoomSupported() {
        return smoothZoomSupported;
    }

    public int getMaxNumFocusAreas() {
        return maxNumFocusAreas;
    }

    public boolean isAbilityFocusAreas() {
        return abilityFocusAreas;
    }

    /**
     * Area rectangles use the platform's -1000 to 1000 coordinate space and their count must not
     * exceed getMaxNumFocusAreas; setParameters throws when the device rejects the list.
     */
    public void setFocusAreas(List<Camera.Area> focusAreas) {
        Camera.Parameters params = camera.getParameters();
        params.setFocusAreas(focusAreas);
        camera.setParameters(params);
    }

    /**
     * Check canDisableShutterSound before disabling; the platform's boolean result, which tells
     * whether the change took effect, is not returned.
     */
    public void enableShutterSound(boolean enabled) {
        camera.enableShutterSound(enabled);
    }

    public boolean canDisableShutterSound() {
        return cameraInfo.canDisableShutterSound;
    }

    public List<Area> getFocusAreas() {
        Camera.Parameters p = camera.getParameters();
        return p.getFocusAreas();
    }

    public boolean isVideoSnapshotSupported() {
        return videoSnapshotSupported;
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    public int maxZoom() {
        return maxZoom;
    }

    public float getFocalLength() {
        return focalLength;
    }

    /**
     * The argument is passed unchanged to setZoom, whose range is 0 to maxZoom().
     */
    public void zoom(int zoomInPercent) {
        Camera.Parameters p = camera.getParameters();
        p.setZoom(zoomInPercent);
        camera.setParameters(p);
    }

    /**
     * Animates toward the given zoom index; the platform throws IllegalArgumentException for a
     * value outside 0 to maxZoom, and progress arrives through the listener set by
     * setZoomChangeListener.
     */
    public void startSmoothZoom(int zoomInPercent) throws IllegalArgumentException, RuntimeException {
        camera.startSmoothZoom(zoomInPercent);
    }

    public void stopSmoothZoom() {
        camera.stopSmoothZoom();
    }

    public void setZoomChangeListener(final OnZoomChangeListener zoomCallback) {
        camera.setZoomChangeListener(zoomCallback);
    }

    @Override
    public int getMaxNumMeteringAreas() {
        return maxNumMeteringAreas;
    }

    @Override
    public boolean isAbilityMeteringAreas() {
        return abilityMeteringAreas;
    }

    @Override
    public void setMeteringAreas(List<Area> meteringAreas) {
        Camera.Parameters params = camera.getParameters();
        params.setMeteringAreas(meteringAreas);
        camera.setParameters(params);
    }

    public List<Area> getMeteringAreas() {
        Camera.Parameters p = camera.getParameters();
        return p.getMeteringAreas();
    }

    /**
     * Needs a running preview and a device with getMaxNumDetectedFaces above zero; detected faces
     * arrive through the listener set by setFaceDetectionListener.
     */
    public void startFaceDetection() {
        camera.startFaceDetection();
    }

    public void stopFaceDetection() {
        camera.stopFaceDetection();
    }

    public int getMaxNumDetectedFaces() {
        return maxNumDetectedFaces;
    }

    public boolean isAbilityDetectedFaces() {
        return abilityDetectedFaces;
    }

    public void setFaceDetectionListener(Camera.FaceDetectionListener faceDetectionCallback) {
        camera.setFaceDetectionListener(faceDetectionCallback);
    }

    public boolean isAutoExposureLockSupported() {
        return autoExposureLockSupported;
    }

    /**
     * Callers should check isAutoExposureLockSupported first; this method writes the lock without
     * looking at it.
     */
    public void autoExposureLock() {
        Camera.Parameters p = camera.getParameters();
        p.setAutoExposureLock(true);
        camera.setParameters(p);
    }

    public void autoExposureUnLock() {
        Camera.Parameters p = camera.getParameters();
        p.setAutoExposureLock(false);
        camera.setParameters(p);
    }

    @Override
    public int minExposureCompensation() {
        return minExposureCompensation;
    }

    @Override
    public int maxExposureCompensation() {
        return maxExposureCompensation;
    }

    @Override
    public float getExposureCompensationStep() {
        return exposureCompensationStep;
    }

    @Override
    public boolean isAbilityExposureCompensation() {
        return abilityExposureCompensation;
    }

    /**
     * The index counts steps of getExposureCompensationStep between minExposureCompensation and
     * maxExposureCompensation; index 3 with a step of 1/6 means +0.5 EV.
     */
    public void exposureCompensation(int index) {
        Camera.Parameters p = camera.getParameters();
        p.setExposureCompensation(index);
        camera.setParameters(p);
    }

    public int exposureCompensation() {
        Camera.Parameters p = camera.getParameters();
        return p.getExposureCompensation();
    }

    /**
     * Live lock state, as opposed to the cached support flag isAutoExposureLockSupported.
     */
    public boolean exposureLockState() {
        Camera.Parameters p = camera.getParameters();
        return p.getAutoExposureLock();
    }

    /**
     * Returns without change below API 14, where setRecordingHint does not exist;
     * disableRecordingHint keeps the same guard.
     */
    public void enableRecordingHint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return;
        Camera.Parameters p = camera.getParameters();
        p.setRecordingHint(true);
        camera.setParameters(p);
    }

    public void disableRecordingHint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return;
        Camera.Parameters p = camera.getParameters();
        p.setRecordingHint(false);
        camera.setParameters(p);
    }

    public final Camera camera() {
        return camera;
    }

    /**
     * Computes the display rotation and the matching display orientation through
     * AndroidCameraHelper, stores both and applies the orientation to the preview. Call it again
     * after the screen rotates, since previewAspectRatio and pictureSizeFixRate read the stored
     * value.
     */
    public void adjustOrientation(Context context) {
        this.screenRotation = AndroidCameraHelper.getDisplayRotation(context);
        this.cameraOrientation = AndroidCameraHelper.getDisplayOrientation(screenRotation, cameraInfo);
        camera.setDisplayOrientation(cameraOrientation);
    }

    public int getScreenRotation() {
        return screenRotation;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public boolean isFront() {
        return this.cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Constant true, whatever the device reports.
     */
    @Override
    public boolean enableAutoFocusForFaceDetect() {
        return true;
    }

    /**
     * Always false, in line with zoomIn and zoomOut, which throw UnsupportedOperationException for
     * any arguments.
     */
    @Override
    public boolean isAbilityZoomer() {
        return false;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public boolean isSupportRawImageCallbackBuffer() {
        return methodAddRawImageCallbackBuffer != null;
    }

    /**
     * Hands the buffer to the platform method found at construction. Does nothing when that method
     * is absent; any reflection or invocation exception is logged and swallowed, so the log is the
     * only trace of a failure.
     */
    public void addRawImageCallbackBuffer(byte[] buffer) {
        if(methodAddRawImageCallbackBuffer != null) {
            try {
                methodAddRawImageCallbackBuffer.invoke(camera, buffer);
            } catch (Exception e) {
                Log.w(TAG, "invoke add raw image callback mothed failure.");
            }
        }
    }

    /**
     * Same as the two-argument form with no shutter callback.
     */
    public void takeRawPicture(ITakenPicListener takenPicListener) {
        takeRawPicture(null, takenPicListener);
    }

    /**
     * The handler is built once, with the callback and listener of the first call; later calls
     * reuse it, so their callback and listener arguments are not used. The handler is given this
     * controller.
     */
    @Override
    public void takeRawPicture(IShutterCallback callback, ITakenPicListener takenPicListener) {
        if(takePictureHanlder == null) {
            takePictureHanlder = new TakePictureHandler(this, callback, takenPicListener);
        }
        takePictureHanlder.takePictureWithRawData();
    }

    public void takePicture(Camera.ShutterCallback sc, Camera.PictureCallback rawPictureCallback, Camera.PictureCallback jpegCallback) {
        camera.takePicture(sc, rawPictureCallback, jpegCallback);
    }

    /**
     * Wraps the shutter callback for the platform; sc must not be null, as the wrapper calls it
     * when the shutter fires.
     */
    public void takePicture(final IShutterCallback sc, Camera.PictureCallback rawPictureCallback, Camera.PictureCallback postviewCallback, Camera.PictureCallback jpegPictureCallback) {
        Camera.ShutterCallback scb = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                sc.onShutter();
            }
        };
        camera.takePicture(scb, rawPictureCallback, postviewCallback, jpegPictureCallback);
    }

    /**
     * After this the controller must not be used, because every other method calls the released
     * Camera.
     */
    public void release() {
        if(takePictureHanlder != null) {
            takePictureHanlder.stop();
        }
        camera.release();
    }

    /**
     * unlock lets another process such as MediaRecorder use the device; lock takes it back and
     * must come before this controller uses the camera again.
     */
    public void lock() throws RuntimeException {
        camera.lock();
    }

    public void unlock() throws RuntimeException {
        camera.unlock();
    }

    /**
     * Reacquires the device after another process used it; IOException means it could not.
     */
    public void reconnect() throws IOException {
        camera.reconnect();
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IOException {
        camera.setPreviewDisplay(surfaceHolder);
    }

    /**
     * Buffers feed the callback set through setPreviewCallbackWithBuffer, and each must be large
     * enough for one frame at the current preview size and format.
     */
    public void addCallbackBuffer(byte[] bs) {
        camera.addCallbackBuffer(bs);
    }

    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback previewCallback) {
        camera.setPreviewCallbackWithBuffer(previewCallback);
    }

    /**
     * A null argument clears the callback; otherwise each frame reaches the listener through
     * PreviewCallbackAgent, without buffer reuse.
     */
    public void setPreviewCallback(IPreviewCallback previewCallback) {
        if (previewCallback == null)
            camera.setPreviewCallback(null);
        else camera.setPreviewCallback(new PreviewCallbackAgent(previewCallback));
    }

    public void setErrorCallback(Camera.ErrorCallback errorCallback) {
        camera.setErrorCallback(errorCallback);
    }

    public void setPreviewTexture(SurfaceTexture surface) throws IOException {
        camera.setPreviewTexture(surface);
    }

    /**
     * Live parameters, unlike the construction-time string from getFlatten.
     */
    public String flatten(){
       return camera.getParameters().flatten();
    }

    @Override
    public boolean isCameraConnect() {
        return camera != null;
    }

    /**
     * Names the seven codes in the chain and returns the fallback text for any other, including
     * codes recognised as preview formats elsewhere in this class, such as Y8 or YUV_420_888.
     */
    private String formatName(int format) {
        return ImageFormat.JPEG == format ? "JPEG" : ImageFormat.NV16 == format ? "NV16" : ImageFormat.NV21 == format ? "NV21" : ImageFormat.RGB_565 == format ? "RGB_565" : ImageFormat.UNKNOWN == format ? "UNKNOWN" : ImageFormat.YUY2 == format ? "YUY2" : ImageFormat.YV12 == format ? "YV12" : "UNKNOWN Not assgin";
    }

    /**
     * Adapts Camera.PreviewCallback to IPreviewCallback, passing the frame bytes with their length
     * and dropping the Camera argument.
     */
    static class PreviewCallbackAgent implements Camera.PreviewCallback {
            final IPreviewCallback agent;

            public PreviewCallbackAgent(IPreviewCallback previewCallback) {
                this.agent = previewCallback;
            }

            public void onPreviewFrame(byte[] data, Camera camera) {
                agent.onPreviewFrame(data, data.length);
            }
        }

    @Override
    public void zoomIn(Object... data) {
        throw new UnsupportedOperationException("un support zoom in");
    }

    @Override
    public void zoomOut(Object... data) {
        throw new UnsupportedOperationException("un support zoom out");
    }
}
