/*
 * Shows a paged vertical list of News items fetched over HTTP, built on the TRSListFragment paging
 * hooks. onLoad requests the URL for a page, unwraps the HttpResult into a Page<News>, records the
 * page count from the first page and passes that page's items to onLoadSuccess, while failures go
 * to onLoadError. getPreLoadData can fill the list from a cached response for the first page
 * before any request finishes, and getAdapter binds every News row with FoundViewBinder.
 */
package com.calbedor.wsga.fragment

import android.support.v7.widget.DividerItemDecoration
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
import com.calbedor.wsga.entity.Page
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.holder.handle.FoundViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import rx.Subscription

class FindListFragment : TRSListFragment() {
    /**
     * Total page count reported by getPageTotal; it stays 0 until the first page has loaded.
     */
    private var pageCount = 0
    override fun onLoad(pageIndex: Int) {
        // The anonymous TypeToken keeps the full generic type HttpResult<Page<News>> for parsing,
        // and the subscription is added to mCompositeSubscription so it is held with the
        // fragment's other requests.
        val subscription: Subscription = HttpUtil.getInstance().getData<HttpResult<Page<News>>>(getRequestUrl(pageIndex), object : TypeToken<HttpResult<Page<News>>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc<Page<News>>()).subscribe(object : HttpSubscriber<Page<News>>() {
                    override fun dealError(e: RuntimeException) {
                        onLoadError(e)
                    }
                    override fun onNext(page: Page<News>) {
                        // Only the first page sets the total, so later pages cannot change it.
                        if (pageIndex == initPageIndex) {
                            pageCount = page.page_info.page_count
                        }
                        onLoadSuccess(pageIndex, packData(pageIndex, page))
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    override fun getAdapter(): MultiTypeAdapter {
        return MultiTypeAdapter(mItems).apply {
            register(News::class.java, FoundViewBinder())
        }
    }

    override fun getPageTotal(): Int {
        return pageCount
    }

    override fun getPreLoadData(): List<*>? {
        // Gives null when no cached response exists for the first page URL, because ?.let then
        // skips packData.
        return (HttpUtil.getInstance().getCacheData<HttpResult<Page<News>>>(getRequestUrl(initPageIndex), object : TypeToken<HttpResult<Page<News>>>() {}.type)
                ?.let { packData(0, it.response) }
                )

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_news_list
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(activity)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
    }

    private fun packData(pageIndex: Int, page: Page<News>): List<*> {
        // Copies the page's list_datas into a new list in their order; an empty page gives an
        // empty list.
        var data: MutableList<News> = ArrayList()
        page.list_datas.forEach {
            data.add(it)
        }
        return data
    }
}
