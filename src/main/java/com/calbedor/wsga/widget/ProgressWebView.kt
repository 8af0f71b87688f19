/*
 * A WebView that draws a thin horizontal progress bar across its top and hides it once a page
 * loads, with fixed settings for zoom, JavaScript, storage and file access. Every constructor runs
 * the same setup, which adds the bar as a child view and installs two clients that act on it. The
 * chrome client turns progress reports into bar updates. The view client keeps link navigation
 * inside this view and cancels loads that fail certificate checks. On page finish it hides the bar
 * and notifies the optional listener.
 */
package com.calbedor.wsga.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

class ProgressWebView: WebView {

    /**
     * Set in initWebView from every constructor, so it exists before either client can call back.
     */
    private lateinit var  progressbar: ProgressBar
    /**
     * Optional, so it stays null until setOnWebViewListener is called, and page-finish events
     * before then reach no one.
     */
    private var mListener: OnWebViewListener?= null

    constructor(context: Context): super(context) {
        initWebView(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initWebView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initWebView(context)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(context: Context) {
        progressbar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // Full width and 5 pixels high.
        progressbar.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 5)
        addView(progressbar) // WebView添加进度条

        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.loadWithOverviewMode = true

        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls  = false

        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = true

        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(Long.MAX_VALUE)

        // Both clients are inner classes, so they reach this view's progress bar and listener
        // directly.
        webChromeClient = WVChromeClient()
        webViewClient = WVClient()
    }

    private inner class WVChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The bar's default maximum is 100, so progress maps straight onto it. At 100 the bar
            // is hidden. A lower value, such as 30 on a later load, makes the bar visible again
            // and sets it to 30.
            if (newProgress == 100) {
                progressbar.visibility = GONE
            } else {
                if (GONE == progressbar.visibility) {
                    progressbar.visibility = VISIBLE
                }
                progressbar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    private inner class WVClient: WebViewClient() {
        /**
         * The requested URL is loaded in this same view and true is returned, so taps on links
         * never hand navigation to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view?.loadUrl(request?.url.toString())
            } else {
                view?.loadUrl(url)
            }
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel() // 证书校验失败时停止加载
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The bar is hidden here as well as at progress 100, and then the listener, if set,
            // receives the view.
            progressbar.visibility = View.GONE
            mListener?.onPageFinish(view)
        }
    }

    /**
     * textZoom is a percentage, so 100 keeps the normal text size and 150 makes text one and a
     * half times larger.
     */
    fun setTextFont(fontSize: Int) {
        settings.textZoom = fontSize
    }

    fun setOnWebViewListener(listener: OnWebViewListener) { mListener = listener }

    interface OnWebViewListener{
        fun onPageFinish(view: WebView)
    }
}
