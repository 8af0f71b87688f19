/*
 * Runs native photo evaluation and turns its raw results into OpenCV objects for an
 * ICMEvaluateListener. initial resolves model and template paths and hands them to InitTraning,
 * evaluate passes a Mat's native address, and destroy calls the native Destroy. The package
 * methods imagequality, appraise, foreContours, matting, concave and the fail methods take raw
 * arrays, addresses and codes, convert them, and forward them to the listener. State is shared
 * between calls: imagequality stores brightness values that getEvaluateResult later reads, and the
 * matting and concave wrappers are built once and reused.
 */
package com.quaroren.opencvcamera.quality;

import android.util.Log;

import com.quaroren.opencvcamera.facedetections.FaceAssetFileAwareDetector;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TaskUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;

class CredMatEvaluate extends FaceAssetFileAwareDetector {
 
	/**
	 * Optional debug hook. Without one, debugWait returns false and debugShowMat only logs.
	 */
	interface IDebugerListener {
		public boolean waiting();
		public void showMat(Mat mat);
	}
	
    private final static String TAG = "CredMatEvaluate";
    private final ICMEvaluateListener listener;
    private IDebugerListener         debugger;
    private CredAppraise             appraiseScores;
    /**
     * imagequality writes these fields. brightnessCast and brightnessDa become the brightness part
     * of getEvaluateResult.
     */
    private float                    sharpness,brightnessCast,brightnessDa;
    private float                    colorCast,colorDa,colorDb;
    /**
     * Both are created on the first matting or concave call. Later calls reuse the first wrapper
     * whatever address they pass.
     */
    private Mat matting,concave;
    
    public CredMatEvaluate(ICMEvaluateListener listener){
        this.listener  = listener;
    }
    
    /**
     * The two template getters may first copy assets into app data, so this can throw IOException
     * before native init runs. compact is passed through unchanged.
     */
    boolean initial(boolean compact) throws IllegalStateException , IOException{
    	return InitTraning(ffdFile(),fftFile(),haarFaceFile(),haarEyesFile(),haarLeftEyeFile(),haarRightEyeFile(),
    			haarMouthFile(),haarNoseFile(),templeteBackgroundFile(),templeteForegroundFile(),
    			rt0File(),compact);
    }
    
    void setDebugger(IDebugerListener d){
    	this.debugger = d;
    }
    
    /**
     * Only the native address is passed, so mat must stay allocated for the whole native call.
     */
    void evaluate(Mat mat,int cx,int cy,int width,int height){
    	Evaluate(mat.getNativeObjAddr(),cx,cy,width,height);
    }
    
    void replaceBacground(int matSize,int width,int height){
    	ReplaceBacground(matSize,width,height);
    }
    
    public EvaluateResult getEvaluateResult(){
    	 // Overrides the brightness part with the latest values from imagequality. If imagequality
    	 // has not run yet, both values are 0.
    	 EvaluateResult er = generatEvaluateResult();
    	 er.setBrightness(new EvaluateResult.BrightnessExceptionResult(brightnessCast, brightnessDa));
    	 return er;
    }
    
    /**
     * Returns null until appraise has run once.
     */
    public CredAppraise getAppraiseScores(){
    	  return appraiseScores;
    }
    
    public void destroy(){
        Destroy();
    }

	/**
	 * Builds the result with the current brightness values, sizes it from rows and cols, and
	 * delivers it to the listener.
	 */
	void evaluateResult(int rows,int cols) {
		EvaluateResult er = this.getEvaluateResult();
		er.evaluateSize(rows,cols);
		er.setFrameWidth(rows);
		er.setFrameHeight(cols);
		listener.onEvaluateResult(er);
	}

	void foreContours(int[] contours) {
		// An empty array produces no listener call.
		if(contours.length>0){
			// contours are packed as x,y pairs
			Point[] ps = new Point[contours.length / 2];
			for(int i = 0; i < contours.length;){
				// i/2 is evaluated before the two increments, so for [10,20,30,40] the second pass
				// at i=2 fills ps[1] with (30,40).
				ps[i / 2] = new Point(contours[i++], contours[i++]);
			}
			Log.w(TAG, "receive contours size " + ps.length);
			listener.onForeContours(ps);
		}
	}
	
	void matting(long mat) {
		Log.w(TAG, "matting receive begin");
		if(this.matting == null){
			// native code owns it: the wrapper neither releases nor, when collected, deletes it
			this.matting = new Mat(mat) { @Override public void release() { } @Override protected void finalize() { } };
		}
		listener.onMattingReplaced(matting);
		Log.w(TAG, "matting receive done");
	}
	
	/**
	 * The fail methods forward the rule code to the matching listener method unchanged.
	 */
	void failedge(int farule) {
		listener.onFailEdge(farule);
	}

	void failmask(int farule) {
		listener.onFailForeBackgroundMask(farule);
	}
	
	void failmatting(int farule) {
		listener.onFailMatting(farule);
	}
	
	void failquality(int farule) {
		listener.onFailImageQuality(farule);
	}

