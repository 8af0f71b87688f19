/*
 * An Android view that shows a credential photo held as an OpenCV Mat and walks it through
 * cropping, evaluation and background matting, animating each stage and reporting progress in a
 * dialog. cropAndEvaluate hands the Mat to CredMatCropper. Its result goes through
 * CropCroppedMatListener into showCredOriginalMat, which stores a copy, starts a two-phase crop
 * animation through onMeasure, and passes the copy to EvaluateMattingAssembly. The assembly's
 * callbacks store the evaluation result, start the contour fade runners, and hold the finished
 * matting until showMattingMat can draw it, while failures go to the listener or to the fail
 * methods. Bitmap, Mats and message text are shared across callbacks and guarded by one
 * ReentrantLock; most follow-up work is posted to the view's handler.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.controller.CredMatCropper;
import com.quaroren.opencvcamera.quality.CredAppraise;
import com.quaroren.opencvcamera.quality.EvaluateMattingAssembly;
import com.quaroren.opencvcamera.quality.EvaluateResult;
import com.quaroren.opencvcamera.quality.IEvaluateMattingListener;
import com.quaroren.opencvcamera.standard.CredStandardCropper;
import com.quaroren.opencvcamera.standard.IStandardCropLocation;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.os.JoyeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Measurement and drawing read the state that the pipeline callbacks write. onMeasure and onDraw
 * take the same lock that drawMat and the message methods take.
 */
public class CredEvaluateCropViewer extends View {

    private static final String TAG = "CredEvaluateCropViewer";
    /**
     * Passed to the detail listener's onFailManufactureCrop when a crop exception carries no error
     * code of its own.
     */
    protected static final int ERR_INTERNAL = 9;
    /**
     * Codes compared against the template's getBgColor() in getBGColorOfCertType. The CHOOSE code
     * maps to the red resource, GRADIENT maps to blue, and unknown codes fall back to white.
     */
    private static final int BGCOLOR_RED = 1;
    private static final int BGCOLOR_WHITE = 2;
    private static final int BGCOLOR_BLUE = 4;
    private static final int BGCOLOR_CHOOSE = 7;
    private static final int BGCOLOR_GRADIENT = 8;
    /**
     * Milliseconds that showCredOriginalMat waits before it starts the crop animation and
     * evaluation.
     */
    private static final long DELAY_SHOW_WHOLE_PIC = 60;

    private ICropViewListener listener;
    private Bitmap bitmap;
    /**
     * Reentrant, so drawMat can call bitmapInit, and onMeasure can run animation setup, while the
     * lock is already held.
     */
    private Lock lock;
    /**
     * bitmapMatrix stays at identity and is the source transform in onDraw. bitmapScale is the
     * view transform that measureBitmapScale and the crop animation runnables rewrite.
     */
    private Matrix bitmapMatrix, bitmapScale;
    /**
     * A 3x3 identity matrix, used in init to reset every Matrix field.
     */
    private float bitmapMatrixValues[] = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
    private Paint bitmapPaint;
    private Drawable templeteDrawable;

    /**
     * convacePath and convaspPathMeasures are filled in step by createPath, one entry per concave
     * rect, so index i refers to the same outline in both lists.
     */
    private List<Path> convacePath;
    private List<PathMeasure> convaspPathMeasures;
    private ColorStateList backgroundColor;
    private boolean recycled;
    /**
     * Cached by onMeasure and read by the animation runnables, which run between measure passes.
     */
    private int measureWidth, measureHeight;
    private Rect[] convaceRect;
    /**
     * One current point per outline, reused and overwritten in place by the ValueAnimator on every
     * update.
     */
    private List<float[]> convacePathCirclePositon = new ArrayList<float[]>();
    /**
     * For each outline, the trail of points sampled so far; onDraw joins each trail into a
     * polyline.
     */
    private List<List<float[]>> convacePathAnimatepositions = new ArrayList<List<float[]>>();
    private static final int DEFAULT_STROKE_WIDTH = 5;
    private int convacePaintWidth = DEFAULT_STROKE_WIDTH;
    private ColorStateList convacePathColor;
    private Paint convacePaint;
    /**
     * Duration in milliseconds of the ValueAnimator created in start(), read from the
     * convasAnimateDuration attribute.
     */
    private int convasAnimateDuration = 2000;
    /**
     * When set, this colour is the matting background unless usingStandardBackgroundColor is on or
     * the caller asks for the template colour. Its presence at init also installs the long-click
     * toggle.
     */
    private ColorStateList mattingBackgroundColorStateList;
    private ColorStateList templateOuterRectPathColorStateList;

    /**
     * Built during field initialisation, before the constructor body calls init, so the first
     * assembly() call can already pass it in.
     */
    private IEvaluateMattingListener assemblyListener = createEvaluateMattingListener();
    private EvaluateMattingAssembly assembly;
    private EvaluateResult evaluateResultOfMatting;
    private OnClickListenerWrapper onClickListener;
    /**
     * Cleared by onForeContours and set by the first onDone of a matting cycle. The fade runners
     * read it to speed up once matting has finished.
     */
    private boolean mattingDone;
    private ImageAwareTemplete templeteImageView;
    private DisplayImageOptions displayImageOptions;
    private ICropViewDetailListener detailListener;

    /**
     * Set when the incoming template differs in base id or background colour; cleared again once
     * setCropStandard has applied it.
     */
    private boolean templeteChanged;
    private ICertCropMaskResource certTypTemplete;
    private IStandardCropLocation standardLocation;

    private String message, failMessage;
    /**
     * Factor that normalizeShowingMat applied to the last drawn Mat; showCredOriginalMat uses it
     * to bring the crop rect into bitmap pixels.
     */
    private float showingScale;
    private CredEvaluateCropProgressDialog progressDlg;
    /**
     * Gates showPendingMessage. Cleared while cropping and its animation run, so messages set
     * meanwhile are stored but not shown until stopAnimateCropping or the end of the animation.
     */
    private boolean messageShowable;
    /**
     * Read from the templeteToggleHiden attribute. When set, a repeated setCropStandard call with
     * an unchanged template flips template visibility instead of reloading.
     */
    private boolean templeteToggleHiden;
    /**
     * Flipped by the long-click listener; when true, getMattingBackgroundColor uses the template's
     * colour instead of the custom matting colour.
     */
    protected boolean usingStandardBackgroundColor;
    private Drawable manufactureCropMask;
    protected boolean framingMaskShow;
    private Matrix framingMatrix;
    private CredTempleteStandardOffset standardCropLocation;
    /**
     * Crop rectangle in bitmap pixels; it is the source rect for drawBitmap while the crop
     * animation runs.
     */
    private android.graphics.Rect credOrignalRect;
    private Matrix templeteMatrix;
    /**
     * Destination rect in view coordinates during the crop animation; onDraw only uses it while it
     * is non-empty.
     */
    private RectF credOriginalAnimatingDrawRect;
    /**
     * Keeps the last attached handler, or a main-looper handler, so posts still work while the
     * view is detached.
     */
    private Handler  myHandler;
    private boolean imageLoadedFinish;
    private boolean showTempleteToggle = true;
    private boolean showTemplete = true;
    /**
     * Crop box as fractions of the matting frame; getStandardCred multiplies x, y, width and
     * height by the Mat's size.
     */
    private CredStandardCropper.RectFloat rectStandardCrop;
    /**
     * The matting frame minus the fore-contour polygon. It stays null until enough contour points
     * arrive, and animateForeContours does nothing while it is null.
     */
    private Region backgroundRegion;
    /**
     * Non-overlapping rectangles that together cover backgroundRegion, in frame pixels; onDraw
     * fills them with the fade paints.
     */
    private List<android.graphics.Rect> foreContoursRects;
    private Path formForeContoursPath;
    private Paint foreContoursMaskPainter;
    protected Mat concaveMat;
    private Mat matStandardCred;
    private Mat mattingStandardCred;
    private List<MatOfPoint> erodedContours;
    protected CredAppraise score;
    private boolean enableConvacAnimate;
    private Matrix foreContoursMatrix;
    /**
     * True from the delayed start in showCredOriginalMat until the crop animation ends or is
     * stopped. It switches onMeasure to the animation path and holds back messages and the final
     * matting.
     */
    protected boolean animatingCropped;
    /**
     * Standard crop box in view coordinates, computed by measureTempleteDrawable and used by
     * measureBitmapScale to place the bitmap under the template.
     */
    private float measureCropTLX, measureCropTLY, measureCropWidth, measureCropHeight;
    private Path templateOuterRectPath;
    private Paint templateOuterRectPathPaint;
    private boolean showFinalMatting;
    /**
     * Checked at the start of each crop animation frame; when set, the chain stops through
     * stopAnimateCropping.
     */
    private boolean abortAnimCropping;
    private ValueAnimator valueAnimator;
    private Paint foreContoursBackgroundPainter;


    public CredEvaluateCropViewer(Context context){
        this(context,null);
    }

