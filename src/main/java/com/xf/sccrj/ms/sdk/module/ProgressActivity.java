/*
 * Shows the progress-query page in a WebView that is built in code, added to the layout's
 * container and loaded from a fixed remote page with JavaScript, DOM storage and database storage
 * turned on. A WebChromeClient drives the layout's progress bar from the page's load progress: the
 * bar is shown while loading and hidden through the base class handler shortly after loading
 * completes. The back key steps back through the WebView's history before falling back to the
 * normal handling, and the WebView is destroyed along with the activity.
 */
package com.xf.sccrj.ms.sdk.module;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;

/**进度查询*/
public class ProgressActivity extends BaseTitleActivity {

    private ContentLoadingProgressBar mProgressBar;

    private LinearLayout mLinearLayoutContainer;

    private WebView mWebView;

    @Override
    protected int getContentView() {
        // The layout must hold a LinearLayout with id xf_progress_container and a
        // ContentLoadingProgressBar with id xf_progress_progress, because onCreateView looks up
        // and casts both.
        return R.layout.xf_activity_progress;
    }

    @Override
    protected void onCreateView(View view) {
        mLinearLayoutContainer = (LinearLayout)findViewById(R.id.xf_progress_container);
        mProgressBar = (ContentLoadingProgressBar)findViewById(R.id.xf_progress_progress);

        // The WebView is created here rather than taken from the layout, so it appears on screen
        // only once it is added to the container at the end of this method.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebChromeClient(new MyCustomWebChromeClient());
        // Setting a WebViewClient, even an empty one, keeps link navigation inside this WebView
        // instead of handing it to an external browser.
        mWebView.setWebViewClient(new MyCustomWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("SDK-Android");
        mWebView.loadUrl("https://h5.example/mscrj/h5/pages/progress.html");

        mLinearLayoutContainer.addView(mWebView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed only when the page has history to return to; otherwise it goes
            // to the superclass.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Hides the bar. It is posted 200 ms after loading reaches 100 and cancelled if a new load
     * reports progress before it runs.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgressBar.setVisibility(View.GONE);
        }
    };

    private class MyCustomWebViewClient extends WebViewClient {
    }

    private class MyCustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                mHandler.postDelayed(mRunnable,200);
            } else {
                // Any progress below 100 means a load is under way, so a pending hide from an
                // earlier finished load is cancelled and the bar is shown again.
                mHandler.removeCallbacks(mRunnable);
                if(mProgressBar.getVisibility() == View.GONE){
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            // Values under 10 are raised to 10 so the bar shows some fill from the start; for
            // example 3 is displayed as 10, while 100 is simply set again.
            if (newProgress < 10) {
                newProgress = 10;
            }

            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_progress_title;
    }
}
