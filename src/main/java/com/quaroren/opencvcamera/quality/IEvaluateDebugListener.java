package com.quaroren.opencvcamera.quality;

import org.opencv.core.Mat;

/**
 * Debug hooks of an evaluation: intermediate images, and whether to pause between steps.
 */
public interface IEvaluateDebugListener {

	void showMat(Mat mat);

	boolean waiting();

}
