/*
 * Shows a two-column grid of channels loaded as a WorkItem page, and moves the page's last channel
 * into a separate clickable bottom bar. onViewCreated binds listData to a MultiTypeAdapter, sets
 * the error view's retry to call loadData, and starts the first load. loadData runs the request
 * through the default schedulers and HttpResultFunc. It then either shows the error view or passes
 * the page to onLoadSuccess. onLoadSuccess refills listData in place, so the adapter, which holds
 * that same list, only needs notifyDataSetChanged.
 */
package com.calbedor.wsga.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.calbedor.library.fragment.TRSFragment
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.handle.WorkItem
import com.calbedor.wsga.holder.handle.HandleViewBinder
import com.calbedor.wsga.util.ClickUtil
import kotlinx.android.synthetic.main.fragment_sunshine.*
import me.drakeet.multitype.MultiTypeAdapter

class SunshineFragment : TRSFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sunshine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_sunshine.layoutManager = GridLayoutManager(activity,2)
        val adapter = MultiTypeAdapter(listData)
        // Every grid item is a WorkChannel, so HandleViewBinder renders all cells.
        adapter.register(WorkChannel::class.java,HandleViewBinder())
        rv_sunshine.adapter = adapter

        svl_sunshine.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                loadData()
            }
        })

        loadData()
    }

    private fun loadData() {

        val subscription = HttpUtil.getInstance().getData<HttpResult<WorkItem>>(
                "https://www.news-portal.example/app/ygjw/index.json", object : TypeToken<HttpResult<WorkItem>>() {

        }.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc())
                .subscribe(object : HttpSubscriber<WorkItem>() {
                    override fun dealError(e: RuntimeException) {
                        svl_sunshine.showError()
                    }

                    override fun onNext(page: WorkItem) {
                        onLoadSuccess(page)
                    }

                })
        // The request is registered in the base fragment's mCompositeSubscription alongside its
        // other subscriptions.
        mCompositeSubscription.add(subscription)
    }

    private fun onLoadSuccess(page: WorkItem) {
        svl_sunshine.showContent()
        listData.clear()
        val subList = page.category_channels.toMutableList()
        // This needs at least one channel, because last() throws on an empty list. With five
        // channels, the fifth goes to the bottom bar and the first four fill the grid.
        val lastChannel = subList.last()

        // Glide is given the activity only when it is non-null, so a detached fragment skips
        // loading the icon.
        activity?.let {
            Glide.with(it)
                    .load(lastChannel.channelIcon)
                    .into(iv_sunshine_bottom)
        }

        tv_sunshine_bottom.text = lastChannel.channelTitle
        ll_sunshine_bottom.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                activity?.let { context ->
                    ClickUtil.dealClick(context,lastChannel)
                }
            }

        })
        // The last channel is removed only after it is bound to the bottom bar, so it does not
        // also appear in the grid.
        subList.removeAt(subList.lastIndex)
        // Only the remaining grid channels get localType 3. The bottom-bar channel keeps the
        // localType it arrived with.
        for(channel in subList){
            channel.localType = 3//此处设置资讯块
        }
        listData.addAll(subList)
        rv_sunshine.adapter.notifyDataSetChanged()
    }

    //懒汉模式
    class LazySingleTon private constructor() {
        companion object {
            /**
             * SYNCHRONIZED makes the first access create the fragment once, even with concurrent
             * callers. Later calls return that same instance.
             */
            val instance : SunshineFragment by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
                SunshineFragment()
            }
        }
    }

    /**
     * The adapter holds this list by reference, so it is cleared and refilled but never replaced.
     */
    private val listData = mutableListOf<WorkChannel>()

}
