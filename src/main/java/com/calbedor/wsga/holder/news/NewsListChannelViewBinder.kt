/*
 * Shows a TitleWorkChannel as a title above a nested three-column grid of its WorkChannel entries.
 * Each ViewHolder owns one mutable list and one MultiTypeAdapter built around it, created once in
 * init. A bind never swaps the list: it clears and refills that same object, then notifies the
 * adapter, so the grid always draws from the list it was built with.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.wsga.R
import com.calbedor.wsga.entity.TitleWorkChannel
import com.calbedor.wsga.entity.handle.WorkChannel

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class NewsListChannelViewBinder : ItemViewBinder<TitleWorkChannel, NewsListChannelViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_channels_icon_title_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, channel: TitleWorkChannel) {
            var channels = channel.channels
            // An empty channel list clears the title and the grid, then returns.
            if (channels.isEmpty()) {
                holder.newsChannelT.text = ""
                holder.items.clear()
                holder.adapter.notifyDataSetChanged()
                return
            }
            val title = channel.title
            holder.newsChannelT.text = title
            // The list is refilled in place instead of reassigned, because the adapter holds this
            // list object; a new list assigned to items would not reach the adapter.
            holder.items.clear()
            holder.items.addAll(channels)
            // The whole grid is redrawn, since the new channels may differ in count and content.
            holder.adapter.notifyDataSetChanged()

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newsChannelT: TextView = itemView.findViewById(R.id.ic_title)
        private var rvNewsChannel: RecyclerView = itemView.findViewById(R.id.ic_rv)
        /**
         * Span count of the grid: seven channels, for example, lay out as rows of 3, 3 and 1.
         */
        val SPACE_NUMBER = 3
        var items: MutableList<WorkChannel> = mutableListOf()
        var adapter = MultiTypeAdapter(items)

        init {
            // Every WorkChannel in the grid is drawn by NewsChannelViewBinder, registered before
            // the adapter is attached.
            adapter.register(WorkChannel::class.java, NewsChannelViewBinder())
            rvNewsChannel.adapter = adapter
            rvNewsChannel.layoutManager = GridLayoutManager(itemView.context, SPACE_NUMBER, GridLayoutManager.VERTICAL, false)
        }


    }

}