    public CredEvaluateCropViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here so init runs once, whichever inflation path is used.
     */
    public CredEvaluateCropViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs,defStyle);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener.wrapper = l;
    }

    /**
     * A listener that also implements ICropViewDetailListener switches on detail mode. In that
     * mode failures go only to detailListener, and the view's own error dialog is not shown.
     */
    public void setListener(ICropViewListener listener) {
        this.listener = listener;
        enableDetailFail = false;
        if(listener instanceof ICropViewDetailListener){
            enableDetailFail = true;
            detailListener = (ICropViewDetailListener) listener;
        }
    }

    /**
     * Replaces the colour read from the mattingBackgroundColor attribute. The long-click toggle
     * exists only if that attribute was set at inflation.
     */
    public void setMattingDefaultBackgroundColor(int colorResId){
        mattingBackgroundColorStateList = ColorHelper.createColor(colorResId);
    }

    /**
     * Throws on an empty Mat. Otherwise it displays the Mat at once and starts the face crop; the
     * result comes back through cropedListener. messageShowable is cleared first, so the start
     * message is only stored until the crop animation releases it.
     */
    public void cropAndEvaluate(Mat standardCred,boolean flip) {
        if(standardCred.empty()){
            throw new IllegalArgumentException("orignal mat is empty");
        }
        drawMat(standardCred);
        CredMatCropper cropper = new CredMatCropper(cropedListener);
        cropper.cropByFace(standardCred,flip);
        messageShowable = false;
        showMessage(R.string.credcrop_msg_start);
    }

    /**
     * Only displays the Mat; no cropping or evaluation is started.
     */
    public void setCropViewerMat(Mat standardCred){
        if(standardCred.empty()){
            throw new IllegalArgumentException("StandardCred mat is empty");
        }
        drawMat(standardCred);
    }

    /**
     * Returns a clone, so the caller owns and can release it without touching the view's copy.
     */
    public Mat getMatStandardCred(){
        if(matStandardCred != null){
            return matStandardCred.clone();
        }
        return null;
    }

    public CredAppraise getScore() {
        return score;
    }


    /**
     * Re-renders the background with the template colour when certTypeColor is true, cuts the
     * standard crop from the matting result and copies it into the caller's Mat. It then switches
     * back to the custom colour if one is active. Example: a 600x800 matting with crop fractions x
     * 0.1, y 0.05, width 0.8, height 0.9 gives the rect (60, 40, 480, 720).
     */
    public void getStandardCred(Mat standardCred,boolean certTypeColor){
        replaceBackgroundAgain(certTypeColor);
        Rect cropRect = new Rect();
        cropRect.x = (int)(mattingStandardCred.width() * rectStandardCrop.x);
        cropRect.y = (int)(mattingStandardCred.height() * rectStandardCrop.y);
        cropRect.width = (int)(mattingStandardCred.width() * rectStandardCrop.width);
        cropRect.height = (int)(mattingStandardCred.height() * rectStandardCrop.height);
        // An OpenCV Mat built from a Mat and a Rect is a view sharing the parent's pixels; copyTo
        // gives the caller its own data.
        final Mat cropedMat = new Mat(mattingStandardCred,cropRect);
        cropedMat.copyTo(standardCred);
        // Restores the custom matting colour on screen after a temporary switch to the template
        // colour.
        if(certTypeColor && !usingStandardBackgroundColor){
            replaceBackgroundAgain(false);
        }
    }

    /**
     * Does nothing while either the matting or the crop fractions are missing, so standardCred
     * keeps its previous contents.
     */
    public void getStandardCred(Mat standardCred){
        if(mattingStandardCred != null && rectStandardCrop != null) {
            Rect cropRect = new Rect();
            cropRect.x = (int) (mattingStandardCred.width() * rectStandardCrop.x);
            cropRect.y = (int) (mattingStandardCred.height() * rectStandardCrop.y);
            cropRect.width = (int) (mattingStandardCred.width() * rectStandardCrop.width);
            cropRect.height = (int) (mattingStandardCred.height() * rectStandardCrop.height);
            final Mat cropedMat = new Mat(mattingStandardCred, cropRect);
            cropedMat.copyTo(standardCred);
        }
    }

    /**
     * Sends a clone, so the assembly works on its own copy of the Mat, together with the current
     * matting background colour. A failure to create the assembly is shown as error text through
     * showMessage(String).
     */
    private void evaluate(Mat standdard) {
        try {
            assembly().evaluate(standdard.clone(),getMattingBackgroundColor(false));
            showMessage(R.string.credcrop_msg_evaluate);
            Log.w(TAG,"assembly.start();");
        } catch (IllegalStateException e) {
            String msg = "fail creating assembly, java method not found:" + e.getMessage();
            Log.w(TAG,msg);
            showMessage(msg);
        } catch (IOException e) {
            String msg = "fail creating assembly, java method not found:" + e.getMessage();
            Log.w(TAG,msg);
            showMessage(msg);
        }
    }

    /**
     * Created lazily and reused for every later evaluation by this view; recycle closes it.
     */
    private EvaluateMattingAssembly assembly() throws IllegalStateException, IOException {
        if (assembly == null) {
            assembly = new EvaluateMattingAssembly(assemblyListener);
        }
        return assembly;
    }


    /**
     * Ends the crop animation early and lets any message held back during it be shown.
     */
    protected void stopAnimateCropping() {
        abortAnimCropping = true;
        animatingCropped = false;
        messageShowable = true;
        showPendingMessage();
    }

    /**
     * failMatting, failEdge, failForeBackground and failImageQuailty share one sequence. Clear the
     * old text, map the code to a message, and use the exception text for unmapped codes. Then
     * show it as an error and drop the template so it is no longer measured or drawn.
     */
    protected void failMatting(int errCode) {
        dismissMessage();
        try {
            failMessage = errCode2String(errCode);
        } catch (IllegalArgumentException e) {
            failMessage = e.getMessage();
        }
        showPendingMessage();
        cleanTemplete();
    }

    protected void failEdge(int errCode) {
        dismissMessage();
        try {
            failMessage = errCode2String(errCode);
        } catch (IllegalArgumentException e) {
            failMessage = e.getMessage();
        }
        showPendingMessage();
        cleanTemplete();
    }

    protected void failForeBackground(int errCode) {
        dismissMessage();
        try {
            failMessage = errCode2String(errCode);
        } catch (IllegalArgumentException e) {
            failMessage = e.getMessage();
        }
        showPendingMessage();
        cleanTemplete();
    }

    protected void failImageQuailty(int errCode) {
        dismissMessage();
        try {
            failMessage = errCode2String(errCode);
        } catch (IllegalArgumentException e) {
            failMessage = e.getMessage();
        }
        showPendingMessage();
        cleanTemplete();
    }

    /**
     * Codes come from IllegalErrCodeException. Any other exception maps -1, which has no entry, so
     * errCode2String throws and its internal-error text ending in "---" and -1 becomes the
     * message.
     */
    protected void failCrop(Exception e) {
        dismissMessage();
        try {
            if(e instanceof IllegalErrCodeException){
                failMessage = errCode2String(((IllegalErrCodeException) e).getErrCode());
            } else {
                failMessage = errCode2String(-1);
            }
        } catch (IllegalArgumentException ex) {
            failMessage = ex.getMessage();
        }
        showPendingMessage();
        cleanTemplete();
    }

    /**
     * Maps pipeline error codes to display strings. Several edge codes (3000, 3001, 3002 and 3100)
     * share one resource. An unmapped code throws IllegalArgumentException whose message is the
     * internal-error string followed by "---" and the code, and callers catch it to use that text
     * as the failure message.
     */
    private String errCode2String(int errorCode) {
        String fail = null;
        if (99 == errorCode) {
            fail = "training file not found";
        } else if (1000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_sharpness);
        } else if (1002 == errorCode) {
            fail = getResources().getString(R.string.cred_err_imgquality_brightness_full);
        } else if (1001 == errorCode) {
            fail = getResources().getString(R.string.cred_err_imgquality_brightness_face);
        } else if (1003 == errorCode) {
            fail = getResources().getString(R.string.cred_err_imgquality_colorcast);
        } else if (2000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_pose_eye_incline_left);
        } else if (2001 == errorCode) {
            fail = getResources().getString(R.string.cred_err_pose_eye_incline_right);
        } else if (3000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (3001 == errorCode) {
            fail = getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (3002 == errorCode) {
            fail = getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (4000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_matting);
        } else if (5000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_manufacture_noface);
        } else if (5001 == errorCode) {
            fail = getResources().getString(R.string.cred_err_manufacture_nofacefeature);
        } else if (5002 == errorCode) {
            fail = getResources().getString(R.string.cred_err_manufacture_headsmall);
        } else if (5003 == errorCode) {
            fail = getResources().getString(R.string.cred_err_manufacture_outofimage);
        } else if (6000 == errorCode) {
            fail = getResources().getString(R.string.cred_err_standardcrop_nodefine);
        } else if(7000 == errorCode){
            fail = getResources().getString(R.string.cred_err_evaluate_noface);
        } else if(7001 == errorCode){
            fail = getResources().getString(R.string.cred_err_evaluate_nofacefeature);
        }else if(3100 == errorCode){
            fail = getResources().getString(R.string.cred_err_evaluate_edge);
        } else if(3003 == errorCode){
            fail = getResources().getString(R.string.cred_err_evaluate_edge_ensure_bodyhull_outof_mask);
        } else if(3004 == errorCode){
            fail = getResources().getString(R.string.cred_err_evaluate_edge_ensure_headhull_outof_mask);
        }else {
            throw new IllegalArgumentException(getResources().getString(R.string.at_err_as_internal) + "---" + errorCode);
        }
        return fail;
    }

    /**
     * Clears the template and its offsets so onMeasure skips measureTempleteDrawable and onDraw
     * stops drawing it, then posts a fresh layout.
     */
    private void cleanTemplete() {
        certTypTemplete = null;
        templeteChanged = false;
        templeteDrawable = null;
        standardCropLocation = null;
        postRequestLayout();
    }

    /**
     * Old rectangles are dropped first. With fewer than ten points the region stays null, so no
     * fade animation runs for this result.
     */
    protected void showForeContours(Point[] point) {
        foreContoursRects.clear();
        backgroundRegion = null;
        if (point.length < 10) {
            return;
        }
        List<Point> pts = Arrays.asList(point);
        formForeContours2Path(pts);
    }

    public void enableConvaceAnimate(boolean enableConvacAnimate) {
        this.enableConvacAnimate = enableConvacAnimate;
    }

    /**
     * Builds a closed polygon from the points in matting-frame pixels, clipped to the frame. XOR
     * with the full frame leaves the frame minus the polygon. Example: in a 100x100 frame, a
     * polygon covering 20..80 on both axes leaves a border band, and the iterator splits it into
     * separate rectangles above, beside and below the square.
     */
    private void formForeContours2Path(List<Point> pts) {
        backgroundRegion = new Region();
        backgroundRegion.set(0,0,evaluateResultOfMatting.getFrameWidth(),evaluateResultOfMatting.getFrameHeight());
        int ptSize = pts.size();
        formForeContoursPath.reset();
        Point startPt = pts.get(0);
        formForeContoursPath.moveTo((float) startPt.x, (float) startPt.y);
        for (int i = 1; i < ptSize; i++) {
            Point point = pts.get(i);
            formForeContoursPath.lineTo((float) point.x, (float) point.y);
        }
        formForeContoursPath.close();
        Region artificial = new Region();
        artificial.setPath(formForeContoursPath,backgroundRegion);
        backgroundRegion.op(artificial, Region.Op.XOR);
        RegionIterator iterator = new RegionIterator(backgroundRegion);
        while (true) {
            android.graphics.Rect rect = new android.graphics.Rect();
            if (!iterator.next(rect)) {
                break;
            }
            foreContoursRects.add(rect);
        }
    }

    /**
     * Milliseconds between fade frames. Runner one resets it to 100 when it starts, and each
     * runner halves it once after matting is done.
     */
    private float foreContoursAnimateInterval = 100;

    /**
     * Reschedules whichever runner is current. The runners call it to loop, switch
     * foreContoursAnimateRunner to change phase, and set it to null to finish.
     */
    protected void animateForeContours() {
        if(backgroundRegion != null && foreContoursAnimateRunner != null){
            removeCallbacks(foreContoursAnimateRunner);
            postDelayed(foreContoursAnimateRunner, (long) foreContoursAnimateInterval);
        }
    }

    /**
     * Phase one fades a white mask over the region outside the contour up to alpha 210. The base
     * step is 210 / (duration1 / interval), so 17.5 with the 1200 ms default. It grows 5% per
     * frame, or doubles once and then grows 30% per frame after matting is done. Past 210 it hands
     * over to phase two.
     */
    private Runnable foreContoursAnimateRunner1 = new Runnable() {

        private int maskColor = Color.WHITE;
        private int maskAlpha = 0;
        private float maskAlphaStep = 0;
        private int maskAnimateEndAlpha = 210;
        private boolean speed = false;

        @Override
        public void run() {
            // Alpha at or below zero marks the first frame of a cycle, which rebuilds the paint
            // and recomputes the step from the current duration.
            if(maskAlpha <= 0){
                foreContoursAnimateInterval = 100;
                maskAlphaStep = maskAnimateEndAlpha / ((float) getMattingAnimDuration1() / foreContoursAnimateInterval);
                foreContoursMaskPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
                foreContoursMaskPainter.setStyle(Paint.Style.FILL);
                foreContoursBackgroundPainter = null;
                // Keeps the step at one or more, so very long durations still make progress.
                maskAlphaStep = Math.max(1,maskAlphaStep);
            }
            if(mattingDone && !speed){
                speed = true;
                maskAlphaStep = maskAlphaStep * 2;
                foreContoursAnimateInterval = foreContoursAnimateInterval / 2;
            }else if(speed){
                maskAlphaStep = (float) (maskAlphaStep * 1.3);
            } else {
                maskAlphaStep = (float) (maskAlphaStep * 1.05);
            }

            // The colour uses the alpha before this frame's increment, so the first frame paints
            // fully transparent. The int += float truncates: 0 plus the first step of 17.5 × 1.05
            // = 18.375 gives 18.
            maskColor = Color.argb(maskAlpha, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor));
            foreContoursMaskPainter.setColor(maskColor);
            maskAlpha  += maskAlphaStep;
            if(maskAlpha > maskAnimateEndAlpha){
                foreContoursAnimateRunner = foreContoursAnimateRunner2;
                maskAlpha = 0;
                speed = false;
            }
            invalidate();
            animateForeContours();
        }
    };

    /**
     * Phase two fades in the matting background colour up to alpha 180 over the same rectangles,
     * while fading the white mask out from the alpha phase one left. With the 12000 ms default and
     * a 100 ms interval there are 120 frames, so the background step starts at 1.5.
     */
    private Runnable foreContoursAnimateRunner2 = new Runnable() {

        private int standardBackgroundColor = Color.RED;
        private int backgroundAlpha = 0;
        private float backgroundAlphaStep = 0;
        private int backgroundAnimateEndAlpha = 180;
        private boolean speed = false;
        private int maskColor = Color.GRAY;
        private int maskAlpha = 255;
        private float maskAlphaStep = 0;

        @Override
        public void run() {
            if(backgroundAlpha <= 0){
                standardBackgroundColor = getMattingBackgroundColor(false);
                backgroundAlphaStep = backgroundAnimateEndAlpha / ((float) getMattingAnimDuration2() / foreContoursAnimateInterval);
                foreContoursBackgroundPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
                foreContoursBackgroundPainter.setStyle(Paint.Style.FILL);

                maskColor = foreContoursMaskPainter.getColor();
                maskAlpha = Color.alpha(maskColor);
                maskAlphaStep = maskAlpha / ((float) getMattingAnimDuration2() / foreContoursAnimateInterval);
                backgroundAlphaStep = Math.max(1,backgroundAlphaStep);
                maskAlphaStep = Math.max(1,maskAlphaStep);
                // Doubles the step when matting finished before this phase began; the speed branch
                // below doubles it again on the same frame.
                if(mattingDone){
                    backgroundAlphaStep = backgroundAlphaStep * 2;
                }
            }
            if(mattingDone && !speed){
                speed = true;
                backgroundAlphaStep = backgroundAlphaStep * 2;
                foreContoursAnimateInterval = foreContoursAnimateInterval / 2;
            } else if(speed) {
                backgroundAlphaStep = (float) (backgroundAlphaStep * 1.3);
                maskAlphaStep = (float) (maskAlphaStep * 1.3);
            } else {
                backgroundAlphaStep = (float) (backgroundAlphaStep * 1.05);
                maskAlphaStep = (float) (maskAlphaStep * 1.05);
            }

            standardBackgroundColor = Color.argb(backgroundAlpha, Color.red(standardBackgroundColor), Color.green(standardBackgroundColor), Color.blue(standardBackgroundColor));
            foreContoursBackgroundPainter.setColor(standardBackgroundColor);
            backgroundAlpha  += backgroundAlphaStep;
            // Once the mask alpha reaches zero the mask paint is dropped, so onDraw stops drawing
            // that layer.
            if(maskAlpha > 0){
                maskColor = Color.argb(maskAlpha, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor));
                foreContoursMaskPainter.setColor(maskColor);
                maskAlpha -= maskAlphaStep;
            } else if(foreContoursMaskPainter != null){
                foreContoursMaskPainter = null;
            }
            // When the background reaches full strength, the chain ends. If matting is done, both
            // overlays are removed and the matting result is drawn. Otherwise the matting message
            // is shown; onDone then finds the runner null and shows the result itself.
            if(backgroundAlpha > backgroundAnimateEndAlpha){
                foreContoursAnimateRunner = null;
                backgroundAlpha = 0;
                speed = false;
                if(mattingDone){
                    foreContoursBackgroundPainter = null;
                    foreContoursMaskPainter = null;
                    showMattingMat();
                } else {
                    showMessage(R.string.credcrop_msg_matting);
                }

            }else {
                animateForeContours();
            }
            invalidate();
        }
    };

    private Runnable foreContoursAnimateRunner;
    /**
     * Posted through postRequestLayout so a burst of state changes becomes one invalidate and
     * layout pass on the handler.
     */
    private Runnable requestLayout =new Runnable(){

        @Override
        public void run() {
            invalidate();
            requestLayout();
        }
    };

    /**
     * Reused by onDraw for every trail, so no Path is allocated per frame.
     */
    private Path animatePath = new Path();
    /**
     * Crop animation phase one slides the crop region, through bitmapScale, until its centre meets
     * the view centre. Each frame moves measureHeight/80 along the axis with the larger offset,
     * and the other axis is scaled to finish on the same frame. Example: height 800 gives 10 px,
     * and offsets 100 and -40 give steps 10 and -4, so both reach zero after ten frames.
     */
    private Runnable animateCropedMatRunnable = new Runnable() {

        private float centerXOffset, centerYOffset;
        private int INTEVER_MOVECENTER;
        private float stepX, stepY;

        @Override
        public void run() {
            if(abortAnimCropping){
                stopAnimateCropping();
                return;
            }
            // Both offsets at zero mark the first frame; later frames reach zero only on the last
            // step, which then hands off to phase two.
            if (centerXOffset == 0 && centerYOffset == 0) {
                // Hardware layer for the animation; phase two switches back to software when it
                // finishes.
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                float centerX = measureWidth / 2f;
                float centerY = measureHeight / 2f;
                INTEVER_MOVECENTER = measureHeight / 80;
                centerXOffset = centerX - credOriginalAnimatingDrawRect.centerX();
                centerX = centerXOffset == 0?0:centerXOffset > 0 ? INTEVER_MOVECENTER : -INTEVER_MOVECENTER;
                stepX = centerX;
                centerYOffset = centerY - credOriginalAnimatingDrawRect.centerY();
                centerY = centerYOffset == 0?0:centerYOffset > 0 ? INTEVER_MOVECENTER : -INTEVER_MOVECENTER;
                stepY = centerY;
                if (Math.abs(centerXOffset) > Math.abs(centerYOffset)) {
                    float maxStep = centerXOffset / stepX;
                    stepY = centerYOffset / maxStep;
                } else {
                    float maxStep = centerYOffset / stepY;
                    stepX = centerXOffset / maxStep;
                }
                if (listener != null) {
                    listener.onAnimateCroppedStart();
                }
            }
            if (stepX != 0) {
                centerXOffset = centerXOffset - stepX;
                // When less than a step remains, the step shrinks to the remainder, so the next
                // subtraction lands exactly on zero.
                if (Math.abs(centerXOffset) < Math.abs(stepX)) {
                    stepX = centerXOffset;
                }
            }
            if (stepY != 0) {
                centerYOffset = centerYOffset - stepY;
                if (Math.abs(centerYOffset) < Math.abs(stepY)) {
                    stepY = centerYOffset;
                }
            }
            if (stepX != 0 || stepY != 0) {
                bitmapScale.postTranslate(stepX, stepY);
            }
            invalidate();
            if (centerXOffset == 0 && centerYOffset == 0) {
                animateCropedMatMoveToUpper();
            } else {
                animateCropedMat();
            }
        }
    };
    /**
     * Crop animation phase two resets bitmapScale, recentres the draw rect, and then each frame
     * widens it by centerY/40 and raises its top by the same amount. It keeps the original aspect
     * ratio and stays centred horizontally, ending when the width equals the view width and the
     * top reaches zero. Example: a 1280-high view moves 16 px per frame.
     */
    private Runnable animateCropedMatRunnable2 = new Runnable() {

        private float scale;
        private int INTEVER_MOVECENTER;
        private boolean started = false;


        @Override
        public void run() {
            if(abortAnimCropping){
                stopAnimateCropping();
                return;
            }
            if (!started) {
                started = true;
                bitmapScale.reset();
                bitmapScale.setScale(1, 1);
                // Height-to-width ratio of the crop, used so the growing rect keeps its
                // proportions.
                scale = Float.valueOf(credOriginalAnimatingDrawRect.height()) / Float.valueOf(credOriginalAnimatingDrawRect.width());
                float centerX = measureWidth / 2f;
                float centerY = measureHeight / 2f;
                INTEVER_MOVECENTER = (int) (centerY / 40);
                float offsetX = centerX - credOriginalAnimatingDrawRect.centerX();
                float offsetY = centerY - credOriginalAnimatingDrawRect.centerY();
                credOriginalAnimatingDrawRect.set(credOriginalAnimatingDrawRect.left + offsetX,
                        credOriginalAnimatingDrawRect.top + offsetY, credOriginalAnimatingDrawRect.right + offsetX, credOriginalAnimatingDrawRect.bottom + offsetY);
                framingMaskShow = false;
                invalidate();
            } else {
                float rectWidth = credOriginalAnimatingDrawRect.width() + INTEVER_MOVECENTER;
                // Width is clamped to the view, and the per-frame increment grows by 3 so the
                // remaining upward move finishes faster.
                if (rectWidth > measureWidth) {
                    INTEVER_MOVECENTER = INTEVER_MOVECENTER + 3;
                    rectWidth = measureWidth;
                }
                float rectHeight = rectWidth * scale;
                float centerY = credOriginalAnimatingDrawRect.top;
                float centerX = (measureWidth - rectWidth) / 2;
                centerY = centerY - INTEVER_MOVECENTER;
                if (centerY < 0) {
                    centerY = 0;
                }
                credOriginalAnimatingDrawRect.set(centerX, centerY, centerX + rectWidth, centerY + rectHeight);
                invalidate();
                if (rectWidth == measureWidth && centerY == 0 ) {
                    started = false;
                    animatingCropped = false;
                    messageShowable = true;
                    // An empty rect returns onDraw to drawing the whole bitmap through
                    // bitmapScale.
                    credOriginalAnimatingDrawRect.set(0, 0, 0, 0);
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // animatingCropped was just cleared, so this draws the matting if it is ready
                    // and otherwise redraws the cropped original.
                    if(!showMattingMat()) {
                        drawMat(matStandardCred);
                    }
                    requestLayout();
                    showPendingMessage();
                    if (listener != null) {
                        listener.onAnimateCroppedFinish();
                    }
                    return;
                }
            }
            animateCropedMatMoveToUpper();
        }
    };
    /**
     * A failure message takes precedence over a progress message; with neither set the dialog is
     * dismissed and dropped. The dialog is created on first need.
     */
    private Runnable progressShowRunner = new Runnable() {
        public void run() {
            if (failMessage != null) {
                showDlgIfNot();
                progressDlg.errMessage(failMessage);
            } else if (message != null) {
                showDlgIfNot();
                progressDlg.showMessage(message);
            }else if(progressDlg != null){
                progressDlg.dismiss();
                progressDlg = null;
            }
        }
        private void showDlgIfNot() {
            if (progressDlg == null) {
                progressDlg = new CredEvaluateCropProgressDialog(getContext());
                progressDlg.show();
            }
        }
    };


    private CropCroppedMatListener cropedListener = new CropCroppedMatListener();
    protected boolean enableDetailFail;

    /**
     * Receives the assembly's results. Contour, done and concave callbacks update drawing state;
     * failure callbacks follow one routing rule. Without a listener the view shows the error; in
     * detail mode only detailListener is told; a plain listener gets onFail and the view also
     * shows the error.
     */
    private IEvaluateMattingListener createEvaluateMattingListener() {
        return  new IEvaluateMattingListener() {
            @Override
            public void onEvaluateResult(EvaluateResult evaluateResult) {
                evaluatedCredOriginal(evaluateResult);
            }

            @Override
            public void onForeContours(Point[] point) {
                // A new contour set starts a new matting cycle, so the done and final-display
                // flags are reset.
                CredEvaluateCropViewer.this.mattingDone = false;
                CredEvaluateCropViewer.this.showFinalMatting = false;
                showForeContours(point);
            }

            // On the first done of a cycle with a template, the background is re-rendered 10 ms
            // later, retrying every 10 ms while it throws. A later onDone, with mattingDone
            // already set, draws the stored matting directly.
            @Override
            public void onDone(Mat matMatting) {
                mattingStandardCred = matMatting;
                if(mattingDone){
                    showMattingMat();
                } else {
                    mattingDone = true;
                    if(certTypTemplete != null){
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(foreContoursAnimateRunner == null){
                                    foreContoursBackgroundPainter = null;
                                    foreContoursMaskPainter = null;
                                }
                                try{
                                    replaceBackgroundAgain(false);
                                } catch(RuntimeException e){
                                    getHandler().postDelayed(this,10);
                                }
                            }
                        },10);
                    } else if(foreContoursAnimateRunner == null || backgroundRegion == null){
                        foreContoursBackgroundPainter = null;
                        foreContoursMaskPainter = null;
                        showMattingMat();
                    }
                }
            }

            @Override
            public void onFailForeBackground(int errCode) {
                if (CredEvaluateCropViewer.this.listener == null) {
                    CredEvaluateCropViewer.this.failForeBackground(errCode);
                } else {
                    dismissMessage();
                    if(enableDetailFail){
                        detailListener.onFailForeBackground(errCode);
                    } else {
                        listener.onFail(errCode);
                        failForeBackground(errCode);
                    }
                }
            }

            @Override
            public void onFailEdge(int errCode) {
                if (listener == null) {
                    failEdge(errCode);
                } else {
                    dismissMessage();
                    if(enableDetailFail){
                        detailListener.onFailEdge(errCode);
                    } else {
                        listener.onFail(errCode);
                        failEdge(errCode);
                    }
                }
            }

            @Override
            public void onFailMatting(int errCode) {
                if (listener == null) {
                    failMatting(errCode);
                } else {
                    dismissMessage();
                    if(enableDetailFail){
                        detailListener.onFailMatting(errCode);
                    } else {
                        listener.onFail(errCode);
                        failMatting(errCode);
                    }
                }
            }

            @Override
            public void onAppraiseScores(CredAppraise appraise) {
                // Kept for getScore before the listener is told that scores exist.
                score = appraise;
                if(listener != null){
                    listener.onAppraised();
                }
            }

            @Override
            public void onFailImageQuality(int errCode) {
                if (CredEvaluateCropViewer.this.listener == null) {
                    failImageQuailty(errCode);
                } else {
                    dismissMessage();
                    if(enableDetailFail){
                        detailListener.onFailImageQuality(errCode);
                    } else {
                        listener.onFail(errCode);
                        failMatting(errCode);
                    }
                }
            }

            @Override
            public void onConcave(Mat concaveMat, Rect[]  rects) {
                // The persistent Mat is created once and overwritten by later calls; the rects
                // drive the outline animation built at the next onMeasure.
                if(CredEvaluateCropViewer.this.concaveMat == null){
                    CredEvaluateCropViewer.this.concaveMat = new Mat();
                }
                concaveMat.copyTo(CredEvaluateCropViewer.this.concaveMat);
                CredEvaluateCropViewer.this.convaceRect = rects;
                drawMat(CredEvaluateCropViewer.this.concaveMat);
            }
        };
    }

    /**
     * Stores the result and defers the standard crop by 10 ms on the handler.
     */
    protected void evaluatedCredOriginal(EvaluateResult evaluateResult) {
        evaluateResultOfMatting = evaluateResult;
        showMessage(R.string.credcrop_msg_previewcred);//预览图片
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                standardCrop(evaluateResultOfMatting);
            }
        },10);
    }

    public EvaluateResult getEvaluateResult() {
        return evaluateResultOfMatting;
    }

    /**
     * Computes the crop box if a location is known, then starts fade phase one after half a frame
     * interval, 50 ms by default.
     */
    private void standardCrop(EvaluateResult evaluateResult) {
        Log.w(TAG,"mattingWidth:"+evaluateResult.getFrameWidth() +" mattingHeight:" + evaluateResult.getFrameHeight());
        standardCropIfReady();
        foreContoursAnimateRunner = foreContoursAnimateRunner1;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CredEvaluateCropViewer.this.animateForeContours();
            }
        },(long) (foreContoursAnimateInterval / 2));
    }


    /**
     * Under the lock, it clears messages, brings the crop rect into bitmap pixels with
     * showingScale, and replaces matStandardCred with a copy the view owns. After
     * DELAY_SHOW_WHOLE_PIC it sets animatingCropped and requests layout, which lets onMeasure
     * start the crop animation. Evaluation then begins on that copy.
     */
    private void showCredOriginalMat(Mat matOriginalCred, android.graphics.Rect cropedRect) {
        lock.lock();
        try {
            dismissMessage();
            messageShowable = false;
            credOrignalRect = RectUtils.scale(cropedRect, showingScale);
            if (matStandardCred != null) {
                matStandardCred.release();
            }
            matStandardCred = new Mat();
            matOriginalCred.copyTo(matStandardCred);
        } finally {
            lock.unlock();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatingCropped = true;
                postRequestLayout();
                evaluate(matStandardCred);
            }
        },DELAY_SHOW_WHOLE_PIC);
    }

    /**
     * Returns false while the crop animation runs or the matting is missing or empty. On success
     * it sets showFinalMatting, which makes onDraw add the outer mask and the template.
     */
    protected boolean showMattingMat() {
        if (!animatingCropped && 
                mattingStandardCred != null && 
                !mattingStandardCred.empty()) {
            dismissMessage();
            drawMat(mattingStandardCred);
            Log.w(TAG,"matttingStandardCred:width:"+mattingStandardCred.width() + " height:"+ mattingStandardCred.height());
            showFinalMatting = true;
            if (listener != null) {
                listener.replaceBackgroundFinish();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns at once when templates are disabled. A differing base id or background colour counts
     * as a change; the image is reloaded only when the base id differs or no template was set. An
     * unchanged template with templeteToggleHiden flips visibility, so repeated calls act as a
     * toggle.
     */
    public void setCropStandard(ICertCropMaskResource certTypTemplete, IStandardCropLocation standardLocation) {
        lock.lock();
        try {
            if(!showTemplete){
                return;
            }
            ICertCropMaskResource templete = certTypTemplete;
            if (!templeteChanged) {
                templeteChanged = this.certTypTemplete == null ||
                        !this.certTypTemplete.getBaseId().equals(templete.getBaseId()) ||
                        this.certTypTemplete.getBgColor() != templete.getBgColor();
            }
            if (templeteChanged) {
                if (templeteImageView == null) {
                    templeteImageView = new ImageAwareTemplete(getResources(), imageAwareListener);
                }
                standardCropLocation =new CredTempleteStandardOffset(templete, getResources().getDisplayMetrics(), 0, 0);
                if(this.certTypTemplete == null || (templete != null && !this.certTypTemplete.getBaseId().equals(templete.getBaseId()))){
                    ImageLoader.getInstance().displayImage(templete.getPictureUrl(), templeteImageView,displayImageOptions,imageAwareListener);
                }
                this.certTypTemplete = templete;
                this.standardLocation = standardLocation;
                showTempleteToggle = true;
                templeteChanged = false;
                imageLoadedFinish = false;
                applyTemplete();
            } else if (templeteToggleHiden) {
                showTempleteToggle = !showTempleteToggle;
                postInvalidate();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Re-renders the background with the new template's colour and recomputes the crop box against
     * it.
     */
    private void applyTemplete() {
        if(certTypTemplete != null){
            replaceBackgroundAgain(false);
            standardCropIfReady();
        }
    }

    public void setManufactureCropMask(int resId) {
        lock.lock();
        try {
            // A resource id of zero or below removes the mask and hides the framing layer.
            manufactureCropMask = resId > 0 ? getResources().getDrawable(resId) : null;
            framingMaskShow = manufactureCropMask != null;
            postRequestLayout();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Marks the view recycled, so drawMat and onDraw stop early, then frees the bitmap, template
     * loader, cropped Mat and assembly under the lock.
     */
    public void recycle() {
        lock.lock();
        try {
            recycled = true;
            recycleBitmap();
            if (templeteImageView != null) {
                templeteImageView.onDestroy();
            }
            if(matStandardCred != null){
                matStandardCred.release();
            }
            if(assembly != null){
                assembly.close();
            }
        } finally {
            lock.unlock();
        }
        Log.w(TAG, "cropview recycled ");
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();

        // The framing mask and the template are measured first because measureBitmapScale reads
        // the crop box that measureTempleteDrawable computes.
        if (framingMaskShow) {
            measureFramingMask(measureWidth, measureHeight);
        }
        if (templeteDrawable != null) {
            measureTempleteDrawable(measureWidth, measureHeight);
        }
        lock.lock();
        try {
            if (bitmap != null) {
                // While the crop animation is active, each measure pass rebuilds the draw rect and
                // restarts phase one.
                if (animatingCropped) {
                    measureAnitatingBitmap(measureWidth, measureHeight);
                } else {
                    measureBitmapScale();
                    // The outline paths are built after bitmapScale is set, because createPath
                    // reads its x scale.
                    if(enableConvacAnimate && concaveMat != null){
                        measureConvaceAnimate();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns a clone of the last concave Mat, or null before onConcave has run.
     */
    public Mat getCropMat(){
        if(concaveMat == null){
            return null;
        } else {
            return concaveMat.clone();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are drawn in this order: background colour, bitmap, contour overlays, outer mask,
        // framing mask, template, then outline markers. An early return for a recycled view still
        // passes through finally, so the lock is released and the canvas restored.
        if(backgroundColor != null){
            int bgColor = backgroundColor.getColorForState(getDrawableState(), Color.BLACK);
            canvas.drawColor(bgColor);
        } else {
            canvas.drawColor(Color.BLACK);
        }
        int layerFlag = Canvas.ALL_SAVE_FLAG;
        canvas.save(layerFlag);
        lock.lock();
        try {
            if (recycled) {
                return;
            }
            if (bitmap != null) {
                if (credOriginalAnimatingDrawRect != null && !credOriginalAnimatingDrawRect.isEmpty()) {
                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    // setMatrix replaces the canvas matrix instead of concatenating, so each layer
                    // sets its full transform inside its own save and restore.
                    canvas.setMatrix(bitmapScale);
                    canvas.drawBitmap(bitmap, credOrignalRect, credOriginalAnimatingDrawRect, bitmapPaint);
                    canvas.restore();
                } else {
                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    canvas.setMatrix(bitmapScale);
                    canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
                    canvas.restore();
                }
            }
            if (!foreContoursRects.isEmpty() && (foreContoursMaskPainter != null || foreContoursBackgroundPainter != null)) {
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                // The rectangles are in matting-frame pixels; foreContoursMatrix from
                // measureBitmapScale maps them onto the bitmap's placement.
                canvas.setMatrix(foreContoursMatrix);
                Iterator<android.graphics.Rect> iterator = foreContoursRects.iterator();
                if(foreContoursMaskPainter != null){
                    while (iterator.hasNext()){
                        canvas.drawRect(iterator.next(), foreContoursMaskPainter);
                    }
                }
                iterator = foreContoursRects.iterator();
                if(foreContoursBackgroundPainter != null){
                    while (iterator.hasNext()){
                        canvas.drawRect(iterator.next(), foreContoursBackgroundPainter);
                    }
                }
                canvas.restore();
            }
            if(showFinalMatting){
                // The path uses INVERSE_WINDING fill, so this paints everything outside the
                // standard crop box.
                canvas.drawPath(templateOuterRectPath, templateOuterRectPathPaint);
            }
            if (framingMaskShow) {
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.setMatrix(framingMatrix);
                manufactureCropMask.draw(canvas);
                canvas.restore();
            }
            if (matStandardCred != null && !animatingCropped && templeteDrawable != null && showTempleteToggle && showFinalMatting) {
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.setMatrix(templeteMatrix);
                templeteDrawable.draw(canvas);
                canvas.restore();
            }
            if (enableConvacAnimate && concaveMat != null) {
                // A small dot of radius 2 marks each outline's current animated position.
                for (float[] floats : convacePathCirclePositon) {
                    if (floats != null) {
                        canvas.drawCircle(floats[0], floats[1], 2, convacePaint);
                    }
                }
                for (List<float[]> posions : convacePathAnimatepositions) {
                    animatePath.reset();
                    for (int index = 0; index < posions.size(); index++){
                        float[] floats = posions.get(index);
                        if(index == 0){
                            animatePath.moveTo(floats[0],floats[1]);
                        } else {
                            animatePath.lineTo(floats[0],floats[1]);
                        }
                    }
                    canvas.drawPath(animatePath,convacePaint);
                }
            }
        } finally {
            lock.unlock();
            canvas.restore();
        }
    }

    /**
     * Fade phase durations in milliseconds. Each phase divides its target alpha by duration /
     * interval to get its starting step.
     */
    private int mattingAnimDuration1 = 1200;
    private int mattingAnimDuration2 = 12000;
    /**
     * Builds matrices and paints, reads the CredEvaluateViewer and CredStandardCropFailViewer
     * attributes, and installs the click wrapper. The long-click toggle is added only when a
     * matting colour attribute was given.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        setWillNotDraw(false);

        // Template images are cached on disk, not in memory.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        lock = new ReentrantLock();
        bitmapMatrix = new Matrix();
        bitmapScale = new Matrix();
        foreContoursMatrix = new Matrix();
        bitmapMatrix.setValues(bitmapMatrixValues);
        bitmapScale.setValues(bitmapMatrixValues);
        foreContoursMatrix.setValues(bitmapMatrixValues);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        templeteMatrix = new Matrix();
        templeteMatrix.setValues(bitmapMatrixValues);

        framingMatrix = new Matrix();
        framingMatrix.setValues(bitmapMatrixValues);

        this.templateOuterRectPathPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        this.templateOuterRectPathPaint.setStyle(Paint.Style.FILL);
        this.templateOuterRectPathPaint.setColor(Color.GRAY);
        this.templateOuterRectPath = new Path();
        this.foreContoursRects = new ArrayList<android.graphics.Rect> ();
        this.formForeContoursPath = new Path();

        convacePaint = new Paint();
        convacePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        convacePaint.setStyle(Paint.Style.STROKE);

        convacePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        convacePath = new ArrayList<Path>();

        convaspPathMeasures = new ArrayList<PathMeasure>();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CredEvaluateViewer, defStyle, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.CredEvaluateViewer_android_background) {
                backgroundColor = array.getColorStateList(attr);
            } else if (attr == R.styleable.CredEvaluateViewer_templeteToggleHiden) {
                templeteToggleHiden = array.getBoolean(attr, false);
            } else if (attr == R.styleable.CredEvaluateViewer_showTemplate) {
                setShowTemplete(array.getBoolean(attr, showTemplete));
            } else if (attr == R.styleable.CredEvaluateViewer_mattingAnimDuration1) {
                setMattingAnimDuration1(array.getInt(attr, getMattingAnimDuration1()));
            } else if (attr == R.styleable.CredEvaluateViewer_mattingAnimDuration2) {
                setMattingAnimDuration2(array.getInt(attr, getMattingAnimDuration2()));
            } else if (attr == R.styleable.CredEvaluateViewer_mattingBackgroundColor) {
                mattingBackgroundColorStateList = array.getColorStateList(attr);
            } else if (attr == R.styleable.CredEvaluateViewer_standardMaskOutColor) {
                templateOuterRectPathColorStateList = array.getColorStateList(attr);
            }
        }
        array.recycle();

        TypedArray convaceArray = context.obtainStyledAttributes(attrs, R.styleable.CredStandardCropFailViewer, defStyle, 0);
        int corpfailcount = convaceArray.getIndexCount();
        for (int i = 0; i < corpfailcount; ++i) {
            int attr = convaceArray.getIndex(i);
            if (attr == R.styleable.CredStandardCropFailViewer_strokeWidth) {
                convacePaintWidth = convaceArray.getDimensionPixelOffset(attr, DEFAULT_STROKE_WIDTH);
            } else if (attr == R.styleable.CredStandardCropFailViewer_convasPathColor) {
                convacePathColor = convaceArray.getColorStateList(attr);
            } else if (attr == R.styleable.CredStandardCropFailViewer_convasAnimateDuration) {
                convasAnimateDuration = convaceArray.getInteger(attr, 2000);
            }
        }
        convaceArray.recycle();

        initConvasPaint();
        onClickListener = new OnClickListenerWrapper();
        super.setOnClickListener(onClickListener);

        // Long click switches between the custom matting colour and the template's standard colour
        // and re-renders the background.
        if(mattingBackgroundColorStateList != null){
            setLongClickable(true);
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    usingStandardBackgroundColor = !usingStandardBackgroundColor;
                    replaceBackgroundAgain(false);
                    return true;
                }
            });
        }
    }

    /**
     * Applies the stroke width from the attributes and the path colour for the current drawable
     * state, or red when no colour was set.
     */
    void initConvasPaint() {
        convacePaint.setStrokeWidth(convacePaintWidth);
        int color = Color.RED;
        if (convacePathColor != null) {
            color = convacePathColor.getColorForState(getDrawableState(), convacePathColor.getDefaultColor());
        }
        convacePaint.setColor(color);
    }

    /**
     * Calls inner first and then wrapper; either slot may be null.
     */
    static class OnClickListenerWrapper implements OnClickListener {
        View.OnClickListener inner, wrapper;

        @Override
        public void onClick(View v) {
            if (inner != null) {
                inner.onClick(v);
            }
            if (wrapper != null) {
                wrapper.onClick(v);
            }
        }
    }

    /**
     * Downscales to screen width if needed, reuses the bitmap when the size matches, and converts
     * into it. It releases a resized temporary Mat but not the caller's Mat, then posts layout.
     */
    private void drawMat(Mat matOrignal) {
        lock.lock();
        try {
            if (recycled) {
                return;
            }
            Mat showingMat = normalizeShowingMat(matOrignal);
            bitmapInit(showingMat.width(), showingMat.height());
            Utils.matToBitmap(showingMat, bitmap, false);
            if (showingMat != matOrignal) {
                showingMat.release();
            }
            postRequestLayout();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Mats wider than the screen are resized to fit its width, keeping the aspect ratio. Example:
     * 1440x1920 on a 720-wide screen gives showingScale 0.5 and 720x960. Narrower Mats keep scale
     * 1 and are returned unchanged.
     */
    private Mat normalizeShowingMat(Mat matOrignal) {
        showingScale = 1;
        float maxWidth = JoyeEnvironment.Instance.getScreenWidth();
        if (matOrignal.width() > maxWidth) {
            showingScale = maxWidth / matOrignal.width();
            float reW = matOrignal.width() * showingScale;
            float reH = matOrignal.height() * showingScale;
            Size size = new Size(reW, reH);
            Mat resized = new Mat();
            Imgproc.resize(matOrignal, resized, size);
            matOrignal = resized;
        }
        return matOrignal;
    }

    private void bitmapInit(int rawWidth, int rawHeight) {
        lock.lock();
        try {

            if (bitmap != null &&
                    (bitmap.getWidth() != rawWidth ||
                            bitmap.getHeight() != rawHeight)) {
                recycleBitmap();
            }
            if (bitmap == null) {
                // RGB_565 stores two bytes per pixel and no alpha.
                bitmap = Bitmap.createBitmap(rawWidth, rawHeight, Bitmap.Config.RGB_565);
                Log.w(TAG, "create bitmap + w " + rawWidth + " h " + rawHeight);
            }
        } finally {
            lock.unlock();
        }
    }

    private void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            Log.w(TAG, "recycleBitmap");
        }
        // The field is cleared even when the bitmap was already recycled elsewhere.
        bitmap = null;
    }

    private void postRequestLayout() {
        // Removing any pending post first collapses repeated calls into one pass.
        removeCallbacks(requestLayout);
        post(requestLayout);
    }

    /**
     * Scales the mask so its width matches the view. It then shifts it down by half the gap
     * between the view height in drawable units and the drawable height. Example: a 360x640
     * drawable in a 720x1600 view gives scale 2, 800 units of height and an offset of 80.
     */
    private void measureFramingMask(int measureWidth, int measureHeight) {
        int drawableWidth = manufactureCropMask.getIntrinsicWidth();
        int drawableHeight = manufactureCropMask.getIntrinsicHeight();
        float scaleWidth = (float) measureWidth / Float.valueOf(drawableWidth);
        manufactureCropMask.setBounds(0, 0, drawableWidth, drawableHeight);
        framingMatrix.setScale(scaleWidth, scaleWidth);
        float measureDrawableHeight = measureHeight / scaleWidth;
        float offsetHeight = (measureDrawableHeight - drawableHeight) / 2;
        framingMatrix.postTranslate(0, offsetHeight);
    }

    /**
     * Maps the crop rect from bitmap pixels to view pixels by the width ratio, so a 720-wide
     * bitmap in a 1080-wide view scales by 1.5. It resets bitmapScale and restarts phase one.
     */
    private void measureAnitatingBitmap(int measureWidth, int measureHeight) {
        int bitmapWidth = bitmap.getWidth();
        float scaleWidth = Float.valueOf(measureWidth) / bitmapWidth;
        credOriginalAnimatingDrawRect = new RectF(credOrignalRect.left * scaleWidth,
                credOrignalRect.top * scaleWidth,
                credOrignalRect.right * scaleWidth,
                credOrignalRect.bottom * scaleWidth);
        bitmapScale.setScale(1, 1);
        animateCropedMat();
    }

    /**
     * Rebuilds every outline and trail from the current concave rects and restarts the animator on
     * each measure pass.
     */
    private void measureConvaceAnimate() {
        if (convaceRect != null) {
            convacePath.clear();
            convacePathAnimatepositions.clear();
            convacePathCirclePositon.clear();
            convaspPathMeasures.clear();
            for (Rect rec : convaceRect) {
                createPath(rec);
            }
            start();
        }
    }

    private void animateCropedMat() {
        // Removing first keeps a remeasure from running two frame chains at once; frames run every
        // 10 ms.
        removeCallbacks(animateCropedMatRunnable);
        if(abortAnimCropping){
            return;
        }
        postDelayed(animateCropedMatRunnable, 10);
    }

    protected void animateCropedMatMoveToUpper() {
        if(abortAnimCropping){
            stopAnimateCropping();
            return;
        }
        removeCallbacks(animateCropedMatRunnable);
        removeCallbacks(animateCropedMatRunnable2);
        postDelayed(animateCropedMatRunnable2, 10);
    }

    /**
     * Fits the template inside the view and centres it, then maps the standard crop corners from
     * template pixels into view pixels. Example: a 600x800 template in a 720x1280 view scales by
     * min(1.6, 1.2) = 1.2 and is shifted down 160, so a corner at (100, 150) lands at (120, 340).
     */
    private void measureTempleteDrawable(int measureWidth, int measureHeight) {
        float templeteWidth = templeteDrawable.getIntrinsicWidth();
        float templeteHeight = templeteDrawable.getIntrinsicHeight();
        float scale = Math.min((float) measureHeight / templeteHeight,(float)measureWidth / templeteWidth);
        templeteMatrix.setScale(scale, scale);


        float translateX = (measureWidth - (templeteDrawable.getIntrinsicWidth() * scale)) / 2;
        float translateY = (measureHeight - (templeteDrawable.getIntrinsicHeight() * scale)) / 2;
        measureCropTLX = standardCropLocation.getCropTLX() * scale + translateX;
        measureCropTLY = standardCropLocation.getCropTLY() * scale + translateY;
        float standardWidth = standardCropLocation.getCropBRX() - standardCropLocation.getCropTLX();
        float standardHeight = standardCropLocation.getCropBRY() - standardCropLocation.getCropTLY();
        measureCropWidth = standardWidth * scale;
        measureCropHeight = standardHeight * scale;

        templeteMatrix.postTranslate(translateX, translateY);

        float tlx = measureCropTLX, tly = measureCropTLY,
                brx = measureCropTLX + measureCropWidth,
                bry = measureCropTLY + measureCropHeight;


        templateOuterRectPath.reset();
        templateOuterRectPath.moveTo(tlx, tly);
        templateOuterRectPath.lineTo(brx, tly);
        templateOuterRectPath.lineTo(brx, bry);
        templateOuterRectPath.lineTo(tlx, bry);
        templateOuterRectPath.close();

        // Inverse fill turns the crop rectangle into a mask over everything outside it.
        templateOuterRectPath.setFillType(Path.FillType.INVERSE_WINDING);
        int bgClor = templateOuterRectPathColorStateList == null ? Color.GRAY : templateOuterRectPathColorStateList.getColorForState(getDrawableState(),
                templateOuterRectPathColorStateList.getDefaultColor());
        this.templateOuterRectPathPaint.setColor(bgClor);
    }

    /**
     * Needs both the evaluation result and a crop location. It feeds the frame size and face
     * landmarks to CredStandardCropper and keeps the resulting fractional box. Layout is posted
     * unless a template image is still loading; the loader's onLoaded posts it instead.
     */
    private void standardCropIfReady() {
        if(evaluateResultOfMatting != null && standardLocation != null){
            Log.w(TAG,String.format("standard crop ew %d, eh %d, mw %d, ms %d",
                    evaluateResultOfMatting.getFrameWidth(),evaluateResultOfMatting.getFrameHeight(),matStandardCred.width(),matStandardCred.height()));
            CredStandardCropper cropper = new CredStandardCropper(
                    evaluateResultOfMatting.getFrameWidth(),
                    evaluateResultOfMatting.getFrameHeight(),
                    evaluateResultOfMatting.getFace().face(),
                    evaluateResultOfMatting.getHeadtopPt(),
                    evaluateResultOfMatting.getFace().getEyeLeft(),
                    evaluateResultOfMatting.getFace().getEyeRight(),
                    evaluateResultOfMatting.getFace().jaw()
            );
            rectStandardCrop = cropper.crop(standardLocation);
            Log.w(TAG,"standard crop result: "+ rectStandardCrop.toString());
        }
        if (templeteDrawable == null || imageLoadedFinish) {
            postRequestLayout();
        }
    }

    private void replaceBackgroundAgain(boolean certTypeColor) {
        // Only after matting has finished and a template is set does the assembly re-render the
        // background in the chosen colour.
        if (mattingDone && certTypTemplete != null) {
            Log.w(TAG, "replaceBackgroundAgain backgroundColor:" + Integer.toHexString(getMattingBackgroundColor(false)));
            try {
                assembly.replaceBackground(getMattingBackgroundColor(certTypeColor));
            } catch (RuntimeException e){
                throw e;
            }
        }
    }

    /**
     * Uses the custom matting colour when it exists, has not been toggled off and the template
     * colour was not requested. Otherwise it uses the template's colour, or gray with no template.
     */
    private int getMattingBackgroundColor(boolean certTypeColor) {
        int backgroundRes;
        int bgColor ;
        if(mattingBackgroundColorStateList != null && !usingStandardBackgroundColor && !certTypeColor){
            bgColor = mattingBackgroundColorStateList.getColorForState(getDrawableState(), mattingBackgroundColorStateList.getDefaultColor());
        } else {
            bgColor = Color.GRAY;
            if(certTypTemplete != null){
                backgroundRes = getBGColorOfCertType(certTypTemplete.getBgColor());
                bgColor = backgroundRes;
            }
        }
        return bgColor;
    }

    private int getBGColorOfCertType(int bg_code){
        int bgColor;
        if (BGCOLOR_WHITE == bg_code){
            bgColor = getResources().getColor(R.color.cred_background_white);
        } else if(BGCOLOR_RED == bg_code){
            bgColor = getResources().getColor(R.color.cred_background_red);
        } else if(BGCOLOR_BLUE == bg_code){
            bgColor = getResources().getColor(R.color.cred_background_blue);
        } else if(BGCOLOR_CHOOSE == bg_code){
            bgColor = getResources().getColor(R.color.cred_background_red);
        } else if(BGCOLOR_GRADIENT == bg_code){
            bgColor = getResources().getColor(R.color.cred_background_blue);
        } else {
            bgColor = getResources().getColor(R.color.cred_background_white);
        }
        return bgColor;
    }

    /**
     * By default the bitmap fills the view width and the contour matrix scales the region's bounds
     * to that width. With a template crop box, the bitmap is scaled so its crop width fills the
     * box and shifted so the crop corner lands on it. Example: 720 px wide, crop width 0.5 and box
     * width 540 give scale 1.5; crop x 0.25 gives offset 270.
     */
    private void measureBitmapScale() {
        float bitmapWidth = bitmap.getWidth();
        float fullScreenScale = (float) measureWidth / bitmapWidth;
        bitmapScale.setScale(fullScreenScale, fullScreenScale, 0F, 0F);
        android.graphics.Rect measureBounds = null;

        if (backgroundRegion != null) {
            measureBounds = backgroundRegion.getBounds();
            fullScreenScale = (float) measureWidth / measureBounds.width();
            foreContoursMatrix.setScale(fullScreenScale, fullScreenScale, 0F, 0F);
        }

        if(measureCropWidth > 0 && templeteDrawable != null && standardCropLocation != null && evaluateResultOfMatting != null && rectStandardCrop != null){
            float animatingScale = measureCropWidth / (bitmapWidth * rectStandardCrop.width);
            bitmapScale.reset();

            bitmapScale.setScale(animatingScale, animatingScale, 0F, 0F);
            float bitmapHeight = bitmap.getHeight();

            float offsetX = bitmapWidth * rectStandardCrop.x * animatingScale;
            float offsetY = bitmapHeight * rectStandardCrop.y * animatingScale;
            bitmapScale.postTranslate(measureCropTLX - offsetX, measureCropTLY - offsetY);
            if (measureBounds != null) {
                // The contour rects use the region's bounds as their unit, so the scale converts
                // them to bitmap width before the crop scale is applied.
                fullScreenScale = bitmapWidth / measureBounds.width() * animatingScale;
                foreContoursMatrix.setScale(fullScreenScale, fullScreenScale, 0F, 0F);
                foreContoursMatrix.postTranslate(measureCropTLX - offsetX, measureCropTLY - offsetY);
            }
        }
    }


    private void showPendingMessage() {
        // Messages appear only when allowed and no crop animation runs. Posting replaces any
        // pending dialog update.
        boolean showMessage = messageShowable && !animatingCropped;
        if(showMessage){
            Handler handler = getHandler();
            handler.removeCallbacks(progressShowRunner);
            handler.post(progressShowRunner);
        }
    }

    @Override
    public Handler getHandler() {
        // Before attachment the superclass returns null; then the last attached handler, or a new
        // main-looper handler, is used instead.
        Handler handler = super.getHandler();
        if(handler != null){
            myHandler = handler;
        } else if(myHandler == null){
            myHandler = new Handler(Looper.getMainLooper());
        }
        return myHandler;
    }

    private void dismissMessage() {
        lock.lock();
        try {
            // Clearing both fields makes the posted runner dismiss the dialog, if messages may be
            // shown.
            message = null;
            failMessage = null;
            showPendingMessage();
        } finally {
            lock.unlock();
        }
    }

    protected void showMessage(String msg) {
        lock.lock();
        try {
            // Stored as failMessage, so the dialog shows this text through errMessage.
            failMessage = msg;
            showPendingMessage();
        } finally {
            lock.unlock();
        }
    }

    private void showMessage(int resId) {
        lock.lock();
        try {
            // Sets the progress text, but any pending failure text still takes precedence in the
            // dialog.
            message = getResources().getString(resId);
            showPendingMessage();
        } finally {
            lock.unlock();
        }
    }

    private void setShowTemplete(boolean showTemplete) {
        this.showTemplete = showTemplete;
    }

    private ImageAwareTemplete.IImageLoadedListener imageAwareListener = new ImageAwareTemplete.IImageLoadedListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (listener != null) {
                listener.loadCropMaskFail(failReason);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoaded() {
            // Bounds are set to the intrinsic size, which measureTempleteDrawable assumes when it
            // scales the template.
            templeteDrawable = templeteImageView.getDrawable();
            templeteDrawable.setBounds(0, 0, templeteDrawable.getIntrinsicWidth(), templeteDrawable.getIntrinsicHeight());
            imageLoadedFinish = true;
            postRequestLayout();
        }
    };

    public int getMattingAnimDuration1() {
        return mattingAnimDuration1;
    }

    /**
     * A new duration takes effect when the next fade cycle computes its step.
     */
    public void setMattingAnimDuration1(int mattingAnimDuration1) {
        this.mattingAnimDuration1 = mattingAnimDuration1;
    }

    public int getMattingAnimDuration2() {
        return mattingAnimDuration2;
    }

    public void setMattingAnimDuration2(int mattingAnimDuration2) {
        this.mattingAnimDuration2 = mattingAnimDuration2;
    }

    /**
     * Builds a loop of quadratic curves around one concave rect in view pixels, using
     * bitmapScale's x scale. A side shorter than half the other is widened to half; if both sides
     * are under a sixth of the bitmap width, both are scaled up. Example: 20x100 becomes 50x100;
     * with a 720-wide bitmap the minimum is 120, so it becomes 120x240.
     */
    private void createPath( Rect rec) {
        Log.w(TAG,"convace:"+rec);
        Rect scaledCafRect = RectUtils.cafrect(rec);
        android.graphics.Rect rect = RectUtils.rectf(scaledCafRect);


        float[] showingScaleValues = new float[9];
        bitmapScale.getValues(showingScaleValues);
        rect = RectUtils.scale(rect,showingScaleValues[Matrix.MSCALE_X]);

        int orignX = rect.left;
        int firstTop = rect.top;
        int firstWidth = rect.width();
        int firstHeight = rect.height();
        if(firstWidth < firstHeight){
            float min = 0.5f;
            float ga2 = (float) firstWidth / firstHeight;
            if(ga2 < min){
                firstWidth = (int) (firstHeight * min);
            }
        }
        if(firstWidth > firstHeight){
            float min = 0.5f;
            float ga2 = (float) firstHeight / firstWidth;
            if(ga2 < min){
                firstHeight = (int) (firstWidth * min);
            }
        }
        float minWidth = bitmap.getWidth() / 6f;
        if(firstWidth < minWidth && firstHeight < minWidth){
            float ga3 = Math.max(minWidth / firstWidth,minWidth / firstHeight);
            firstWidth = (int) (firstWidth * ga3) ;
            firstHeight =  (int) (firstHeight * ga3);
        }

        Log.w(TAG,"convace:width:"+firstWidth+" height:"+firstHeight);

        // point1 is the top-left corner of the rectangle; the path is a chain of quadratic curves around it
        android.graphics.Point point1 = new android.graphics.Point(orignX, firstTop);
        android.graphics.Point point2 = new android.graphics.Point(point1.x + (firstWidth / 2), point1.y);
        android.graphics.Point point3 = new android.graphics.Point(point1.x + firstWidth, point1.y);
        android.graphics.Point point4 = new android.graphics.Point(point1.x + firstWidth, point1.y + (firstHeight / 2));
        android.graphics.Point point5 = new android.graphics.Point(point1.x + firstWidth, point1.y + firstHeight);
        android.graphics.Point point6 = new android.graphics.Point(point1.x + (firstWidth / 2), point1.y + firstHeight);
        android.graphics.Point point7 = new android.graphics.Point(point1.x, point1.y + firstHeight);
        android.graphics.Point point8 = new android.graphics.Point(point1.x, point1.y + (firstHeight / 2));
        android.graphics.Point point9 = new android.graphics.Point(point1.x+(firstWidth/2)+2, point1.y + (firstHeight / 10));
        android.graphics.Point point10 = new android.graphics.Point(point1.x, point1.y);
        Path converPath = new Path();
        // The loop starts at top centre and bends through the corners as control points. It ends
        // slightly right of the start and a tenth of the height lower, so it is left open.
        converPath.moveTo(point2.x, point2.y);

        converPath.quadTo(point3.x, point3.y, point4.x-1, point4.y+1);
        converPath.quadTo(point5.x, point5.y, point6.x-1, point6.y+1);
        converPath.quadTo(point7.x, point7.y, point8.x, point8.y);
        converPath.quadTo(point10.x, point10.y, point9.x, point9.y);

        convacePath.add(converPath);

        PathMeasure pathMeasure = new PathMeasure(converPath, false);
        convaspPathMeasures.add(pathMeasure);
    }


    /**
     * 开始动画
     */
    public void start() {

        // Returns without animating when there are no outlines.
        if (convaspPathMeasures == null || convaspPathMeasures.isEmpty()) {
            return;
        }

        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        // Animates from 0 to the length of the first outline. Every outline is sampled at that
        // same distance, and PathMeasure pins distances beyond a shorter outline's length to its
        // end.
        valueAnimator =ValueAnimator.ofFloat(0, convaspPathMeasures.get(0).getLength()); // 开始位置-结束位置
        valueAnimator.setDuration(convasAnimateDuration); // 持续时间
        valueAnimator.setInterpolator(new LinearInterpolator()); // 插值器-线性
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float animlenth = convaspPathMeasures.get(0).getLength(); // 获取path的长度
                float mDistance = value;
                for (int i = 0; i < convaspPathMeasures.size(); i++) {
                    float[] pos = new float[2]; // pos[0],pos[1]是当前path的坐标点的x,y
                    PathMeasure pathMeasure = convaspPathMeasures.get(i);
                    float[] currentPosiont = null;
                    try{
                        // Missing entries are caught as index errors; measureConvaceAnimate clears
                        // the lists, so entries are added in path order on the first update.
                        currentPosiont = convacePathCirclePositon.get(i);
                    }catch (IndexOutOfBoundsException e){
                        currentPosiont = null;
                    }

                    if (currentPosiont == null) {
                        currentPosiont = new float[2];
                        convacePathCirclePositon.add(i, currentPosiont);
                        pathMeasure.getPosTan(mDistance, currentPosiont, null);
                    } else {
                        pathMeasure.getPosTan(mDistance, currentPosiont, null);
                    }
                    pos[0] = currentPosiont[0];
                    pos[1] = currentPosiont[1];
                    Log.w(TAG,"currentPosiont:"+"pos"+i+" x:" + pos[0] + " y:" + pos[1]+"\n");
                    List<float[]> conversPathAnimatePositons = null;
                    try{
                        conversPathAnimatePositons = convacePathAnimatepositions.get(i);
                    }catch (IndexOutOfBoundsException e){
                        conversPathAnimatePositons = null;
                    }

                    if(conversPathAnimatePositons == null){
                        conversPathAnimatePositons = new ArrayList<float[]>();
                        convacePathAnimatepositions.add(i,conversPathAnimatePositons);
                    }
                    // A fresh array is appended per update, so each trail grows by one point per
                    // frame until the animator ends or is restarted.
                    conversPathAnimatePositons.add(pos);
                }
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Bridges the face cropper into the view. Success hands the cropped Mat and crop rect to
     * showCredOriginalMat. Failure follows the same listener routing as the assembly callbacks,
     * and detail mode falls back to ERR_INTERNAL when the exception carries no code.
     */
    private class CropCroppedMatListener implements CredMatCropper.ICropResultListener {

        @Override
        public void onCroped(Mat matOriginalCred, EvaluateResult evaluateResult) {
            showCredOriginalMat(matOriginalCred, evaluateResult.getCropRect());
        }

        @Override
        public void onCropFail(Exception e) {
            if (listener == null) {
                failCrop(e);
            } else {
                dismissMessage();
                if(enableDetailFail){
                    if(e instanceof IllegalErrCodeException){
                        int errCode = ((IllegalErrCodeException) e).getErrCode();
                        detailListener.onFailManufactureCrop(errCode);
                    }else {
                        detailListener.onFailManufactureCrop(ERR_INTERNAL);
                    }
                } else {
                    listener.onCropFail(e);
                    failCrop(e);
                }
            }
        }
    }
}
