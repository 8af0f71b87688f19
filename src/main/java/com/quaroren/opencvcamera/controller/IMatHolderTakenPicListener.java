package com.quaroren.opencvcamera.controller;

import org.opencv.core.Mat;

/**
 * Receives a taken picture as a three-channel Mat, on the saver's thread.
 */
public interface IMatHolderTakenPicListener {

	void onTakenMat(Mat mat);

	void onSaveFailure(Exception e);

}
