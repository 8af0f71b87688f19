/*
 * Plays one video taken from Intent extras with its thumbnail, lists further videos fetched from a
 * JSON endpoint below the player, and shares the news item passed in. onCreate wires the
 * RecyclerView adapter before starting the request, since onNext uses that adapter, then sets up
 * the player. The News read in initVideoView is kept for showShare. Back presses and the back
 * button go to the player first, and pausing releases all players.
 */
package com.calbedor.wsga.activity.news

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import cn.jzvd.Jzvd
import cn.sharesdk.onekeyshare.OnekeyShare

import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.Page
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.holder.news.NewsVideoViewBinder

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_video.*

import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.startActivity

class VideoActivity : TRSFragmentActivity() {

    private lateinit var adapter: MultiTypeAdapter
    /**
     * The adapter is built on this same list object, so results are swapped into it in place
     * rather than by assigning a new list.
     */
    private val listData = mutableListOf<News>()
    private lateinit var news:News

    private val INSTANCE_IMG = "icon_shares"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        iv_share.visibility = View.VISIBLE
        initVideoMore()
        loadVideoMore()
        intent.takeIf { it != null }?.let {
            initVideoView(it)
        }

    }

    private fun initVideoView(realIntent: Intent){
        val videoUrl = realIntent.getStringExtra(VIDEO_URL)
        val photoUrl = realIntent.getStringExtra(PHOTO_URL)
        val news: News = realIntent.getParcelableExtra(NEWS)

        this.news = news
        txt_title.text = resources.getString(R.string.app_name)
        video_player.setUp(videoUrl,"")
        video_player.thumbImageView.scaleType = ImageView.ScaleType.FIT_XY
        val img = TRSImg.Builder()
                .url(photoUrl)
                .imgView(video_player.thumbImageView)
                .strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(this,img)
    }

    private fun loadVideoMore(){
        val api = "https://news.example/app/fzgn/tjsp/index.json"
        // TypeToken keeps the generic type so the JSON is parsed as HttpResult<Page<News>>;
        // HttpResultFunc then unwraps it to the Page that onNext receives.
        val type =object : TypeToken<HttpResult<Page<News>>>(){}.type
        mCompositeSubscription.add(HttpUtil.getInstance().getData<HttpResult<Page<News>>>(api,type)
                .compose(RxTransformUtil.defaultSchedulers<HttpResult<Page<News>>>())
                .flatMap(HttpResultFunc())
                .subscribe(object : HttpSubscriber<Page<News>>(){
                    override fun onNext(page: Page<News>) {
                        // Each successful response replaces the whole list rather than appending
                        // to it; errors are only logged, leaving the list as it was.
                        listData.clear()
                        listData.addAll(page.list_datas)
                        adapter.notifyDataSetChanged()
                    }

                    override fun dealError(e: java.lang.RuntimeException?) {
                        e?.printStackTrace()
                    }

                })
        )
    }

    private fun initVideoMore(){
        adapter = MultiTypeAdapter(listData)
        adapter.register(News::class.java,NewsVideoViewBinder())
        video_more.adapter = adapter
        video_more.layoutManager = LinearLayoutManager(this)
        video_more.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
    }

    override fun onBackPressed() {
        // When the player consumes the back press the activity stays open; otherwise normal back
        // handling runs.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases every player so playback does not continue after the activity leaves
        // the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onBtnBackClick(v: View?) {
        // The toolbar back button follows the same player-first rule as onBackPressed.
        if (Jzvd.backPress()) {
            return
        }
        super.onBtnBackClick(v)
    }

    fun onShare(v:View?){
        showShare()
    }

    private fun showShare() {
        // Title, text and both links come from the News stored in initVideoView; when there are
        // images, the first entry of docImages is used.
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle(news.docTitle)
        oks.setTitleUrl(news.docUrl)
        oks.setText(news.docContent)
        // 没有配图时使用应用图标
        if (news.docImages.isEmpty()) {
            oks.setImagePath(getApplicationIconPath(this))
        } else {
            oks.setImageUrl(news.docImages[0])
        }

        oks.setUrl(news.docUrl)
        oks.show(this)
    }

    /**
     * 获取应用图标
     */
    private fun getApplicationIconPath(mContext: Context): String {
        // The icon is written once into the cache directory as icon_shares.png, and later calls
        // find the file and return its path without decoding again.
        val file = File(mContext.cacheDir.toString() + "/" + INSTANCE_IMG + ".png")
        // 已缓存则直接返回
        if (file.exists()) {
            return file.path
        }
        // Creation errors are only logged, since the FileOutputStream below opens or creates the
        // file anyway.
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }


        val bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_shares)

        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // PNG matches the file name and keeps transparency; the quality value is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        try {
            out!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            out!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file.path
    }





    companion object {

        private val VIDEO_URL = "video_url"
        private val PHOTO_URL = "photo_url"
        private val NEWS = "news"
        /**
         * Extras go in as key/value pairs through Anko, and the News value is read back with
         * getParcelableExtra, so it must be Parcelable.
         */
        fun start(context: Context,videoUrl:String,photoUrl:String,news: News){
            context.startActivity<VideoActivity>(VIDEO_URL to videoUrl,
                    PHOTO_URL to photoUrl,
                    NEWS to news)
        }
    }
}
