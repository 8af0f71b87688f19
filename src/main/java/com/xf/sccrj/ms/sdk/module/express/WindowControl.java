/*
 * Bridge object whose annotated methods page JavaScript can call: closeWindow finishes the held
 * activity, and reveive does nothing.
 */
package com.xf.sccrj.ms.sdk.module.express;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WindowControl {

    private Activity mActivity;

    public WindowControl(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void reveive(final int code, final Object obj) {
    }

    @JavascriptInterface
    public void closeWindow() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

}
