package com.quaroren.opencvcamera.utils;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * NV21 (YUV420 semi-planar) turns and JPEG encoding, and Mat mirroring.
 */
public class YUV420Utils {

    /**
     * Turns an NV21 frame of width x height by 90 degrees counter-clockwise and mirrors it, as the
     * front camera's picture is seen; the result is height x width.
     */
    public static byte[] rotateYUV420SPDegree90AntiMirror(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, false);
    }

    /**
     * Turns an NV21 frame of width x height by 90 degrees clockwise; the result is height x width.
     */
    public static byte[] rotateYUV240SP_Clockwise(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, true);
    }

    private static byte[] rotate(byte[] nv21, int width, int height, boolean clockwise) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        // Output row y is source column y (clockwise) or width-1-y (counter-clockwise and mirrored),
        // read from the bottom row up; the interleaved VU pairs move the same way at half size.
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < height; x++) {
                int sx = clockwise ? y : width - 1 - y;
                int sy = height - 1 - x;
                out[i++] = nv21[sy * width + sx];
            }
        }
        int uv = width * height;
        for (int y = 0; y < width / 2; y++) {
            for (int x = 0; x < height / 2; x++) {
                int sx = clockwise ? y : width / 2 - 1 - y;
                int sy = height / 2 - 1 - x;
                out[i++] = nv21[uv + sy * width + sx * 2];
                out[i++] = nv21[uv + sy * width + sx * 2 + 1];
            }
        }
        return out;
    }

    /**
     * Encodes an NV21 frame as JPEG bytes.
     */
    public static byte[] saveNv21ToJpeg(byte[] nv21, int width, int height) {
        Mat yuv = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat bgr = new Mat();
        MatOfByte jpeg = new MatOfByte();
        try {
            yuv.put(0, 0, nv21);
            Imgproc.cvtColor(yuv, bgr, Imgproc.COLOR_YUV2BGR_NV21);
            Imgcodecs.imencode(".jpg", bgr, jpeg);
            return jpeg.toArray();
        } finally {
            yuv.release();
            bgr.release();
            jpeg.release();
        }
    }

    /**
     * Mirrors the Mat in place around its vertical axis.
     */
    public static void verticalityMirrorTrans(Mat mat) {
        Core.flip(mat, mat, 1);
    }
}
