/*
 * Holds the camera's framing and picture-quality thresholds as one process-wide object backed by a
 * private SharedPreferences file. onCreate must run first: it binds the preferences, resources and
 * event context, then upgrades older stored profiles. Most settings follow one pattern: a field
 * starts at a sentinel, its getter loads the stored value or a built-in default on first use and
 * caches it, and its setter writes the preference, updates the cache and dispatches a
 * CameraProfileChangedEvent to attached listeners. Companion methods expose the built-in defaults
 * and fixed {min, max} ranges, and toString renders the whole profile as localized text.
 */
package com.quaroren.opencvcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;

import com.quaroren.events.Listener;
import com.quaroren.events.ListenerContext;
import com.quaroren.opencvcamera.R;

import java.util.Arrays;

import org.opencv.core.Core;
import org.opencv.core.Mat;

public class CameraProfile
{

    /**
     * Codes stored under the picture-rotation key and matched by alinePictureRotate and
     * stringRotate; 180 flips both axes, 1 and 2 pick the two mirror transforms, and any other
     * stored value changes nothing.
     */
    public static final int PR_ROTATE_NONE = 0;
    public static final int PR_ROTATE_VERTICALITY_MIRROR = 1;
    public static final int PR_ROTATE_PLANE_MIRROR = 2;
    public static final int PR_ROTATE_180 = 180;

    /**
     * Built-in defaults that getters return while nothing is stored; many are also handed out by
     * the matching default... methods.
     */
    private final static boolean BASIC_ENABLE_CUTOFF=false;
    private final static boolean BASIC_ENABLE_FRAMING_ZOOM=true;
    private final static boolean BASIC_ENABLE_FIX_SCALE=true;
    private final static boolean BASIC_ENABLE_FIX_ZOOMER=true;
    private final static boolean BASIC_ENABLE_SSL=true;



    /**
     * Default for the single-point face width in framing, returned by its getter and by
     * defaultThresholdSinglePointFaceWidthInFraming.
     */
    private final static int BASIC_SINGLE_POINT_FACEWIDTH=-1;
    private final static int BASIC_PICTURE_ROTATE=0;

    private final static float BASIC_THRESHOLD_FRAMING_LUM_MIN=400.f;
    private final static float BASIC_THRESHOLD_FRAMING_LUM_MAX=110000.f;
    private final static int BASIC_THRESHOLD_PIC_WIDTH_MIN=1440;
    private final static int BASIC_FRAMING_ACCELEROMETER_MAX=10;
    private final static int BASIC_FRAMING_ACCELEROMETER_PLANE_CALIBRATION=0;
    private final static int BASIC_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION=0;

    private final static int BASIC_BACKGROUND_HIST_OFFSET=10;
    private final static long BASIC_BACKGROUND_COMPLEXITY_EXTR=5000;
    private final static int BASIC_CREDPIC_SIZE_MAX=1800;
    private final static float BASIC_FACE_POSITION_CENTER=2.5f;
    private final static float BASIC_THRESHOLD_SKEW_FAR_DISTANCE=0.08f;
    private final static float BASIC_THRESHOLD_SKEW_NEAR_DISTANCE=0.2f;

    private final static float BASIC_EYECENTER_X_TOLERANCE=0.1f;
    private final static float BASIC_EYECENTER_Y_TOLERANCE=0.2f;
    private final static float BASIC_FRAMING_INTRINSIC_SCALE=1.1f;

    private final static float BASIC_SHARPNESS = 10;
    private final static float BASIC_SHARPNESS2MAX=9.f;
    private final static float BASIC_SHARPNESS2MIN=5.5f;
    private final static float BASIC_COLOR_EXCEPTION = 1;
    private final static int BASIC_BRIGHTNESS = 128;
    private final static int BASIC_CONTRAST = 40;
    private final static int BASIC_EYESLINEDEGREE=5;
    private final static int BASIC_EYESCENTER_AREALINE=6;

    /**
     * Fixed {min, max} pairs handed out by the rang... methods and printed by toString after each
     * current value; setters store their argument as given, so these bounds are only reported, not
     * enforced here.
     */
    private final static int[] RANGE_CONTRAST = new int[]{35,55};
    private final static int[] RANGE_TEKENFRAME_SIZE_FACTOR = {3,6};

    private final static int profile_version=2;

    /**
     * Each range keeps the type of its setting, so Arrays.toString prints floats as e.g. [200.0,
     * 1000.0] and ints as [5, 30].
     */
    private final static float[] RANG_THRESHOLD_FRAMING_LUM_MIN={200,1000};
    private final static float[] RANG_THRESHOLD_FRAMING_LUM_MAX={80000,150000};
    private final static long[] RANG_BACKGROUND_COMPLEXITY_EXTR={1000,10000};
    private final static int[] RANG_BACKGROUND_HIST_OFFSET={5,30};
    private final static int[] RANG_FRAMING_ACCELEROMETER_MAX={2,15};
    private final static int[] RANG_EYESLINEDEGREE={3,10};
    private final static int[] RANG_EYESCENTER_AREALINE={3,12};
    private final static float[] RANGE_THRESHOLD_SKEW_NEAR_DISTANCE={0.14f,0.2f};
    private final static float[] RANGE_THRESHOLD_SKEW_FAR_DISTANCE={0.05f,0.1f};
    private final static float[] RANG_EYECENTER_X_TOLERANCE={0.05f,0.2f};
    private final static float[] RANG_EYECENTER_Y_TOLERANCE={0.05f,0.2f};
    private final static float[] RANG_SHARPNESS={9,15};
    private final static int[] RANG_CREDPIC_SIZE_MAX={1600,2000};
    private final static int[] RANG_BRIGHTNESS={100,148};
    private final static float[] RANG_SHARPNESS2MAX={7.f,10.f};
    private final static float[] RANG_SHARPNESS2MIN={4.f,7.f};

    private final static int[] RANG_THRESHOLD_PIC_WIDTH_MIN={1200,1600};
    private final static float[] RANG_FACE_POSITION_CENTER={1.5f,3.5f};

    /**
     * Name of the private preferences file opened in onCreate; every KEY_ below is an entry in it,
     * and reset clears the whole file.
     */
    private final static String PREF_NAME="credcamera";

