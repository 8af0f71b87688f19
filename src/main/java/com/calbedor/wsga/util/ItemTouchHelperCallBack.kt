package com.calbedor.wsga.util

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * 列表条目左右滑动删除
 */
class ItemTouchHelperCallBack : ItemTouchHelper.Callback() {

    private var listener: OnItemTouchHelperListener? = null

    fun setAdapter(listener: OnItemTouchHelperListener) {
        this.listener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onItemDismiss(viewHolder.adapterPosition)
    }
}
