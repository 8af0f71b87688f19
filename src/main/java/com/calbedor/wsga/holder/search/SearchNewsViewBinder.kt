/*
 * Shows a search hit as a title and date row, and opens its published page in
 * WebViewNormalActivity when the row is tapped.
 */
package com.calbedor.wsga.holder.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNormalActivity
import com.calbedor.wsga.entity.search.SearchResultEntity
import me.drakeet.multitype.ItemViewBinder

class SearchNewsViewBinder : ItemViewBinder<SearchResultEntity, SearchNewsViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_search_image_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, entity: SearchResultEntity) {
        // The title is trimmed and then stripped of the red font tags around matched words, so "
        // <font color=red>traffic</font> rules" becomes "traffic rules". Trimming runs first, so
        // whitespace that sits just inside a tag survives at the ends, e.g. "<font color=red>
        // x</font>" gives " x".
        val title = entity.doctitle.trim().let {
            if (it.contains("<font color=red>")) {
                it.replace("<font color=red>", "")
            } else it
        }.let {
            if (it.contains("</font>")) {
                it.replace("</font>", "")
            } else it
        }
        holder.tvSearchTitle.text = title
        holder.tvSearchDate.text = entity.docreltime
        holder.itemView.setOnClickListener {
            // The context is read from the row at click time, and the hit's docpuburl is passed on
            // unchanged.
            WebViewNormalActivity.starter(holder.itemView.context, entity.docpuburl)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSearchDate: TextView = itemView.findViewById(R.id.tv_news_date)
        var tvSearchTitle: TextView = itemView.findViewById(R.id.tv_news_title)
    }
}