    /**
     * Preference keys; changing one of these strings hides any value already stored under the old
     * key, so its getter falls back to the default.
     */
    private final static String KEY_CUTOFF="cutoff";
    private final static String KEY_FRAMING_ZOOM ="framingZoom";
    private final static String KEY_FIX_SCALE="fix_scale";
    private final static String KEY_FIX_ZOOMER="fix_zoomer";
    private final static String KEY_SINGLE_POINT_FACESCALE="facescale";
    private final static String KEY_SINGLE_POINT_FACEWIDTH="singleptfacewidth";
    private final static String KEY_SINGLE_POINT_PREVIEWFACESIZE="previewfacesize";
    private final static String KEY_SINGLE_POINT_PREVIEWFACE="previewface";
    private final static String KEY_PROFILE_VERSION="profileversion";
    private final static String KEY_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION="accverticalitycalibration";
    private final static String KEY_FRAMING_ACCELEROMETER_PLANE_CALIBRATION="accplanecalibration";
    private final static String KEY_PICTURE_ROTATE="picrotate";
    private final static String KEY_FRAMING_INTRINSIC_SCALE="framing_intrinsic_scale";
    private final static String KEY_FRAMING_LUM_MIN="lummin";
    private final static String KEY_FRAMING_LUM_MAX="lummax";
    private final static String KEY_PIC_WIDTH_MIN="picwmin";
    private final static String KEY_FRAMING_ACCELEROMETER_MAX="accmax";
    private final static String KEY_BACKGROUND_HIST_OFFSET="bghist";
    private final static String KEY_BACKGROUND_COMPLEXITY_EXTR="bgcomplexityextreme";
    private final static String KEY_CREDPIC_SIZE_MAX="credsizemax";
    private final static String KEY_FACE_POSITION_CENTER="head_position_center";
    private final static String KEY_SKEW_FAR_DISTANCE="skewfar";
    private final static String KEY_SKEW_NEAR_DISTANCE="skewnear";
    private final static String KEY_EYECENTER_X_TOLERANCE="fxtol";
    private final static String KEY_EYECENTER_Y_TOLERANCE="fytol";

    private final static String KEY_SHARPNESS="defsharp";
    private final static String KEY_COLOR_EXCEPTION="defcolor";
    private final static String KEY_BRIGHTNESS="defbright";
    private final static String KEY_CONTRAST="fgcontrast";
    private final static String KEY_TEKENFRAME_SIZE_FACTOR="tsf";
    private final static String KEY_EYESLINEDEGREE="eyesdegree";
    private final static String KEY_EYESCENTER_AREALINE="ecal";
    private final static String KEY_SHARPNESS2MAX="sharp2max";
    private final static String KEY_SHARPNESS2MIN="sharpness2min";
    private final static String KEY_PREVIEW_SIZE="preview_size";
    private final static String KEY_PICTURE_SIZE="picture_size";

    /**
     * Line separator for toString; the rotation line is followed by three of them, which leaves
     * two blank lines before the thresholds.
     */
    private final static String CRLF="\n";

    /**
     * null means not loaded; the enable... getters fill these from preferences on first use and
     * reset sets them back to null.
     */
    private Boolean cutoff;
    private Boolean framingZoom;
    private Boolean fixScale;
    private Boolean fixZoomer;
    /**
     * Numeric caches use -1 as not loaded and test for below zero, so a stored negative value is
     * never cached and is reread from preferences on every call.
     */
    private int picWidthMin =-1;
    private int takenFrameSizeFactor =-1;
    private float framingLumMin =-1;
    private float framingLumMax =-1;
    private int framingAccelerometer=-1;
    /**
     * Calibrations and rotation use Integer.MAX_VALUE as not loaded, so negative stored offsets
     * are cached like any other value.
     */
    private int accelerometerPlaneCalibration=Integer.MAX_VALUE;
    private int accelerometerVerticalityCalibration=Integer.MAX_VALUE;
    private int backgroundHistOffset =-1;
    private long backgroundComplexityExtreme =-1;
    private int credPicSizeMax =-1;
    private int pictureRotate =Integer.MAX_VALUE;
    /**
     * Float.MAX_VALUE marks the eye-centre tolerances as not loaded, so negative stored tolerances
     * are still cached.
     */
    private float eyeCenterXTolerance =Float.MAX_VALUE;
    private float eyeCenterYTolerance=Float.MAX_VALUE;
    private float sharpness=-1;
    private float colorException =-1;
    private int brightness =-1;
    private int contrast =-1;

    /**
     * Fixed at 300 and returned by threshodHeadWidthLimitComplyWithStandard; it is not stored in
     * preferences and reset leaves it alone.
     */
    private int widthLimitComplyWithCredStandard=300;

    private int eyesLineDegree=-1;
    private int eyesCenterAreaLine=-1;

    private float skewNearDistance=-1;
    private float skewFarDistance=-1;
    private float sharpness2max=-1.f;
    private float sharpness2min=-1.f;

    private float faceCenter=-1.f;

    /**
     * Cache for thresholdFramingIntrinsicScale; a value below 0 means not loaded.
     */
    private float framingFixScale=-1;

    /**
     * Cache for the single-point face scale; with nothing stored, its default is the intrinsic
     * framing scale at load time, not a constant.
     */
    private float singlePointFaceScaleInPreview=-1.f;

    /**
     * Set in onCreate and null until then, so calling any getter or setter that reads preferences
     * first throws NullPointerException.
     */
    private SharedPreferences share;

    /**
     * Used only to look up localized labels for toString and stringRotate.
     */
    private Resources resources;


    /**
     * Binds the singleton to app storage; the null check on share turns later calls into no-ops,
     * so a second Context or ListenerContext passed here is ignored.
     */
    public  static void onCreate(Context context, ListenerContext listenerContext)
    {
        if(INSTANCE.SINGLETON.instance.share==null)
        {
            INSTANCE.SINGLETON.instance.share = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // listenerContext must be set before downwardCompatibility runs, because resetting the
            // calibrations there dispatches change events through it.
            INSTANCE.SINGLETON.instance.listenerContext=listenerContext;
            INSTANCE.SINGLETON.instance.resources=context.getResources();
            INSTANCE.SINGLETON.instance.downwardCompatibility();
        }
    }

    /**
     * Event channel for profile changes; attach, detach and every dispatching setter go through
     * it.
     */
    private ListenerContext listenerContext;

    /**
     * Cache for the preview face width; its stored default is also -1, so until a width is
     * recorded the preference is reread on every call.
     */
    private float singlePointPreviewFaceWidth=-1.f;

    /**
     * Sent after a setting changes and after reset; listeners learn only that something changed,
     * not which setting, and read new values through the getters.
     */
    private void profileItemChanged()
    {
        listenerContext.dispatch(CameraProfileChangedEvent.get());
    }

    /**
     * Upgrades stored profiles step by step; a fresh install reads version 0 and passes both
     * checks.
     */
    private void downwardCompatibility()
    {
        int profileVer = profileVersion();
        // Profiles older than version 1 get both accelerometer calibrations written back as 0,
        // each write dispatching its own change event.
        if(profileVer<1)
        {
            resetAccelerometerPlaneCalibration();
            resetAccelerometerVerticalityCalibration();
        }
        // Records version 2 so these upgrades run only once; the version write itself dispatches
        // no event.
        if(profileVer<2)
        {
            profileVersion(2);
        }
    }

    /**
     * attach and detach delegate to the ListenerContext given to onCreate and fail with
     * NullPointerException before it.
     */
    public final void attach(Listener listener)
    {
        listenerContext.attach(listener);
    }

    public final void detach(Listener listener)
    {
        listenerContext.detach(listener);
    }

