/*
 * Shows a paged list of message channels, each row bound by MessageViewBinder. onLoad fetches
 * getRequestUrl(pageIndex), unwraps the HttpResult into a Message, records the page count from the
 * first page and hands its category_channels to onLoadSuccess, while errors go to onLoadError.
 * getPreLoadData serves the cached first page before the request returns, and LazySingleTon keeps
 * one shared instance built on first access under a synchronized lazy.
 */
package com.calbedor.wsga.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.calbedor.library.fragment.TRSListFragment
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.Message
import com.calbedor.wsga.entity.news.MessageChannel
import com.calbedor.wsga.holder.message.MessageViewBinder
import kotlin.LazyThreadSafetyMode
import me.drakeet.multitype.MultiTypeAdapter
import rx.Subscription

class MessageFragment : TRSListFragment() {
    class LazySingleTon private constructor() {
        companion object {
            val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                MessageFragment();
            }
        }
    }

    private var pageCount = 0
    override fun onLoad(pageIndex: Int) {
        var subscription: Subscription = HttpUtil.getInstance().getData<HttpResult<Message>>(getRequestUrl(pageIndex), object : TypeToken<HttpResult<Message>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers()).flatMap(HttpResultFunc<Message>())
                .subscribe(object : HttpSubscriber<Message>() {
                    override fun dealError(e: RuntimeException) {
                        onLoadError(e);
                    }

                    override fun onNext(page: Message) {
                        if (pageIndex == initPageIndex) {
                            // A missing page_info leaves the total at 0.
                            pageCount = page.page_info?.page_count ?: 0
                        }
                        onLoadSuccess(pageIndex, packMessageData(page));
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private fun packMessageData(channels: Message): List<*> {
        // The channels are returned as they are, keeping the server order; the !! throws a
        // NullPointerException when category_channels is null.
        return channels.category_channels!!;
    }

    override fun getAdapter(): MultiTypeAdapter {
        return MultiTypeAdapter(mItems).apply {
            register(MessageChannel::class.java, MessageViewBinder())
        }
    }

    override fun getPageTotal(): Int = pageCount

    override fun getPreLoadData(): List<*>? {
        // ?.let gives null when nothing is cached for the first page URL.
        return HttpUtil.getInstance().getCacheData<HttpResult<Message>>(getRequestUrl(initPageIndex), object : TypeToken<HttpResult<Message>>() {}.type)
                ?.let { packMessageData(it.response) }

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? = LinearLayoutManager(activity)

    /**
     * No ItemDecoration is supplied for this list.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * Page 0 uses the base index file; any other page cuts the URL at its last '.' and appends a
     * page suffix, so pageIndex 3 turns index.json into index_3.json.
     */
    override fun getRequestUrl(pageIndex: Int): String {
        var url = "https://news.example/app/xxgk/index.json";
        if (pageIndex != 0) {
            url = url.substring(0, url.lastIndexOf("."));
            url += "_" + pageIndex + ".json";
        }
        return url;
    }
    override fun getLayoutID(): Int {
        return R.layout.fragment_message
    }
}
