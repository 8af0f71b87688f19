package com.calbedor.wsga.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.google.gson.reflect.TypeToken
import com.calbedor.library.database.DBUtil
import com.calbedor.library.fragment.TRSTabFragment
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.widget.MyTabLayout
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.GAApplication
import com.calbedor.wsga.R
import com.calbedor.wsga.adapter.NewsTabAdapter
import com.calbedor.wsga.entity.Channel
import com.calbedor.wsga.event.LocationClickEvent
import com.calbedor.wsga.widget.subscribe.SubscribeView
import java.sql.SQLException
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

class NewsFragment : TRSTabFragment() {

    private var mMyChannels: MutableList<Channel>? = null
    private var mAdapter: NewsTabAdapter? = null

    //订阅
    private val mGroupNames = ArrayList<String>()
    private val mGroupList = ArrayList<List<Channel>>()
    private var mSubscribeWindow: PopupWindow? = null
    private var mSubscribeView: SubscribeView? = null

    override fun getViewPager(): ViewPager = `$`(R.id.viewPager)
    override fun getTabLayout(): TabLayout = `$`(R.id.tabs)

    override fun getTabAdapter(): NewsTabAdapter {
        mAdapter = activity?.let { NewsTabAdapter(it, childFragmentManager) }
        return mAdapter as NewsTabAdapter
    }

    override fun getStatusLayout(): StatusViewLayout = `$`(R.id.news_status)

