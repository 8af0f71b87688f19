/*
 * Renders one search category as its name and result count. Tapping the row starts
 * SearchDetailActivity for that category and the searched keyword.
 */
package com.calbedor.wsga.holder.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.search.SearchDetailActivity
import com.calbedor.wsga.entity.search.SearchTypeEntity
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.startActivity

class SearchTypeViewBinder : ItemViewBinder<SearchTypeEntity, SearchTypeViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_search_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, typeEntity: SearchTypeEntity) {
        // The count is converted to its decimal string before display.
        holder.tvSearchCount.text = typeEntity.count.toString()
        holder.tvSearchType.text = typeEntity.tabName
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            // Anko's startActivity puts the pairs into the Intent as extras, so
            // SearchDetailActivity receives the tab name under "type" and the keyword under
            // "word".
            context.startActivity<SearchDetailActivity>("type" to typeEntity.tabName,
                    "word" to typeEntity.keyWord)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSearchType: TextView = itemView.findViewById(R.id.tv_search_type)
        var tvSearchCount: TextView = itemView.findViewById(R.id.tv_search_count)
    }
}
