/*
 * Shows a page in a ProgressWebView inside a fragment and sends some navigations outside the app.
 * Once the view exists, initOption looks up the same web view by id for each setup step. It
 * exposes a JSObject to page scripts and hands downloads to an ACTION_VIEW intent. It then
 * installs a WebViewClient that diverts any URL containing XINLANGWEIBOROM to goToSiNaWeiBo, and
 * only after that loads url.
 */
package com.calbedor.wsga.activity.news

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.Intent

import com.calbedor.library.fragment.TRSFragment
import com.calbedor.wsga.JSObject
import com.calbedor.wsga.R
import com.calbedor.wsga.widget.ProgressWebView

class WebViewFragment : TRSFragment() {
    /**
     * Matched as a plain substring anywhere in a URL, not only against the host.
     */
    val XINLANGWEIBOROM = "m.weibo.cn"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_x5_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because initOption reads view!!, which is only set
        // after onCreateView returns.
        initOption()
    }

    private fun initOption() {

        view!!.findViewById<ProgressWebView>(R.id.fragment_webview)
                .addJavascriptInterface(JSObject(context!!), "JSObject")
        view!!.findViewById<ProgressWebView>(R.id.fragment_webview)
                .setDownloadListener({ url, _, _, _, _ ->
                    val uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                })

        view!!.findViewById<ProgressWebView>(R.id.fragment_webview)
                .setOnWebViewListener(object : ProgressWebView.OnWebViewListener {
                    // Empty callback, so a finished page triggers nothing in this fragment.
                    override fun onPageFinish(view: WebView) {
                    }
                })


        view!!.findViewById<ProgressWebView>(R.id.fragment_webview).apply {
            webViewClient = object : WebViewClient() {
                // The String overload serves older API levels and the WebResourceRequest overload
                // below serves newer ones, so both route through checkSinaWeiBoUrl.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (checkSinaWeiBoUrl(url)) return true
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Returning true cancels the load in this WebView, and false lets it load
                    // normally.
                    if (checkSinaWeiBoUrl(request?.url?.toString())) return true
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        view!!.findViewById<ProgressWebView>(R.id.fragment_webview).loadUrl(url)
    }

    private fun checkSinaWeiBoUrl(url: String?): Boolean {
        if (url != null && url.contains(XINLANGWEIBOROM)) {
            goToSiNaWeiBo(url)
            return true
        }
        return false
    }

    private fun goToSiNaWeiBo(url: String?) {
        var inte = Intent()
        inte.action = "android.intent.action.VIEW"
        inte.addCategory("android.intent.category.DEFAULT")
        inte.data = Uri.parse(url)
        startActivity(inte)
    }
}
