/*
 * Runs framing evaluation on a shadowed back camera, feeding hand-made NV21 preview frames and
 * recording the decision callbacks as strings. Setup loads the camera profile, rigs the camera,
 * registers the thread classes, and lays out a 480x640 view. It then starts the camera, waits for
 * detection to begin, and only after that sets the face and crop outlines. The framing test pushes
 * the same frame again and again until the expected tip appears. A second test checks the
 * plane-mirror rotation on a two-pixel Mat.
 */
package com.quaroren.opencvcamera.framing;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.quaroren.camera.CameraRig;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.camera.OpenCVClassLoaderFactory;
import com.quaroren.camera.impl.OpenAndroidCameraThread;
import com.quaroren.events.ListenerContext;
import com.quaroren.opencvcamera.CVLoader;
import com.quaroren.opencvcamera.controller.PoseType;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.widgets.ExtendSurfaceView;
import com.quaroren.os.JoyeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Framing on the back camera: preview frames (640x480, shown turned to 480x640) go to the evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FramingTest {

    /**
     * Written from the framing threads and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> tips = new CopyOnWriteArrayList<>();
    /**
     * Filled by onCameraOpened. feedUntil reaches the Camera behind this controller.
     */
    private final AtomicReference<ICameraDeviceController> opened = new AtomicReference<>();
    /**
     * Volatile because it is set on a camera thread and polled from the test thread.
     */
    private volatile boolean detecting;
    private FramingAssembly assembly;

    @Before
    public void startFraming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // OpenCV must already be loaded before any Mat is built, here or in the frames.
        assertTrue(CVLoader.Loader.isLoaded());
        JoyeEnvironment.Instance.onCreate(app);
        CameraProfile.onCreate(app, new ListenerContext());
        // Must come before startMainCamera, so the open finds the camera info and the listed
        // sizes.
        CameraRig.backCamera();
        OpenCVClassLoaderFactory.factory().registOpenCameraThread(OpenAndroidCameraThread.class)
                .registFramingFocusThread(FramingFocus.class);
        ExtendSurfaceView view = new ExtendSurfaceView(app);
        // Measured and laid out at exactly 480x640, the size of the 640x480 preview once turned.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
        FramingDecisions decisions = new FramingDecisions(new Decisions(), FramingInappropriate.FACE_NOTFOUND,
                FramingInappropriate.DISTANCE, FramingInappropriate.DEVICE_ORIENT_INCLINED,
                FramingInappropriate.FACE_OUTOF_OUTLINE, FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE);
        // The rate callback is ignored.
        assembly = new FramingAssembly(view, decisions, new Assembly(), rate -> { });
        assembly.startMainCamera();
        // The outlines are set only after detection has started.
        Env.waitUntil(() -> detecting);
        // the face outline and the crop outline the screen shows
        assembly.getFramingPositionChangeListener().onPositionChanged(new Rect(140, 160, 340, 400), new Rect(40, 40, 440, 600));
    }

    @After
    public void stopFraming() throws Exception {
        // Stops the camera after each test so its threads do not outlive the test.
        assembly.stopCamera();
    }

    @Test
    public void framingTellsWhatToMend() throws Exception {
        // An all-dark frame has no head, so FACE_NOTFOUND fails with an empty data array.
        feedUntil(frame(0), () -> tips.contains("failure FACE_NOTFOUND []"));
        // a head 100 px wide where the outline asks for 200
        feedUntil(frame(50), () -> tips.contains("failure DISTANCE [" + PoseType.DISTANCE_FAR.ordinal() + "]"));
        // The head in the second frame is found, so FACE_NOTFOUND also reports a pass.
        assertTrue(tips.contains("pass FACE_NOTFOUND []"));
    }

    @Test
    public void aPlaneMirrorTurnsTheTakenPictureUpsideDown() {
        // A Mat of 2 rows and 1 column holding 1 on top and 2 below.
        Mat picture = new Mat(2, 1, CvType.CV_8UC1);
        picture.put(0, 0, 1, 2);
        // The profile is shared, so the finally block resets the rotation even if the call throws,
        // keeping it out of later tests.
        CameraProfile.get().pictureRotate(CameraProfile.PR_ROTATE_PLANE_MIRROR);
        try {
            CameraProfile.get().alinePictureRotate(picture);
        } finally {
            CameraProfile.get().resetPictureRotate();
        }
        // Turned upside down, the rows swap from [1;2] to [2;1], so the top pixel reads 2.
        assertEquals(2, (int) picture.get(0, 0)[0]);
    }

    /** An NV21 sensor frame: dark, with a light head of the given half width as shown (none for 0). */
    private static byte[] frame(int halfWidth) {
        // Built in sensor layout, 480 rows by 640 columns, filled with a dark level of 40.
        Mat gray = new Mat(480, 640, CvType.CV_8UC1, new Scalar(40));
        if (halfWidth > 0) {
            // the display turns the frame: its x runs along the sensor's rows
            Imgproc.ellipse(gray, new org.opencv.core.Point(320, 240), new Size(halfWidth * 13 / 10, halfWidth), 0, 0, 360, new Scalar(200), -1);
        }
        // NV21 is a full Y plane of 640*480 = 307200 bytes followed by a VU plane of half that
        // size, 460800 bytes in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Copies the gray image into the Y plane at the start of the buffer.
        gray.get(0, 0, nv21);
        // A chroma of 128 is neutral, so the frame carries brightness only.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        return nv21;
    }

    private void feedUntil(byte[] frame, Callable<Boolean> condition) throws Exception {
        Camera camera = CameraRig.camera(opened.get());
        Env.waitUntil(() -> {
            // The frame is re-sent on every poll, so a frame dropped while the evaluation is busy
            // is not lost.
            shadowOf(camera).invokePreviewCallback(frame);
            // The short sleep gives the evaluation thread time to handle the frame before the
            // condition is checked.
            Thread.sleep(10);
            return condition.call();
        });
    }

    /**
     * Records only ok, pass and failure callbacks, as the strings the tests look for.
     */
    private class Decisions implements FramingDecisions.IFramingDecisionsListener {
        @Override
        public void onWaiting(FramingInappropriate unit) {
        }

        @Override
        public void onOk() {
            tips.add("ok");
        }

        @Override
        public void onPass(FramingInappropriate unit, int[] data) {
            tips.add("pass " + unit + " " + Arrays.toString(data));
        }

        @Override
        public void onFailure(FramingInappropriate unit, int... data) {
            tips.add("failure " + unit + " " + Arrays.toString(data));
        }

        @Override
        public void onInfoOK(FramingInappropriate unit, int... data) {
        }

        @Override
        public void onInfoFailure(FramingInappropriate unit, int... data) {
        }

        @Override
        public void onReset() {
        }
    }

    /**
     * Flags the start of detection, keeps the opened controller, and turns every error callback
     * into an AssertionError.
     */
    private class Assembly implements IFramingAssemblyListener {
        @Override
        public void onDetectStarted() {
            detecting = true;
        }

        @Override
        public void onFaceDetected(Face face) {
        }

        @Override
        public void onDetectStop() {
        }

        @Override
        public void beforeCapture() {
        }

        @Override
        public void onShutter() {
        }

        @Override
        public void onError(Exception e) {
            throw new AssertionError(e);
        }

        @Override
        public void onCameraOpened(ICameraDeviceController camera) {
            opened.set(camera);
        }

        @Override
        public void onCameraReleased() {
        }

        @Override
        public void onSetPictureSizeAndPrevieSizeFail() {
            throw new AssertionError("sizes");
        }

        @Override
        public void onOpenCameraFail(Exception e) {
            throw new AssertionError(e);
        }

        @Override
        public void configureCameraSizeFinish(Point previewSize, Point pictureSize) {
        }

        @Override
        public void previewIntrinsicScale(float intrinsicScale) {
        }
    }
}
