/*
 * Binds one duplicate-address entry in the filter list and reports taps over RxBus. Each bind
 * shows the address and count, then sets a click listener that posts a DuplicateEvent carrying the
 * row's position, for whatever subscriber reacts to the chosen address.
 */
package com.calbedor.wsga.holder.handle

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.DuplicateNameItem
import com.calbedor.wsga.event.DuplicateEvent
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:地址重名列表-地址筛选
 */
class DuplicateNameViewBinder : ItemViewBinder<DuplicateNameItem, DuplicateNameViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_duplicate_name, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DuplicateNameItem) {
        holder.tvName.text = item.address
        // Converted to text so setText does not take the Int as a resource id.
        holder.tvNum.text = item.num.toString()
        holder.itemView.setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, so the event carries
            // the row's current place in the layout even after items have moved.
            RxBus.getDefault().post(DuplicateEvent(holder.layoutPosition))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvNum: TextView = itemView.findViewById(R.id.tv_num)
    }
}
