/*
 * Walks the express flow from the control centre to the express screen and then to the scan
 * screen. A QR code is painted into a synthetic camera frame and handed to the scanner's camera.
 * The scan screen's result then goes back to the express screen, which must start the express web
 * page with the scanned address. That page must load the address and close when its JavaScript
 * bridge calls closeWindow.
 */
package com.xf.sccrj;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaroren.camera.CameraRig;
import com.quaroren.qrcode.ui.QrCodeSanFragment;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.EmptyActivity;
import com.xf.sccrj.ms.sdk.module.ExpressActivity;
import com.xf.sccrj.ms.sdk.module.express.ExpressWebActivity;
import com.xf.sccrj.ms.sdk.module.express.ScanFragment;
import com.xf.sccrj.ms.sdk.module.express.WindowControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    @Test
    public void scannedAddressOpensInTheExpressPage() throws Exception {
        CameraRig.backCamera();
        String scanned = "https://express.example/track?no=SF1001";
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        Sdk.click(control, R.id.xf_control_btn_express);
        ExpressActivity express = Sdk.next(control, ExpressActivity.class);
        Sdk.click(express, R.id.xf_express_scan);
        EmptyActivity scan = Sdk.next(express, EmptyActivity.class);
        ScanFragment scanner = (ScanFragment) scan.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SurfaceView preview = scanner.getView().findViewById(com.quaroren.qrcode.R.id.capture_preview);
        // The fake surface holder never fires surfaceCreated by itself, so each registered
        // callback is called by hand before any frame is fed.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // a 640x480 preview frame with the code in the middle of the scan window
        BitMatrix code = new QRCodeWriter().encode(scanned, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 holds a full luma plane plus half as many bytes of chroma, so 640 * 480 * 3 / 2 =
        // 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        // This centres the 200-pixel code inside the scan window. For example, a window at x 120
        // that is 400 wide gives left = 120 + (400 - 200) / 2 = 220.
        int left = scanner.getX() + (scanner.getCropWidth() - 200) / 2;
        int top = scanner.getY() + (scanner.getCropHeight() - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Only luma bytes are written: dark modules become 0 and light ones 255, on a
                // frame already filled with white.
                nv21[(top + y) * 640 + left + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Chroma bytes of 128 are neutral, so the frame reads as plain grey levels.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        // The camera is a private field of the scanner's superclass, so it is read through
        // reflection.
        Field camera = QrCodeSanFragment.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(scanner)).invokePreviewCallback(nv21);
        // Waits for the "scan succeeded" toast before the scan screen's result is passed on.
        Env.waitFor(() -> "扫描成功".equals(Sdk.toast()));
        // This hands the finished scan screen's result to the express screen, which reacts by
        // starting the web page.
        Sdk.back(express, scan);

        Intent open = Sdk.started(express, ExpressWebActivity.class);
        assertEquals(scanned, open.getStringExtra(ExpressWebActivity.EXT_SCAN_URL));
        ExpressWebActivity page = Robolectric.buildActivity(ExpressWebActivity.class, open).setup().get();
        ShadowWebView web = shadowOf(Sdk.webView(page.getWindow().getDecorView()));
        assertEquals(scanned, web.getLastLoadedUrl());
        ((WindowControl) web.getJavascriptInterface("xf")).closeWindow();
        assertTrue(page.isFinishing());
    }
}
