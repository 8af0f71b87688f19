/*
 * Shows one traffic record: its address, how, time and handling state. Nothing here reacts to
 * taps. The ViewHolder finds its four text views once, so binding is just four text assignments.
 */
package com.calbedor.wsga.holder.handle

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.TrafficEntity
import me.drakeet.multitype.ItemViewBinder

class TrafficViewBinder : ItemViewBinder<TrafficEntity, TrafficViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_traffic, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TrafficEntity) {
        holder.trafficAddress.text = item.address
        holder.trafficHow.text = item.how
        // Only a deal equal to "0" shows "未处理"; any other value, including null or an empty
        // string, shows "已处理".
        holder.trafficState.text = if ("0" == item.deal) "未处理" else "已处理"
        holder.trafficTime.text = item.time
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val trafficAddress: TextView
        val trafficHow: TextView
        val trafficTime: TextView
        val trafficState: TextView

        init {
            trafficAddress = itemView.findViewById(R.id.tv_traffic_address) as TextView
            trafficHow = itemView.findViewById(R.id.tv_traffic_how) as TextView
            trafficTime = itemView.findViewById(R.id.tv_traffic_time) as TextView
            trafficState = itemView.findViewById(R.id.tv_traffic_state) as TextView
        }
    }
}
