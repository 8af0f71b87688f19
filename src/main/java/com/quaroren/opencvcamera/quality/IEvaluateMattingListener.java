/*
 * Failures report an int error code for each stage: image quality, foreground and background,
 * edge, and matting. onDone receives the matting Mat.
 */
package com.quaroren.opencvcamera.quality;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;

/**
 * Results of one EvaluateMattingAssembly pass, on the evaluating thread.
 */
public interface IEvaluateMattingListener {

	void onEvaluateResult(EvaluateResult result);

	void onAppraiseScores(CredAppraise appraise);

	void onFailImageQuality(int errCode);

	void onFailForeBackground(int errCode);

	void onFailEdge(int errCode);

	/**
	 * Gives a Mat together with the rects reported for it.
	 */
	void onConcave(Mat mat, Rect[] rects);

	void onForeContours(Point[] points);

	void onDone(Mat matting);

	void onFailMatting(int errCode);

}
