/*
 * Keeps the selected position through removeAllTabs, so that once tabs are rebuilt,
 * notifyDataSetChanged can select the tab at that same position again.
 */
package com.calbedor.wsga.widget

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet

class MyTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    companion object {
        private var INVALID_TAB_POS = -1
    }

    /**
     * Holds the position that was selected just before the last removeAllTabs call, and starts at
     * -1.
     */
    private var mLastSelectedTabPosition = INVALID_TAB_POS

    override fun removeAllTabs() {
        // Must be read before super clears the tabs, because afterwards the parent reports -1.
        mLastSelectedTabPosition = getSelectedTabPosition()
        super.removeAllTabs()
    }

    override fun getSelectedTabPosition(): Int {
        val selectedTabPositionAtParent = super.getSelectedTabPosition()
        // 调用removeAllTabs后TabLayout的selectedTabPosition会变为-1，
        // 此时返回removeAllTabs前记录的位置
        if (selectedTabPositionAtParent == INVALID_TAB_POS) {
            // If tab 2 was selected before removeAllTabs, this returns 2 until the parent reports
            // a selection again.
            return mLastSelectedTabPosition
        } else {
            return selectedTabPositionAtParent
        }
    }

    /**
     * 在下一帧重新选中当前记录的tab，
     * 使界面与记录的选中位置保持一致
     */
    fun notifyDataSetChanged() {
        post {
            // When no tab exists at that position, getTabAt returns null and nothing is selected.
            getSelectedTabPosition().let { currentItem ->
                getTabAt(currentItem)?.apply { select() }
            }
        }
    }
}
