package com.quaroren.opencvcamera.facedetections;

import java.io.IOException;

import org.opencv.core.Mat;

/**
 * Finds the face in gray frames, in native code with the face finder and tracker models. Results
 * come back through the put* callbacks of FaceResultJNIReader and are read with face()/faces().
 */
public class FaceFramingDetector extends FaceAssetFileAwareDetector {

    /**
     * minFace and maxFace bound the face width the detector accepts; mode 3 tracks preview frames,
     * with the bounds given for a frame 240 pixels wide, -1 searches a whole picture at its size.
     */
    public boolean initTraning(int mode, int minFace, int maxFace) throws IOException {
        return InitTraning(ffdFile(), fftFile(), mode, minFace, maxFace);
    }

    /**
     * True when a face was found in gray.
     */
    public boolean detect(Mat gray) {
        reset();
        return Detect(gray.getNativeObjAddr());
    }

    public void destroy() {
        Destroy();
    }

    private native boolean InitTraning(String ffd, String fft, int mode, int minFace, int maxFace);

    private native boolean Detect(long gray);

    private native void Destroy();
}
