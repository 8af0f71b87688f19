/*
 * Shows one row of the "my business" list: the title, the end time formatted by TimeUtil, and a
 * fixed "已回复" source label. Tapping the row opens MyBusinessDetailActivity with that entry's id,
 * formid and title. The ViewHolder finds its three text views once, so binding only assigns text
 * and the listener.
 */
package com.calbedor.wsga.holder.handle

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.user.MyBusinessDetailActivity
import com.calbedor.wsga.entity.handle.ItemList
import me.drakeet.multitype.ItemViewBinder

/**
 * 我的事务列表
 */
class ItemBeanViewBinder : ItemViewBinder<ItemList.ListBean, ItemBeanViewBinder.ViewHolder>() {

    /**
     * Each bind overwrites these fields, so after a pass they hold the id and formid of whichever
     * item was bound last.
     */
    var itemId: String = ""
    var formid: String = ""

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_list_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ItemList.ListBean) {
        itemId = item.id
        formid = item.formid
        // The title is captured here so the click listener sends this row's title and not the last
        // one bound.
        val cnameTitle = item.info.TITLE
        // 点击时使用当前条目自己的编号，而不是最后绑定的条目
        val boundItemId: String = item.id
        val boundFormid: String = item.formid

        //设置发表时间信息
        holder.textDate.text = TimeUtil.formatTime(item.endtime)

        //设置文章来源
        holder.textSource.text = "已回复"

        holder.textTitle.text = item.info.TITLE

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context: Context = view.context
                // The click uses the context of the tapped view and passes the two trailing
                // arguments as the constants 0 and 0.
                MyBusinessDetailActivity.start(context,
                        boundItemId,
                        boundFormid,
                        cnameTitle,
                        0,
                        0)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title is looked up in its initializer and the other two in init; both run during
         * construction, in order, so every view is set before any bind.
         */
        val textTitle: TextView                                                                                                                                                                                                                                                                                                                                                                 = itemView.findViewById<TextView>(R.id.tv_item_title)
        val textDate: TextView
        val textSource: TextView

        init {
            textDate = itemView.findViewById<TextView>(R.id.tv_item_date)
            textSource = itemView.findViewById<TextView>(R.id.tv_item_source)
        }
    }
}
