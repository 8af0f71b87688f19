package com.quaroren.qrcode;

import android.app.Application;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaroren.camera.CameraRig;
import com.quaroren.qrcode.ui.QrCodeSanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrScanTest {

    public static class Scanner extends QrCodeSanFragment {
        String decoded;

        @Override
        public void handleDecode(String result) {
            decoded = result;
        }
    }

    @Test
    public void aCodeInTheWindowIsDecoded() throws Exception {
        CameraRig.backCamera();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Scanner scanner = new Scanner();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanner).commitNow();
        SurfaceView preview = (SurfaceView) scanner.getView().findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        // a 640x480 gray preview frame with the code in the middle of the scan window
        BitMatrix code = new QRCodeWriter().encode("E2026-0001", BarcodeFormat.QR_CODE, 200, 200);
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        int left = scanner.getX() + (scanner.getCropWidth() - 200) / 2;
        int top = scanner.getY() + (scanner.getCropHeight() - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                nv21[(top + y) * 640 + left + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        Field opened = QrCodeSanFragment.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(scanner);
        shadowOf(camera).invokePreviewCallback(nv21);
        Env.waitUntil(() -> scanner.decoded != null);
        assertEquals("E2026-0001", scanner.decoded);
    }
}
