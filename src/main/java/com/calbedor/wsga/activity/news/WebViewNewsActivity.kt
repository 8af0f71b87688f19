/*
 * Displays one News item in a web view, with an optional comment bar and script hooks for images
 * and a form button. onCreate reads the news and showCommentView extras that starter writes and
 * sets up the comment bar. Before loading docUrl it exposes JSObject to page scripts, applies the
 * saved font size and registers the page-finish listener. After each page finishes, the listener
 * injects scripts that call back into JSObject. Font changes published on RxBus resize the text
 * while the page is open, and both the back key and the back button step through web history
 * before leaving.
 */
package com.calbedor.wsga.activity.news

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.JSObject
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.event.FontChangedEvent
import com.calbedor.wsga.widget.ProgressWebView
import com.calbedor.wsga.widget.dialog.CommentDialog

import kotlinx.android.synthetic.main.activity_x5_web_view.*

import rx.Subscription
import rx.functions.Action1

class WebViewNewsActivity : TRSFragmentActivity() {

    /**
     * Created in onCreate inside the intent block; onBtnMore shows it.
     */
    lateinit var commentDialog: CommentDialog
    var showCommentView = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.activity_x5_web_view)
        intent?.let {
            val news: News = it.getParcelableExtra("news")
            showCommentView = it.getBooleanExtra("showCommentView", false)
            commentDialog = CommentDialog(this)

            if (showCommentView) {
                cv_comment_dialog.visibility = View.VISIBLE
                commentDialog.setNews(news)
            } else {
                cv_comment_dialog.visibility = View.GONE
            }


            // Registered before loadUrl so window.JSObject exists when the page's own scripts and
            // the injected ones run.
            web_view.addJavascriptInterface(JSObject(this), "JSObject")
            initFont()

            setLinsener(news.handleUrl,news)


            web_view.setDownloadListener({ url, _, _, _, _ ->
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            })
            web_view.loadUrl(news.docUrl)

        }
        val oldUserAgentString: String =web_view.settings.userAgentString
        // The suffix is appended with no separator, so "...Safari/537.36" becomes
        // "...Safari/537.36SichuanGongAnApp".
        web_view.settings.userAgentString=oldUserAgentString+"SichuanGongAnApp"


        val subscription1: Subscription = RxBus.getDefault()
                .toObserverable(FontChangedEvent::class.java)
                .subscribe(object : Action1<FontChangedEvent> {
                    override fun call(event: FontChangedEvent) {
                        // Passes event.index to setTextFont as it is, without the index-to-size
                        // mapping that initFont applies.
                        web_view.setTextFont(event.index)
                    }
                })
        // Held in mCompositeSubscription together with the activity's other subscriptions.
        mCompositeSubscription.add(subscription1)
    }

    private fun setLinsener(handleUrl: String,news: News) {
    // Captured by the listener and rewritten in place, so later page loads see the value that was
    // already replaced.
    var  url=handleUrl
            web_view.setOnWebViewListener(object : ProgressWebView.OnWebViewListener{
                override fun onPageFinish(view: WebView) {
                    // For every img on the page, its src is reported through addImage, and a tap
                    // on it opens it through openImageInWeb.
                    view.evaluateJavascript("""var images = document.getElementsByTagName("img");
for(var i=0; i<images.length; i++) {
    window.JSObject.addImage(images[i].src);
    images[i].onclick = function(){window.JSObject.openImageInWeb(this.src);}
}""", null)

                    // Only form links are wired up, since handleUrl must contain formkey. Example:
                    // .../create?formkey=7 becomes .../formdata?formkey=7, and a second pass
                    // changes nothing because create is gone.
                    if( url.isNotEmpty() && handleUrl.contains("formkey")){
                        url=url.replace("create","formdata")
                        // trimMargin strips everything up to each |. Both values are escaped so
                        // quotes or newlines in the URL or title cannot end the JS string early.
                        // Nothing happens if the page has no element with id bldz.
                        view.evaluateJavascript("""
                                |var bldz = document.getElementById("bldz");
                                |if(bldz!=null) {
                                |bldz.onclick = function(){
                                |window.JSObject.openHandleActivity("${escapeJs(url)}","${escapeJs(news.docTitle)}");
                                |}
                                |}""".trimMargin(), null)
                        }
                }
            })
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private fun escapeJs(value: String?): String {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again, and a null value becomes the text null. Example: a"b becomes a\"b.
        return value.toString()
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
    }

    private fun initFont() {
        // Index 3, the default when nothing is stored, gives 110. Each step from 0 to 4 adds 10,
        // from 80 to 120, and any other stored value falls back to 110.
        val index = SpUtil.getInt(this, "fontIndex", 3)
        val size = when (index) {
            0 -> 80
            1 -> 90
            2 -> 100
            3 -> 110
            4 -> 120
            else -> 110
        }
        web_view.setTextFont(size)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first walks the web history, and the default handling runs only when there is none
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Same order as the back key, except that with no history left the activity finishes directly.
     */
    override fun onBtnBackClick(v: View) {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

    fun onBtnMore(v: View) {
        commentDialog.show()
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads, news and showCommentView.
         */
        fun starter(context: Context, news: News, showCommentView: Boolean) {
            context.startActivity(Intent(context, WebViewNewsActivity::class.java).apply {
                putExtra("news", news)
                putExtra("showCommentView", showCommentView)
            })
        }
    }
}
