/*
 * Runs face detection on each camera preview frame and turns the first detected face into framing
 * verdicts, which it reports as ok or failure to a FramingDecisions object. evaluate feeds the
 * grayscale frame to FaceFramingDetector. A miss goes through faceNotFound and resets per-face
 * state. A hit goes to faceFounded, which records the face's center, head and face rectangles in
 * short fixed-length histories. Once enough frames are stored, faceFounded runs the eye-angle,
 * position, distance and shake checks against the target rectangles given through
 * setPreviewFrameFaceRect and setPreviewFrameCropRect, and may drive the zoom and focus callbacks;
 * an optional debugger receives an annotated bitmap of each frame.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Bitmap;
import android.util.Log;

import com.quaroren.opencvcamera.controller.PoseType;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.facedetections.FaceFramingDetector;
import com.quaroren.opencvcamera.facedetections.FaceIndicator;
import com.quaroren.opencvcamera.facedetections.FaceSkinAnalysis;
import com.quaroren.opencvcamera.facedetections.HeadEvaluate;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.util.FixLenghtQueue;
import com.quaroren.util.IDestroy;

import java.io.IOException;
import java.util.Iterator;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

@SuppressWarnings("WeakerAccess")
class FramingEvaluate implements IDestroy{

    private static final String TAG = "FramingEvaluate";

    /**
     * The constructor rescales the detector's size limits as if the preview were this many pixels
     * wide.
     */
    private static final float FRAMING_SCALE_INTERNAL = 240;

    /**
     * faceFounded reports the face as found when the center history holds CNT_FIRSTFACE - 1
     * entries, and starts the position, distance and shake checks once it holds CNT_FIRSTFACE or
     * more.
     */
    private static final int CNT_FIRSTFACE = 3;

    private static final int CNT_TRACE_INTERVAL = 3;

    private static final int CNT_FACE_CENTER_COUNT = 3;
    private static final int CNT_SHAKE = 3;
    private static final int CNT_EYES_COUNT = 3;
    private static final int CNT_FACE_SKIN = 12;
    private static final int CNT_FACE_NOTFOUND = 3;
    /**
     * After each frame without a face, evaluate skips this many frames before detecting again.
     */
    private static final int CNT_FACE_NOTFOUND_SKIP = 5;
    private static final int CNT_ASM_POINTS_COUNT = 5;

    private static final int QLEN_FACE_SKIN = 3;

    /**
     * Milliseconds during which analysisFaceSkin returns early, counted from its first call after
     * a reset.
     */
    private static final int DELAY_FACESKIN_VALUES = 2500;

    private final IFramingEvaluateListener evaluateListener;
    private final FramingDecisions decisions;

    private float previewWidth;
    private float previewHeight;
    private float picVsPreScale;

    private FaceFramingDetector faceDetector;

    private int ffdLimit;
    private int ffdMin;

    private CameraProfile cameraProfile;

    /**
     * These histories hold the latest head rectangles, face rectangles, eye distances, landmark
     * arrays and head centers; faceNotFound clears all of them together after repeated misses.
     */
    private FixLenghtQueue<Rect> headWidthes;
    private FixLenghtQueue<Rect> faceWidthes;
    private FixLenghtQueue<Float> eyesDistances;
    private FixLenghtQueue<Point[]> asmPoints;
    private FixLenghtQueue<Point> headCenter;
    private HeadEvaluateHandleResult headEvaluateHandleRunnable;
    private Rect previewFrameFaceRect;
    private Rect previewFrameCropRect;
    /**
     * The minimum face width, in picture pixels, below which distanceEvaluate reports the face as
     * too far; setPreviewFrameFaceRect can raise it above the camera profile's value.
     */
    private int faceWidthLimit;
    private boolean modeAlineDistance;
    private IFramingFocusCallback focusCallback;
    private IFramingZoomListener zoomer;
    private Mat headevalteDebug;
    /**
     * A working array reused by appendASM while the landmark count stays the same.
     */
    private Point[] asmPoint;

    private int cnt_facenotfound = 0;
    /**
     * Starts at the maximum so the very first in-range distance reports ok at once; after that
     * distanceEvaluate counts in-range frames from zero.
     */
    private int triggerDistranceOk = Integer.MAX_VALUE;
    /**
     * The bounding box of the stored head centers, rebuilt in place by faceCenterArea on each
     * shake check.
     */
    private android.graphics.Rect headCenterArea = null;
    private int cnt_still = 0;
    private FaceSkinValueSmartResultQueue skinvalues;
    private boolean faceSkinValuesAnalysing;
    private FaceSkinAnalysis faceSkinAnalysis;
    private int cnt_face_skin = 0;
    /**
     * Values 0 to 4 mean frames are being skipped, 5 means detection runs, and -1 is set while a
     * face is tracked; starting at 5 keeps the first frame from being skipped.
     */
    private int cnt_face_notfound_skip = CNT_FACE_NOTFOUND_SKIP;
    private int cnt_head_background = 0;
    /**
     * -1 means no deadline is set yet; otherwise it holds a wall-clock time in milliseconds.
     */
    private long faceSkinValuesAnalyseDelay;
    private boolean headEvaluateEnable;
    private HeadEvaluate headEvaluate;
    private Bitmap bitmap;

    private FaceIndicator faceindicator;
    private Scalar d_head_color;
    private float fps;
    private FramingAssembly.ICameraFrameDebuger modeDebuger;

    FramingEvaluate(float previewWidth, float previewHeight, float picVsPreScale,
                    FramingDecisions decisions, IFramingEvaluateListener evaluateListener) throws IllegalStateException{

        this.previewWidth=previewWidth;
        this.previewHeight=previewHeight;
        this.picVsPreScale=picVsPreScale;
        this.evaluateListener=evaluateListener;
        this.decisions=decisions;

        // Example: previewWidth 960 gives a limit of 640 and a minimum of 640/6 = 106 in preview
        // pixels.
        this.ffdLimit=(int)(previewWidth/3*2);
        this.ffdMin=(ffdLimit/6);

        // With the 960 example the scale is 0.25, so the limit becomes 160 and the minimum becomes
        // 26; the limit lands near 160 for any preview width.
        float scale=FRAMING_SCALE_INTERNAL/previewWidth;

        this.ffdLimit=(int)(ffdLimit*scale);
        this.ffdMin=(int)(ffdMin*scale);

        try {
            faceDetector=new FaceFramingDetector();

            boolean binted=faceDetector.initTraning(3,ffdMin,ffdLimit);
            if(!binted){
                throw new IllegalStateException("init face detector failure");
            }

            faceSkinAnalysis=new FaceSkinAnalysis();
            faceSkinAnalysis.create();
        } catch (IOException e) {
            throw new IllegalStateException("load face detector training file failure",e);
        }

        cameraProfile=CameraProfile.get();

        faceWidthes=new FixLenghtQueue<Rect>(3);
        headWidthes=new FixLenghtQueue<Rect>(CNT_FACE_CENTER_COUNT);
        asmPoints=new FixLenghtQueue<Point[]>(CNT_ASM_POINTS_COUNT);
        headCenter=new FixLenghtQueue<Point>(CNT_FACE_CENTER_COUNT);
        eyesDistances=new FixLenghtQueue<Float>(CNT_EYES_COUNT);
        headCenterArea=new android.graphics.Rect();
        // The profile threshold holds until setPreviewFrameFaceRect supplies a target face width.
        faceWidthLimit=cameraProfile.threshodHeadWidthLimitComplyWithStandard();

        skinvalues=new FaceSkinValueSmartResultQueue(QLEN_FACE_SKIN,CNT_FACE_SKIN);
        faceSkinValuesAnalysing=true;
        faceSkinValuesAnalyseDelay=-1;

        headEvaluateEnable=true;

        headEvaluateHandleRunnable=new HeadEvaluateHandleResult(5,10);
    }

    void setModeAlineDistance(boolean alineDistance){
        this.modeAlineDistance=alineDistance;
    }

    void setModeDebuger(FramingAssembly.ICameraFrameDebuger debuger){
        this.modeDebuger =debuger;
    }

    Face[] evaluate(CameraBridgeViewBase.CvCameraViewFrame inputFrame){
        // Trace: a miss sets the counter to 0; the next five calls see 0 to 4, count up and return
        // null; the sixth sees 5 and detects again.
        if(cnt_face_notfound_skip>=0 && cnt_face_notfound_skip<CNT_FACE_NOTFOUND_SKIP){
            cnt_face_notfound_skip++;
            return null;
        }

        // The same gray Mat is used for detection and, in debug mode, is drawn on afterwards.
        Mat gray=inputFrame.gray();

        try{
            Face[] faces=null;
            boolean detect=faceDetector.detect(gray);
            if(detect){
                faces=faceDetector.faces();
            }

            if(this.modeDebuger!=null){
                debug(gray,inputFrame, faces);
            }else{
                // Without a debugger, the debug bitmap is released so it doesn't hold memory while
                // unused.
                if(bitmap!=null) bitmap.recycle();
                bitmap=null;
            }

            // With no face, skin analysis, background evaluation and their counters are reset, so
            // the next face found starts these checks from scratch, and the skip counter is set to
            // 0 to start the five-frame pause.
            if(null==faces || 0==faces.length){
                faceNotFound();
                cnt_face_skin=0;
                skinvalues.clear();
                faceSkinValuesAnalysing=true;
                faceSkinValuesAnalyseDelay=-1;

                cnt_face_notfound_skip=0;
                headEvaluateEnable=true;
                cnt_head_background=0;
                headEvaluateHandleRunnable.clear();
            }else{
                // Only the first face is evaluated; setting -1 keeps the skip check false while
                // faces keep arriving.
                faceFounded(faces[0]);
                Log.e(TAG, "facesResult[0].face() : " + faces[0].face());
                cnt_face_notfound_skip=-1;
            }

            return faces;
        }catch(Exception ex){
            Log.e(TAG,"detect face failure",ex);
        }

        return null;
    }

    private void analysisFaceSkin(CameraBridgeViewBase.CvCameraViewFrame inputFrame, Rect faceRect) {
        // Once a sample passes valuesOK the flag turns off, and only a frame without a face turns
        // it back on.
        if(faceSkinValuesAnalysing){
            // The first call sets the deadline and still falls through to count; later calls
            // return until the deadline passes.
            if(faceSkinValuesAnalyseDelay<0){
                this.faceSkinValuesAnalyseDelay=System.currentTimeMillis()+DELAY_FACESKIN_VALUES;
            }else if(faceSkinValuesAnalyseDelay>System.currentTimeMillis()){
                return;
            }

            cnt_face_skin++;
            Log.e(TAG, " cnt_face_skin : " + cnt_face_skin + ", skinvalues.frameInterval() : " + skinvalues.frameInterval());

            // A sample is taken only after more than frameInterval() counted calls, and the
            // counter restarts after each sample.
            if(cnt_face_skin >skinvalues.frameInterval()){
                skinvalues.append(faceSkinAnalysis.analyse(inputFrame.rgba(),faceRect));
                int stcode=skinvalues.result();
                Log.e(TAG, " stcode : " + stcode);

                // Codes listed in valuesOK end skin analysis with an ok; every other code is
                // reported as a failure with that code, and sampling continues.
                if(valuesOK(stcode)){
                    decisions.unitOk(FramingInappropriate.FACE_SKIN_BRIGHTNESS,stcode);
                    faceSkinValuesAnalysing=false;
                }else if(1400==stcode){
                    decisions.unitFailure(FramingInappropriate.FACE_SKIN_BRIGHTNESS,stcode);
                }else if(1490==stcode){
                    decisions.unitFailure(FramingInappropriate.FACE_SKIN_BRIGHTNESS,stcode);
                }else{
                    decisions.unitFailure(FramingInappropriate.FACE_SKIN_BRIGHTNESS,stcode);
                }
                cnt_face_skin=0;
            }
        }
    }

    void setFocusCallback(IFramingFocusCallback callback){
        this.focusCallback=callback;
    }

    Rect getLastFaceHeadArea() {
        if(this.headWidthes==null || this.headWidthes.last()==null) return null;
        return this.headWidthes.last();
    }

    private void debug(Mat mat, CameraBridgeViewBase.CvCameraViewFrame frame, Face[] faces) {
        // The bitmap is sized once from the gray frame, since matToBitmap needs matching
        // dimensions.
        if(bitmap==null){
            bitmap= Bitmap.createBitmap(mat.width(),mat.height(), Bitmap.Config.RGB_565);
            d_head_color=new Scalar(255);
        }

        if(faceindicator==null){
            faceindicator=new FaceIndicator();
        }

        if(faces!=null&&faces.length>0){
            Face face=faces[0];
            // White crosshair lines through the frame center, drawn into the gray frame itself.
            Imgproc.line(mat,new Point(mat.width()/2,0),new Point(mat.width()/2,mat.height()),d_head_color);
            Imgproc.line(mat,new Point(0,mat.height()/2),new Point(mat.width(),mat.height()/2),d_head_color);

            faceindicator.mat(mat,face);
            Imgproc.rectangle(mat,face.head.tl(),face.head.br(),d_head_color);
            int width=(int)(mat.width()/3f);
            int height=(int)(mat.height()/3f);
            // The box's width is one third of the frame height and its height one third of the
            // frame width; it is centered horizontally, with its bottom edge 10 pixels above the
            // frame bottom.
            Rect cpr=new Rect((mat.width()-height)/2,mat.height()-width-10,height,width);
            Imgproc.rectangle(mat,cpr.tl(),cpr.br(),d_head_color);

            // A sub-view of mat over that box, so the circle drawn next lands at the box center in
            // the frame itself.
            Mat rgbaHead=new Mat(mat,cpr);

            Rect rt=new Rect(0,0,rgbaHead.width(),rgbaHead.height());

            Imgproc.circle(rgbaHead,new Point(rt.width/2,rt.height/2),10,d_head_color);


            if(null==headevalteDebug){
                headevalteDebug=new Mat();
            }

            // The head analysis writes its debug image into headevalteDebug, which is then pasted
            // into the top-left corner of the frame.
            headEvaluate().analyse(frame.rgba(), face.head, headevalteDebug);
            Mat sub=mat.submat(new Rect(0,0,headevalteDebug.width(),headevalteDebug.height()));
            headevalteDebug.copyTo(sub);
        }

        if(previewFrameCropRect!=null){
            Imgproc.rectangle(mat,previewFrameCropRect.tl(),previewFrameCropRect.br(),d_head_color);
        }
        if(previewFrameFaceRect!=null){
            Imgproc.rectangle(mat,previewFrameFaceRect.tl(),previewFrameFaceRect.br(),d_head_color);
        }

        // The annotated gray frame is converted and handed to the debugger, which gets the same
        // bitmap object on every frame.
        Utils.matToBitmap(mat,bitmap);
        modeDebuger.onGray(bitmap);
    }

    private void dispatchHeadEvaluateResult(int result) {
        // A result below 3 passes and turns background evaluation off until a frame without a face
        // re-enables it.
        if(result<3){
            decisions.unitOk(FramingInappropriate.BACKGROUND_MESS,result);
            headEvaluateEnable=false;
        }else {
            decisions.unitFailure(FramingInappropriate.BACKGROUND_MESS,result);
        }
    }

    private void headEvaluate(CameraBridgeViewBase.CvCameraViewFrame frame,Rect rect) {
        if(headEvaluateEnable){
            // The counter restarts at 1 after each analysis, so analysis runs once every
            // interval() + 1 calls; a -1 result means no verdict is ready yet.
            if(cnt_head_background >headEvaluateHandleRunnable.interval()){
                int analyse = headEvaluate().analyse(frame.rgba(), rect, null);
                headEvaluateHandleRunnable.headEvaluateResult(analyse);
                int result=headEvaluateHandleRunnable.result();
                if(result!=-1){
                    dispatchHeadEvaluateResult(result);
                }
                cnt_head_background=0;
            }
            cnt_head_background++;
        }
    }

    /**
     * Created lazily on first use by either the debug path or the background check.
     */
    private HeadEvaluate headEvaluate(){
        if(headEvaluate==null){
            headEvaluate=new HeadEvaluate();
            headEvaluate.create();
        }
        return headEvaluate;
    }

    /**
     * Releases the bitmap, the native analysis helpers, the detector and the debug Mat; the
     * detector is destroyed unconditionally because the constructor either created it or threw.
     */
    @Override
    public void onDestroy() {
        if(bitmap!=null) bitmap.recycle();
        bitmap=null;
        if(headEvaluate!=null) headEvaluate.destroy();
        if(faceSkinAnalysis!=null) faceSkinAnalysis.destroy();

        faceDetector.destroy();

        if(headevalteDebug!=null) {
            headevalteDebug.release();
        }
    }

    void setPreviewFrameFaceRect(Rect faceRect) {
        this.previewFrameFaceRect= RectUtils.scale(faceRect,1);

        // The limit is 60% of the target face width in picture pixels, but never below the profile
        // threshold; for example, a width of 200 at scale 2 gives 240.
        this.faceWidthLimit=Math.max(
                cameraProfile.threshodHeadWidthLimitComplyWithStandard(),((int)((faceRect.width*picVsPreScale)*0.6f)));
    }

    Rect getPreviewFrameFaceRect(){
        return this.previewFrameFaceRect;
    }

    void setPreviewFrameCropRect(Rect cropRect) {
        this.previewFrameCropRect=RectUtils.scale(cropRect,1);
    }

    private boolean facePositionEvaluate() {
        if(this.headWidthes.isEmpty() || previewFrameCropRect==null) return false;

        PoseType keyx=null;
        PoseType keyy=null;

        // The loop stops at the first stored head rectangle that crosses the crop box, so the keys
        // describe that single rectangle. Example: crop x 100 and a head at x 90 gives
        // EYECENTER_TOLESS on x.
        for(Rect face:headWidthes){
            if(previewFrameCropRect.x>face.x){
                keyx=PoseType.EYECENTER_TOLESS;
            }else if(previewFrameCropRect.x+previewFrameCropRect.width<face.x+face.width){
                keyx=PoseType.EYECENTER_TOMUCH;
            }

            if(previewFrameCropRect.y>face.y){
                keyy=PoseType.EYECENTER_TOLESS;
            }else if(previewFrameCropRect.y+previewFrameCropRect.height<face.y+face.height){
                keyy=PoseType.EYECENTER_TOMUCH;
            }

            if(keyx!=null || keyy!=null){
                break;
            }
        }

        if(keyx==null && keyy==null){
            decisions.unitOk(FramingInappropriate.FACE_OUTOF_OUTLINE);
            return true;
        }else{
            // An axis that stays inside the box is reported as PoseType.OK's ordinal.
            decisions.unitFailure(FramingInappropriate.FACE_OUTOF_OUTLINE,
                    keyx ==null? PoseType.OK.ordinal() : keyx.ordinal(), keyy ==null? PoseType.OK.ordinal() : keyy.ordinal());

            // After a failure the history is trimmed to one entry, so fresh frames are needed
            // before the box check can pass again.
            while(this.headWidthes.size()>1){
                this.headWidthes.poll();
            }
            return false;
        }
    }

    private boolean distanceEvaluate() {
        if(faceWidthes.isEmpty() || previewFrameFaceRect==null) return false;

        // Only the newest face rectangle is judged. Example, with a target width of 200, scale 2
        // and a limit of 240: a width of 210 is too close, 150 is too far (below 160), and 170 is
        // in range.
        Rect faceRect=faceWidthes.last();
        boolean limitDistanceFar=Math.round(faceRect.width*picVsPreScale)<faceWidthLimit ||
                faceRect.width<((int)(previewFrameFaceRect.width*0.8f));

        if(faceRect.width>previewFrameFaceRect.width){
            triggerDistranceOk=0;
            decisions.unitFailure(FramingInappropriate.DISTANCE,PoseType.DISTANCE_CLOSED.ordinal());
            return false;
        }else if(limitDistanceFar){
            triggerDistranceOk=0;
            decisions.unitFailure(FramingInappropriate.DISTANCE,PoseType.DISTANCE_FAR.ordinal());
            return false;
        }else if(triggerDistranceOk>3){
            triggerDistranceOk=0;
            decisions.unitOk(FramingInappropriate.DISTANCE);
        }
        triggerDistranceOk++;
        return true;

    }

    private boolean shakeDetect(){
        // The caller, faceFounded, has just appended to headCenter and headWidthes, so both are
        // non-empty here, as faceCenterArea and avarage require.
        faceCenterArea();
        // Integer division: an average head width of 120 with a divisor of 10 gives 12 pixels, so
        // centers spread wider or taller than 12 pixels count as shaking.
        int threhold=avarage(headWidthes)/cameraProfile.thresholdEyesCenterAreaLine();
        if(headCenterArea.width()>threhold || headCenterArea.height()>threhold) {
            cnt_still=0;
            decisions.unitFailure(FramingInappropriate.FACE_SHAKING);
            return false;
        }
        ++cnt_still;
        // The fourth consecutive still frame reports ok and restarts the count.
        if(cnt_still>CNT_SHAKE){
            cnt_still=0;
            decisions.unitOk(FramingInappropriate.FACE_SHAKING);
        }
        return true;
    }

    private android.graphics.Rect faceCenterArea() {
        Iterator<Point> centerIt=headCenter.iterator();
        Point center=centerIt.next();
        // Starts as a zero-size box at the first center, and each later center widens it through
        // union.
        headCenterArea.set(Double.valueOf(center.x).intValue(),Double.valueOf(center.y).intValue(),
                Double.valueOf(center.x).intValue(),Double.valueOf(center.y).intValue());
        while(centerIt.hasNext()){
            center=centerIt.next();
            headCenterArea.union(Double.valueOf(center.x).intValue(),Double.valueOf(center.y).intValue());
        }
        return headCenterArea;
    }

    private void faceNotFound() {
        ++cnt_facenotfound;
        // The histories are cleared only on the fourth miss in a row; because evaluate skips
        // frames after each miss, many frames pass before this happens.
        if(cnt_facenotfound>CNT_FACE_NOTFOUND){
            cnt_facenotfound =0;
            if(!headCenter.isEmpty()){
                headCenter.clear();
                // A refocus on the target face area is requested only when there was a face to
                // lose.
                if(focusCallback!=null&&previewFrameFaceRect!=null){
                    focusCallback.onRequireFocus(previewFrameFaceRect,true);
                }
            }
            if(!headWidthes.isEmpty())
                headWidthes.clear();
            if(!faceWidthes.isEmpty()){
                faceWidthes.clear();
            }
            if(!eyesDistances.isEmpty()){
                eyesDistances.clear();
            }
            if(!asmPoints.isEmpty()){
                asmPoints.clear();
            }

            cnt_still =0;
            decisions.unitFailure(FramingInappropriate.FACE_NOTFOUND);

            // Zoom returns to 1 only when framing zoom is on, fixed scale is off, and
            // distance-alignment mode is off.
            if(zoomer!=null && !modeAlineDistance && cameraProfile.enableFramingZoom() && !cameraProfile.enableFixScale()){
                zoomer.zoom(1);
            }
        }
    }

    private boolean faceWidthShaking() {
        // The deviation is relative, so 2.5% of width variation counts as shaking.
        return standardDeviation(faceWidthes)>0.0250d;
    }

    private double standardDeviation(FixLenghtQueue<Rect> fll){
        Integer[] ds=new Integer[fll.size()];
        Iterator<Rect> it=fll.iterator();
        int i=0;
        while (it.hasNext()){
            ds[i]=it.next().width;
            i++;
        }

        return standardDeviation(ds);
    }

    /**
     * Throws on an empty queue and returns -1 when all widths are zero; otherwise it returns the
     * rounded mean, for example 100, 101 and 103 give 101.
     */
    private int avarage(FixLenghtQueue<Rect> fll){
        if(fll.isEmpty()){
            throw new IllegalArgumentException("quque empty");
        }

        int c=0;

        for(Rect r:fll){
            c+=r.width;
        }

        if(c==0) return -1;

        return Math.round(Float.valueOf(c).floatValue()/fll.size());
    }

    private boolean faceFounded(Face face) {
        cnt_facenotfound =0;
        headCenter.append(face.center);
        headWidthes.append(face.head);
        boolean evaluateEyes=false;
        // The eye angle is checked only when the detector found eye centers.
        if(face.eyeCenter()!=null){
            evaluateEyes=eyesAngleDetect(face.angelEyeline());
        }
        Rect ff= face.face();
        if(ff !=null){
            faceWidthes.append(ff);
        }

        // True only while the history holds exactly two centers, so the ok and the focus request
        // come once on the second stored detection after a reset.
        if(headCenter.size()+1==(CNT_FIRSTFACE)){
            decisions.unitOk(FramingInappropriate.FACE_NOTFOUND);
            if(focusCallback!=null){
                focusCallback.onRequireFocus(face.head,false);
            }
        }

        if(modeAlineDistance){
            singlePointAline();
        }else{
            if(face.feature()!=null){
                appendASM(face.feature());
            }

            if(headCenter.size()+1>CNT_FIRSTFACE){
                // Each check runs and reports its own decision even when an earlier one failed;
                // only the combined return value short-circuits.
                boolean facePositionPass=facePositionEvaluate();
                evaluateEyes=evaluateEyes && facePositionPass;
                boolean distancePass=distanceEvaluate();
                evaluateEyes=evaluateEyes && distancePass;
                boolean shakingPass=shakeDetect();
                evaluateEyes=evaluateEyes && shakingPass;

                evaluateListener.onEvaluateRate(fps);
            }

            if(zoomer!=null && cameraProfile.enableFramingZoom() && !cameraProfile.enableFixScale()){
                // The scale is the target face width over the newest stored face width, or over
                // the average head width if the face queue has no entries; for example, 200 over
                // 160 gives 1.25. This needs the target face rectangle to be set.
                float scale=previewFrameFaceRect.width/(faceWidthes.last() ==null? Float.valueOf(avarage(headWidthes)) : faceWidthes.last().width);
                zoomer.zoom(scale);
            }
        }

        return evaluateEyes;
    }

    private boolean eyesAngleDetect(int deviationAgnel) {
        int anglemax = cameraProfile.thresholdEyeslineDegree();
        boolean pass=true;

        // The sign picks the side: with a threshold of 8, an angle of -12 reports
        // EYE_INCLINE_RIGHT.
        if(Math.abs(deviationAgnel) > anglemax){
            decisions.unitFailure(FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE,
                    (deviationAgnel >0? PoseType.EYE_INCLINE_LEFT:PoseType.EYE_INCLINE_RIGHT).ordinal());
            pass=false;
        }else{
            decisions.unitOk(FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE);
        }

        return pass;
    }

    private void appendASM(double[] feature) {
        int pointCount=feature.length/2;

        // The array is reallocated only when it is missing or the landmark count changed; feature
        // is expected to have an even length.
        if(asmPoint==null || asmPoint.length !=pointCount){
            this.asmPoint=new Point[pointCount];
            for(int i=0;i<pointCount;i++){
                this.asmPoint[i]=new Point(.0,.0);
            }
        }
        // feature holds interleaved x, y coordinates
        for(int i=0;i<feature.length;){
            this.asmPoint[i/2].x=feature[i++];
            this.asmPoint[i/2].y=feature[i++];
        }
        // Whatever append returns becomes the next working array; a null return makes the next
        // call allocate a fresh one.
        this.asmPoint= asmPoints.append(asmPoint);
    }

    private static double standardDeviation(Integer[] datas) {
        float param=0;

        float avg=0;
        for(Integer data :datas){
            avg+=data;
        }
        avg/=datas.length;

        for(Integer data: datas){
            float sub=data-avg;
            // Each deviation is divided by its own sample, not by the mean. Example: widths 100,
            // 100 and 106 have a mean of 102, and their ratio squares sum to about 0.00222, so the
            // result is about 0.0272.
            param+=((float)sub/(float)data)*((float)sub/(float)data);
        }

        return Math.sqrt(param/datas.length);
    }

    private void singlePointAline() {
    }

    private boolean valuesOK(int stcode) {
        // Only these status codes from the skin queue are accepted as a passing skin result.
        return 1402==stcode
                || 1401==stcode
                || 0==stcode
                || 1403==stcode || 1404==stcode
                || 1405==stcode
                || 1499==stcode;
    }

    /**
     * zoom receives the target-to-face width ratio while a face is tracked, and 1 after the face
     * is lost.
     */
    interface IFramingZoomListener{
        void zoom(float scale);
        void initZoom(float currentZoom);
        void reset();
    }

    interface IFramingFocusCallback{
        /**
         * reset is true when refocusing on the target area after a face is lost, and false when
         * focusing on a newly found head.
         */
        void onRequireFocus(Rect rect, boolean reset);
    }
}
