/*
 * Holds the latest detection result in fixed-size arrays that the package-level put methods fill,
 * and builds Face and EvaluateResult objects from them on request. The head rectangle and head-top
 * point are used on every build. The face box, eyes, nose, mouth, jaw and landmarks are added only
 * after putFeatures has been called since the last reset.
 */
package com.quaroren.opencvcamera.facedetections;

import com.quaroren.opencvcamera.quality.EvaluateResult;

import org.opencv.core.Point;
import org.opencv.core.Rect;

public abstract class FaceResultJNIReader {
    private int[] head = new int[4];
    private double[] features = new double[132];
    private boolean hasFeature;
    private int[] face = new int[4];
    private int[] eyes = new int[4];
    private int[] mouth = new int[4];
    private int[] nose = new int[2];
    private int[] jaw = new int[2];
    private int[] headtop = new int[2];

    /**
     * Clears only the flag; the arrays keep their old values until the next put overwrites them.
     */
    protected void reset() {
        hasFeature = false;
    }

    public Face[] faces() {
        return new Face[]{face()};
    }

    public Face face() {
        // The four-int arrays are read as x, y, width, height; eyes holds the left eye in its
        // first two slots and the right eye in its last two.
        Face f = new Face(new Rect(head[0], head[1], head[2], head[3]));

        if (hasFeature) {
            f.face(new Rect(face[0], face[1], face[2], face[3]));
            f.eyeLeft(new Point(eyes[0], eyes[1]));
            f.eyeRight(new Point(eyes[2], eyes[3]));
            f.nose(new Point(nose[0], nose[1]));
            f.mouth(new Rect(mouth[0], mouth[1], mouth[2], mouth[3]));
            f.jaw(new Point(jaw[0], jaw[1]));
            // Passes this reader's own features array, not a copy made here, so a later
            // putFeatures rewrites the values in that array.
            f.feature(features);
        }

        return f;
    }

    protected EvaluateResult generatEvaluateResult() {
        EvaluateResult evaluateResult = new EvaluateResult();

        evaluateResult.setFace(face());
        evaluateResult.setHeadtopPt(new Point(headtop[0], headtop[1]));

        return evaluateResult;
    }


    void putHead(int[] head) {
        // Copies at most the buffer's length: a longer input is cut off, a shorter one leaves the
        // remaining slots from the previous call, and a null input throws NullPointerException
        // when its length is read.
        System.arraycopy(head, 0, this.head, 0, Math.min(head.length, this.head.length));
    }

    void putFeatures(double[] f) {
        this.hasFeature = true;
        System.arraycopy(f, 0, this.features, 0, Math.min(f.length, this.features.length));
    }

    void putFace(int[] face) {
        System.arraycopy(face, 0, this.face, 0, Math.min(face.length, this.face.length));
    }

    void putEyes(int[] eyes) {
        System.arraycopy(eyes, 0, this.eyes, 0, Math.min(eyes.length, this.eyes.length));
    }

    void putNose(int[] nose) {
        System.arraycopy(nose, 0, this.nose, 0, Math.min(nose.length, this.nose.length));
    }

    void putMouth(int[] mouth) {
        System.arraycopy(mouth, 0, this.mouth, 0, Math.min(mouth.length, this.mouth.length));
    }

    void putJaw(int[] jaw) {
        System.arraycopy(jaw, 0, this.jaw, 0, Math.min(jaw.length, this.jaw.length));
    }

    void putHeadtop(int[] headtop) {
        System.arraycopy(headtop, 0, this.headtop, 0, Math.min(headtop.length, this.jaw.length));
    }

}
