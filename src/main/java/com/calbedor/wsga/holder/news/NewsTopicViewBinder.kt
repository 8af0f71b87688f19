/*
 * Turns a NewsTopic into an image carousel whose row root is itself the Banner. Each bind gives
 * the Banner the topic's news items as images and their titles as captions, then starts it.
 * GlideImageLoader is the per-image callback: it casts each entry back to News and loads its first
 * image through TRSImageLoaderUtil. It also sets a tap handler that opens the article page or the
 * video player.
 */
package com.calbedor.wsga.holder.news

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.VideoActivity
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.entity.news.NewsTopic
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

import me.drakeet.multitype.ItemViewBinder

/**
 * banner 图片轮播 的布局
 */
class NewsTopicViewBinder : ItemViewBinder<NewsTopic, NewsTopicViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_topic, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, top: NewsTopic) {
        // banner 标题取新闻标题
        val images = top.topicNews.map { it.docTitle }
        // The cast throws ClassCastException unless the root of item_news_topic is a Banner.
        val banner = holder.itemView as Banner
        banner.setBannerStyle(5)
        banner.setIndicatorGravity(7)
        // Titles and images come from the same topicNews list in the same order, so caption i
        // matches image i.
        banner.setBannerTitles(images)
        banner.setImages(top.topicNews)
        banner.setImageLoader(GlideImageLoader())
        banner.start()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {

            val news = path as News
            val builder = TRSImg.Builder()
            // An item with no images gets "" as its URL, and that same value is later passed to
            // VideoActivity. A first entry that is not a String makes the cast throw.
            val url = if (news.docImages.isEmpty()) "" else news.docImages[0] as String
            val img = builder.url(url).imgView(imageView).strategy(0)
                    .placeHolder(R.drawable.ic_place_holder_2_1)
                    .build()

            TRSImageLoaderUtil.getInstance().loadImage(context, img)
            imageView.setOnClickListener {
                // clickType:1 时打开WebView 加载正文内容
                if (news.clickType == 1) {
                    WebViewNewsActivity.starter(context, news,true)
                } else {
                    // clickType 是其他时将视频url传进去
                    val videoUrl = news.video?.videoUrl ?: ""
                    VideoActivity.start(context, videoUrl, url, news)
                }

            }
        }
    }
}
