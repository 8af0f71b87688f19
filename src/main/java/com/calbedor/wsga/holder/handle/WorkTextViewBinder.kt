/*
 * Renders a News item as a work row in a MultiType list: onCreateViewHolder inflates the row, the
 * ViewHolder caches its three TextViews, and onBindViewHolder fills title and content, picks a tag
 * label from the title, styles the tag and sets a click that opens the item in
 * WebViewNewsActivity.
 */
package com.calbedor.wsga.holder.handle

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.News

import me.drakeet.multitype.ItemViewBinder

class WorkTextViewBinder : ItemViewBinder<News, WorkTextViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_work_text, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, news: News) {
        holder.workTitle.text = news.docTitle
        holder.workContent.text = news.docContent
        val context = holder.itemView.context
        // The tag is derived from the bracketed marker in the title
        when {
            // Checks run top to bottom and the first match wins, so a title holding both 【办理】 and
            // 【指南】 is tagged 办理; a title with none of the four markers falls through to 其他.
            news.docTitle.contains("【预约】") -> holder.workTag.text = "预约"
            news.docTitle.contains("【办理】") -> holder.workTag.text = "办理"
            news.docTitle.contains("【指南】") -> holder.workTag.text = "指南"
            news.docTitle.contains("【查询】") -> holder.workTag.text = "查询"
            else -> holder.workTag.text = "其他"
        }
        // Colour and orange background are the same for every label, so the branches above differ
        // only in text.
        holder.workTag.setTextColor(Color.parseColor("#D2A28C"))
        val orangeDrawable = ContextCompat.getDrawable(context, R.drawable.shape_bg_work_tag_orange)
        holder.workTag.background = orangeDrawable
        // The listener captures the news passed to this bind, so a recycled row opens the item it
        // was last bound to.
        holder.itemView.setOnClickListener {
            WebViewNewsActivity.starter(holder.itemView.context, news, false)
        }
    }

    /**
     * Views are looked up once per holder in init and reused on every rebind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val workTitle: TextView
        val workContent: TextView
        val workTag: TextView

        init {
            workTitle = itemView.findViewById(R.id.tv_work_title)
            workContent = itemView.findViewById(R.id.tv_work_content)
            workTag = itemView.findViewById(R.id.tv_work_tag)
        }

    }
}
