package com.quaroren.opencvcamera.quality;

import android.app.Application;
import android.graphics.Color;

import com.quaroren.opencvcamera.CVLoader;
import com.quaroren.opencvcamera.controller.CredMatCropper;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;
import com.quaroren.os.JoyeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The taken picture (RGB, 1200x1600, a head on a plain background) is cropped, then evaluated and matted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropAndEvaluateTest {

    private static final Scalar SKIN = new Scalar(230, 190, 160);

    private Mat picture;

    @Before
    public void setUp() {
        assertTrue(CVLoader.Loader.isLoaded());
        JoyeEnvironment.Instance.onCreate(RuntimeEnvironment.getApplication());
        picture = new Mat(1600, 1200, CvType.CV_8UC3, new Scalar(90, 110, 130));
        Imgproc.ellipse(picture, new Point(600, 600), new Size(200, 260), 0, 0, 360, SKIN, -1);
    }

    @Test
    public void cropGivesTheStandardPhoto() {
        final AtomicReference<Object> result = new AtomicReference<>();
        final Size[] size = new Size[1];
        new CredMatCropper(new CredMatCropper.ICropResultListener() {
            @Override
            public void onCroped(Mat mat, EvaluateResult evaluate) {
                size[0] = mat.size();
                result.set(evaluate);
            }

            @Override
            public void onCropFail(Exception e) {
                result.set(e);
            }
        }).cropByFace(picture, false);
        Env.waitUntil(() -> result.get() != null);

        EvaluateResult evaluate = (EvaluateResult) result.get();
        assertEquals(new Size(354, 472), size[0]);
        // the head (400 wide from x 400) takes 60% of the photo's width, centred
        android.graphics.Rect crop = evaluate.getCropRect();
        assertEquals(600, crop.centerX(), 6);
        assertEquals(667, crop.width(), 10);
        assertEquals(400, evaluate.getFace().head.x, 6);
        assertEquals(400, evaluate.getFace().head.width, 10);
    }

    @Test
    public void aPictureWithoutSubjectFailsWithNoFace() {
        final AtomicReference<Exception> failure = new AtomicReference<>();
        new CredMatCropper(new CredMatCropper.ICropResultListener() {
            @Override
            public void onCroped(Mat mat, EvaluateResult evaluate) {
                throw new AssertionError("cropped");
            }

            @Override
            public void onCropFail(Exception e) {
                failure.set(e);
            }
        }).cropByFace(new Mat(1600, 1200, CvType.CV_8UC3, new Scalar(90, 110, 130)), false);
        Env.waitUntil(() -> failure.get() != null);
        assertEquals(5000, ((IllegalErrCodeException) failure.get()).getErrCode());
    }

    @Test
    public void evaluationReportsAndMattsTheBackground() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        final AtomicReference<Mat> matting = new AtomicReference<>();
        final AtomicReference<EvaluateResult> evaluated = new AtomicReference<>();
        EvaluateMattingAssembly assembly = new EvaluateMattingAssembly(new Listener(calls) {
            @Override
            public void onEvaluateResult(EvaluateResult result) {
                super.onEvaluateResult(result);
                evaluated.set(result);
            }

            @Override
            public void onDone(Mat mat) {
                super.onDone(mat);
                matting.set(mat);
            }
        });
        assembly.evaluate(picture, Color.WHITE);
        Env.waitUntil(() -> calls.contains("done"));

        assertEquals("[result, appraise, contours, done]", calls.toString());
        assertEquals(1200, evaluated.get().getFrameWidth());
        assertTrue(evaluated.get().getBrightness().isNormalize());
        assertNotNull(evaluated.get().getFace().getEyeLeft());
        assertArrayEquals(new double[]{255, 255, 255}, matting.get().get(10, 10), 0);
        assertArrayEquals(SKIN.val, new Scalar(matting.get().get(600, 600)).val, 0);

        assembly.replaceBackground(Color.RED);
        assertArrayEquals(new double[]{255, 0, 0}, matting.get().get(10, 10), 0);
        assembly.close();
    }

    private static class Listener implements IEvaluateMattingListener {
        private final List<String> calls;

        Listener(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onEvaluateResult(EvaluateResult result) {
            calls.add("result");
        }

        @Override
        public void onAppraiseScores(CredAppraise appraise) {
            calls.add("appraise");
        }

        @Override
        public void onFailImageQuality(int errCode) {
            calls.add("quality " + errCode);
        }

        @Override
        public void onFailForeBackground(int errCode) {
            calls.add("background " + errCode);
        }

        @Override
        public void onFailEdge(int errCode) {
            calls.add("edge " + errCode);
        }

        @Override
        public void onConcave(Mat mat, Rect[] rects) {
            calls.add("concave");
        }

        @Override
        public void onForeContours(Point[] points) {
            calls.add("contours");
        }

        @Override
        public void onDone(Mat matting) {
            calls.add("done");
        }

        @Override
        public void onFailMatting(int errCode) {
            calls.add("matting " + errCode);
        }
    }
}
