/*
 * Renders one entry of an input form from an UploadItem: its label, a required marker, and either
 * a prompt or the entered value, depending on the entry's handleType. Each ViewHolder looks up its
 * views once and records the message view's layout colours, so a recycled row can return to them
 * when its value is empty. A tap starts a text-input, option-select or tree activity with the
 * item's key, title and row position. For "filetype" it instead posts an InputEvent on the default
 * RxBus.
 */
package com.calbedor.wsga.holder.handle

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.handle.HandleInputActivity
import com.calbedor.wsga.activity.handle.HandleSelectActivity
import com.calbedor.wsga.activity.handle.HandleTreeViewActivity
import com.calbedor.wsga.entity.handle.UploadItem
import com.calbedor.wsga.event.InputEvent
import me.drakeet.multitype.ItemViewBinder

/**
 * 功能：输入条目
 */

class InputViewBinder : ItemViewBinder<UploadItem, InputViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_handle_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UploadItem) {
        holder.handleItemName.text = item.cnName
        // The required marker shows when nullCheck is 1, and always for "treetype" whatever its
        // nullCheck is.
        if (item.nullCheck == 1 || item.handleType == "treetype") {
            holder.handleItemFill.visibility = View.VISIBLE
        } else {
            holder.handleItemFill.visibility = View.GONE
        }

        val handleType = item.handleType

        //当输入的数据为空的时候
        if (TextUtils.isEmpty(item.value)) {
            holder.handleItemMessage.setTextColor(holder.defaultMessageColors)
            // Prompts are built from cnName; for example, a "radiotype" item named "性别" shows
            // "请选择性别" with the arrow visible. A handleType not listed here leaves the text and
            // arrow as the recycled holder last had them.
            if ("texttype" == handleType) {
                holder.handleItemMessage.text = java.lang.String.format("请输入%s", item.cnName)
                holder.handleItemMore.visibility = View.GONE
            } else if ("radiotype" == handleType
                    || "checktype" == handleType
                    || "selecttype" == handleType
                    || "treetype" == handleType) {
                holder.handleItemMessage.text = java.lang.String.format("请选择%s", item.cnName)
                holder.handleItemMore.visibility = View.VISIBLE
            } else if ("filetype" == handleType) {
                // This format call has no arguments, so the fixed attachment prompt is shown as it
                // is.
                holder.handleItemMessage.text = java.lang.String.format("请选择附件")
                holder.handleItemMore.visibility = View.VISIBLE
            }
        } else {
            // The blue colour is set only for filled values; the empty branches restore the layout colour.
            holder.handleItemMessage.setTextColor(Color.parseColor("#037CFF"))
            // Once a value exists the arrow is hidden for every type.
            holder.handleItemMore.visibility = View.GONE
            // A filled file entry shows a fixed success message instead of its value; the other
            // types show showValue rather than the raw value.
            if ("filetype" == handleType) {
                holder.handleItemMessage.text = "附件已经上传成功"
            } else {
                holder.handleItemMessage.text = item.showValue
            }
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context: Context = holder.itemView.context
                val intent = Intent()

                // The position is read when the row is tapped, not when it is bound, so it
                // reflects any moves since binding.
                val position: Int = holder.layoutPosition

                // These extras are set for every type, but only the branches that start an
                // activity deliver them.
                intent.putExtra("handleKey", item.handleKey)
                intent.putExtra("title", item.cnName)
                intent.putExtra("position", position)

                if ("texttype" == handleType) {
                    // Text entries also carry maxUnit and the current value.
                    intent.putExtra("maxUnit", item.maxUnit)
                    intent.setClass(context, HandleInputActivity::class.java)
                    intent.putExtra("value", item.value)
                    context.startActivity(intent)
                } else if ("radiotype" == handleType || "checktype" == handleType || "selecttype" == handleType) {
                    intent.putExtra("handleType", handleType)
                    // optionList is sent as a parcelable ArrayList, so its elements must be
                    // Parcelable.
                    intent.putParcelableArrayListExtra("optionList", item.optionList)
                    intent.setClass(context, HandleSelectActivity::class.java)
                    context.startActivity(intent)
                } else if ("filetype" == handleType) {
                    // File entries start no activity here; a subscriber gets the "fileType" tag
                    // and the row position.
                    val rxBus = RxBus.getDefault()
                    rxBus.post(InputEvent("fileType", position))
                } else if ("treetype" == handleType) {
                    intent.putExtra("handleType", handleType)
                    intent.setClass(context, HandleTreeViewActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var handleItemName: TextView
        var handleItemFill: TextView
        var handleItemMessage: TextView
        var handleItemMore: ImageView

        init {
            handleItemName = itemView.findViewById(R.id.handle_item_title) as TextView
            handleItemFill = itemView.findViewById(R.id.handle_must_fill) as TextView
            handleItemMessage = itemView.findViewById(R.id.tv_handle_text) as TextView
            handleItemMore = itemView.findViewById(R.id.iv_more) as ImageView
        }

        /**
         * Property initializers and init blocks run in declaration order, so handleItemMessage is
         * already set when this reads it; moving this line above init would read an uninitialized
         * property.
         */
        val defaultMessageColors = handleItemMessage.textColors
    }
}
