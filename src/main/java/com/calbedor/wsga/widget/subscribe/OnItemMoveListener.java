/*
 * Callback reporting that an item moved from one position to another.
 */
package com.calbedor.wsga.widget.subscribe;

public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);// item位置交换

}
