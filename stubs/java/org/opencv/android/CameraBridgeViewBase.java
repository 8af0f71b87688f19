/*
 * Stand-in for OpenCV's Android camera view base (org.opencv.android, served only inside OpenCV's
 * Android package, whose natives do not load on this host): only the frame interface the code
 * passes around. The Mats come from org.openpnp's OpenCV.
 */
package org.opencv.android;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase {

    /** One camera frame, as a colour and a gray Mat. */
    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }
}
