/*
 * Fills a news row with its title, formatted date, source and first image, and makes the whole row
 * open the article in WebViewNewsActivity. Views are looked up once in ViewHolder and only
 * refilled on each bind, so every field is set on every bind to overwrite values left by a
 * recycled row.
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
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.News

import me.drakeet.multitype.ItemViewBinder

class NewsImageTextViewBinder : ItemViewBinder<News, NewsImageTextViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_image_text1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, news: News) {

        val context = holder.itemView.context
        holder.tvNewsTitle.text = news.docTitle
        // The raw docTime string goes through TimeUtil before display.
        holder.tvNewsDate.text = TimeUtil.formatStringToSepcial(news.docTime)
        holder.tvNewsSource.text = news.docSource
        // Only the first entry of docImages is used; an empty list still sends a request to the
        // loader, with an empty url, rather than skipping the load.
        val img = TRSImg.Builder()
            .url(if (news.docImages.isEmpty()) "" else news.docImages[0])
            .imgView(holder.ivNewsImage)
            .strategy(0)
            .build()
        TRSImageLoaderUtil.getInstance().loadImage(context, img)
        //点击跳转到详情页
        holder.itemView.setOnClickListener {
            // The listener captures this bind's news, so a reused row opens the item it currently
            // shows.
            WebViewNewsActivity.starter(context, news, true)
        }
    }

    /**
     * Each view is resolved once per holder, when it is created, so binds do no view lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNewsTitle: TextView = itemView.findViewById(R.id.tv_news_title)
        val tvNewsDate: TextView = itemView.findViewById(R.id.tv_news_date)
        val tvNewsSource: TextView = itemView.findViewById(R.id.tv_news_source)
        val ivNewsImage: ImageView = itemView.findViewById(R.id.img_news_image)
    }
}
