/*
 * Binds each ApiChannel as a row in the drawer's district list, showing its channelTitle. A tap
 * posts a LocationClickEvent through the default RxBus, so subscribers elsewhere can react. The
 * ViewHolder caches the text view, and every bind installs a new click listener.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.ApiChannelResult
import com.calbedor.wsga.event.LocationClickEvent

import me.drakeet.multitype.ItemViewBinder

/**
 *@类描述 获取可选区县列表
 */
class DrawerLocationViewBinder : ItemViewBinder<ApiChannelResult.ApiChannel, DrawerLocationViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_drawer_location, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ApiChannelResult.ApiChannel) {
        holder.textLocation.text = item.channelTitle

        // The four fields are copied at bind time, so the event carries this item's values.
        // setOnClickListener replaces any earlier listener, so a recycled row posts only the item
        // it was last bound to.
        val channelTitle: String = item.channelTitle
        val channelUrl: String = item.channelUrl
        val newsDatas: String = item.news_datas
        val fwDatas: String = item.fw_datas
        holder.itemView.setOnClickListener {
            RxBus.getDefault().post(LocationClickEvent(channelTitle, channelUrl, newsDatas, fwDatas))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textLocation: TextView = itemView.findViewById<TextView>(R.id.tv_location)
    }
}
