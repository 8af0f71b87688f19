/*
 * Lays out a gallery news item as one row with a title, formatted time, source and three images,
 * and opens WebViewNewsActivity for the item on tap. onBindViewHolder fills the text views, then
 * calls loadImageView once per image view with indexes 0, 1 and 2. Each call builds a TRSImg
 * request for that position of docImages. The ViewHolder looks up all six views once, in its init
 * block.
 */
package com.calbedor.wsga.holder.news

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.News

import me.drakeet.multitype.ItemViewBinder

/**
 *@类描述 图集新闻单行多列
 */
class NewsGalleryViewBinder : ItemViewBinder<News, NewsGalleryViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_gallery_linear, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, news: News) {
        val context = holder.itemView.context
        holder.tvGalleryTitle.text = news.docTitle
        // docTime goes through TimeUtil.formatStringToSepcial instead of being shown as the raw
        // string.
        holder.tvGalleryTime.text = TimeUtil.formatStringToSepcial(news.docTime)
        holder.tvGallerySource.text = news.docSource

        // Image views and indexes pair up in order: ivGallery1 takes docImages[0], ivGallery2
        // takes docImages[1] and ivGallery3 takes docImages[2]. Every bound News therefore needs
        // at least three entries in docImages.
        val ivGallery1 = holder.ivGallery1
        loadImageView(news, ivGallery1, 0, context)

        val ivGallery2 = holder.ivGallery2
        loadImageView(news, ivGallery2, 1, context)

        val ivGallery3 = holder.ivGallery3
        loadImageView(news, ivGallery3, 2, context)

        // The listener captures this bind's context and news, and each rebind of a recycled row
        // replaces it.
        holder.itemView.setOnClickListener {
            WebViewNewsActivity.starter(context, news, true)
        }
    }

    /**
     * Builds one load request per call from the URL at the given index, trimmed of leading and
     * trailing whitespace; for example, " a.jpg " becomes "a.jpg". Unlike the channel icon
     * request, this one sets no placeholder.
     */
    private fun loadImageView(news: News, imageView: ImageView, index: Int, context: Context) {
        //加载图片
        val img = TRSImg.Builder()
                .url(news.docImages[index].trim())//这里要去掉空格
                .imgView(imageView)
                .strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(context, img)
    }

    /**
     * @类描述 item的ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvGalleryTitle: TextView
        var tvGalleryTime: TextView
        var tvGallerySource: TextView
        var ivGallery1: ImageView
        var ivGallery2: ImageView
        var ivGallery3: ImageView

        /**
         * All six views are found once here, so binding does no view lookups.
         */
        init {
            tvGalleryTitle = itemView.findViewById(R.id.tv_gallery_title)
            tvGalleryTime = itemView.findViewById(R.id.tv_gallery_time)
            tvGallerySource = itemView.findViewById(R.id.tv_gallery_source)

            ivGallery1 = itemView.findViewById(R.id.iv_gallery1)
            ivGallery2 = itemView.findViewById(R.id.iv_gallery2)
            ivGallery3 = itemView.findViewById(R.id.iv_gallery3)
        }
    }
}
