package com.quaroren.opencvcamera.facedetections;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * Grades the face skin's brightness in native code. analyse returns a code: 0 and 1401-1405, 1499
 * pass, 1400 and 1490 fail.
 */
public class FaceSkinAnalysis {

    public void create() {
        Create();
    }

    public int analyse(Mat rgba, Rect face) {
        return Analyse(rgba.getNativeObjAddr(), face.x, face.y, face.width, face.height);
    }

    public void destroy() {
        Destroy();
    }

    private native void Create();

    private native int Analyse(long rgba, int x, int y, int width, int height);

    private native void Destroy();
}
