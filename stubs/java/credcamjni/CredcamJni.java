/*
 * Stand-in for the project's missing native library (libcredcam), whose face analysis would
 * outgrow all its callers. The C shim stubs/native/credcam.c binds the `native` methods of the
 * opencvcamera classes and hands each call here, with the calling object first; this class does
 * plain work with OpenCV's Java API and answers through the classes' own JNI callbacks (put*,
 * evaluateResult, imagequality, appraise, foreContours, matting, putCropRect, putDetectResult, log,
 * error). It analyses no face: the subject and its face layout come from Subject.
 */
package credcamjni;

import com.quaroren.opencvcamera.utils.IllegalErrCodeException;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class CredcamJni {

    /** Size of the manufacturer-standard photo a crop gives (33 x 44 aspect). */
    static final int STANDARD_WIDTH = 354;
    static final int STANDARD_HEIGHT = 472;

    static final int ERR_NO_FACE = 5000;
    static final int ERR_OUT_OF_IMAGE = 5003;

    /** What "native" keeps for each Java object, dropped on Destroy or with the object. */
    private static final Map<Object, Object> STATE = Collections.synchronizedMap(new WeakHashMap<Object, Object>());

    private CredcamJni() {
    }

    // ---- model files ----

    /** The native side refuses to start without every model file it is given. */
    static boolean init(Object self, String[] files, Object state) {
        for (String file : files) {
            if (file == null || new File(file).length() == 0) {
                return false;
            }
        }
        STATE.put(self, state);
        return true;
    }

    static void destroy(Object self) {
        Object state = STATE.remove(self);
        if (state instanceof Evaluation) {
            ((Evaluation) state).release();
        }
    }

    // ---- FramingYUVFrame: NV21 preview bytes to gray and BGR Mats, turned upright ----

    private static final class Frame {
        long gray, rgb, raw;
        int width, height;
    }

    static long[] createFrame(Object self, int width, int height) {
        Frame frame = new Frame();
        frame.width = width;
        frame.height = height;
        frame.gray = Mats.create(height, width, CvType.CV_8UC1);
        frame.rgb = Mats.create(height, width, CvType.CV_8UC3);
        frame.raw = Mats.create(height * 3 / 2, width, CvType.CV_8UC1);
        STATE.put(self, frame);
        return new long[]{frame.gray, frame.rgb, frame.raw};
    }

    /** The raw bytes are a sensor frame lying sideways (height x width), turned by 90 degrees. */
    static boolean convertFrame(Object self, boolean clockwise) {
        Frame frame = (Frame) STATE.get(self);
        Mat nv21 = Mats.borrow(frame.raw).reshape(1, frame.width * 3 / 2);
        int turn = clockwise ? Core.ROTATE_90_CLOCKWISE : Core.ROTATE_90_COUNTERCLOCKWISE;
        Mat sensor = new Mat();
        Imgproc.cvtColor(nv21, sensor, Imgproc.COLOR_YUV2GRAY_NV21);
        Core.rotate(sensor, Mats.borrow(frame.gray), turn);
        Imgproc.cvtColor(nv21, sensor, Imgproc.COLOR_YUV2BGR_NV21);
        Core.rotate(sensor, Mats.borrow(frame.rgb), turn);
        sensor.release();
        return true;
    }

    /** Frees the pixels; the headers belong to the frame's Mats. */
    static void releaseFrame(Object self) {
        Frame frame = (Frame) STATE.remove(self);
        if (frame != null) {
            Mats.borrow(frame.gray).release();
            Mats.borrow(frame.rgb).release();
            Mats.borrow(frame.raw).release();
        }
    }

    // ---- FaceFramingDetector ----

    private static final class Detector {
        final int mode, minFace, maxFace;

        Detector(int mode, int minFace, int maxFace) {
            this.mode = mode;
            this.minFace = minFace;
            this.maxFace = maxFace;
        }
    }

    static boolean initDetector(Object self, String[] files, int mode, int minFace, int maxFace) {
        return init(self, files, new Detector(mode, minFace, maxFace));
    }

    /** A subject whose head width lies within the bounds (given for 240 px wide frames in mode 3). */
    static boolean detect(Object self, long grayAddress) {
        Detector detector = (Detector) STATE.get(self);
        Mat gray = Mats.borrow(grayAddress);
        Subject subject = Subject.find(gray);
        if (subject == null) {
            return false;
        }
        double width = subject.head.width * (detector.mode == 3 ? 240d / gray.cols() : 1d);
        if (width < detector.minFace || width > detector.maxFace) {
            return false;
        }
        subject.report(self, 1);
        return true;
    }

    // ---- CredMatEvaluate: quality figures, scores, outline and the matting ----

    private static final class Evaluation {
        Mat source;
        Mat mask;
        long matting;

        void release() {
            if (source != null) {
                source.release();
                mask.release();
            }
            if (matting != 0) {
                Mats.delete(matting);
            }
        }
    }

    static boolean initEvaluate(Object self, String[] files, boolean compact) {
        return init(self, files, new Evaluation());
    }

    static void evaluate(Object self, long address, int mode, int red, int green, int blue) {
        Evaluation evaluation = (Evaluation) STATE.get(self);
        Mat src = Mats.borrow(address);
        Subject subject = Subject.find(src);
        if (subject == null) {
            call(self, "failmask", ERR_NO_FACE);
            return;
        }
        subject.report(self, 1);
        Mat gray = Subject.gray(src);
        Rect head = inside(subject.head, src);
        Mat headGray = gray.submat(head);
        Mat laplacian = new Mat();
        Imgproc.Laplacian(headGray, laplacian, CvType.CV_64F);
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble deviation = new MatOfDouble();
        Core.meanStdDev(laplacian, mean, deviation);
        double sharpness = deviation.get(0, 0)[0] * deviation.get(0, 0)[0];
        Core.meanStdDev(headGray, mean, deviation);
        double da = mean.get(0, 0)[0] - 128;
        double contrast = deviation.get(0, 0)[0];
        Mat lab = src.submat(head).clone();
        if (lab.channels() == 4) {
            Imgproc.cvtColor(lab, lab, Imgproc.COLOR_RGBA2RGB);
        }
        Imgproc.cvtColor(lab, lab, Imgproc.COLOR_RGB2Lab);
        Scalar labMean = Core.mean(lab);
        double ca = labMean.val[1] - 128;
        double cb = labMean.val[2] - 128;
        double chroma = Math.hypot(ca, cb);
        call(self, "imagequality", (float) sharpness, (float) (Math.abs(da) / 64), (float) da, da < 0 ? -1 : 1,
                (float) (chroma / 16), (float) ca, (float) cb);
        call(self, "evaluateResult", src.cols(), src.rows());

        evaluation.mask = subject.mask(src.size());
        Mat background = new Mat();
        Core.bitwise_not(evaluation.mask, background);
        Core.meanStdDev(gray, mean, deviation, background);
        call(self, "appraise", score(deviation.get(0, 0)[0] * 2), score(Math.abs(da)), score(chroma * 2),
                100 - score(contrast * 2), 100, 100 - score(sharpness / 2));

        Point[] outline = subject.contour.toArray();
        int[] contours = new int[outline.length * 2];
        for (int i = 0; i < outline.length; i++) {
            contours[2 * i] = (int) outline[i].x;
            contours[2 * i + 1] = (int) outline[i].y;
        }
        call(self, "foreContours", (Object) contours);

        evaluation.source = src.clone();
        if (evaluation.matting == 0) {
            evaluation.matting = Mats.create();
        }
        matting(self, evaluation, red, green, blue);
    }

    /** Paints the background of the last evaluated picture anew and hands the matting on. */
    static void replaceBackground(Object self, int red, int green, int blue) {
        Evaluation evaluation = (Evaluation) STATE.get(self);
        if (evaluation == null || evaluation.source == null) {
            throw new IllegalStateException("no picture evaluated");
        }
        matting(self, evaluation, red, green, blue);
    }

    private static void matting(Object self, Evaluation evaluation, int red, int green, int blue) {
        Mat matting = Mats.borrow(evaluation.matting);
        evaluation.source.copyTo(matting);
        Mat background = new Mat();
        Core.bitwise_not(evaluation.mask, background);
        matting.setTo(new Scalar(red, green, blue, 255), background);
        background.release();
        call(self, "matting", evaluation.matting);
    }

    /** 100 less the deviation, not below 0. */
    private static int score(double deviation) {
        return (int) Math.max(0, Math.round(100 - deviation));
    }

    // ---- CredManufacturerStandardCropper: the subject's head in a photo of the standard size ----

    static boolean initCropper(Object self, String[] files, boolean strict) {
        return init(self, files, strict);
    }

    /**
     * The head takes 60% of the photo's width with 10% of its height above; the region is moved
     * (or shrunk) into the picture unless strict, where a region leaving the picture fails.
     */
    static void crop(Object self, long srcAddress, long dstAddress) {
        boolean strict = Boolean.TRUE.equals(STATE.get(self));
        Mat src = Mats.borrow(srcAddress);
        Subject subject = Subject.find(src);
        if (subject == null) {
            throw new IllegalErrCodeException(ERR_NO_FACE);
        }
        subject.report(self, 1);
        double width = subject.head.width / 0.6;
        double height = width * STANDARD_HEIGHT / STANDARD_WIDTH;
        double left = subject.head.x + subject.head.width / 2d - width / 2;
        double top = subject.head.y - height * 0.1;
        if (left < 0 || top < 0 || left + width > src.cols() || top + height > src.rows()) {
            if (strict) {
                throw new IllegalErrCodeException(ERR_OUT_OF_IMAGE);
            }
            double shrink = Math.min(1, Math.min(src.cols() / width, src.rows() / height));
            width *= shrink;
            height *= shrink;
            left = Math.min(Math.max(0, left), src.cols() - width);
            top = Math.min(Math.max(0, top), src.rows() - height);
        }
        Rect region = new Rect((int) left, (int) top, (int) width, (int) height);
        Imgproc.resize(src.submat(region), Mats.borrow(dstAddress), new Size(STANDARD_WIDTH, STANDARD_HEIGHT), 0, 0, Imgproc.INTER_AREA);
        call(self, "putCropRect", (Object) new int[]{region.x, region.y, region.width, region.height});
    }

    // ---- FaceSkinAnalysis, HeadEvaluate, Imbedwatermark ----

    /** Every face skin passes (code 0). */
    static int analyseSkin(Object self, long rgba, int x, int y, int width, int height) {
        return 0;
    }

    /** Every background passes (0); the debug Mat gets the gray head region that was looked at. */
    static int analyseHead(Object self, long rgbaAddress, int x, int y, int width, int height, long debugAddress) {
        if (debugAddress != 0) {
            Mat rgba = Mats.borrow(rgbaAddress);
            Subject.gray(rgba).submat(inside(new Rect(x, y, width, height), rgba)).copyTo(Mats.borrow(debugAddress));
        }
        return 0;
    }

    /** No watermark: the picture's grey levels, one byte a pixel as the upload sends it. */
    static void encrypt(Object self, long src, long dst) {
        Imgproc.cvtColor(Mats.borrow(src), Mats.borrow(dst), Imgproc.COLOR_BGR2GRAY);
    }

    // ---- JniBatchFeature, JniBatchAppraise ----

    static boolean initBatch(Object self, String[] files) {
        return init(self, files, Boolean.TRUE);
    }

    /** Reports whether a subject was found; saves its head region to savePath when given. */
    static int batchFeature(Object self, long address, String savePath) {
        Mat src = Mats.borrow(address);
        Subject subject = Subject.find(src);
        call(self, "putDetectResult", subject != null, false, subject == null ? ERR_NO_FACE : 0);
        if (subject != null && savePath != null) {
            save(src.submat(inside(subject.head, src)), savePath);
        }
        return subject == null ? ERR_NO_FACE : 0;
    }

    /** Logs the subject's head, or an error without one; saves the picture to savePath. */
    static int batchAppraise(Object self, long address, String savePath) {
        Mat src = Mats.borrow(address);
        Subject subject = Subject.find(src);
        if (subject == null) {
            call(self, "error", savePath + " " + ERR_NO_FACE);
            return ERR_NO_FACE;
        }
        call(self, "log", savePath + " head " + subject.head);
        save(src, savePath);
        return 0;
    }

    private static void save(Mat rgb, String path) {
        Mat bgr = new Mat();
        Imgproc.cvtColor(rgb, bgr, rgb.channels() == 4 ? Imgproc.COLOR_RGBA2BGR : Imgproc.COLOR_RGB2BGR);
        Imgcodecs.imwrite(path, bgr);
        bgr.release();
    }

    private static Rect inside(Rect rect, Mat mat) {
        int x = Math.max(0, rect.x);
        int y = Math.max(0, rect.y);
        return new Rect(x, y, Math.min(rect.x + rect.width, mat.cols()) - x, Math.min(rect.y + rect.height, mat.rows()) - y);
    }

    /** Calls a JNI callback of the object, as native code would: by name, whatever its access. */
    static void call(Object target, String name, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, args);
                        return;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
        throw new IllegalStateException("no callback " + name + " in " + target.getClass());
    }
}
