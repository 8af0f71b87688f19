/*
 * Loads the document passed under "channelDoc" into a progress web view and asks the user to agree
 * to it. Once the page finishes loading, it removes the first element with class "title" and the
 * element with id "s-title". Either answer closes the screen, but agreeing first passes the stored
 * url and title to HandleListActivity.statForUpLoad. Umeng page statistics are reported in
 * onResume and onPause.
 */
package com.calbedor.wsga.activity.handle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView

import com.calbedor.wsga.R
import com.calbedor.wsga.widget.ProgressWebView
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_dialog.*

/**
 * Description: shows a document in a web view and asks the user to agree to it
 */
class DialogActivity : AppCompatActivity() {

    // These are read only so they can be handed on in onAgree. They stay empty when the caller
    // relies on stater's defaults.
    private var url = ""
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        initView()
    }

    private fun initView() {
        intent?.let {
            pwv_web_view.loadUrl(it.getStringExtra("channelDoc"))
            url = it.getStringExtra("url")
            title = it.getStringExtra("title")
            pwv_web_view.setOnWebViewListener(object : ProgressWebView.OnWebViewListener{
                // strip the page's own title elements once loaded
                override fun onPageFinish(view: WebView) {
                    view.evaluateJavascript(" var title = document.getElementsByClassName(\"title\")[0];\n" +
                            " var sTitle = document.getElementById(\"s-title\");\n" +
                            " if(title!=null){\n" +
                            "    title.parentNode.removeChild(title);\n" +
                            " } if(sTitle!=null){\n" +
                            "    sTitle.parentNode.removeChild(sTitle);\n" +
                            " }",null)
                }

            })
        }
    }

    // The statistics call uses this activity as its context, so it runs before finish.
    fun onAgree(view: View) {
        HandleListActivity.statForUpLoad(this,url,title)
        finish()
    }

    fun onDisAgree(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    companion object {

        /**
         * Only license is required. If url and title are left at their empty defaults, onAgree
         * reports empty strings.
         */
        fun stater(context: Context, url: String = "", title: String = "", license: String) {
            val intent = Intent(context, DialogActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("channelDoc", license)
            context.startActivity(intent)

        }
    }


}
