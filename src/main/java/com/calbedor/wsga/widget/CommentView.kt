/*
 * An action bar for an article screen with three icons for font size, collect and share. setNews
 * must be called before any icon is tapped, because the collect and share handlers read the
 * lateinit news field. setNews also lights the collect icon when the Collect table already has a
 * row for the article's docId. Collecting toggles that row through CollectSqlHelper and stores the
 * article as Gson JSON. The font picker saves its index in preferences and posts a
 * FontChangedEvent. Sharing hands the article to OnekeyShare, using a cached app icon file when
 * the article has no images.
 */
package com.calbedor.wsga.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.design.widget.BottomSheetDialog
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import cn.sharesdk.onekeyshare.OnekeyShare
import com.google.gson.Gson
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.Collect
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.event.FontChangedEvent
import com.calbedor.wsga.util.CollectSqlHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class CommentView : LinearLayout {


    private val mFont : ImageView
    private val mCollect:ImageView
    private val mShare:ImageView
     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

     constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

     constructor(context: Context) : this(context, null)

    /**
     * Property initializers and init run in declaration order after the superclass constructor, so
     * this is set before init below uses it.
     */
    private val mContext:Context = context

    init {
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so these params replace any root params in the layout file.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_view,null)
        mFont = view.findViewById<ImageView>(R.id.iv_font)
        mCollect = view.findViewById<ImageView>(R.id.iv_collect)
        mShare = view.findViewById<ImageView>(R.id.iv_share)
        mFont.setOnClickListener { showFontDialog() }
        mCollect.setOnClickListener { collectArticle() }
        mShare.setOnClickListener { showShare() }
        addView(view,LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 收藏或取消
     */
    private fun collectArticle(){
        // The lookup returns every Collect row with this docId; an empty list means the article is
        // not collected, so a tap inserts, otherwise it deletes.
        val isCollect = CollectSqlHelper.instance.use {
            select("Collect")
                    .whereSimple("docId=?",news.docId.toString())
                    .parseList(classParser<Collect>())
        }
        //收藏
        if(isCollect.isEmpty()){
            saveArticleToDB()
            mCollect.setImageResource(R.drawable.ic_collect_selected)

        }
        //取消收藏
        else{
            CollectSqlHelper.instance.use{
                // Deletes every row whose docId matches, so repeated rows for one article go
                // together.
                delete("Collect","docId=${news.docId}")

            }
            mCollect.setImageResource(R.drawable.ic_collect_unselect)
        }
    }

    private fun saveArticleToDB(){

        val gson = Gson()
        // The whole News object is serialised, so the row keeps the full article alongside its
        // docId.
        val json =gson.toJson(news)
        //保存
        CollectSqlHelper.instance.use{

            insert("Collect","docId" to news.docId,
                    "articles" to json)
        }
    }

    private lateinit var news: News

    fun setNews(news:News){
        this.news = news
        //判断是否已经收藏
        val isCollect = CollectSqlHelper.instance.use {
           select("Collect")
                   .whereSimple("docId=?",news.docId.toString())
                   .parseList(classParser<Collect>())
        }
        //已经收藏
        if(!isCollect.isEmpty()){
            mCollect.setImageResource(R.drawable.ic_collect_selected)
        }
    }
    /**
     * 显示设置字体大小的dialog
     */
    private fun showFontDialog(){
        val mBottomSheetDialog = BottomSheetDialog(mContext)
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_font_pick, null)
        v.findViewById<Button>(R.id.btn_cancel).setOnClickListener { mBottomSheetDialog.cancel() }
        // Index 3 is the default, matching the 110 default size in onSelect.
        val index = SpUtil.getInt(mContext, "fontIndex", 3)
        val fontSelect = v.findViewById<View>(R.id.font_select) as FontPickView
        fontSelect.defaultIndex = index
        fontSelect.setOnSelectChangeListener(object : FontPickView.OnSelectChangeListener {
            override fun onSelect(i: Int) {
                var fontSize = 110
                // Maps picker indices 0 to 4 onto sizes 80 to 120 in steps of 10; for example
                // index 1 gives 90, and any other index keeps 110.
                when (i) {
                    0 -> fontSize = 80
                    1 -> fontSize = 90
                    2 -> fontSize = 100
                    3 -> fontSize = 110
                    4 -> fontSize = 120
                }
                // The index, not the size, is stored, so the next dialog opens with the same
                // position selected.
                SpUtil.putInt(mContext, "fontIndex", i)
                RxBus.getDefault().post(FontChangedEvent(fontSize))
            }
        })
        mBottomSheetDialog.setContentView(v)
        mBottomSheetDialog.show()
    }

    /**
     * 显示分享
     */
    private fun showShare() {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // title标题
        oks.setTitle(news.docTitle)
        // titleUrl是标题的网络链接
        oks.setTitleUrl(news.docUrl)
        // text是分享文本
        oks.setText(news.docContent)
        //没有图片时分享应用图标
        if(news.docImages.isEmpty()){
            // With no images, a local file path is shared instead of an image URL.
            oks.setImagePath(getApplicationIconPath(mContext))
        }else{
            // Only the first image is shared, and it must be a String or the cast throws
            // ClassCastException.
            oks.setImageUrl(news.docImages[0] as String)
        }
        //分享网络url
        oks.setUrl(news.docUrl)
        // 启动分享GUI
        oks.show(mContext)
    }
    /**
     * 获取分享图标的本地文件路径
     * @return 返回文件路径
     */
    private fun getApplicationIconPath(mContext: Context): String {
        // The icon is written once into the cache directory and reused by path on later shares for
        // as long as the file exists.
        val file = File(mContext.cacheDir.toString() + "/ic_launchers.png")
        if (file.exists()) {
            return file.path
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // 1.获取分享图标位图
        val bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_shares)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 2.按文件名保存为png格式
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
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

        return file.path
    }

    /**
     * GONE hides the font button and also removes the space it took in the layout.
     */
    fun setFontInVisiable(){
        mFont.visibility = View.GONE
    }
}
