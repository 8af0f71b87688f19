package com.xf.sccrj;

import android.content.Intent;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    @Test
    public void scannedAddressOpensInTheExpressPage() {
        String scanned = "https://express.example/track?no=SF1001";
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        Sdk.click(control, R.id.xf_control_btn_express);
        ExpressActivity express = Sdk.next(control, ExpressActivity.class);
        Sdk.click(express, R.id.xf_express_scan);
        EmptyActivity scan = Sdk.next(express, EmptyActivity.class);
        // the camera decodes the code; under Robolectric its text is the input
        ((ScanFragment) scan.getSupportFragmentManager().findFragmentById(android.R.id.content)).handleDecode(scanned);
        assertEquals("扫描成功", Sdk.toast());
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
