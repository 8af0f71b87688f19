/*
 * Shows the guide web page full screen in a WebView built in code, with JavaScript, DOM storage
 * and zoom switched on and a fixed user-agent. Back steps through the page history before it
 * leaves the activity. The WebView is destroyed together with the activity.
 */
package com.xf.sccrj.ms.sdk.module;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>
 * 美好指点
 * </p>
 */
public class GuideActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and fills the screen.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Setting a WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are both enabled so the page's scripts and web storage can
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        // This replaces the default user-agent entirely, so the server sees only this fixed
        // string.
        settings.setUserAgentString("SDK-Android");
        setContentView(mWebView);
        mWebView.loadUrl("https://portal.example/mscrj/h5/pages/guide_vue.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources, and clearing the field drops the activity's
        // reference to it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
