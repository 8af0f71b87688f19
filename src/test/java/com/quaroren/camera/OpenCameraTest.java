package com.quaroren.camera;

import android.app.Application;
import android.graphics.Point;

import com.quaroren.camera.impl.OpenAndroidCameraThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenCameraTest {

    @Test
    public void opensTheBackCameraTurnedForTheDisplay() throws Exception {
        CameraRig.backCamera();
        final AtomicReference<Object> result = new AtomicReference<>();
        OpenCVClassLoaderFactory.factory().registOpenCameraThread(OpenAndroidCameraThread.class)
                .createOpenCameraThread(false, RuntimeEnvironment.getApplication(), new IOpenCameraCallback() {
                    @Override
                    public void onSuccess(ICameraDeviceController controller) {
                        result.set(controller);
                    }

                    @Override
                    public void onError(Exception exception) {
                        result.set(exception);
                    }
                }).start();
        Env.waitUntil(() -> result.get() != null);

        ICameraDeviceController camera = (ICameraDeviceController) result.get();
        assertEquals(90, camera.getCameraOrientation());
        assertArrayEquals(new Point[]{new Point(3264, 2448), new Point(640, 480)},
                camera.smallerPictureSizeForFixScale(1800, 240, 960));
        camera.release();
    }
}