	/**
	 * Stores the values so getEvaluateResult can read them later. The direction flag is only
	 * logged, not kept.
	 */
	void imagequality(float sharpness,float brightness_cast,
			float brightness_da,int bright_negative_positive,
			float color_cast,float color_da,float color_db) {
		this.sharpness = sharpness;
        this.brightnessCast = brightness_cast;
        this.brightnessDa = brightness_da;
        this.colorCast = color_cast;
        this.colorDa = color_da;
        this.colorDb = color_db;
		Log.w(TAG, String.format(" sharpness %f,  brightness_cast %f, brightness_da %f, bright_direction %d  color_cast %f,  color_da %f, color_db %f ",
				sharpness,brightness_cast, brightness_da,bright_negative_positive,
				color_cast,color_da, color_db));
	}

	void appraise(int iBackground, int iBrightness, int iColorCast,
			int iContract, int iPose, int iSharpness) {
		// Replaces any earlier score set, so getAppraiseScores returns the latest one.
		this.appraiseScores = new CredAppraise(iBackground, iBrightness, iColorCast, iContract, iPose, iSharpness);
		listener.onAppraiseScores(this.appraiseScores);
	}
	
    void concave(long concave,int rects[]){
    	// rects are packed as x,y,width,height
    	Rect[] rectss = new Rect[rects.length / 4];
    	for(int i = 0;i < rectss.length;i++){
    		rectss[i] = new Rect(rects[i * 4],rects[i * 4 + 1],
    				rects[i * 4 + 2],rects[i * 4 + 3]); 
    	}
    	Log.w(TAG, " addr " + concave + Arrays.toString(rects));
    	if(this.concave == null){
    		this.concave = new Mat(concave) { @Override public void release() { } @Override protected void finalize() { } };
    	}
    	listener.onConcave(this.concave, rectss);
    }
    
    boolean debugWait(){
    	if(debugger != null){
    		return debugger.waiting();
    	}
    	return false;
    }
    
    void debugShowMat(long mat){
    	Log.w(TAG, "debugShowMat mat");
    	// Wraps the address in a plain Mat, unlike matting and concave, and only passes it to the
    	// debugger when one is set.
    	Mat m = new Mat(mat);
    	Log.w(TAG, "show mat " + mat + " " + m.width() + " " + m.height());
        if(debugger != null) debugger.showMat(m);
    }

	/**
	 * Caches the template as 1.png under .mattingtempletes. It copies from the asset only when no
	 * file exists there, so an existing file is always reused.
	 */
	private String templeteBackgroundFile() throws java.io.IOException {
		File file = new File(JoyeEnvironment.Instance.appDataDir(".mattingtempletes"), "1.png");
		if(!file.exists()) {
			copyTempleteBackgroundFile(file);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Copies in 2048-byte chunks until read returns -1. Both streams are closed in finally, even
	 * when the copy throws.
	 */
	private void copyTempleteBackgroundFile(File file) throws java.io.IOException {
		java.io.InputStream is = null;
		java.io.OutputStream os = null;
		try {
			is = JoyeEnvironment.Instance.getAssetsFile("background1.png");

			os = new java.io.FileOutputStream(file);
			byte[] buffer = new byte[2048];
			int count;
			while((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}

			os.flush();

		} finally {
			TaskUtils.closeSafe(is);
			TaskUtils.closeSafe(os);
		}
	}

	/**
	 * Same caching as the background template, using asset foreground2.png stored as 2.png.
	 */
	private String templeteForegroundFile() throws java.io.IOException {
		File file = new File(JoyeEnvironment.Instance.appDataDir(".mattingtempletes"), "2.png");
		if(!file.exists()) {
			copyTempleteForegroundFile(file);
		}
		return file.getAbsolutePath();
	}

	private void copyTempleteForegroundFile(File file) throws java.io.IOException {
		java.io.InputStream is = null;
		java.io.OutputStream os = null;
		try {
			is = JoyeEnvironment.Instance.getAssetsFile("foreground2.png");

			os = new java.io.FileOutputStream(file);
			byte[] buffer = new byte[2048];
			int count;
			while((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}

			os.flush();

		} finally {
			TaskUtils.closeSafe(is);
			TaskUtils.closeSafe(os);
		}
	}
	
    private native void Evaluate(long mat,int width,int height,int rows,int cols) throws IllegalErrCodeException;
    private native void ReplaceBacground(int type,int width,int height);
    private native void Destroy();
    private native boolean InitTraning(String fd_fname, String ft_fname,
    		String haar_face,String haar_eyes,
    		String haar_lefteye,String haar_righteye,String haar_mouth,String haar_nose,
    		String matting_background_templete,String matting_foreground_templete,
    		String roseta_t0_fname,boolean compact) throws IllegalStateException;
    
	/**
	 * Receives every converted result and failure code produced by the evaluator's package
	 * methods.
	 */
	interface ICMEvaluateListener {
		public void onEvaluateResult(EvaluateResult er);

		public void onAppraiseScores(CredAppraise scores);

		public void onForeContours(Point[] ps);

		public void onMattingReplaced(Mat matting);
		
		public void onConcave(Mat concave,Rect[] rects);

		public void onFailImageQuality(int farule);

		public void onFailMatting(int farule);

		public void onFailForeBackgroundMask(int farule);

		public void onFailEdge(int farule);
	}
	
}
