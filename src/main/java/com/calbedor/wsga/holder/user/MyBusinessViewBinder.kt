/*
 * Binds business list entries into a RecyclerView through a MultiType item binder.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder fills in the title and
 * formatted creation time, then wires a tap that opens the detail screen.
 */
package com.calbedor.wsga.holder.user

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.user.MyBusinessDetailActivity
import com.calbedor.wsga.entity.user.BusinessListEntity

import me.drakeet.multitype.ItemViewBinder

class MyBusinessViewBinder : ItemViewBinder<BusinessListEntity, MyBusinessViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_my_business, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BusinessListEntity) {
        holder.tvTitle.text = item.bizName
        holder.tvTime.text = TimeUtil.formatLongToTime(item.createTime.toLong())
        // The listener is replaced on every bind, so a recycled row always opens the item it
        // currently shows, passing that item's ids, name and state.
        holder.itemView.setOnClickListener {
            MyBusinessDetailActivity.start(holder.itemView.context, item.itemId, item.formId, item.bizName,item.bizState)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_business_title)
        var tvTime: TextView = itemView.findViewById(R.id.tv_business_time)
    }

}
