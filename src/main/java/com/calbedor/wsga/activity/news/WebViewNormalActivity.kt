package com.calbedor.wsga.activity.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.wsga.R
import com.calbedor.wsga.widget.ProgressWebView
import kotlinx.android.synthetic.main.activity_x5_web_view.*

/**
 * 普通网页：加载传入的地址，标题取网页标题，返回键先回退网页历史
 */
class WebViewNormalActivity : TRSFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_x5_web_view)
        cv_comment_dialog.visibility = View.GONE
        web_view.setOnWebViewListener(object : ProgressWebView.OnWebViewListener {
            override fun onPageFinish(view: WebView) {
                findViewById<TextView>(R.id.txt_title)?.text = view.title
            }
        })
        web_view.loadUrl(intent.getStringExtra(URL))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBtnBackClick(v: View) {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

    companion object {
        private const val URL = "url"

        fun starter(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewNormalActivity::class.java).apply {
                putExtra(URL, url)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
