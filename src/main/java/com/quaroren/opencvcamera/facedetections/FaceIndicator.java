/*
 * Draws the parts of a detected Face onto an RGBA OpenCV Mat in place: landmark points, face and
 * mouth boxes, eye points joined by a line, and circles at the nose and jaw. Colors are OpenCV
 * Scalars in RGBA channel order, and only the face outline color can be changed.
 */
package com.quaroren.opencvcamera.facedetections;

import android.graphics.Color;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class FaceIndicator {
    private final Scalar FACE_RECT_COLOR = new Scalar(0, 255, 0, 255);

    /**
     * The chained initializers make all four colors start as the same opaque green Scalar;
     * faceOutlineColor replaces only colorFaceOutline, so the other three stay green.
     */
    private Scalar colorFaceOutline = FACE_RECT_COLOR,
            colorEye = colorFaceOutline,
            colorCenter = colorEye,
            colorEyeLine = colorCenter;

    private Mat rgba;

    public FaceIndicator faceOutlineColor(int c) {

        // Splits the packed Android color into red, green, blue and alpha to match the rgba Mat;
        // for example 0xFFFF0000 becomes Scalar(255, 0, 0, 255).
        colorFaceOutline = new Scalar(Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c));
        return this;
    }

    /**
     * Stores the Mat for the private helpers, then draws each part only when it is present; later
     * shapes are drawn over earlier ones, so the face box sits on top of the feature points.
     */
    public FaceIndicator mat(Mat rgba, Face f) {
        this.rgba = rgba;

        if (f.feature() != null) {
            feature(f.feature());
        }

        if (f.face() != null) {
            face(f.face());
        }

        Point[] pts = f.eyeLine();
        if (pts != null) {
            eyeCore(pts);
            eyeLine(pts);
        }

        if (f.mouth() != null) {
            Rect mouth = f.mouth();
            Imgproc.rectangle(rgba, mouth.tl(), mouth.br(), colorFaceOutline, 1);
        }

        if (f.nose() != null) {
            circle(f.nose());
        }

        if (f.jaw() != null) {
            circle(f.jaw());
        }

        return this;
    }

    private FaceIndicator face(Rect faceRect) {
        Imgproc.rectangle(rgba, faceRect.tl(), faceRect.br(), colorFaceOutline, 3);
        return this;
    }

    private FaceIndicator rectangel(Rect rect) {
        Imgproc.rectangle(rgba, rect.tl(), rect.br(), colorEye);
        return this;
    }

    private FaceIndicator circle(Point point) {
        Imgproc.circle(rgba, point, 10, colorCenter, 3);
        return this;
    }

    private FaceIndicator eyeCore(Point[] eyeCore) {
        for (Point pt : eyeCore) Imgproc.circle(rgba, pt, 3, colorEye);
        return this;
    }

    /**
     * Uses only the first two points, so the array must hold at least two.
     */
    private FaceIndicator eyeLine(Point[] eyeLine) {
        Imgproc.line(rgba, eyeLine[0], eyeLine[1], colorEyeLine);
        return this;
    }

    private void feature(double[] f) {
        if (f != null) {
            // Values are flat x,y pairs: 132 values give 66 points, and an odd trailing value is
            // dropped by the integer division.
            int np = f.length / 2;

            Point pt = new Point();

            Scalar s = new Scalar(255, 0, 0);

            for (int i = 0; i < np; i++) {
                pt.x = f[i * 2];
                pt.y = f[i * 2 + 1];
                Imgproc.circle(rgba, pt, 2, s, 2);
            }
        }
    }
}
