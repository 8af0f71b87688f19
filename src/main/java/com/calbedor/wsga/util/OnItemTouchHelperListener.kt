/*
 * Callback reporting that the item at a given position was dismissed.
 */
package com.calbedor.wsga.util

interface OnItemTouchHelperListener {
    fun onItemDismiss(position: Int)
}
