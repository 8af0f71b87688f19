/*
 * Shows a fixed navigation web page in a WebView with JavaScript and zoom enabled and a custom
 * user agent. A progress bar follows the page's load progress. The back key steps through the
 * WebView history before leaving the screen, and pause, resume and destroy are passed on to the
 * WebView.
 */
package com.xf.sccrj.ms.sdk.module;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;

/**
 * <p>
 * 导航
 * </p>
 */
public class NavigateActivity extends BaseTitleActivity{

    private WebView mWebView;
    private ContentLoadingProgressBar mProgressBar;

    /**
     * Hides the progress bar. It is posted 200 ms after loading reaches 100, and cancelled if
     * loading starts again or the activity is destroyed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_navigate;
    }

    @Override
    protected void onCreateView(View view) {
        mWebView = (WebView) findViewById(R.id.xf_navigate_webview);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.xf_navigate_progress);
        mWebView.setWebViewClient(new MyCustomWebViewClient());
        mWebView.setWebChromeClient(new MyCustomWebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUserAgentString("SDK-Android");
        mWebView.loadUrl("https://web.portal.example/mscrj/h5/pages/navigator.html");
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_navigate_title;
    }

    private class MyCustomWebViewClient extends WebViewClient {
    }

    private class MyCustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled and the hide is scheduled. Any lower value cancels a
            // pending hide and shows the bar again, so a new load after a finished one still shows
            // progress.
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                mHandler.postDelayed(mRunnable, 200);
            } else {
                mHandler.removeCallbacks(mRunnable);
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            // Early progress is raised to 10 so the bar always shows some fill; a reported 3 is
            // drawn as 10.
            if (newProgress < 10){
                newProgress = 10;
            }
            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while the page has history, so the activity closes
        // only from the first page.
        if((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView != null)
            mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mWebView != null)
            mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // A pending hide is removed before teardown so the runnable cannot run on this activity's
        // views after it is destroyed.
        mHandler.removeCallbacks(mRunnable);
        if(mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }
}
