/*
 * Shows the personal-centre page in a WebView that is built in code, placed in the layout's
 * container and loaded with JavaScript and zoom enabled. At the same time it fetches the user's
 * profile through an asynchronous service call. A successful profile is saved into the AppConfigSp
 * singleton, while network and authentication failures are shown as toasts. A WebChromeClient ties
 * the layout's progress bar to page load progress and hides the bar through the base class handler
 * shortly after loading completes. The activity forwards pause and resume to the WebView, lets the
 * back key step through page history, and removes and destroys the WebView when it is destroyed.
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
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.entity.UserInfo;
import com.xf.sccrj.ms.sdk.service.user.ExecGetUserInfoService;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;

/**个人中心*/
public class SelfCenterActivity extends BaseTitleActivity {

    private WebView mWebView;

    @Override
    protected int getContentView() {
        // The layout must provide the LinearLayout xf_selfcenter_container and the
        // ContentLoadingProgressBar xf_selfcenter_progress that onCreateView looks up and casts.
        return R.layout.xf_activity_self_center;
    }

    private LinearLayout mLinearLayout;

    private ContentLoadingProgressBar mProgressBar;

    @Override
    protected void onCreateView(View view) {
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout = (LinearLayout)findViewById(R.id.xf_selfcenter_container);
        mProgressBar = (ContentLoadingProgressBar)findViewById(R.id.xf_selfcenter_progress);

        // Setting a WebViewClient, even an empty one, keeps navigation within this WebView instead
        // of opening an external browser.
        mWebView.setWebViewClient(new MyCustomWebViewClient());
        mWebView.setWebChromeClient(new MyCustomWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("SDK-Android");
        mLinearLayout.addView(mWebView);
        mWebView.loadUrl("https://h5.example/mscrj/h5/pages/ucenter_vue.html");
        // The profile request runs alongside the page load, and neither waits for the other.
        loadUserInfo();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_selfcenter_title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while one exists; only when the history is exhausted
        // does the superclass handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView != null){
            // Lets the WebView pause the work it can safely pause, such as animations, while the
            // activity is not in the foreground; onResume below resumes it.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mWebView != null){
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if(mWebView != null){
            // The WebView is detached from its container before destroy() and before
            // super.onDestroy(), so it is no longer in the view hierarchy when it is torn down.
            mLinearLayout.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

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
            // At 100 the bar is filled and a hide is queued 200 ms later. Any lower value cancels
            // that hide and shows the bar again, so a new load that starts after a finished one
            // brings the bar back.
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                mHandler.postDelayed(mRunnable,200);
            } else {
                mHandler.removeCallbacks(mRunnable);
                if(mProgressBar.getVisibility() == View.GONE){
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            // Progress under 10 is shown as 10, so a load reported at 0 still shows a sliver of
            // the bar.
            if (newProgress < 10) {
                newProgress = 10;
            }

            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    private void loadUserInfo(){
        final ExecGetUserInfoService service = new ExecGetUserInfoService();

        execStandarJsonServiceAsyncTask(service,new OnTaskExecuteListenerAdapter<ResponseSingle<UserInfo>>(){
            @Override
            public void onSuccess(ResponseSingle<UserInfo> result) {
                super.onSuccess(result);
                // Only a response without an exception is stored; otherwise the saved user info is
                // left unchanged.
                if(!result.hasException()){
                    UserInfo userInfo = result.getData();
                    AppConfigSp.getInstance().setUserInfo(userInfo);
                }
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                // Network and authentication errors are shown to the user with the exception's own
                // message, after the adapter's default handling has run.
                toast(e.getMessage());
            }

            @Override
            public void onAuthenedError(ExecuteException e) {
                super.onAuthenedError(e);
                toast(e.getMessage());
            }
        });
    }
}
