/*
 * Shows one option in a selection list: its showVal text, plus a check mark when checked is 1. A
 * tap reports the row position to the OnSelectedListener given at construction. The binder never
 * changes checked itself, so the listener must update the data and refresh the list.
 */
package com.calbedor.wsga.holder.handle

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.OptionListItem
import com.calbedor.wsga.interface_.OnSelectedListener
import me.drakeet.multitype.ItemViewBinder

class SelectItemViewBinder(val listener: OnSelectedListener) : ItemViewBinder<OptionListItem, SelectItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectItemViewBinder.ViewHolder {
        val view = inflater.inflate(R.layout.item_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OptionListItem) {
        holder.selectValue.text = item.showVal

        // Any checked value other than 1, including 0, hides the mark.
        if (item.checked == 1) {
            holder.selected.visibility = View.VISIBLE
        } else {
            holder.selected.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // layoutPosition is read at tap time, so the listener gets the row's current place
                // in the list.
                listener.onSelect(holder.layoutPosition)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectValue: TextView
        val selected: ImageView

        init {
            selectValue = itemView.findViewById(R.id.tv_select_value) as TextView
            selected = itemView.findViewById(R.id.iv_selected) as ImageView
        }
    }

}
