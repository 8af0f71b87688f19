/*
 * Loads a paged news feed into a RecyclerView through a MultiTypeAdapter. onLoad fetches the page
 * JSON for an index from getRequestUrl, records the total page count on the initial page, and
 * hands the page to getZipFromSystem. For page 0, that method zips six header requests into one
 * list of header items followed by the page's news, and calls onLoadSuccess only when the combined
 * stream completes; later pages go straight to onLoadSuccess. The adapter maps each header entity
 * to its own binder and picks a News binder from showType and image count. A LocationClickEvent on
 * the bus triggers a refresh.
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
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResult1
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.GAApplication
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.AddLocation
import com.calbedor.wsga.entity.AddTitle
import com.calbedor.wsga.entity.Page3
import com.calbedor.wsga.entity.TitleWorkChannel
import com.calbedor.wsga.entity.handle.Special
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.entity.news.NewsBanner
import com.calbedor.wsga.entity.news.NewsHot
import com.calbedor.wsga.entity.news.NewsMatrix
import com.calbedor.wsga.entity.news.NewsTopic
import com.calbedor.wsga.event.LocationClickEvent
import com.calbedor.wsga.holder.news.NewsBannerViewBinder
import com.calbedor.wsga.holder.news.NewsChangeLocationViewBinder
import com.calbedor.wsga.holder.news.NewsGalleryViewBinder
import com.calbedor.wsga.holder.news.NewsHotTextViewBinder
import com.calbedor.wsga.holder.news.NewsImageTextViewBinder
import com.calbedor.wsga.holder.news.NewsJuZhenViewBinder
import com.calbedor.wsga.holder.news.NewsSepcialViewBinder
import com.calbedor.wsga.holder.news.NewsTextViewBinder
import com.calbedor.wsga.holder.news.NewsTopThemeViewBinder
import com.calbedor.wsga.holder.news.NewsTopicViewBinder
import com.calbedor.wsga.holder.news.NewsVideoViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import rx.Observable
import rx.functions.Func6

/**
 * A list fragment whose paging, refresh and error display come from TRSListFragment; this class
 * supplies the URLs, the parsing and the item binders.
 */
class NewsListFragment1 : TRSListFragment() {
    /**
     * These three weather fields are written only by getWeatherDataFromBaidu, from the first
     * result of its JSON response.
     */
    var weatherPm25 = "3"//PM 2.5等级
    var weatherStr = ""
    var temperature = ""
    private var isMessage: Boolean = false
    /**
     * Holds the page total from the first page's page_info; it stays 0 until that page arrives,
     * and getPageTotal returns it.
     */
    private var pageCount: Int = 0
    /**
     * Kept as a field so getZipFromSystem can set specialMoreUrl on the same binder instance that
     * getAdapter registers for Special.
     */
    private val newsSepcialViewBinder: NewsSepcialViewBinder = NewsSepcialViewBinder()

