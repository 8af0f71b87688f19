/*
 * Shows a three-column grid of WorkChannel items loaded as JSON from the url extra, or from a
 * built-in default address when that extra is absent. onCreate sets the title and url, then calls
 * initView. initView binds a MultiTypeAdapter to listData, hooks the status view's retry to onload
 * and starts the first request. A successful response goes to onLoadSuccess, which refills
 * listData in place. A failure only shows a toast, and the fetch subscription is added to the
 * inherited mCompositeSubscription.
 */
package com.calbedor.wsga.activity.channel

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.ToastUtil
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.holder.handle.HandleViewBinder
import kotlinx.android.synthetic.main.activity_country_service_layout.*
import me.drakeet.multitype.MultiTypeAdapter

class CountryChannelActivity : TRSFragmentActivity() {
    /**
     * The adapter is built on this same list, so it must be cleared and refilled rather than
     * reassigned, or the grid would stop seeing new data.
     */
    private val listData: MutableList<WorkChannel> = ArrayList()
    private var mUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_service_layout)
        val intent = intent
        if (intent != null) {
            txt_title.text = intent.getStringExtra("title")
            mUrl = intent.getStringExtra("url") ?: "https://portal.example/app/lmfl/tt/country/index_593.json"
            // With a null intent nothing is set up or loaded, so the grid stays empty and retry is
            // never wired.
            initView()
        }
    }

    private fun initView() {
        country_rlv.layoutManager = GridLayoutManager(this, 3)
        val adapter = MultiTypeAdapter(listData)
        adapter.register(WorkChannel::class.java, HandleViewBinder())
        country_rlv.adapter = adapter
        stat_interact.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                onload()
            }
        })
        onload()
    }

    private fun onload() {
        val subscription = HttpUtil.getInstance()
                .getData<List<WorkChannel>>(mUrl, object : TypeToken<List<WorkChannel>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<List<WorkChannel>>() {
                    override fun onNext(list: List<WorkChannel>) {
                            onLoadSuccess(list)
                    }

                    override fun dealError(e: RuntimeException) {
                        // Only a toast is shown; the status view is not switched to its error
                        // state, so the retry hook is not reached from here.
                        ToastUtil.getInstance().showToast(e.message)
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    private fun onLoadSuccess(page: List<WorkChannel>) {
        stat_interact.showContent()
        listData.clear()
        // mList is a new list holding the same objects, so tagging its elements also tags the ones
        // added from page below; for example, three received items all end up with localType 2.
        val mList = page.toMutableList()
        if (mList.isNotEmpty()) {
            for (i in mList.indices) {
                mList[i].localType = 2
            }
        }
        listData.addAll(page)
        country_rlv.adapter.notifyDataSetChanged()
    }
}
