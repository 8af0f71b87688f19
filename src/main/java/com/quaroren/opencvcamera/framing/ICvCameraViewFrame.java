package com.quaroren.opencvcamera.framing;

import android.graphics.Matrix;

import org.opencv.android.CameraBridgeViewBase;

/**
 * A preview frame buffer: put stores the camera's bytes, rgba and gray give them as Mats.
 */
interface ICvCameraViewFrame extends CameraBridgeViewBase.CvCameraViewFrame {

    Matrix matrixCanvas();

    void put(byte[] data);

    void release();

}