    override fun notifyDataSetChanged(items: List<*>) {
        mAdapter!!.clear()
        mAdapter!!.addAll(items as List<Channel>)
        mAdapter!!.notifyDataSetChanged()
        `$`<MyTabLayout>(R.id.tabs).notifyDataSetChanged()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getStatusLayout().showLoading()

        //订阅
        mSubscribeWindow = PopupWindow(mSubscribeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        mSubscribeWindow!!.setBackgroundDrawable(BitmapDrawable())
        mSubscribeWindow!!.isOutsideTouchable = true
        mSubscribeWindow!!.isFocusable = true
        mSubscribeWindow!!.animationStyle = R.style.subscribe_pop_window_anim_style
        mSubscribeWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                restoreDataToDB()
                onLoadSuccess(mMyChannels)
            }
        })
        `$`<RelativeLayout>(R.id.layout_subscribe).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null == mSubscribeView) {
                    mSubscribeView = SubscribeView(activity)
                    mSubscribeView!!.setBackBtnClickListener(object : SubscribeView.OnBackBtnClickListener {
                        override fun onBackBtnClick() {
                            mSubscribeWindow!!.dismiss()
                        }
                    })
                    mSubscribeView!!.setMyItemClickListener(object : SubscribeView.OnMyItemClickListener {
                        override fun onItemClick(channel: Channel) {
                            mSubscribeWindow!!.dismiss()
                            viewPager.setCurrentItem(mMyChannels!!.indexOf(channel), true)
                        }
                    })
                }
                getDataFromDB()
                var hotChannels: List<Channel>? = null
                try {
                    hotChannels = DBUtil.builder(Channel::class.java.name)!!.where().eq("isFix", 0).and().eq("isSubscribe", 0).query() as List<Channel>?
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                mGroupList.clear()
                mGroupList.add(hotChannels!!)
                mSubscribeView!!.setData(mMyChannels, null, mGroupList)

                mSubscribeWindow!!.contentView = mSubscribeView
                mSubscribeWindow!!.showAtLocation(this@NewsFragment.view, Gravity.TOP or Gravity.LEFT, 0, 0)
            }
        })
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(LocationClickEvent::class.java).subscribe(object : Action1<LocationClickEvent> {
            override fun call(locationClickEvent: LocationClickEvent?) {
                onLoad()
            }
        }))

    }

    class LazySingleTon private constructor() {
        companion object {
            val instance: NewsFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                NewsFragment()
            }
        }
    }

    override fun onLoad() {

        val subscription = HttpUtil.getInstance()
                .getData<HttpResult<List<Channel>>>(GAApplication.instance.newsUrl, object : TypeToken<HttpResult<List<Channel>>>(){}.type)
                .flatMap(HttpResultFunc())
                .observeOn(Schedulers.io())
                .flatMap(object : Func1<List<Channel>, Observable<MutableList<Channel>?>>{
                    override fun call(channels: List<Channel>?): Observable<MutableList<Channel>?> {
                        updateDB(channels)
                        return Observable.just(getChannelsFromDB())
                    }
                })
                .compose<List<Channel>>(RxTransformUtil.defaultSchedulers<List<Channel>?>())
                .subscribe(object : HttpSubscriber<List<Channel>>() {
                    override fun dealError(e: RuntimeException) {
                        statusLayout.showError()
                        onLoadError(e)
                    }

                    override fun onNext(channels: List<Channel>) {
                        mMyChannels = channels as MutableList<Channel>?
                        statusLayout.showContent()
                        onLoadSuccess(channels)
                    }
                })

        mCompositeSubscription.add(subscription)
    }

    private fun updateDB(channels: List<Channel>?) {
        val listSize = channels!!.size
        for (i in 0..listSize - 1) {
            val channel = channels[i]
            channel.channelId = 2000 + i
            channel.channelType = channel.channelType
            var ch: Channel? = null
            try {
                val channelDao = DBUtil.getDao(Channel::class.java.name)
                if (channelDao != null) {
                    if (channelDao.queryBuilder().where().eq("channelId", channel.channelId).queryForFirst() != null)
                        ch = channelDao.queryBuilder().where().eq("channelId", channel.channelId).queryForFirst() as Channel
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            if (ch != null) {//表示数据库中已经存在此栏目
                ch!!.channelTitle = channel.channelTitle
                ch!!.channelType = channel.channelType
                ch!!.channelUrl = channel.channelUrl
                ch!!.isFix = channel.isFix
                ch!!.groupId = channel.groupId
                ch!!.groupName = channel.groupName
                DBUtil.update(Channel::class.java.name, ch!!)
            } else {
                try {
                    val channelDao = DBUtil.getDao(Channel::class.java.name)
                    channel.sort = channelDao!!.countOf() + 1
                    DBUtil.add(Channel::class.java.name, channel)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

            }
        }
        //如果接口没有则删除本地库中该数据
        val localChannels = DBUtil.all(Channel::class.java.name)
        if (localChannels != null) {
            for (channel in localChannels) {
                if (!channels.contains(channel)) {
                    DBUtil.delete(Channel::class.java.name, channel)
                }
            }
        }

    }

    fun getDataFromDB() {
        try {
            mMyChannels?.clear()
            mGroupNames.clear()
            mGroupList.clear()
            mMyChannels = getChannelsFromDB()
            //查询分组名称组
            val channelDao = DBUtil.getDao(Channel::class.java.name)
            val strings = channelDao!!.queryRaw("SELECT DISTINCT groupName FROM tb_channel")
            for (result in strings) {
                mGroupNames.add((result as Array<*>)[0] as String)
            }
            val tempGroups = ArrayList<List<Channel>>(mGroupNames.size)
            for (groupName in mGroupNames) {
                tempGroups.add(DBUtil.builder(Channel::class.java.name)!!.where().eq("groupName", groupName).and().eq("isSubscribe", 0).and().eq("isFix", 0).query() as List<Channel>)
            }
            for (group in tempGroups) {
                mGroupList.add(group)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    private fun getChannelsFromDB(): MutableList<Channel>? {
        try {
            return DBUtil.builder(Channel::class.java.name)?.orderBy("sort", true)?.where()?.eq("isFix", 1)?.or()?.eq("isSubscribe", 1)?.query() as MutableList<Channel>?
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return null
    }


    //将栏目订阅状态和排序保存到数据库
    private fun restoreDataToDB() {
        val listSize = mMyChannels!!.size
        for (i in 0..listSize - 1) {
            val channel = mMyChannels!![i]
            channel.isSubscribe = 1
            channel.sort = i.toLong()
            DBUtil.update(Channel::class.java.name, channel)
        }
        for (channels in mGroupList) {
            for (channel in channels) {
                channel.isSubscribe = 0
                channel.sort = 10000L
                DBUtil.update(Channel::class.java.name, channel)
            }
        }
    }

    override fun getViewID(): Int = R.layout.fragment_news_layout
}
