/*
 * Loads MatrixChannel records from the url extra and shows them as up to three tabs of channel
 * grids, grouped by the length of each record's dy code. onCreate must read tabAdapter before any
 * load, because that getter creates the adapter stored in mAdapter that notifyDataSetChanged later
 * uses. onLoad fetches the list, and onFilterLevel copies each group into WorkChannel objects. It
 * wraps each non-empty group in a TabComFragment and passes titles and fragments to onLoadSuccess.
 * onLoadSuccess picks the tab mode and swaps the adapter contents.
 */
package com.calbedor.wsga.activity.channel

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.PopupWindow
import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.AppUtil
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.R
import com.calbedor.wsga.adapter.MatrixTabAdapter
import com.calbedor.wsga.entity.MatrixChannel
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.widget.subscribe.SubscribeView
import kotlinx.android.synthetic.main.activity_tab_com_layout.*

class TabComActivity : TRSFragmentActivity() {
    private var comUrl: String = ""
    private var mViewPager: ViewPager? = null
    private var mTabLayout: TabLayout? = null
    private var mSubscribeView: SubscribeView? = null
    private var mStatusLayout: StatusViewLayout? = null
    private var mAdapter: MatrixTabAdapter? = null
    private var mSubscribeWindow: PopupWindow? = null

    private val mGroupNames = ArrayList<String>()
    private val mGroupList = ArrayList<List<MatrixChannel>>()

