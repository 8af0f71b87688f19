package com.calbedor.wsga

import android.content.Context
import android.webkit.JavascriptInterface
import com.calbedor.wsga.activity.handle.HandleListActivity
import com.calbedor.wsga.activity.news.ImageBrowserActivity

/**
 * 网页 JavaScript 调用的本地接口（名为 "JSObject"）：收集正文图片、点图片看大图、打开在线办事表单
 */
class JSObject(private val context: Context) {

    private val images = ArrayList<String>()

    @JavascriptInterface
    fun addImage(src: String) {
        if (!images.contains(src)) images.add(src)
    }

    @JavascriptInterface
    fun openImageInWeb(src: String) {
        addImage(src)
        ImageBrowserActivity.start(context, images.indexOf(src), images)
    }

    @JavascriptInterface
    fun openHandleActivity(url: String, title: String) {
        HandleListActivity.statForUpLoad(context, url, title)
    }
}
