/*
 * Shows a list of strings in a RecyclerView, drawing the checked row in a highlight color and
 * every other row in grey. setCheckedPosition moves the highlight and rebinds all rows, and a tap
 * on a row's text reports that row's position to the listener, which must be set before the first
 * tap.
 */
package com.calbedor.wsga.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calbedor.wsga.R

class ListDropDownAdapter(var list: List<String>) : RecyclerView.Adapter<ListDropDownAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private var checkedPosition: Int = 0

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinding all rows lets the previously checked row fall back to grey.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = list[position]
        if (position == checkedPosition) {
            holder.textView.setTextColor(Color.parseColor("#3F51B5"))
        } else {
            holder.textView.setTextColor(Color.parseColor("#555555"))
        }
        holder.textView.setOnClickListener { listener.onClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_select, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
    }

    private lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