    class LazySingleTon private constructor() {
        companion object {
            /**
             * Built on first access under a lock, so every thread gets the same instance; it is
             * created with no arguments bundle, so isMessage reads false for it.
             */
            val instance: NewsListFragment1 by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NewsListFragment1() }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_news_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle leaves isMessage false.
        isMessage = arguments?.getBoolean("isMessage") ?: false
        // Each location click reloads the list from the start through onRefresh; the subscription
        // is held in mCompositeSubscription together with the load requests.
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(LocationClickEvent::class.java)
                .subscribe { onRefresh() })
    }

    override fun onLoad(pageIndex: Int) {
        // The response is parsed with a TypeToken into HttpResult<Page3<News>>, and HttpResultFunc
        // turns it into the inner Page3 stream; any failure reaches dealError and then
        // onLoadError.
        val subscription = HttpUtil.getInstance().getData<HttpResult<Page3<News>>>(getRequestUrl(pageIndex), object : TypeToken<HttpResult<Page3<News>>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc())
                .subscribe(object : HttpSubscriber<Page3<News>>() {
                    override fun dealError(e: RuntimeException) {
                        onLoadError(e)
                    }

                    override fun onNext(t: Page3<News>) {
                        // Only the initial page sets the total, so later pages cannot change the
                        // paging limit.
                        if (pageIndex == initPageIndex) {
                            pageCount = t.page_info.page_count
                        }
                        getZipFromSystem(pageIndex, t)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    override fun getAdapter(): MultiTypeAdapter {
        val adapter = MultiTypeAdapter(mItems)
        adapter.register(NewsTopic::class.java, NewsTopicViewBinder())
        adapter.register(NewsBanner::class.java, NewsBannerViewBinder())
        adapter.register(NewsHot::class.java, NewsHotTextViewBinder())
        adapter.register(NewsMatrix::class.java, NewsJuZhenViewBinder())
        adapter.register(Special::class.java, newsSepcialViewBinder)
        adapter.register(AddTitle::class.java, NewsTopThemeViewBinder())
        adapter.register(AddLocation::class.java, NewsChangeLocationViewBinder())
        // News items share one type, and the linker chooses one of four binders for each item.
        adapter.register(News::class.java)
                .to(NewsTextViewBinder(), NewsImageTextViewBinder(),
                        NewsGalleryViewBinder(),
                        NewsVideoViewBinder())
                .withClassLinker { news ->
                    when (news.showType) {
                        // For showType 1, zero images gives the text layout, one or two images
                        // give the image-text layout, and three or more give the gallery; for
                        // example, 2 images select NewsImageTextViewBinder.
                        1 -> {
                            if (news.docImages.isEmpty() || news.docImages.size == 0)
                                NewsTextViewBinder::class.java
                            else
                                if (news.docImages.size < 3) NewsImageTextViewBinder::class.java else NewsGalleryViewBinder::class.java
                        }
                        // showType 3 always uses the video binder, and any other showType falls
                        // back to image-text.
                        3 -> NewsVideoViewBinder::class.java

                        else -> NewsImageTextViewBinder::class.java
                    }
                }
        return adapter
    }

    override fun getPageTotal(): Int {
        return pageCount
    }

    override fun getPreLoadData(): List<*>? {
        val url = getRequestUrl(initPageIndex)
        val httpResult = HttpUtil.getInstance().getCacheData<HttpResult<Page3<News>>>(url, object : TypeToken<HttpResult<Page3<News>>>() {}.type)
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return DividerItemDecoration(activity

                , DividerItemDecoration.VERTICAL)
    }

    private fun getWeatherDataFromBaidu() {
        val urlStr: StringBuilder = StringBuilder()
        // The request asks for JSON output for a fixed location name.
        urlStr.append("http://api.map.baidu.com/telematics/v3/weather?output=json")
                .append("&ak=YOUR_BAIDU_AK")
                .append("&location=成都")
        val subscription = HttpUtil.getInstance().getString(urlStr.toString())
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String) {
                        try {
                            var results = JSONObject(t).getJSONArray("results")
                            // org.json's isNull also returns true for an index past the end, so an
                            // empty results or weather_data array skips parsing instead of
                            // throwing.
                            if (!results.isNull(0)) {
                                var weatherDatas = results.getJSONObject(0).getJSONArray("weather_data")
                                weatherPm25 = results.getJSONObject(0).getString("pm25")
                                if (!weatherDatas.isNull(0)) {
                                    weatherStr = weatherDatas.getJSONObject(0).getString("weather")
                                    temperature = weatherDatas.getJSONObject(0).getString("temperature")
                                }
                            }
                        } catch (e: Exception) {
                            // A malformed body or a missing key is forwarded to the subscriber's
                            // onError, and the weather fields keep their earlier values.
                            onError(e)
                        }

                    }

                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * On the first page, loads the header sections (topic, banner, hot, matrix, special)
     * and puts them before the page's news items; later pages are passed on directly.
     */
    fun getZipFromSystem(pageIndex: Int, page3: Page3<News>) {

        // Only page 0 gets the header sections; this check uses 0 directly, whereas onLoad
        // compares against initPageIndex.
        if (pageIndex == 0) {
            // This is set before the requests start, so the special binder has the URL by the time
            // the Special item is bound.
            newsSepcialViewBinder.specialMoreUrl = page3.specialmore
            val special = HttpUtil.getInstance().getData<Special>(page3.special, object : TypeToken<Special>() {}.type)
            val topicData = HttpUtil.getInstance().getData<List<News>>(page3.topic_datas, object : TypeToken<List<News>>() {}.type)
            val hotData: Observable<List<News>>
            // A null or empty hot URL is replaced by a stream that emits an empty list, so zip
            // still gets a value for this slot; the matrix and country slots use the same pattern,
            // while special, topic and banner are always requested.
            if (null != page3.hot_datas && !page3.hot_datas.isEmpty())
                hotData = HttpUtil.getInstance().getData<List<News>>(page3.hot_datas, object : TypeToken<List<News>>() {}.type)
            else
                hotData = Observable.just(emptyList())
            val juzhen: Observable<List<WorkChannel>>
            if (null != page3.matrix_channels && !page3.matrix_channels.isEmpty())
                juzhen = HttpUtil.getInstance().getData<List<WorkChannel>>(page3.matrix_channels, object : TypeToken<List<WorkChannel>>() {}.type)
            else
                juzhen = Observable.just(emptyList())
            val banner = HttpUtil.getInstance().getData<HttpResult1<TitleWorkChannel>>(page3.category_channel_v2, object : TypeToken<HttpResult1<TitleWorkChannel>>() {}.type)
            val countryChannel: Observable<List<WorkChannel>>
            if (null != page3.country_channels_v2 && !page3.country_channels_v2.isEmpty())
                countryChannel = HttpUtil.getInstance().getData<List<WorkChannel>>(page3.country_channels_v2, object : TypeToken<List<WorkChannel>>() {}.type)
            else
                countryChannel = Observable.just(emptyList())
            // The same list is filled first by the zip function with header items and then by
            // onNext with the page's news.
            val list: MutableList<Any> = ArrayList()
            // zip emits once, after every source has emitted; if any source fails, the whole
            // result fails, so a single header error makes the first page go to onLoadError.
            // Header order is topic, banner, hot, matrix, special, then the section title. The
            // lambda parameters are named loosely: news holds the Special and channels holds the
            // hot list.
            val observable = Observable.zip<Special, List<News>, List<News>, List<WorkChannel>, HttpResult1<TitleWorkChannel>, List<WorkChannel>, List<News>>(special, topicData, hotData, juzhen, banner, countryChannel,
                    Func6<Special, List<News>, List<News>, List<WorkChannel>, HttpResult1<TitleWorkChannel>, List<WorkChannel>, List<News>> { news, toptList, channels, workChannels, titleWorkChannel, workChannels2 ->
                        if (!toptList.isEmpty()) {
                            val banner = NewsTopic(toptList)
                            list.add(banner)
                        }
                        // Only the first TitleWorkChannel in the response supplies the banner's
                        // channels.
                        if (!titleWorkChannel.response.isEmpty()) {
                            val topic = NewsBanner(titleWorkChannel.response[0].channels)
                            list.add(topic)
                        }
                        if (null != channels && !channels.isEmpty()) {
                            val hot = NewsHot(channels)
                            list.add(hot)
                        }
                        if (null != workChannels && !workChannels.isEmpty()) {
                            val channels = ArrayList<WorkChannel>()
                            for (work in workChannels) {
                                // Channels whose title equals this literal are left out of the
                                // matrix, and the matrix item is still added even if this filter
                                // leaves it empty.
                                if (work.channelTitle != "四川公安新媒体矩阵") {
                                    channels.add(work)
                                }
                            }
                            val matrix = NewsMatrix(channels)
                            list.add(matrix)
                        }
                        if (news != null) {
                            list.add(news)
                        }

                        // The section title goes after all headers and directly before the news
                        // items.
                        list.add(AddTitle("最新消息", 1))
                        // The zip result is the page's own news list, which onNext then appends
                        // after the headers.
                        page3.list_datas
                    })
            val subscription = observable.compose(RxTransformUtil.defaultSchedulers())
                    .subscribe(object : HttpSubscriber<List<*>>() {
                        override fun onNext(t: List<*>?) {
                            t?.forEach {
                                // Elements are added with a non-null assertion, so a null entry in
                                // list_datas throws here.
                                list.add(it!!)
                            }
                        }

                        override fun dealError(e: RuntimeException) {
                            onLoadError(e)
                        }

                        // onLoadSuccess runs on completion, after onNext has appended the news, so
                        // the adapter receives the full list at once.
                        override fun onCompleted() {
                            super.onCompleted()
                            onLoadSuccess(pageIndex, list)
                        }
                    })

            mCompositeSubscription.add(subscription)
        } else {

            onLoadSuccess(pageIndex, page3.list_datas)
        }

    }

    /**
     * Page 0 uses homeUrl as it is; other pages replace the last extension with _index.json, so
     * for example ".../index.json" with index 2 becomes ".../index_2.json". A homeUrl with no dot
     * makes substring(0, -1) throw.
     */
    override fun getRequestUrl(index: Int): String {
        var url = GAApplication.instance.homeUrl
        if (index != 0) {
            val lastPointIndex = url.lastIndexOf(".")
            val subRequest = url.substring(0, lastPointIndex)
            url = "${subRequest}_$index.json"
        }
        return url
    }

    private fun getAirLevel(airLevel: Int): String {

        // Branches are checked in order, so 200 matches the 151..200 branch; 250 gives "重", and
        // negative values or values above 300 give "严重".
        return when (airLevel) {
            in 0..50 -> "优"
            in 51..100 -> "良"
            in 101..150 -> "轻"
            in 151..200 -> "中"
            in 200..300 -> "重"
            else -> "严重"
        }
    }
}
