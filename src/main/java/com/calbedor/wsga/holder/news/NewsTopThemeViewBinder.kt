/*
 * Binds an AddTitle as a one-line heading by writing its name into the special_desc TextView of
 * item_home_top_theme; it sets up no click handling.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.wsga.R
import com.calbedor.wsga.entity.AddTitle

import me.drakeet.multitype.ItemViewBinder

class NewsTopThemeViewBinder : ItemViewBinder<AddTitle, NewsTopThemeViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_top_theme, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddTitle) {
        // A null name leaves the TextView empty, because TextView shows null text as nothing.
        holder.text_title.text = item.name
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text_title: TextView = itemView.findViewById(R.id.special_desc)
    }

}
