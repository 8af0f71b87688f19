/*
 * Binds an AddLocation item to the home page's location row by putting its location string into
 * tv_current_location. This binder sets no click handling, and its ViewHolder only caches that one
 * text view.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.wsga.R
import com.calbedor.wsga.entity.AddLocation

import me.drakeet.multitype.ItemViewBinder

/**
 *@类描述 首页定位
 */
class NewsChangeLocationViewBinder: ItemViewBinder<AddLocation, NewsChangeLocationViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_change_location, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddLocation) {
        holder.textLocation.text = item.location
    }

    /**
     * @类描述 ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textLocation: TextView = itemView.findViewById<TextView>(R.id.tv_current_location)
    }
}
