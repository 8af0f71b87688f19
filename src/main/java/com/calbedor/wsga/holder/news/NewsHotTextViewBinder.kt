/*
 * Shows the titles of a NewsHot item's hotNews list in a scrolling MarqueeView, and tapping an
 * entry opens WebViewNewsActivity for the news at the same position. The binder also keeps a
 * Typeface, loaded from the application's assets on first request and cached in this binder
 * instance.
 */
package com.calbedor.wsga.holder.news

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sunfusheng.marqueeview.MarqueeView
import com.calbedor.library.application.TRSApplication
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.NewsHot

import me.drakeet.multitype.ItemViewBinder

class NewsHotTextViewBinder : ItemViewBinder<NewsHot, NewsHotTextViewBinder.ViewHolder>() {
    private var songTi: Typeface? = null

    /**
     * Creates the Typeface from the asset only while the field is null, so the first call loads it
     * and every later call on this binder returns the same object.
     */
    fun getSongTi(): Typeface? {
        if (null == songTi) {
            val application = TRSApplication.app()
            songTi = Typeface.createFromAsset(application.assets, "SongTi.TTF")
        }
        return songTi

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_hot, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, item: NewsHot) {
        val context = holder.itemView.context
        // With no hot news, binding stops here and the marquee is left as it was.
        if (item.hotNews.isEmpty()) {
            return
        }
        // Titles are added in list order, so marquee position n is hotNews[n], which the click
        // handler below relies on.
        val newsMarquees = ArrayList<String>()
        for (news in item.hotNews) {
            newsMarquees.add(news.docTitle)
        }
        holder.marqueeView.startWithList(newsMarquees, R.anim.anim_bottom_in, R.anim.anim_top_out)
        // The listener is set again on each bind and captures the current item, so a recycled
        // holder opens news from the item it was last bound to.
        holder.marqueeView.setOnItemClickListener { position, _ ->
            WebViewNewsActivity.starter(context, item.hotNews[position], true)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val marqueeView: MarqueeView

        init {
            this.marqueeView = itemView.findViewById(R.id.item_news_hot_info)
        }
    }
}
