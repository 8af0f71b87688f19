/*
 * Shows a two-column grid of WorkChannel items taken from a WorkItem page. onViewCreated binds
 * listData to a MultiTypeAdapter, sets the error view's retry to call loadData, and starts the
 * first load. loadData runs the request through the default schedulers and HttpResultFunc. Errors
 * switch to the error view, and success hands the page to onLoadSuccess. onLoadSuccess replaces
 * listData's contents in place and notifies the adapter.
 */
package com.calbedor.wsga.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.GridLayoutManager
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
import kotlinx.android.synthetic.main.fragment_work.*
import me.drakeet.multitype.MultiTypeAdapter

class WorkFragment : TRSFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(activity,2)
        work_house_list.layoutManager = layoutManager
        val adapter = MultiTypeAdapter(listData)
        // HandleViewBinder renders every WorkChannel cell in the grid.
        adapter.register(WorkChannel::class.java,HandleViewBinder())
        work_house_list.adapter = adapter

        svl_work.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                loadData()
            }
        })

        loadData()
    }

    private fun loadData() {

        val subscription = HttpUtil.getInstance().getData<HttpResult<WorkItem>>(
                "https://www.news-portal.example/app/bsdt123/index.json", object : TypeToken<HttpResult<WorkItem>>() {

        }.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc())
                .subscribe(object : HttpSubscriber<WorkItem>() {
                    // Errors reaching the subscriber show the error view, whose retry listener
                    // calls loadData again.
                    override fun dealError(e: RuntimeException) {
                        svl_work.showError()
                    }

                    override fun onNext(page: WorkItem) {
                        onLoadSuccess(page)
                    }

                })
        // The request is registered in the base fragment's mCompositeSubscription with its other
        // subscriptions.
        mCompositeSubscription.add(subscription)
    }

    private fun onLoadSuccess(page: WorkItem) {
        svl_work.showContent()
        listData.clear()
        // Unlike SunshineFragment, every channel goes into the grid: there is no bottom bar, and
        // localType is left as received.
        listData.addAll(page.category_channels)
        work_house_list.adapter.notifyDataSetChanged()
    }

    //懒汉模式
    class LazySingleTon private constructor() {
        companion object {
            /**
             * SYNCHRONIZED creates the fragment once on first access, even under concurrent
             * callers, and returns that instance afterwards.
             */
            val instance : WorkFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
                WorkFragment()
            }
        }
    }

    /**
     * The adapter shares this list by reference, so loads clear and refill it instead of assigning
     * a new list.
     */
    private val listData = mutableListOf<WorkChannel>()

}