    /**
     * Returns every setting to its built-in default by wiping the preferences file and the
     * in-memory caches, then notifies listeners once.
     */
    public final void reset()
    {

        // The version is read before the clear and written back after it, so a reset profile is
        // not taken through downwardCompatibility's upgrades again on the next start.
        int ver = profileVersion();

        // SharedPreferences.Editor.apply exists only from API level 9, so older devices fall back
        // to the synchronous commit; every setter below makes the same choice.
        if(Build.VERSION.SDK_INT<9)
            share.edit().clear().commit();
        else
            share.edit().clear().apply();

        profileVersion(ver);

        // Each cache goes back to its own sentinel, so the next getter call rereads preferences,
        // which now yield the built-in default.
        cutoff=null;
        framingZoom=null;
        fixScale=null;
        fixZoomer=null;
        picWidthMin=-1;
        takenFrameSizeFactor=-1;
        framingLumMin=-1;
        framingLumMax=-1;
        framingAccelerometer=-1;
        accelerometerPlaneCalibration=Integer.MAX_VALUE;
        accelerometerVerticalityCalibration=Integer.MAX_VALUE;
        backgroundHistOffset=-1;
        backgroundComplexityExtreme=-1;
        credPicSizeMax=-1;
        pictureRotate=Integer.MAX_VALUE;
        eyeCenterXTolerance=Float.MAX_VALUE;
        eyeCenterYTolerance=Float.MAX_VALUE;
        sharpness=-1;
        colorException=-1;
        brightness=-1;
        contrast=-1;
        eyesLineDegree=-1;
        eyesCenterAreaLine=-1;
        skewNearDistance=-1;
        skewFarDistance=-1;
        sharpness2max=-1.f;
        sharpness2min=-1.f;
        faceCenter=-1.f;
        framingFixScale=-1;
        singlePointFaceScaleInPreview=-1.f;
        singlePointPreviewFaceWidth=-1.f;
        singlePointFaceWidthInFraming=-1;

        profileItemChanged();
    }

