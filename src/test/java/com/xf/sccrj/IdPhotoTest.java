/*
 * Drives the ID-photo screens with synthetic input: OpenCV-drawn pictures with or without a
 * skin-coloured head, NV21 preview frames with a light ellipse, and an accelerometer reading that
 * holds the phone upright. The crop helper starts the crop screen with a Mat's native address,
 * waits for the cropped image, and returns the intent for the submit screen. Several tests build
 * on that helper. Results are handed to the control centre by hand with the request codes 8001 and
 * 8002 and the result code 4390 to start the next screen. The sensors and upright fields are set
 * only in the shooting test, and feedUntil, which is used only there, relies on them.
 */
package com.xf.sccrj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroren.camera.CameraRig;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.camera.ShadowPictureCamera;
import com.quaroren.opencvcamera.widgets.ExtendSurfaceView;
import com.quaroren.voicesdk.VoiceBufferUtils;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.cache.AppSplashResult;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.EmptyActivity;
import com.xf.sccrj.ms.sdk.module.camera.CredCropActivity;
import com.xf.sccrj.ms.sdk.module.camera.CredSubmitActivity;
import com.xf.sccrj.ms.sdk.module.camera.ResultActivity;
import com.xf.sccrj.ms.sdk.module.camera.ShootActivity;
import com.xf.sccrj.ms.sdk.module.camera.upload.CredInfo;
import com.xf.sccrj.ms.sdk.service.camera.GetCertPhotoInfoService;
import com.xf.sccrj.ms.sdk.widget.QuarorenAlertDialog;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID-photo screens, each started as the screen before it starts it: shooting (from the control
 * centre, after the failure page asks to shoot again), crop, submit, and the result or failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class IdPhotoTest {

    /**
     * The head's fill colour; its three channels follow the Mat's channel order.
     */
    private static final Scalar SKIN = new Scalar(230, 190, 160);
    /**
     * This colour fills the whole picture first, and by default the lower part as well.
     */
    private static final Scalar BACKGROUND = new Scalar(90, 110, 130);

    /**
     * Set in the shooting test and then used by feedUntil, which sends upright with every frame.
     */
    private SensorManager sensors;
    private SensorEvent upright;

    @Test
    public void shootingGuidesAndTakesThePicture() throws Exception {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        CameraRig.backCamera();
        sensors = (SensorManager) control.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Gravity of 9.8 along the y axis means the phone is held upright.
        upright = SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build();
        // This mimics the failure page's "shoot again" result (4390, as that page returns it at
        // the end of the last test) arriving for request 8002, and the control centre answers by
        // starting the shoot screen.
        shadowOf(control).callOnActivityResult(8002, 4390, null);
        ShootActivity shoot = Sdk.next(control, ShootActivity.class);
        SurfaceView surface = ((ExtendSurfaceView) shoot.findViewById(R.id.as_esv_previewer)).getSurfaceView();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The fake holder never calls surfaceCreated itself, and without this call the shoot
            // screen would have no surface to preview on.
            callback.surfaceCreated(holder);
        }
        Field opened = ShootActivity.class.getDeclaredField("cameraController");
        opened.setAccessible(true);
        // The controller can still be null right after surfaceCreated, so the test waits for it
        // before reading the camera from it.
        Env.waitUntil(() -> opened.get(shoot) != null);
        Camera camera = CameraRig.camera((ICameraDeviceController) opened.get(shoot));

        TextView hints = shoot.findViewById(R.id.smcp_tv_mischints);
        // frame(0) draws an ellipse with zero axes, so there is no head and the "face not found"
        // tip must show.
        feedUntil(camera, frame(0), () -> hints.getText().toString().equals(shoot.getString(R.string.credcam_tts_face_not_found)));
        // a head that fills the outline: the tip says so, and is spoken (its voice fetched and kept)
        String canTake = shoot.getString(R.string.credcam_tts_can_take);
        // frame(70) draws a head with half axes of 91 and 70 in the 320 x 240 frame. The check
        // also waits for the spoken tip's voice file, keyed by the text's MD5, to exist.
        feedUntil(camera, frame(70), () -> hints.getText().toString().equals(canTake)
                && VoiceBufferUtils.Instance.bufferFileInMd5(canTake).exists());
        assertTrue(shoot.findViewById(R.id.smcp_iv_takephoto).isEnabled());

        // The shadow camera hands back this 800-wide, 600-tall JPEG when the picture is taken.
        ShadowPictureCamera.picture = jpeg(new Mat(600, 800, CvType.CV_8UC3, new Scalar(200, 60, 30)));
        shoot.findViewById(R.id.smcp_iv_takephoto).performClick();
        // the count-down, the focus, then the shot
        Env.waitUntil(() -> {
            if (shadowOf(camera).hasRequestedAutoFocus()) {
                shadowOf(camera).invokeAutoFocusCallback(true, camera);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shadowOf(shoot).peekNextStartedActivity() != null;
        });
        // The crop screen receives the picture as a native Mat address. Its 600 x 800 size is the
        // 800 x 600 shot turned a quarter turn.
        Mat taken = new Mat(Sdk.started(shoot, CredCropActivity.class).getLongExtra("native_obj_addr", 0));
        assertEquals(new Size(600, 800), taken.size());
    }

    @Test
    public void cropShowsTheStandardPhotoAndSubmitGoesOn() throws Exception {
        Intent submit = crop(Sdk.control("com.xf.scms.sdk.control"), picture(BACKGROUND, true));
        // the photo on the blue background, cut to the standard's 390 x 567 shape
        Mat shown = Imgcodecs.imread(((android.net.Uri) submit.getParcelableExtra("EXTRA_TIEURI")).getPath());
        // The ratio is 390 / 567, about 0.688, checked to within 0.01.
        assertEquals(390 / 567d, shown.width() / (double) shown.height(), 0.01);
        // imread returns channels in BGR order, so {218, 142, 66} near the top-left corner is the
        // blue background, allowed to differ by 3 per channel.
        assertArrayEquals(new double[]{218, 142, 66}, shown.get(3, 3), 3);
        CredInfo info = submit.getParcelableExtra("EXTRA_CREDINFO");
        assertTrue(info.getParams().getPhotoId() > 0);
        assertNotNull(info.getParams().getCertificate());
        // the SDK's start put the crop standards and the cut options into their buffers
        Env.waitUntil(() -> AppSplashResult.get().list != null);
        assertEquals("autoCrop", AppSplashResult.get().list.get(0).getCode());
    }

    @Test
    public void closingTheCropScreenMidCropStopsTheCropQuietly() throws Exception {
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on any thread is collected here instead of ending the run, and the
        // finally block puts the previous handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            Activity control = Sdk.control("com.xf.scms.sdk.control");
            Robolectric.buildActivity(CredCropActivity.class, new Intent(control, CredCropActivity.class)
                    .putExtra("native_obj_addr", picture(BACKGROUND, true).getNativeObjAddr())).setup().pause().stop().destroy();
            // Three seconds give any background crop work time to run into the destroyed screen,
            // and anything it throws lands in failures.
            Thread.sleep(3000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The list must still be empty, so nothing was thrown.
        assertEquals(List.of(), failures);
    }

    @Test
    public void aCropWithoutFaceTellsTheReasonFromTheErrorTable() {
        // This picture has no head, so the crop must fail.
        CredCropActivity crop = startCrop(Sdk.control("com.xf.scms.sdk.control"), picture(BACKGROUND, false));
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QuarorenAlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        // The dialog text is "no face detected in the photo", the reason given for this failure.
        assertEquals("照片中未检测到人脸", ((TextView) alert.findViewById(R.id.dxa_tv_content)).getText().toString());
        // Confirming the dialog must close the crop screen.
        alert.findViewById(R.id.dxa_btn).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void submitUploadsAndTheResultShowsThePictureNumber() throws Exception {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        CredSubmitActivity submit = Robolectric.buildActivity(CredSubmitActivity.class, crop(control, picture(BACKGROUND, true))).setup().get();
        // The submit screen finishes by itself once the upload returns.
        Env.waitUntil(submit::isFinishing);
        assertEquals(submit.getString(R.string.cert_handing), ((TextView) submit.findViewById(R.id.xf_credsubmit_text)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // handed up through the crop and shoot screens to the control centre
        shadowOf(control).callOnActivityResult(8001, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        ResultActivity result = Sdk.next(control, ResultActivity.class);
        TextView number = result.findViewById(R.id.ar_tv_code_number);
        Env.waitUntil(() -> number.getText().length() > 0);
        String picNo = shadowOf(submit).getResultIntent().getStringExtra("EXTRA_PICNO");
        // The number is shown between asterisks: a picture number of ABC shows as *ABC*.
        assertEquals("*" + picNo + "*", number.getText().toString());
        assertTrue(((ImageView) result.findViewById(R.id.ar_iv_code)).getDrawable() != null);
        // the finished photo, as the result screen shows it
        String url = new GetCertPhotoInfoService(picNo).execute().getData().getCredPhotoUrl();
        Mat photo = Imgcodecs.imdecode(new MatOfByte(IOUtils.toByteArray(new URL(url))), Imgcodecs.IMREAD_UNCHANGED);
        assertEquals(new Size(354, 472), photo.size());
    }

    @Test
    public void theResultForAnUnknownPictureNumberCloses() {
        // Entering the SDK first gives the result screen a logged-in session to query with.
        Sdk.control("com.xf.scms.sdk.control");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra(ResultActivity.EXTRA_RESULT_PICNO, "NO-SUCH-PICTURE")).setup().get();
        // No record exists for this number, so the screen must close itself.
        Env.waitUntil(result::isFinishing);
    }

    @Test
    public void anUnqualifiedPhotoGoesToTheAnalysisPage() throws Exception {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        // Only the lower part's colour differs from the qualified case, and that change is what
        // makes the photo fail.
        CredSubmitActivity submit = Robolectric.buildActivity(CredSubmitActivity.class, crop(control, picture(new Scalar(110, 130, 150), true))).setup().get();
        Env.waitUntil(submit::isFinishing);
        // The failure is returned as result code 8001 rather than RESULT_OK, and is then handed to
        // the control centre under request 8001.
        assertEquals(8001, shadowOf(submit).getResultCode());
        shadowOf(control).callOnActivityResult(8001, 8001, shadowOf(submit).getResultIntent());
        EmptyActivity page = Sdk.next(control, EmptyActivity.class);
        WebView web = Sdk.webView(page.getWindow().getDecorView());
        // The page's URL is loaded after the screen is set up, so the test waits for it.
        Env.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/cms/photo/unqualified.html", url.getPath());
        assertEquals("101", url.getQueryParameter("code"));
        // the page shows the user's photo in the example frame, served on this machine
        HttpURLConnection picture = (HttpURLConnection) new URL(url.getQueryParameter("picPath")).openConnection();
        assertEquals("image/jpeg", picture.getContentType());
        Mat merged = Imgcodecs.imdecode(new MatOfByte(IOUtils.toByteArray(picture.getInputStream())), Imgcodecs.IMREAD_COLOR);
        assertEquals(new Size(150, 190), merged.size());
        // its button asks to shoot again
        Object bridge = shadowOf(web).getJavascriptInterface("xf");
        // The bridge's class is not visible here, so takePhoto is called through reflection.
        bridge.getClass().getMethod("takePhoto").invoke(bridge);
        // 4390 is the same code that the shooting test feeds to the control centre to start
        // shooting again.
        assertEquals(4390, shadowOf(page).getResultCode());
    }

    /** Starts the crop screen with the picture, as the shoot screen does. */
    private static CredCropActivity startCrop(Activity from, Mat picture) {
        return Robolectric.buildActivity(CredCropActivity.class,
                new Intent(from, CredCropActivity.class).putExtra("native_obj_addr", picture.getNativeObjAddr())).setup().get();
    }

    /** Crops the picture and submits: the intent the crop screen starts. */
    private static Intent crop(Activity from, Mat picture) {
        // The crop runs in the background, so submit is clicked only once the cropped image is
        // shown.
        CredCropActivity crop = startCrop(from, picture);
        ImageView shown = crop.findViewById(R.id.xf_credcrop_img);
        Env.waitUntil(() -> shown.getDrawable() != null);
        Sdk.click(crop, R.id.xf_credcrop_submit);
        return Sdk.started(crop, CredSubmitActivity.class);
    }

    /**
     * A taken picture (RGB, 1200 x 1600), its lower part in the given colour, with a head or none.
     * As with the shoot screen's picture, only the crop screen's Mat on its address frees it.
     */
    private static Mat picture(Scalar lower, boolean head) {
        // Mat's own finalize would free the native memory. The empty override keeps the memory
        // alive after this Java object becomes unreachable, because the crop screen still holds
        // its address.
        Mat picture = new Mat(1600, 1200, CvType.CV_8UC3, BACKGROUND) {
            @Override
            protected void finalize() {
            }
        };
        // Rows 700 to 1599 across the full width get the lower colour.
        picture.submat(new Rect(0, 700, 1200, 900)).setTo(lower);
        if (head) {
            // The filled ellipse is centred at (600, 600) with half axes of 200 and 260. It spans
            // x 400 to 800 and y 340 to 860, so it crosses into the lower part.
            Imgproc.ellipse(picture, new Point(600, 600), new Size(200, 260), 0, 0, 360, SKIN, -1);
        }
        return picture;
    }

    private static byte[] jpeg(Mat picture) {
        MatOfByte jpeg = new MatOfByte();
        Imgcodecs.imencode(".jpg", picture, jpeg);
        return jpeg.toArray();
    }

    /** Hands the camera preview frames (and the accelerometer an upright phone) until the condition holds. */
    private void feedUntil(Camera camera, byte[] frame, Callable<Boolean> condition) {
        // Each round hands over one preview frame and one upright sensor event, then runs 100 ms
        // of the main looper before testing the condition.
        Env.waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(sensors).sendSensorEventToListeners(upright);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** An NV21 preview frame (320 x 240 sensor, shown turned): dark, with a light head of the given half width. */
    private static byte[] frame(int halfWidth) {
        Mat gray = new Mat(240, 320, CvType.CV_8UC1, new Scalar(40));
        // The horizontal half axis is halfWidth * 13 / 10 in integer arithmetic; 70 gives 91.
        Imgproc.ellipse(gray, new Point(160, 120), new Size(halfWidth * 13 / 10, halfWidth), 0, 0, 360, new Scalar(200), -1);
        // 320 * 240 * 3 / 2 = 115200 bytes.
        byte[] nv21 = new byte[320 * 240 * 3 / 2];
        // The Mat's 76800 grey bytes fill the luma plane at the start of the array.
        gray.get(0, 0, nv21);
        // Chroma bytes of 128 leave the frame colourless.
        Arrays.fill(nv21, 320 * 240, nv21.length, (byte) 128);
        return nv21;
    }
}
