/*
 * Fills one row of a business-detail list with a title taken from showVal and a value whose text
 * depends on the item's key and type. onBindViewHolder takes one of three paths. A datetime key
 * turns a numeric timestamp into formatted time. A radio, check or select type is resolved to the
 * label of the matching option. Anything else is shown raw, or as HTML for the 处理结果 row.
 */
package com.calbedor.wsga.holder.handle

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.user.BusinessDetailEntity
import com.calbedor.wsga.util.verifyDate
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:业务办理详情使用ViewBinder
 */
class BusinessDetailViewBinder : ItemViewBinder<BusinessDetailEntity, BusinessDetailViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.item_handle_text, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: BusinessDetailEntity) {
        holder.handleItemName.text = item.showVal
        val handleType = item.handleType
        // Set on every bind because holders are reused, so a row's colour never carries over from
        // the item it showed before.
        holder.handleItemMessage.setTextColor(Color.parseColor("#000000"))
        if (item.handleKey == "datetime") {
            //转化为时间戳
            if (item.realVal != "" && verifyDate(item.realVal).isNotEmpty()) {
                holder.handleItemMessage.text = TimeUtil.formatLongToTime(item.realVal.toLong())
            } else {
                holder.handleItemMessage.text = item.realVal
            }
        } else if ("radiotype" == handleType || //单选
                "checktype" == handleType || //多选
                "selecttype" == handleType) { //下拉列表
            // Only exactly one option with an equal realVal gives a label: options (1, Yes) and
            // (0, No) with realVal 1 show Yes, while no match, several matches or a null
            // optionList show an empty string.
            holder.handleItemMessage.text = item.optionList
                    ?.filter {
                        it.realVal == item.realVal
                    }?.run {
                        if (this.size == 1) {
                            this[0].showVal
                        } else {
                            ""
                        }
                    } ?: ""
        } else {
            if (item.showVal == "处理结果") {
                holder.handleItemMessage.text = Html.fromHtml(item.realVal)
            } else {
                holder.handleItemMessage.text = item.realVal
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var handleItemName: TextView = itemView.findViewById(R.id.handle_item_title)
        var handleItemMessage: TextView = itemView.findViewById(R.id.tv_handle_text)
    }
}
