package com.quaroren.camera;

import android.hardware.Camera;

import java.lang.reflect.Method;

import org.robolectric.shadows.ShadowCamera;

/** A back camera as a phone has it (sensor turned by 90 degrees), with the parameters the code reads. */
public final class CameraRig {

    private CameraRig() {
    }

    public static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("focal-length", "4.0");
        parameters.set("picture-size-values", "3264x2448,640x480");
        parameters.set("preview-size-values", "640x480,320x240");
        camera.setParameters(parameters);
        camera.release();
    }

    /** The Camera behind an opened controller. */
    public static Camera camera(ICameraDeviceController controller) throws Exception {
        Method camera = controller.getClass().getMethod("camera");
        camera.setAccessible(true);
        return (Camera) camera.invoke(controller);
    }
}
