/*
 * Supplies a ViewPager with fragment pages and their tab titles, kept in two lists matched by
 * index. Callers fill them with addAll or empty them with clear, then notify the pager themselves.
 */
package com.calbedor.wsga.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

/**
 * @ClassName MatrixTabAdapter
 * @Description Tab适配器
 */
class MatrixTabAdapter(private val mContext: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    private val mTitleChannel = ArrayList<String>()
    private val listFragment = ArrayList<Fragment>()

    override fun getItem(position: Int) = listFragment[position]

    override fun getCount() = listFragment.size

    override fun getPageTitle(position: Int) = mTitleChannel[position]

    /**
     * POSITION_NONE makes the pager drop and recreate every page on each data change, so replaced
     * lists show up.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun addAll(titleList: ArrayList<String>, fragmentList: ArrayList<Fragment>) {
        mTitleChannel.addAll(titleList)
        listFragment.addAll(fragmentList)
    }

    fun clear() {
        mTitleChannel.clear()
        listFragment.clear()
    }
}
