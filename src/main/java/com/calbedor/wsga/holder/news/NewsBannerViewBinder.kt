/*
 * Shows a NewsBanner as a three-column grid of WorkChannel cells nested inside one row of the
 * outer list. Each ViewHolder builds its own inner RecyclerView, MultiTypeAdapter and backing list
 * once, and registers NewsChannelViewBinder for WorkChannel. Binding then only refills that list
 * and tells the adapter to redraw.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.news.NewsBanner

import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.ItemViewBinder

/**
 *@类描述 栏目导航的banner
 */
class NewsBannerViewBinder : ItemViewBinder<NewsBanner, NewsBannerViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_banner_grid, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, section: NewsBanner) {
        // The adapter was built around this same list instance, so the list is changed in place
        // rather than replaced. Clearing first keeps a previous banner's channels out of a
        // recycled row. The notify call must come after the refill.
        holder.items.clear()
        holder.items.addAll(section.chanels)
        holder.adapter.notifyDataSetChanged()
    }

    /**
     * @类描述 ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Column count of the grid; for example, 7 channels lay out as rows of 3, 3 and 1.
         */
        val SPACE_NUMBER = 3
        private var rvNewsChannel: RecyclerView
        var items: MutableList<WorkChannel>
        var adapter: MultiTypeAdapter

        init {
            rvNewsChannel = itemView.findViewById<RecyclerView>(R.id.prv_news_channel)
            items = ArrayList<WorkChannel>()
            adapter = MultiTypeAdapter(items)
            adapter.register(WorkChannel::class.java, NewsChannelViewBinder())
            rvNewsChannel.adapter = adapter
            rvNewsChannel.layoutManager = GridLayoutManager(itemView.context, SPACE_NUMBER, LinearLayoutManager.VERTICAL, false)
        }
    }
}
