/*
 * Shows a share screen whose single text item opens the OnekeyShare dialog. The dialog gets a
 * fixed title, a download text ending in the target link, and the app icon as its image. The link
 * comes from the "url" extra set by start, falling back to a fixed page when the extra is missing
 * or empty. The icon is written once as a PNG into the cache directory, and its path is reused on
 * later shares.
 */
package com.calbedor.wsga.activity.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.wsga.R

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.jetbrains.anko.startActivity

/**
 * Description: 分享推荐
 */
class ShareRecomdActivity : TRSFragmentActivity() {
    private var url =""
    companion object {
        /**
         * Passes the link as the "url" extra, which onCreate reads back.
         */
        fun start(context:Context,url:String){
            context.startActivity<ShareRecomdActivity>("url" to url)
        }
    }

    private val shareTitle = "示例应用"
    private var shareContent = "【示例应用APP下载地址】"
    /**
     * Base name of the cached icon file, giving the path cacheDir/icon_shares.png.
     */
    private var INSTANCE_IMG = "icon_shares"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window format is set before super.onCreate, ahead of any content being laid out.
        window.setFormat(PixelFormat.TRANSLUCENT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_layout)
        url = intent.getStringExtra("url")?:""
        if(url.isEmpty()){
            url = "https://www.portal.example/app/fzgn/appupload/index_591.html"
        }
        // Appended once per onCreate, so the text is the fixed prefix followed by the resolved
        // link.
        shareContent += url
        initView()
    }

    private fun initView() {
        val itemShareText = findViewById<TextView>(R.id.item_share_text)
        itemShareText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showShare()
            }
        })
    }

    override fun onBtnBackClick(view: View) {
        finish()
    }

    private fun showShare() {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // title标题
        oks.setTitle(shareTitle)
        oks.setTitleUrl(url)
        // text是分享文本
        oks.setText(shareContent)
        // imagePath是图片的本地路径
        oks.setImagePath(getApplicationIconPath(this))

        oks.setUrl(url)

        // 启动分享GUI
        oks.show(this)
    }
    // 将应用图标写入缓存目录并返回其路径
    private fun getApplicationIconPath(mContext: Context): String {
        val f = File("" + mContext.cacheDir + "/" + INSTANCE_IMG + ".png")
        // An existing file is returned without checking its content, so a changed icon resource is
        // not used until the cached file is removed.
        if (f.exists()) {
            return f.path
        }
        // IO failures in the steps below are only printed, and the method still returns the path
        // whatever was written.
        try {
            f.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Decodes the bundled icon. For PNG the quality argument of compress has no effect,
        // because the format is lossless.
        val drawable = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_shares)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // PNG, as the file name says.
        drawable.compress(Bitmap.CompressFormat.PNG, 100, fos)
        try {
            fos!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            fos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return f.path
    }
}
