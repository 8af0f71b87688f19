/*
 * Binds a News item that carries a video to a list row. onCreateViewHolder inflates the row, and
 * ViewHolder looks up its four views once. onBindViewHolder then fills in the title, formatted
 * time and source, loads the first image as the cover, and sets a click that opens VideoActivity.
 */
package com.calbedor.wsga.holder.news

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
import com.calbedor.wsga.activity.news.VideoActivity
import com.calbedor.wsga.entity.news.News
import me.drakeet.multitype.ItemViewBinder

class NewsVideoViewBinder : ItemViewBinder<News, NewsVideoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_video_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, news: News) {
        holder.newsVideoTitle.text = news.docTitle
        holder.newsVideoDate.text = TimeUtil.formatStringToSepcial(news.docTime)
        holder.newsVideoSource.text = news.docSource
        val context = holder.itemView.context
        // Falls back to an empty string when the news has no images. The same value is later
        // passed to VideoActivity, so the player screen receives the cover shown in the row.
        val imgUrl = if (news.docImages.isEmpty()) "" else news.docImages[0]

        val trsImage = TRSImg.Builder()
                .url(imgUrl)
                .imgView(holder.newsVideoImage)
                .strategy(1)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(context, trsImage)
        // The listener is set again on every bind, so a recycled row opens the news it currently
        // shows and not an earlier one.
        holder.itemView.setOnClickListener {
            // A news item without a video object yields an empty URL instead of null.
            val videoUrl = news.video?.videoUrl ?: ""
            VideoActivity.start(context, videoUrl, imgUrl, news)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newsVideoTitle: TextView = itemView.findViewById(R.id.tv_news_title)
        val newsVideoDate: TextView = itemView.findViewById(R.id.tv_news_date)
        val newsVideoSource: TextView = itemView.findViewById(R.id.tv_news_source)
        val newsVideoImage: ImageView = itemView.findViewById(R.id.img_news_image)
    }
}
