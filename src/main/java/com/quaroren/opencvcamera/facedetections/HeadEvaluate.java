package com.quaroren.opencvcamera.facedetections;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * Grades the background around the head in native code: a result below 3 is acceptable, 3 is a
 * messy background. A debug Mat, when given, receives the image the grading looked at.
 */
public class HeadEvaluate {

    public void create() {
        Create();
    }

    public int analyse(Mat rgba, Rect head, Mat debug) {
        return Analyse(rgba.getNativeObjAddr(), head.x, head.y, head.width, head.height,
                debug == null ? 0 : debug.getNativeObjAddr());
    }

    public void destroy() {
        Destroy();
    }

    private native void Create();

    private native int Analyse(long rgba, int x, int y, int width, int height, long debug);

    private native void Destroy();
}
