/*
 * Shows service channels in a RecyclerView inside a StatusViewLayout, fetching them when the view
 * is created, when the retry button is pressed and on every LocationClickEvent posted on RxBus.
 * optionVersion_2 sets up a linear list bound to listData_2 with TitleWorkChannel rows, and
 * loadData then requests the service URL from GAApplication. On success onLoadSuccessList refills
 * listData_2 in place and shows the content, while errors switch the layout to its error state. A
 * second path, optionVersion_1 with getServerFromSystem_1 and onLoadSuccess, uses a three-column
 * grid over listData and the channels of a WorkItem.
 */
package com.calbedor.wsga.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.calbedor.library.fragment.TRSFragment
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpListResultFunc
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResult1
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.widget.statusviewlayout.StatusViewLayout
import com.calbedor.wsga.GAApplication
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.TitleWorkChannel
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.handle.WorkItem
import com.calbedor.wsga.event.LocationClickEvent
import com.calbedor.wsga.holder.handle.HandleViewBinder
import com.calbedor.wsga.holder.news.NewsListChannelViewBinder
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.fragment_interact.view.*
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1

class InteractFragment : TRSFragment() {

    /**
     * Holds one shared InteractFragment, created on the first read of instance; the SYNCHRONIZED
     * mode lets only one thread build it.
     */
    class LazySingleton private constructor() {
        companion object {
            val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                InteractFragment();
            }
        }
    }

    /**
     * Backs the grid adapter of optionVersion_1; it is cleared and refilled rather than replaced,
     * because the adapter keeps this exact list.
     */
    private val listData: MutableList<WorkChannel> = ArrayList();
    /**
     * Backs the linear adapter of optionVersion_2 under the same in-place rule.
     */
    private val listData_2: MutableList<TitleWorkChannel> = ArrayList();//集合数据

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_interact, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadData, because the success handlers call notifyDataSetChanged on the
        // adapter that this sets on the list.
        optionVersion_2();
        this.view!!.svl_interact.setOnRetryListener(object : StatusViewLayout.OnRetryListener {
            override fun OnRetry() {
                loadData();
            }
        });

        loadData();

        //注册事件
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(LocationClickEvent::class.java).subscribe(object : Action1<LocationClickEvent> {
            override fun call(t: LocationClickEvent?) {
                loadData();
            }
        }));
    }

    /**
     * 版本1
     */
    private fun optionVersion_1() {
        //设置布局管理器
        view!!.interact_list.layoutManager = GridLayoutManager(activity, 3)

        //设置适配器
        val multiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter(listData);
        multiTypeAdapter.register(WorkChannel::class.java, HandleViewBinder());

        view!!.interact_list.adapter = multiTypeAdapter;
    }

    /**
     * 版本2
     */
    private fun optionVersion_2() {
        view!!.interact_list.layoutManager = LinearLayoutManager(activity);
        val multiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter(listData_2);
        multiTypeAdapter.register(TitleWorkChannel::class.java, NewsListChannelViewBinder());
        view!!.interact_list.adapter = multiTypeAdapter;
    }

    private fun loadData() {
        // Goes through getServerFormSystem_2, so results land in listData_2 for the linear adapter
        // set by optionVersion_2.
        getServerFormSystem_2();
    }

    private fun getServerFromSystem_1() {
        val subscription1: Subscription = HttpUtil.getInstance().getData<HttpResult<WorkItem>>("https://news.example/app/jmhd_468/index.json", object : TypeToken<HttpResult<WorkItem>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc<WorkItem>())
                .subscribe(object : HttpSubscriber<WorkItem>() {
                    override fun dealError(e: RuntimeException) {
                        //错误状态切换
                        view!!.svl_interact.showError();
                    }

                    override fun onNext(page: WorkItem) {
                        onLoadSuccess(page);
                    }
                });
        mCompositeSubscription.add(subscription1);
    }

    private fun getServerFormSystem_2() {
        // The cast gives HttpListResultFunc the Func1 type that flatMap expects, mapping an
        // HttpResult1 of TitleWorkChannel to an Observable of a list of TitleWorkChannel for the
        // subscriber.
        var subscription1: Subscription = HttpUtil.getInstance().getData<HttpResult1<TitleWorkChannel>>(
                GAApplication.instance.serviceUrl, object : TypeToken<HttpResult1<TitleWorkChannel>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers<HttpResult1<TitleWorkChannel>>())
                .flatMap(HttpListResultFunc<TitleWorkChannel>() as Func1<in HttpResult1<TitleWorkChannel>, out Observable<out List<TitleWorkChannel>>>).subscribe(object : HttpSubscriber<List<TitleWorkChannel>?>() {
                    override fun dealError(e: RuntimeException?) {
                        //错误状态切换
                        view!!.svl_interact.showError();
                    }

                    override fun onNext(t: List<TitleWorkChannel>?) {
                        onLoadSuccessList(t!!);
                    }
                });
        mCompositeSubscription.add(subscription1);
    }

    private fun onLoadSuccess(page: WorkItem) {
        //切换至有数据状态

        view!!.svl_interact.showContent();

        listData.clear();
        //赋值都当前的条目里面
        var tmpListData: List<WorkChannel> = page.category_channels.toMutableList();
        for (i in tmpListData.indices) {
            // For example, three channels in the response all carry localType 2 before the grid
            // sees them.
            tmpListData[i].localType = 2;
        }
        listData.addAll(page.category_channels);
        view!!.interact_list.adapter.notifyDataSetChanged();
    }

    private fun onLoadSuccessList(datas: List<TitleWorkChannel>) {
        //切换至有数据状态
        view!!.svl_interact.showContent();
        // Clearing first makes each load replace the shown rows instead of adding to them; two
        // loads of 5 channels show 5 rows, not 10.
        listData_2.clear();
        for (item1 in datas) {
            // Wraps each item in a one-element list and adds it, so after the loop listData_2
            // holds datas in the same order.
            listData_2.addAll(listOf(item1));
        }
        view!!.interact_list.adapter.notifyDataSetChanged();
    }
}
