/*
 * Turns a list of Channel records into ViewPager pages: each page's fragment is built on request
 * from the channel's type and URL, and its tab title is the channel title. The list changes only
 * through add, addAll and clear, after which the caller notifies the pager.
 */
package com.calbedor.wsga.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

import com.calbedor.library.application.TRSViewFactory
import com.calbedor.wsga.entity.Channel

/**
 * @ClassName NewsTabAdapter
 * @Description 新闻列表页面Tab适配器
 */
class NewsTabAdapter(private val mContext: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    private val mChannels = ArrayList<Channel>()


    override fun getItem(position: Int): Fragment {
        val cur = mChannels[position]
        // channelType is passed as its decimal string, for example 101 becomes "101".
        return TRSViewFactory.createFragment(mContext, cur.channelType.toString(), cur.channelUrl)
    }

    override fun getCount() = mChannels.size

    override fun getPageTitle(position: Int) = mChannels[position].channelTitle

    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun add(item: Channel) {
        mChannels.add(item)
    }

    fun addAll(dataList: List<Channel>) {
        mChannels.addAll(dataList)
    }

    fun clear() {
        mChannels.clear()
    }
}
