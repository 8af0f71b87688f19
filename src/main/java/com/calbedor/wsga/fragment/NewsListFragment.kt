/*
 * Shows a paged list of news in a RecyclerView by using a MultiTypeAdapter over mItems. onLoad
 * fetches one page through HttpUtil, unwraps it with HttpResultFunc and turns it into rows with
 * packData before handing them to onLoadSuccess. getPreLoadData builds the same rows from the
 * cached first page, so content can appear before the network answers. The total page count comes
 * only from the initial page. getRequestUrl derives the address of every page from a single base
 * URL.
 */
package com.calbedor.wsga.fragment

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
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
import com.calbedor.wsga.entity.news.NewsBanner
import com.calbedor.wsga.entity.news.NewsTopic
import com.calbedor.wsga.holder.news.NewsBannerViewBinder
import com.calbedor.wsga.holder.news.NewsGalleryViewBinder
import com.calbedor.wsga.holder.news.NewsImageTextViewBinder
import com.calbedor.wsga.holder.news.NewsTextViewBinder
import com.calbedor.wsga.holder.news.NewsTopicViewBinder
import com.calbedor.wsga.holder.news.NewsVideoViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class NewsListFragment : TRSListFragment() {

    /**
     * When true, packData leaves out the topic and banner header rows. It is read from the
     * fragment arguments and stays false if they are missing.
     */
    private var isMessage: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isMessage = arguments?.getBoolean("isMessage") ?: false
    }

    /**
     * Stays 0 until the initial page arrives, and getPageTotal reports this value.
     */
    private var pageCount: Int = 0

    override fun onLoad(pageIndex: Int) {
        val subscription = HttpUtil.getInstance()
                .getData<HttpResult<Page<News>>>(getRequestUrl(pageIndex),
                        object : TypeToken<HttpResult<Page<News>>>() {}.type)
                .compose<HttpResult<Page<News>>>(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc())
                .subscribe(object : HttpSubscriber<Page<News>>() {
                    override fun dealError(e: RuntimeException) {
                        onLoadError(e)
                    }

                    override fun onNext(newsPage: Page<News>) {
                        // Only the initial page sets the total, so later pages never overwrite it.
                        // A page without page_info throws here.
                        if (pageIndex == initPageIndex) {
                            pageCount = newsPage.page_info!!.page_count
                        }
                        onLoadSuccess(pageIndex, packData(pageIndex, newsPage))
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Rows of type News map to four binders, and the class linker below chooses one binder for
     * each News item.
     */
    override fun getAdapter(): MultiTypeAdapter = MultiTypeAdapter(mItems).apply {
        register(NewsBanner::class.java, NewsBannerViewBinder())
        register(NewsTopic::class.java, NewsTopicViewBinder())
        register(News::class.java)
                .to(NewsTextViewBinder(), NewsImageTextViewBinder(), NewsGalleryViewBinder(), NewsVideoViewBinder())
                // Picks the item layout from the show type and the number of images
                .withClassLinker { news ->
                    when (news.showType) {
                        // With showType 1, no images gives a text row, 1 or 2 images give an
                        // image-text row, and 3 or more give a gallery. For example, 5 images
                        // select NewsGalleryViewBinder.
                        1 -> {
                            if (news.docImages.isNotEmpty() && news.docImages.size != 0) {
                                return@withClassLinker if (news.docImages.size < 3) {
                                    NewsImageTextViewBinder::class.java
                                } else {
                                    NewsGalleryViewBinder::class.java
                                }
                            } else {
                                return@withClassLinker NewsTextViewBinder::class.java
                            }
                        }
                        // Any showType other than 1 or 3, such as 2, falls back to the image-text
                        // layout.
                        3 -> return@withClassLinker NewsVideoViewBinder::class.java
                        else -> return@withClassLinker NewsImageTextViewBinder::class.java
                    }
                }
    }

    override fun getPageTotal(): Int {
        return pageCount
    }

    override fun getPreLoadData(): List<*>? {
        val cacheData = HttpUtil.getInstance().getCacheData<HttpResult<Page<News>>>(getRequestUrl(initPageIndex),
                object : TypeToken<HttpResult<Page<News>>>() {}.type)
        // The rows are packed as page 0, so the cached list also gets its topic and banner rows.
        // When no cache entry exists, this returns null.
        return cacheData?.let { packData(0, it.response!!) }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
    }

    /**
     * The result is a flat list in this order: NewsTopic, then NewsBanner, then every News item.
     * Each header row is added only on page 0, only when isMessage is false, and only when its
     * source list is non-null and non-empty. list_datas must be non-null.
     */
    private fun packData(pageIndex: Int, newsPage: Page<News>): List<*> {
        val datas = ArrayList<Any>()
        if (!isMessage && pageIndex == 0) {
            if (newsPage.topic_datas != null && !newsPage.topic_datas!!.isEmpty()) {
                datas.add(0, NewsTopic(newsPage.topic_datas!!))
            }
            if (newsPage.category_channels != null && !newsPage.category_channels!!.isEmpty()) {
                datas.add(NewsBanner(newsPage.category_channels!!))
            }
        }
        newsPage.list_datas!!.forEach { datas.add(it) }
        return datas
    }

    // Later pages live next to the first one as "<name>_<index>.json"
    override fun getRequestUrl(pageIndex: Int): String {
        // Page 0 uses the base address unchanged. With the default base and pageIndex 2, the
        // result is ".../toutiao/index_2.json".
        var baseUrl = url
        if (baseUrl == null) {
            // This default is used only when no url has been set.
            baseUrl ="https://portal.example/pub/app/lmfl/toutiao/index.json"
        }
        if (pageIndex != 0) {
            baseUrl = baseUrl!!.substring(0, baseUrl.lastIndexOf(".")) + "_" + pageIndex + ".json"
        }
        return baseUrl
    }

    override fun getLayoutID(): Int = R.layout.fragment_news_list_load

    /**
     * Holds a single NewsListFragment, created on the first read of instance. The SYNCHRONIZED
     * mode makes concurrent first reads share that one object.
     */
    class LazySingleTon private constructor() {
        companion object {
            val instance: NewsListFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NewsListFragment() }
        }
    }
}
