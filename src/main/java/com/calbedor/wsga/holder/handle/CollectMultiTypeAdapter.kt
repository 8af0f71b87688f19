/*
 * Adapter for the saved-news list that, on a swipe dismiss, deletes the item's row from the
 * Collect table by docId and drops it from the list.
 */
package com.calbedor.wsga.holder.handle

import android.content.Context
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.util.CollectSqlHelper
import com.calbedor.wsga.util.OnItemTouchHelperListener
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Description:我的-收藏列Adapter
 */
class CollectMultiTypeAdapter(private  var context:Context,var list: List<Any>) : MultiTypeAdapter(list), OnItemTouchHelperListener {

    override fun onItemDismiss(position: Int) {
        notifyItemRemoved(position)
        // Every item must be a News, or this cast throws ClassCastException.
        val news=items[position] as News
        CollectSqlHelper.instance.use {
            delete("Collect", "docId=?", arrayOf(news.docId.toString()))
        }
        items.removeAt(position)
    }

}
