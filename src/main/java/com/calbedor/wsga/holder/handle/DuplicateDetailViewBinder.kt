/*
 * Binds one duplicate-address entry into the detail list, showing the address and its count from a
 * DuplicateNameItem in item_duplicate_name_detail.
 */
package com.calbedor.wsga.holder.handle

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.DuplicateNameItem
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:地址重名列表-详情
 */
class DuplicateDetailViewBinder : ItemViewBinder<DuplicateNameItem, DuplicateDetailViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_duplicate_name_detail, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DuplicateNameItem) {
        holder.tvName.text = item.address
        // num is converted to a String because TextView.setText with an Int would treat the number
        // as a string resource id rather than as text.
        holder.tvNum.text = item.num.toString()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvNum: TextView = itemView.findViewById(R.id.tv_num)
    }
}