    private var mMyChannels: List<MatrixChannel>? = null
    private var levels = 0 //0未开启 1省    2市    3县

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_com_layout)
        intent.run {
            comUrl = getStringExtra("url") ?: ""
            txt_title.text = getStringExtra("title")
        }
        mStatusLayout = news_status
        mStatusLayout?.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                onLoad()
            }
        })
        mViewPager = viewPager
        mViewPager?.adapter = tabAdapter
        mTabLayout = tabs
        mTabLayout?.setupWithViewPager(mViewPager)
        // Unselected tabs use second_title_color and the selected tab uses title_color.
        mTabLayout?.setTabTextColors(resources.getColor(R.color.second_title_color), resources.getColor(R.color.title_color))
        mTabLayout?.setSelectedTabIndicatorColor(AppUtil.fetchContextColor(this, R.attr.colorPrimary))
        mTabLayout?.setSelectedTabIndicatorHeight(4)
        mTabLayout?.setTabMode(TabLayout.MODE_FIXED)
        onLoad()
    }

    private fun onLoad() {
        val subscription = HttpUtil.getInstance()
                .getData<List<MatrixChannel>>(comUrl, object : TypeToken<List<MatrixChannel>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<List<MatrixChannel>>() {
                    override fun onNext(list: List<MatrixChannel>) {
                        // Content is shown first; onFilterLevel switches back to the error view if
                        // no dy code has a recognised length.
                        mStatusLayout?.showContent()
                        onFilterLevel(list)
                    }

                    override fun dealError(e: RuntimeException) {
                        // Both the status layout and svl_interact switch to their error views;
                        // retry on mStatusLayout calls onLoad again.
                        mStatusLayout?.showError()
                        svl_interact.showError()

                    }
                })
        mCompositeSubscription.add(subscription)
    }

    private fun onFilterLevel(mChannels: List<MatrixChannel>) {
        val items = ArrayList<android.support.v4.app.Fragment>()
        val titles = ArrayList<String>()
        var pos = 0
        val targetChannel: List<MatrixChannel>
        val headerChannel: List<MatrixChannel>
        val subListChannel: List<MatrixChannel>
        // levels takes the highest level found among the channels. A dy of length 2, 4 or 6
        // gives 1, 2 or 3; any other length, or null, gives 0.
        // An empty list leaves the value from the previous load.
        if (mChannels.isNotEmpty()) levels = 0
        for (channel in mChannels) {
            levels = maxOf(levels, channel.dy?.let {
                when {
                    it.length == 2 -> {
                        1
                    }
                    it.length == 4 -> {
                        2
                    }
                    it.length == 6 -> {
                        3
                    }
                    else -> {
                        0
                    }
                }
            } ?: 0)
        }
        // Grouping only happens when some dy has length 2, 4 or 6, and each group below is then
        // filtered on its own exact length.
        if (levels > 0) {//已开启
            targetChannel = mChannels.filter { it.dy?.length == 2 }
            val packData01 = ArrayList<WorkChannel>()
            for (channel in targetChannel) {
                // Only id, title, url, icon and type are copied; other WorkChannel fields keep
                // their defaults until TabComFragment sets localType.
                val workChannel = WorkChannel()
                workChannel.channelId = channel.channelId
                workChannel.channelTitle = channel.channelTitle
                workChannel.channelUrl = channel.channelUrl
                workChannel.channelIcon = channel.channelIcon
                workChannel.channelType = channel.channelType
                packData01.add(workChannel)
            }
            headerChannel = mChannels.filter { it.dy?.length == 4 }
            val packData02 = ArrayList<WorkChannel>()
            for (channel in headerChannel) {
                val workChannel = WorkChannel()
                workChannel.channelId = channel.channelId
                workChannel.channelTitle = channel.channelTitle
                workChannel.channelUrl = channel.channelUrl
                workChannel.channelIcon = channel.channelIcon
                workChannel.channelType = channel.channelType
                packData02.add(workChannel)
            }

            subListChannel = mChannels.filter { it.dy?.length == 6 }
            val packData03 = ArrayList<WorkChannel>()
            for (channel in subListChannel) {
                val workChannel = WorkChannel()
                workChannel.channelId = channel.channelId
                workChannel.channelTitle = channel.channelTitle
                workChannel.channelUrl = channel.channelUrl
                workChannel.channelIcon = channel.channelIcon
                workChannel.channelType = channel.channelType
                packData03.add(workChannel)
            }
            // A tab is added only for a non-empty group, which keeps titles and items the same
            // length and in the same order. For example, with dy lengths 2 and 6 only, the first
            // tab goes to index 0 and pos becomes 1. The second group is skipped, and the third
            // tab is added at index 1.
            if (targetChannel.size > 0 || targetChannel.isNotEmpty()) {
                titles.add("省厅微博")
                items.add(pos++, TabComFragment.newInstance(packData01))
            }
            if (headerChannel.size > 0 || headerChannel.isNotEmpty()) {
                titles.add("市州微博")
                items.add(pos++, TabComFragment.newInstance(packData02))
            }
            if (subListChannel.size > 0 || subListChannel.isNotEmpty()) {
                titles.add("区县微博")
                items.add(pos, TabComFragment.newInstance(packData03))
            }
            onLoadSuccess(titles, items)
        } else {
            titles.add("数据加载失败")
            // With no recognised dy code, the status layout shows its error and the pager keeps
            // whatever tabs it already had.
            mStatusLayout?.showError()
        }
    }


    // Up to five tabs fit in fixed mode and more switch to scrolling; onFilterLevel never builds
    // more than three, so calls from there stay fixed. A null or empty list goes to onLoadEmpty,
    // which does nothing and leaves the current tabs in place.
    private fun onLoadSuccess(title: MutableList<*>, items: MutableList<*>?) {
        mStatusLayout?.showContent()
        if (items != null && items.size > 0) {
            if (items.size <= 5) {
                mTabLayout?.setTabMode(TabLayout.MODE_FIXED)
            } else {
                mTabLayout?.setTabMode(TabLayout.MODE_SCROLLABLE)
            }
            notifyDataSetChanged(title, items)
        } else {
            onLoadEmpty()
        }
    }

    private fun onLoadEmpty() {
    }

    // Each read builds a new MatrixTabAdapter and overwrites mAdapter. A second read would leave
    // mAdapter pointing at an adapter the pager does not show.
    val tabAdapter: MatrixTabAdapter
        get() {
            mAdapter = MatrixTabAdapter(this, supportFragmentManager)
            return mAdapter as MatrixTabAdapter
        }

    fun notifyDataSetChanged(titleList: MutableList<*>, items: MutableList<*>) {
        // mAdapter is non-null only after tabAdapter was read in onCreate. The casts need
        // ArrayList instances at runtime, which onFilterLevel supplies, and the adapter's contents
        // are cleared and replaced as a whole.
        mAdapter!!.clear()
        mAdapter!!.addAll(
                titleList as ArrayList<String>, items
                as ArrayList<android.support.v4.app.Fragment>
        )
        mAdapter!!.notifyDataSetChanged()
        tabs.notifyDataSetChanged()
    }

}
