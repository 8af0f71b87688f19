/*
 * Callback that reports the position of a selected item.
 */
package com.calbedor.wsga.interface_

interface OnSelectedListener {
    fun onSelect(position: Int)
}
