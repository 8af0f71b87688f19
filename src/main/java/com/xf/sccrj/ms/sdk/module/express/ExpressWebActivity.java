/*
 * Shows a web page, whose address comes from the launching intent's EXT_SCAN_URL extra, in a
 * WebView with JavaScript, zoom, database and DOM storage turned on and a fixed user agent. The
 * chrome client's progress updates drive a progress bar: below 100 it cancels any pending hide and
 * shows the bar, and at 100 it posts a delayed hide on mHandler. The back key moves through the
 * WebView's history before leaving the activity. The lifecycle callbacks pause, resume and destroy
 * the WebView along with the activity.
 */
package com.xf.sccrj.ms.sdk.module.express;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;

public class ExpressWebActivity extends BaseTitleActivity {

    public static final String EXT_SCAN_URL = "EXT_SCAN_URL";
    private WebView mWebView;
    private ContentLoadingProgressBar mProgressBar;
    /**
     * Hides the progress bar. It is posted with a delay once loading reaches 100, and removed when
     * progress falls below 100 again or the activity is destroyed.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_express_web;
    }

    @Override
    protected void onCreateView(View view) {

        mWebView = (WebView) findViewById(R.id.xf_express_webview);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.xf_express_progress);

        mWebView.setWebViewClient(new MyCustomWebViewClient());
        mWebView.setWebChromeClient(new MyCustomWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString("SDK-Android");
        // Exposes a WindowControl to page scripts under the name "xf", so a page can call its
        // annotated methods, such as closing this activity.
        mWebView.addJavascriptInterface(new WindowControl(this), "xf");

        String extScanUrl = getIntent().getStringExtra(EXT_SCAN_URL);
        mWebView.loadUrl(extScanUrl);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_express_title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the page history; only when the WebView has no history does the
        // base handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hide so the runnable cannot touch the bar after teardown.
        mHandler.removeCallbacks(mRunnable);
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Empty subclass; setting any WebViewClient keeps link navigation inside this WebView instead
     * of handing it to a browser.
     */
    private class MyCustomWebViewClient extends WebViewClient {
    }

    private class MyCustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                // The 200 ms delay keeps the full bar on screen briefly before it disappears.
                mHandler.postDelayed(mRunnable, 200);
            } else {
                mHandler.removeCallbacks(mRunnable);
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            // Low progress is raised to 10 so the bar shows a sliver from the start; for example,
            // 3 is displayed as 10. The raised value is also what the super call receives.
            if (newProgress < 10) {
                newProgress = 10;
            }

            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
