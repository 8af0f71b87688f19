/*
 * Renders one WorkChannel as an icon-and-title cell, such as the cells in the grid built by
 * NewsBannerViewBinder. On bind it sets the title and asks the shared TRSImageLoaderUtil instance
 * to load channelIcon into the icon view. Taps are passed to ClickUtil.dealClick together with the
 * channel.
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
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.util.ClickUtil

import me.drakeet.multitype.ItemViewBinder

/**
 *@类描述 栏目
 */
class NewsChannelViewBinder : ItemViewBinder<WorkChannel, NewsChannelViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_channels_icon_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, channel: WorkChannel) {
        holder.newsChannelTitle.text = channel.channelTitle
        // The request ties channelIcon to this holder's icon view and names ic_place_holder_1_1 as
        // its placeholder. It is rebuilt on every bind, so a recycled cell requests its new
        // channel's icon.
        val img = TRSImg.Builder()
                .url(channel.channelIcon)
                .imgView(holder.newsChannelIcon)
                .placeHolder(R.drawable.ic_place_holder_1_1)
                .strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(holder.itemView.context, img)
        // Each bind replaces the listener, so a tap always passes the channel currently bound to
        // this cell.
        holder.itemView.setOnClickListener {
            ClickUtil.dealClick(holder.itemView.context, channel)
        }
    }

    /**
     * @类描述 ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newsChannelTitle: TextView = itemView.findViewById<TextView>(R.id.txt_menu_title)
        val newsChannelIcon: ImageView = itemView.findViewById<ImageView>(R.id.ic_menu)
    }

}