    /**
     * Builds a localized multi-line dump of the profile. Each line is label=value, and ranged
     * settings append their range, so framingLumMin at its default prints label=400.0[200.0,
     * 1000.0]. Because it goes through the getters, it also loads any setting not yet cached.
     */
    @Override
    public String toString()
    {
        // The last line appends the stored preview size in parentheses, e.g. -1.0(null) before any
        // face width is recorded, or 0.35(640,480) after one.
        return new StringBuffer()
                .append(resources.getString(R.string.credcam_profile_key_framing_plane_calibration)).append("=").append(accelerometerPlaneCalibration()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_framing_verticality_calibration)).append("=").append(accelerometerVerticalityCalibration()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_pic_rotate)).append("=").append(stringRotate(pictureRotate())).append(CRLF)
                .append(CRLF).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_framing_intrinsic_scale)).append("=").append(thresholdFramingIntrinsicScale()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_framing_lum_max)).append("=").append(thresholdFramingLumMax()).append(Arrays.toString(rangThresholdFramingLumMax())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_framing_lum_min)).append("=").append(thresholdFramingLumMin()).append(Arrays.toString(rangThresholdFramingLumMin())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_background_hist_offset)).append("=").append(thresholdBackgroundHistOffset()).append(Arrays.toString(rangThresholdBackgroundHistOffset())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_background_complexity)).append("=").append(thresholdBackgroundComplexityExtreme()).append(Arrays.toString(rangThresholdBackgroundComplexityExtreme())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_credpic_size_max)).append("=").append(thresholdCredPicSizeMax()).append(Arrays.toString(rangThresholdCredPicSizeMax())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_eyecenter_x_olerance)).append("=").append(thresholdEyeCenterXTolerance()).append(Arrays.toString(rangThresholdEyeCenterXTolerance())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_eyecenter_y_olerance)).append("=").append(thresholdEyeCenterYTolerance()).append(Arrays.toString(rangThresholdEyeCenterYTolerance())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_sharpness)).append("=").append(thresholdSharpness()).append(Arrays.toString(rangThresholdSharpness())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_colorexception)).append("=").append(thresholdColorException()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_brightness)).append("=").append(thresholdBrightness()).append(Arrays.toString(rangThresholdBrightness())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_contrast)).append("=").append(thresholdContrast()).append(Arrays.toString(rangThresholdContrast())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_takenpicsizefactor)).append("=").append(thresholdTakenFrameSizeFactor()).append(Arrays.toString(rangThresholdTakenFrameSizeFactor())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_eyescenterarealine)).append("=").append(thresholdEyesCenterAreaLine()).append(Arrays.toString(rangThresholdEyesCenterAreaLine())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_framing_accelerometerthreshold)).append("=").append(thresholdFramingAccelerometer()).append(Arrays.toString(rangThresholdFramingAccelerometer())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_eyesline_degree)).append("=").append(thresholdEyeslineDegree()).append(Arrays.toString(rangThresholdEyeslineDegree())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_skewfardistance)).append("=").append(thresholdSkewFarDistance()).append(Arrays.toString(rangThresholdSkewFarDistance())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_skewneardistance)).append("=").append(thresholdSkewNearDistance()).append(Arrays.toString(rangThresholdSkewNearDistance())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_sharpness2max)).append("=").append(thresholdSharpness2Max()).append(Arrays.toString(rangThresholdSharpness2Max())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_sharpness2min)).append("=").append(thresholdSharpness2Min()).append(Arrays.toString(rangThresholdSharpness2Min())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_pic_minwidht)).append("=").append(thresholdPicWidthMin()).append(Arrays.toString(rangThresholdPicWidthMin())).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_enablecutoff)).append("=").append(enableCutoff()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_enablecframingzoom)).append("=").append(enableFramingZoom()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_enablecfixscale)).append("=").append(enableFixScale()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_enablecfixzoomer)).append("=").append(enableFixZoomer()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_single_point_facescale)).append("=").append(thresholdSinglePointFaceScaleInPreview()).append(CRLF)
                .append(resources.getString(R.string.credcam_profile_key_single_point_previewfacewidth)).append("=").append(thresholdSinglePointPreviewFaceWidth()).append("(").append(thresholdSinglePointPreviewFaceWidthSize()).append(")").append(CRLF)
                .toString();
    }

    /**
     * Maps a rotation code to its localized label; any code other than 180, 1 or 2, including 0,
     * gets the no-rotation label.
     */
    private String stringRotate(int r)
    {
        if(r==PR_ROTATE_180)
            return resources.getString(R.string.credcam_crop_aline_rotate_180);

        if(r==PR_ROTATE_VERTICALITY_MIRROR)
            return resources.getString(R.string.credcam_crop_aline_rotate_mirror_verticality);

        if(r==PR_ROTATE_PLANE_MIRROR)
            return resources.getString(R.string.credcam_crop_aline_rotate_mirror_plane);

        return resources.getString(R.string.credcam_crop_aline_rotate_none);
    }


    /**
     * Enum-held singleton: the one CameraProfile is created when INSTANCE is first used, so get()
     * and onCreate always see the same object without explicit locking.
     */
    enum INSTANCE
    {
        SINGLETON;

        CameraProfile instance=new CameraProfile();
    }


    /**
     * Returns the singleton even before onCreate, when it has no preferences yet.
     */
    public static CameraProfile get()
    {
        return INSTANCE.SINGLETON.instance;
    }

    /**
     * A negative cache means not loaded, so the stored scale or 1.1 is read once and reused
     * afterwards.
     */
    public final float thresholdFramingIntrinsicScale()
    {
        if(framingFixScale<0.f)
            framingFixScale=share.getFloat(KEY_FRAMING_INTRINSIC_SCALE, BASIC_FRAMING_INTRINSIC_SCALE);

        return framingFixScale;
    }

    /**
     * Besides storing and notifying, this shifts the single-point face scale's default, but only
     * if that setting has neither been stored nor loaded yet.
     */
    public final void thresholdFramingIntrinsicScale(float scale)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_FRAMING_INTRINSIC_SCALE, scale).commit();
        else
            share.edit().putFloat(KEY_FRAMING_INTRINSIC_SCALE, scale).apply();

        framingFixScale=scale;
        profileItemChanged();
    }

    /**
     * Returns the fixed 300 from widthLimitComplyWithCredStandard; no setter, preference or
     * default method exists for it.
     */
    public int threshodHeadWidthLimitComplyWithStandard()
    {
        return widthLimitComplyWithCredStandard;
    }

    /**
     * Minimum picture width, default 1440 within the range 1200 to 1600.
     */
    public final int thresholdPicWidthMin()
    {
        if(picWidthMin <0)
            picWidthMin =share.getInt(KEY_PIC_WIDTH_MIN, BASIC_THRESHOLD_PIC_WIDTH_MIN);

        return picWidthMin;
    }

    public final void thresholdPicWidthMin(int width) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_PIC_WIDTH_MIN, width).commit();
        else
            share.edit().putInt(KEY_PIC_WIDTH_MIN, width).apply();

        picWidthMin = width;
        profileItemChanged();
    }

    /**
     * Returns the static array itself, as all rang... methods do, so a caller that writes into it
     * changes the range for every later caller and for toString.
     */
    public final int[] rangThresholdPicWidthMin()
    {
        return RANG_THRESHOLD_PIC_WIDTH_MIN;
    }

    /**
     * Lower luminance limit for framing, default 400, range 200 to 1000.
     */
    public float thresholdFramingLumMin()
    {
        if(framingLumMin <0)
            framingLumMin=share.getFloat(KEY_FRAMING_LUM_MIN, BASIC_THRESHOLD_FRAMING_LUM_MIN);

        return framingLumMin;
    }

    public final void thresholdFramingLumMin(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_FRAMING_LUM_MIN, v).commit();
        else
            share.edit().putFloat(KEY_FRAMING_LUM_MIN, v).apply();

        framingLumMin =v;
        profileItemChanged();
    }

    public final float[] rangThresholdFramingLumMin()
    {
        return RANG_THRESHOLD_FRAMING_LUM_MIN;
    }

    /**
     * Upper luminance limit for framing, default 110000, range 80000 to 150000.
     */
    public float thresholdFramingLumMax()
    {
        if(framingLumMax <0)
            framingLumMax=share.getFloat(KEY_FRAMING_LUM_MAX, BASIC_THRESHOLD_FRAMING_LUM_MAX);

        return framingLumMax;
    }

    public final void thresholdFramingLumMax(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_FRAMING_LUM_MAX, v).commit();
        else
            share.edit().putFloat(KEY_FRAMING_LUM_MAX, v).apply();

        framingLumMax =v;
        profileItemChanged();
    }

    public final float[] rangThresholdFramingLumMax()
    {
        return RANG_THRESHOLD_FRAMING_LUM_MAX;
    }

    /**
     * Accelerometer limit for framing, default 10, range 2 to 15.
     */
    public int thresholdFramingAccelerometer()
    {
        if(framingAccelerometer<0)
            framingAccelerometer=share.getInt(KEY_FRAMING_ACCELEROMETER_MAX, BASIC_FRAMING_ACCELEROMETER_MAX);

        return framingAccelerometer;
    }

    public final int[] rangThresholdFramingAccelerometer()
    {
        return RANG_FRAMING_ACCELEROMETER_MAX;
    }

    public final void thresholdFramingAccelerometer(int v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_MAX, v).commit();
        else
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_MAX, v).apply();

        framingAccelerometer =v;
        profileItemChanged();
    }

    /**校准取得的水平面的偏移量*/
    public int alineAccelerometerPlane(int orientation)
    {
        // Example: a reading of 7 with a stored plane calibration of 3 yields 4; the calibration
        // is loaded on first use.
        return orientation-accelerometerPlaneCalibration();
    }

    /**校准取得的垂直面的偏移量*/
    public int alineAccelerometerVerticality(int orientation)
    {
        // Same subtraction against the verticality calibration, e.g. a reading of -2 with a
        // calibration of -5 yields 3.
        return orientation-accelerometerVerticalityCalibration();
    }

    /**
     * Loads the plane calibration once, defaulting to 0.
     */
    public int accelerometerPlaneCalibration()
    {
        if(this.accelerometerPlaneCalibration==Integer.MAX_VALUE)
            accelerometerPlaneCalibration=share.getInt(KEY_FRAMING_ACCELEROMETER_PLANE_CALIBRATION, BASIC_FRAMING_ACCELEROMETER_PLANE_CALIBRATION);

        return accelerometerPlaneCalibration;
    }

    /**
     * Stores a new plane calibration; alineAccelerometerPlane uses it from the next call.
     */
    public final void thresholdAccelerometerPlane(int v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_PLANE_CALIBRATION, v).commit();
        else
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_PLANE_CALIBRATION, v).apply();

        accelerometerPlaneCalibration =v;
        profileItemChanged();
    }

    /**
     * Writes 0 through the setter, so, unlike reset, the value is stored rather than removed and
     * listeners are notified.
     */
    public void resetAccelerometerPlaneCalibration()
    {
        thresholdAccelerometerPlane(BASIC_FRAMING_ACCELEROMETER_PLANE_CALIBRATION);
    }

    public final void thresholdAccelerometerVerticality(int v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION, v).commit();
        else
            share.edit().putInt(KEY_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION, v).apply();

        accelerometerVerticalityCalibration=v;
        profileItemChanged();
    }

    /**
     * Loads the verticality calibration once, defaulting to 0; stored negative offsets stay
     * cached.
     */
    public int accelerometerVerticalityCalibration()
    {
        if(accelerometerVerticalityCalibration==Integer.MAX_VALUE)
            accelerometerVerticalityCalibration=share.getInt(KEY_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION, BASIC_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION);

        return accelerometerVerticalityCalibration;
    }

    /**
     * Also called from downwardCompatibility for profiles older than version 1.
     */
    public void resetAccelerometerVerticalityCalibration()
    {
        thresholdAccelerometerVerticality(BASIC_FRAMING_ACCELEROMETER_VERTICALITY_CALIBRATION);
    }

    /**
     * Histogram offset for background checks, default 10, range 5 to 30.
     */
    public int thresholdBackgroundHistOffset()
    {
        if(backgroundHistOffset <0)
            backgroundHistOffset =share.getInt(KEY_BACKGROUND_HIST_OFFSET, BASIC_BACKGROUND_HIST_OFFSET);

        return backgroundHistOffset;
    }

    public final void thresholdBackgroundHistOffset(int v)
    {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_BACKGROUND_HIST_OFFSET, v).commit();
        else
            share.edit().putInt(KEY_BACKGROUND_HIST_OFFSET, v).apply();

        backgroundHistOffset =v;
        profileItemChanged();
    }

    public final int[] rangThresholdBackgroundHistOffset()
    {
        return RANG_BACKGROUND_HIST_OFFSET;
    }

    /**
     * Background complexity limit, held as a long and read with getLong; default 5000, range 1000
     * to 10000.
     */
    public long thresholdBackgroundComplexityExtreme()
    {
        if(backgroundComplexityExtreme <0)
            backgroundComplexityExtreme =share.getLong(KEY_BACKGROUND_COMPLEXITY_EXTR, BASIC_BACKGROUND_COMPLEXITY_EXTR);

        return backgroundComplexityExtreme;
    }

    public final void thresholdBackgroundComplexityExtreme(long v)
    {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putLong(KEY_BACKGROUND_COMPLEXITY_EXTR, v).commit();
        else
            share.edit().putLong(KEY_BACKGROUND_COMPLEXITY_EXTR, v).apply();

        backgroundComplexityExtreme =v;
        profileItemChanged();
    }

    public final long[] rangThresholdBackgroundComplexityExtreme()
    {
        return RANG_BACKGROUND_COMPLEXITY_EXTR;
    }


    /**
     * Maximum cred picture size, default 1800, range 1600 to 2000; ExpectSize uses the constant
     * 1800, not this stored value.
     */
    public int thresholdCredPicSizeMax()
    {
        if(credPicSizeMax <0)
            credPicSizeMax =share.getInt(KEY_CREDPIC_SIZE_MAX, BASIC_CREDPIC_SIZE_MAX);

        return credPicSizeMax;
    }

    public final void thresholdCredPicSizeMax(int v)
    {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_CREDPIC_SIZE_MAX, v).commit();
        else
            share.edit().putInt(KEY_CREDPIC_SIZE_MAX, v).apply();

        credPicSizeMax =v;
        profileItemChanged();
    }

    public final int[] rangThresholdCredPicSizeMax()
    {
        return RANG_CREDPIC_SIZE_MAX;
    }

    /**
     * Face position centre, default 2.5, range 1.5 to 3.5.
     */
    public final float thresholdFaceCenter()
    {
        if(faceCenter<0.f)
            faceCenter=share.getFloat(KEY_FACE_POSITION_CENTER, BASIC_FACE_POSITION_CENTER);

        return faceCenter;
    }

    public final void thresholdFaceCenter(float v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_FACE_POSITION_CENTER, v).commit();
        else
            share.edit().putFloat(KEY_FACE_POSITION_CENTER, v).apply();

        faceCenter=v;
        profileItemChanged();
    }

    public final float[] rangThresholdFaceCenter()
    {
        return RANG_FACE_POSITION_CENTER;
    }

    /**
     * Applies the stored rotation code to src in place; code 0 or any unknown code leaves the Mat
     * untouched.
     */
    public void alinePictureRotate(Mat src)
    {
        int pictureRotate = pictureRotate();
        if(pictureRotate==PR_ROTATE_NONE)
            return;

        // Core.flip with flipCode -1 flips around both axes, which equals a 180 degree turn;
        // flipCode 0 flips around the x-axis, turning the image upside down.
        if(pictureRotate==PR_ROTATE_180)
            Core.flip(src,src,-1);
        else if(pictureRotate==PR_ROTATE_VERTICALITY_MIRROR)
            YUV420Utils.verticalityMirrorTrans(src);
        else if(pictureRotate==PR_ROTATE_PLANE_MIRROR)
            Core.flip(src,src,0);
    }


    /**
     * Stores and caches a rotation code; this setter dispatches no change event, so listeners are
     * not told about rotation changes.
     */
    public final void pictureRotate(int rot)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_PICTURE_ROTATE, rot).commit();
        else
            share.edit().putInt(KEY_PICTURE_ROTATE, rot).apply();
        pictureRotate=rot;
    }

    /**
     * Loads the rotation code once, defaulting to 0 (no rotation).
     */
    public final int pictureRotate()
    {
        if(pictureRotate==Integer.MAX_VALUE)
            pictureRotate=share.getInt(KEY_PICTURE_ROTATE,BASIC_PICTURE_ROTATE);
        return pictureRotate;
    }

    /**
     * Removes the key rather than storing 0 and restores the sentinel, so the next pictureRotate()
     * rereads and falls back to 0; no event is dispatched.
     */
    public final void resetPictureRotate()
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().remove(KEY_PICTURE_ROTATE).commit();
        else
            share.edit().remove(KEY_PICTURE_ROTATE).apply();
        pictureRotate=Integer.MAX_VALUE;
    }


    /**
     * X tolerance for the eye centre, default 0.1, range 0.05 to 0.2.
     */
    public float thresholdEyeCenterXTolerance()
    {
        if(eyeCenterXTolerance ==Float.MAX_VALUE)
            eyeCenterXTolerance =share.getFloat(KEY_EYECENTER_X_TOLERANCE, BASIC_EYECENTER_X_TOLERANCE);

        return eyeCenterXTolerance;
    }

    public void thresholdEyeCenterXTolerance(float v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_EYECENTER_X_TOLERANCE, v).commit();
        else
            share.edit().putFloat(KEY_EYECENTER_X_TOLERANCE, v).apply();

        eyeCenterXTolerance =v;
        profileItemChanged();
    }

    public final float[] rangThresholdEyeCenterXTolerance()
    {
        return RANG_EYECENTER_X_TOLERANCE;
    }

    /**
     * Y tolerance for the eye centre, default 0.2, range 0.05 to 0.2, so the default sits at the
     * top of its range.
     */
    public float thresholdEyeCenterYTolerance()
    {
        if(eyeCenterYTolerance==Float.MAX_VALUE)
            eyeCenterYTolerance=share.getFloat(KEY_EYECENTER_Y_TOLERANCE, BASIC_EYECENTER_Y_TOLERANCE);

        return eyeCenterYTolerance;
    }

    public void thresholdEyeCenterYTolerance(float v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_EYECENTER_Y_TOLERANCE, v).commit();
        else
            share.edit().putFloat(KEY_EYECENTER_Y_TOLERANCE, v).apply();

        eyeCenterYTolerance=v;
        profileItemChanged();
    }

    public float[] rangThresholdEyeCenterYTolerance()
    {
        return RANG_EYECENTER_Y_TOLERANCE;
    }

    /**
     * Eyes-line degree limit, default 5, range 3 to 10.
     */
    public int thresholdEyeslineDegree()
    {
        if(eyesLineDegree<0)
            eyesLineDegree=share.getInt(KEY_EYESLINEDEGREE, BASIC_EYESLINEDEGREE);

        return eyesLineDegree;
    }

    public final void thresholdEyeslineDegree(int v)
    {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_EYESLINEDEGREE, v).commit();
        else
            share.edit().putInt(KEY_EYESLINEDEGREE, v).apply();

        eyesLineDegree=v;
        profileItemChanged();
    }

    public final int[] rangThresholdEyeslineDegree()
    {
        return RANG_EYESLINEDEGREE;
    }

    /**
     * Eyes-centre area line, default 6, range 3 to 12.
     */
    public int thresholdEyesCenterAreaLine()
    {
        if(eyesCenterAreaLine<0)
            eyesCenterAreaLine=share.getInt(KEY_EYESCENTER_AREALINE, BASIC_EYESCENTER_AREALINE);

        return eyesCenterAreaLine;
    }

    public final void thresholdEyesCenterAreaLine(int v)
    {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_EYESCENTER_AREALINE, v).commit();
        else
            share.edit().putInt(KEY_EYESCENTER_AREALINE, v).apply();

        eyesCenterAreaLine=v;
        profileItemChanged();
    }

    public final int[] rangThresholdEyesCenterAreaLine()
    {
        return RANG_EYESCENTER_AREALINE;
    }

    /**
     * Sharpness limit, default 10, range 9 to 15.
     */
    public float thresholdSharpness() {
        if (sharpness < 0)
            sharpness = share.getFloat(KEY_SHARPNESS, BASIC_SHARPNESS);

        return sharpness;
    }

    public final void thresholdSharpness(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SHARPNESS, v).commit();
        else
            share.edit().putFloat(KEY_SHARPNESS, v).apply();

        sharpness = v;
        profileItemChanged();
    }

    public final float[] rangThresholdSharpness()
    {
        return RANG_SHARPNESS;
    }

    /**
     * Default 9, range 7 to 10.
     */
    public float thresholdSharpness2Max() {
        if (sharpness2max < 0)
            sharpness2max = share.getFloat(KEY_SHARPNESS2MAX, BASIC_SHARPNESS2MAX);

        return sharpness2max;
    }

    public final void thresholdSharpness2Max(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SHARPNESS2MAX, v).commit();
        else
            share.edit().putFloat(KEY_SHARPNESS2MAX, v).apply();

        sharpness2max = v;
        profileItemChanged();
    }

    public final float[] rangThresholdSharpness2Max()
    {
        return RANG_SHARPNESS2MAX;
    }

    /**
     * Default 5.5, range 4 to 7.
     */
    public float thresholdSharpness2Min() {
        if (sharpness2min < 0)
            sharpness2min = share.getFloat(KEY_SHARPNESS2MIN, BASIC_SHARPNESS2MIN);

        return sharpness2min;
    }

    public final void thresholdSharpness2Min(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SHARPNESS2MIN, v).commit();
        else
            share.edit().putFloat(KEY_SHARPNESS2MIN, v).apply();

        sharpness2min = v;
        profileItemChanged();
    }

    public final float[] rangThresholdSharpness2Min()
    {
        return RANG_SHARPNESS2MIN;
    }



    /**
     * Colour exception limit, default 1; it has no range method, so toString prints it without
     * brackets.
     */
    public float thresholdColorException() {
        if (colorException <0)
            colorException =share.getFloat(KEY_COLOR_EXCEPTION, BASIC_COLOR_EXCEPTION);

        return colorException;
    }

    public final void thresholdColorException(float v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_COLOR_EXCEPTION, v).commit();
        else
            share.edit().putFloat(KEY_COLOR_EXCEPTION, v).apply();

        colorException =v;
        profileItemChanged();
    }


    /**
     * Brightness, default 128, range 100 to 148.
     */
    public int thresholdBrightness() {
        if (brightness <0)
            brightness =share.getInt(KEY_BRIGHTNESS, BASIC_BRIGHTNESS);

        return brightness;
    }

    public final void thresholdBrightness(int v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_BRIGHTNESS, v).commit();
        else
            share.edit().putInt(KEY_BRIGHTNESS, v).apply();

        brightness =v;
        profileItemChanged();
    }

    public final int[] rangThresholdBrightness()
    {
        return RANG_BRIGHTNESS;
    }

    /**
     * Contrast, default 40; its range {35, 55} lives in RANGE_CONTRAST.
     */
    public int thresholdContrast() {
        if (contrast <0)
            contrast =share.getInt(KEY_CONTRAST, BASIC_CONTRAST);

        return contrast;
    }

    public final void thresholdContrast(int v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_CONTRAST, v).commit();
        else
            share.edit().putInt(KEY_CONTRAST, v).apply();


        contrast =v;
        profileItemChanged();
    }

    public final int[] rangThresholdContrast()
    {
        return RANGE_CONTRAST;
    }


    /**
     * Delegates to ExpectSize, which scales frameSize to the fixed width 1800 and keeps its aspect
     * ratio.
     */
    public final Point expectTakenFrameSize(Point frameSize,int factor)
    {
        return ExpectSize.SIZE.size(frameSize, factor);
    }



    /**
     * Taken-frame size factor, default 4, range 3 to 6; this getter's default and
     * defaultThresholdTakenFrameSizeFactor read two different constants that both hold 4.
     */
    public int thresholdTakenFrameSizeFactor() {
        if (takenFrameSizeFactor <0)
            takenFrameSizeFactor =share.getInt(KEY_TEKENFRAME_SIZE_FACTOR, BASIC_TAKEPIC_WIDTH_FACTOR);

        return takenFrameSizeFactor;
    }

    public final void thresholdTakenFrameSizeFactor(int v) {

        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_TEKENFRAME_SIZE_FACTOR, v).commit();
        else
            share.edit().putInt(KEY_TEKENFRAME_SIZE_FACTOR, v).apply();

        takenFrameSizeFactor =v;
        profileItemChanged();
    }

    public final int[] rangThresholdTakenFrameSizeFactor()
    {
        return RANGE_TEKENFRAME_SIZE_FACTOR;
    }


    private static final int  BASIC_TEKENFRAME_SIZE_FACTOR = 4;


    private static final int  BASIC_TAKEPIC_WIDTH_FACTOR = 4;

    /**
     * Enum singleton that computes an expected picture size from a frame size.
     */
    enum ExpectSize
    {
        SIZE;

        /**
         * Copied from BASIC_CREDPIC_SIZE_MAX when the enum is initialised, so later
         * thresholdCredPicSizeMax changes do not reach it.
         */
        int widthLimit=BASIC_CREDPIC_SIZE_MAX;

        /**
         * Scales the frame so its width becomes widthLimit, e.g. 1920x1080 gives scale 0.9375 and
         * returns 1800x1012, the height 1012.5 being truncated.
         */
        Point size(Point frameSize,int v)
        {
            // Dividing by a Float keeps this in floating point; a frame width of 0 gives an
            // infinite scale, which intValue below turns into Integer.MAX_VALUE for a positive
            // height and 0 for a zero height.
            float scale=widthLimit/Float.valueOf(frameSize.x);
            // intValue truncates toward zero, so positive heights are rounded down.
            int height=Float.valueOf(scale*frameSize.y).intValue();

            return new Point(widthLimit,height);
        }
    };


    /**
     * Near skew distance, default 0.2, which is the top of its range 0.14 to 0.2.
     */
    public final void  thresholdSkewNearDistance(float v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SKEW_NEAR_DISTANCE, v).commit();
        else
            share.edit().putFloat(KEY_SKEW_NEAR_DISTANCE, v).apply();

        skewNearDistance=v;
        profileItemChanged();
    }

    public final float thresholdSkewNearDistance()
    {
        if(skewNearDistance<0.f)
            skewNearDistance=share.getFloat(KEY_SKEW_NEAR_DISTANCE, BASIC_THRESHOLD_SKEW_NEAR_DISTANCE);

        return skewNearDistance;
    }

    public final float[] rangThresholdSkewNearDistance()
    {
        return RANGE_THRESHOLD_SKEW_NEAR_DISTANCE;
    }

    public final void thresholdSkewFarDistance(float v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SKEW_FAR_DISTANCE, v).commit();
        else
            share.edit().putFloat(KEY_SKEW_FAR_DISTANCE, v).apply();

        skewFarDistance=v;
        profileItemChanged();
    }

    /**
     * Far skew distance, default 0.08, range 0.05 to 0.1.
     */
    public final float thresholdSkewFarDistance()
    {
        if(skewFarDistance<0.f)
            skewFarDistance=share.getFloat(KEY_SKEW_FAR_DISTANCE, BASIC_THRESHOLD_SKEW_FAR_DISTANCE);

        return skewFarDistance;
    }

    public final float[] rangThresholdSkewFarDistance()
    {
        return RANGE_THRESHOLD_SKEW_FAR_DISTANCE;
    }

    /**
     * Only the built-in SSL flag is offered; no stored setting or setter exists for it.
     */
    public final Boolean defaultEnableSSL(){return BASIC_ENABLE_SSL;}

    public final void  enableCutoff(boolean enable)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putBoolean(KEY_CUTOFF, enable).commit();
        else
            share.edit().putBoolean(KEY_CUTOFF, enable).apply();

        cutoff=enable;
        profileItemChanged();
    }

    /**
     * Loads the cutoff flag once, defaulting to false; the boxed Boolean cache makes null the
     * not-loaded marker.
     */
    public final Boolean enableCutoff()
    {
        if(cutoff==null)
            cutoff=share.getBoolean(KEY_CUTOFF, BASIC_ENABLE_CUTOFF);

        return cutoff;
    }

    public final Boolean defaultEnableCutoff()
    {
        return BASIC_ENABLE_CUTOFF;
    }

    public final Boolean defaultEnableFramingZoom()
    {
        return BASIC_ENABLE_FRAMING_ZOOM;
    }

    /**
     * Framing zoom gates fix scale and fix zoomer: when it is false, both of their getters return
     * false whatever is stored.
     */
    public final Boolean enableFramingZoom()
    {
        if(framingZoom==null)
            framingZoom=share.getBoolean(KEY_FRAMING_ZOOM, BASIC_ENABLE_FRAMING_ZOOM);

        return framingZoom;
    }

    public final Boolean defaultEnableFixScale()
    {
        return BASIC_ENABLE_FIX_SCALE;
    }

    public final Boolean enableFixScale()
    {
        if(fixScale==null)
            fixScale=share.getBoolean(KEY_FIX_SCALE, BASIC_ENABLE_FIX_SCALE);

        // The stored flag is cached on its own and combined with the live framing-zoom flag on
        // each call, e.g. fixScale true with framingZoom false yields false, and turning framing
        // zoom back on yields true without touching fixScale.
        return fixScale&&enableFramingZoom();
    }

    public final void enableFixScale(boolean v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putBoolean(KEY_FIX_SCALE, v).commit();
        else
            share.edit().putBoolean(KEY_FIX_SCALE, v).apply();

        fixScale=v;
        profileItemChanged();
    }


    public final Boolean defaultEnableFixZoomer()
    {
        return BASIC_ENABLE_FIX_ZOOMER;
    }

    public final Boolean enableFixZoomer()
    {
        if(fixZoomer==null)
            fixZoomer=share.getBoolean(KEY_FIX_ZOOMER, BASIC_ENABLE_FIX_ZOOMER);

        // Same gating as enableFixScale: the stored fixZoomer and the current framing-zoom flag
        // must both be true.
        return fixZoomer&&enableFramingZoom();
    }

    public final void enableFixZoomer(boolean v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putBoolean(KEY_FIX_ZOOMER, v).commit();
        else
            share.edit().putBoolean(KEY_FIX_ZOOMER, v).apply();

        fixZoomer=v;
        profileItemChanged();
    }


    /**
     * Once loaded, the value stays cached even if the intrinsic framing scale changes later.
     */
    public float thresholdSinglePointFaceScaleInPreview()
    {
        if(singlePointFaceScaleInPreview<0.f)
            singlePointFaceScaleInPreview=share.getFloat(KEY_SINGLE_POINT_FACESCALE, thresholdFramingIntrinsicScale());

        return singlePointFaceScaleInPreview;
    }

    public final void thresholdSinglePointFaceScaleInPreview(float scale)
    {
        if(Build.VERSION.SDK_INT<9)
        share.edit().putFloat(KEY_SINGLE_POINT_FACESCALE, scale).commit();
        else
            share.edit().putFloat(KEY_SINGLE_POINT_FACESCALE, scale).apply();

        singlePointFaceScaleInPreview =scale;
        profileItemChanged();
    }

    /**
     * Preview face width from the last single-point measurement; -1 until one is stored.
     */
    public final float thresholdSinglePointPreviewFaceWidth()
    {
        if(singlePointPreviewFaceWidth<0.f)
            singlePointPreviewFaceWidth=share.getFloat(KEY_SINGLE_POINT_PREVIEWFACE,-1);

        return singlePointPreviewFaceWidth;
    }

    /**
     * Not cached: reads the "wd,ht" string on each call and returns null if no measurement has
     * been stored.
     */
    public final String thresholdSinglePointPreviewFaceWidthSize()
    {
        return share.getString(KEY_SINGLE_POINT_PREVIEWFACESIZE,null);
    }

    /**
     * Stores the width and the preview size it was measured at, e.g. wd 640 and ht 480 become
     * "640,480"; only the width is cached.
     */
    public final void thresholdSinglePointPreviewFaceWidth(float scale,int wd,int ht)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putFloat(KEY_SINGLE_POINT_PREVIEWFACE,scale).commit();
        else
            share.edit().putFloat(KEY_SINGLE_POINT_PREVIEWFACE,scale).apply();

        // The size goes out in a second edit after the width, so the two are saved by separate
        // apply or commit calls.
        if(Build.VERSION.SDK_INT<9)
            share.edit().putString(KEY_SINGLE_POINT_PREVIEWFACESIZE,wd+","+ht).commit();
        else
            share.edit().putString(KEY_SINGLE_POINT_PREVIEWFACESIZE,wd+","+ht).apply();

        singlePointPreviewFaceWidth=scale;
        profileItemChanged();
    }


    /**
     * Picture size as the "wd,ht" string written by the setter, or null if none is stored; it is
     * neither cached nor parsed here.
     */
    public final String thresholdPictureSize()
    {
        return share.getString(KEY_PICTURE_SIZE,null);
    }

    /**
     * Stores e.g. 3264 and 2448 as "3264,2448" and notifies listeners.
     */
    public final void thresholdPictureSize(int wd,int ht)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putString(KEY_PICTURE_SIZE,wd+","+ht).commit();
        else
            share.edit().putString(KEY_PICTURE_SIZE,wd+","+ht).apply();
        profileItemChanged();
    }

    /**
     * Same "wd,ht" format for the preview size.
     */
    public final void thresholdPreviewSize(int wd,int ht)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putString(KEY_PREVIEW_SIZE,wd+","+ht).commit();
        else
            share.edit().putString(KEY_PREVIEW_SIZE,wd+","+ht).apply();

        profileItemChanged();
    }

    /**
     * Returns the preview-size string or null; reset removes it with everything else.
     */
    public final String thresholdPreviewSize()
    {
        return share.getString(KEY_PREVIEW_SIZE,null);
    }

    /**
     * enableFixScale and enableFixZoomer read this flag on every call, so they follow it as soon
     * as it is stored.
     */
    public final void enableFramingZoom(boolean v)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putBoolean(KEY_FRAMING_ZOOM,v).commit();
        else
            share.edit().putBoolean(KEY_FRAMING_ZOOM,v).apply();

        framingZoom=v;
        profileItemChanged();
    }


    //////////////////////////////////////////////////////////////////////////////////framing
    private int singlePointFaceWidthInFraming=-1;

    /**
     * The -1 default equals the not-loaded sentinel, so until a width is stored this rereads
     * preferences on every call.
     */
    public int thresholdSinglePointFaceWidthInFraming()
    {
        if(singlePointFaceWidthInFraming<0)
            singlePointFaceWidthInFraming=share.getInt(KEY_SINGLE_POINT_FACEWIDTH, BASIC_SINGLE_POINT_FACEWIDTH);

        return singlePointFaceWidthInFraming;
    }

    /**
     * Stores the framing face width; reset later sets the cache back to -1 along with the others.
     */
    public final void thresholdSinglePointFaceWidthInFraming(int w)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_SINGLE_POINT_FACEWIDTH, w).commit();
        else
            share.edit().putInt(KEY_SINGLE_POINT_FACEWIDTH, w).apply();

        singlePointFaceWidthInFraming=w;
        profileItemChanged();
    }

    /**
     * Read straight from preferences each time; 0 when the key is missing, as on a new install.
     */
    public final int profileVersion()
    {
        return share.getInt(KEY_PROFILE_VERSION, 0);
    }

    /**
     * Writes the version without notifying listeners; reset and downwardCompatibility are its only
     * callers.
     */
    private final void profileVersion(int ver)
    {
        if(Build.VERSION.SDK_INT<9)
            share.edit().putInt(KEY_PROFILE_VERSION, ver).commit();
        else
            share.edit().putInt(KEY_PROFILE_VERSION, ver).apply();
    }

    /**
     * The default... methods return built-in constants without touching preferences, so they work
     * even before onCreate.
     */
    public final long defaultThresholdBackgroundComplexityExtreme()
    {
        return BASIC_BACKGROUND_COMPLEXITY_EXTR;
    }

    public final int defaultThresholdBackgroundHistOffset()
    {
        return BASIC_BACKGROUND_HIST_OFFSET;
    }

    public final int defaultThresholdBrightness()
    {
        return BASIC_BRIGHTNESS;
    }

    public float defaultThresholdColorException()
    {
        return BASIC_COLOR_EXCEPTION;
    }

    public final int defaultThresholdContrast()
    {
        return BASIC_CONTRAST;
    }

    public final int defaultThresholdCredPicSizeMax()
    {
        return BASIC_CREDPIC_SIZE_MAX;
    }

    public float defaultThresholdEyeCenterXTolerance()
    {
        return BASIC_EYECENTER_X_TOLERANCE;
    }

    public float defaultThresholdEyeCenterYTolerance()
    {
        return BASIC_EYECENTER_Y_TOLERANCE;
    }

    public final int defaultThresholdEyesCenterAreaLine()
    {
        return BASIC_EYESCENTER_AREALINE;
    }

    public final int defaultThresholdEyeslineDegree()
    {
        return BASIC_EYESLINEDEGREE;
    }

    public final float defaultThresholdFaceCenter()
    {
        return BASIC_FACE_POSITION_CENTER;
    }

    public final int defaultThresholdFramingAccelerometer()
    {
        return BASIC_FRAMING_ACCELEROMETER_MAX;
    }

    public final float defaultThresholdFramingLumMax()
    {
        return BASIC_THRESHOLD_FRAMING_LUM_MAX;
    }

    public final float defaultThresholdFramingLumMin()
    {
        return BASIC_THRESHOLD_FRAMING_LUM_MIN;
    }

    public final int defaultThresholdPicWidthMin()
    {
        return BASIC_THRESHOLD_PIC_WIDTH_MIN;
    }

    public final float defaultThresholdSharpness()
    {
        return BASIC_SHARPNESS;
    }

    public final float defaultThresholdSharpness2Max()
    {
        return BASIC_SHARPNESS2MAX;
    }

    public final float defaultThresholdSharpness2Min()
    {
        return BASIC_SHARPNESS2MIN;
    }

    public final int defaultThresholdSinglePointFaceWidthInFraming()
    {
        return BASIC_SINGLE_POINT_FACEWIDTH;
    }

    public final float defaultThresholdSkewFarDistance()
    {
        return BASIC_THRESHOLD_SKEW_FAR_DISTANCE;
    }

    public final float defaultThresholdSkewNearDistance()
    {
        return BASIC_THRESHOLD_SKEW_NEAR_DISTANCE;
    }

    public final int defaultThresholdTakenFrameSizeFactor()
    {
        return BASIC_TEKENFRAME_SIZE_FACTOR;
    }


}
