/*
 * Shows one News as a plain text row: its title, its docTime reformatted by
 * TimeUtil.formatStringToSepcial, and its source. Tapping anywhere on the row opens
 * WebViewNewsActivity for that item and passes true as the third argument.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.News

import me.drakeet.multitype.ItemViewBinder
import com.calbedor.wsga.activity.news.WebViewNewsActivity

/**
 * 文本item布局 binder
 */
class NewsTextViewBinder : ItemViewBinder<News, NewsTextViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: News) {
        val context = holder.itemView.context
        holder.textView.text = item.docTitle
        holder.timeView.text = TimeUtil.formatStringToSepcial(item.docTime)
        holder.souceView.text = item.docSource
        // The listener captures this bind's item and context, so a recycled row opens the news it
        // currently shows. Each bind replaces the previous listener.
        holder.itemView.setOnClickListener { WebViewNewsActivity.starter(context, item,true) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_news_title)
        val timeView: TextView = itemView.findViewById(R.id.tv_news_date)
        val souceView: TextView = itemView.findViewById(R.id.tv_news_source)
    }

}
