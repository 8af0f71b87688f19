/*
 * Shows paged search results for the keyword and type passed in the launching Intent. The base URL
 * is built once in onCreate, and loadData appends the current pageNo, parses the "record" array
 * with Gson and adds the items to searchList. pageNo advances only after a page with at least one
 * record, and an empty page clears canLoadMore. The scroll listener asks for the next page when
 * scrolling stops with the last row visible, unless a request is in flight or no more pages
 * remain.
 */
package com.calbedor.wsga.activity.search

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.Gson
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.search.SearchResultEntity
import com.calbedor.wsga.holder.search.SearchNewsViewBinder
import kotlinx.android.synthetic.main.activity_search_detail.*
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import java.net.URLEncoder

class SearchDetailActivity : TRSFragmentActivity() {
    /**
     * Refreshed on every scroll-state change and compared with the adapter's item count to detect
     * the end of the list.
     */
    private var mLastVisibleItemPosition: Int = 0
    private val searchList = ArrayList<SearchResultEntity>()

    private var word: String = ""
    /**
     * 1-based page index sent as pageNo; it stays the same after a failed or unparsable request,
     * so the next load retries that page.
     */
    private var pageNo: Int = 1
    /**
     * Set false once a page returns no records, which stops all further loads.
     */
    private var canLoadMore = true
    /**
     * True from the start of a request until either callback runs, preventing overlapping
     * requests.
     */
    private var isLoading = false
    private var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_detail)

        val intent = getIntent()
        if (intent != null) {
            val type = intent.getStringExtra("type")
            word = intent.getStringExtra("word")
            // URLEncoder form-encodes the keyword, so a space becomes '+'; type is inserted as
            // given.
            url = "https://news.example/s/search/search.jhtml?code=2&keyword=${URLEncoder.encode(word, "UTF-8")}&table_bm=$type&pageSize=100&sortField=docreltime&sortMethod=desc"

            initView()
            loadData(url)
        }
    }

    private fun initView() { //结果列表
        rv_search_detail.layoutManager = LinearLayoutManager(this)
        rv_search_detail.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val adapter = MultiTypeAdapter(searchList)
        adapter.register(SearchResultEntity::class.java, SearchNewsViewBinder())
        rv_search_detail.adapter = adapter
        rv_search_detail.addOnScrollListener(monScrollListener)
    }

    /**
     * 加载远程数据
     */
    private fun loadData(url: String) {
        // With pageNo 2, for example, this requests the base URL plus "&pageNo=2".
        val newUrl = "$url&pageNo=$pageNo"
        isLoading = true
        val subscription = HttpUtil.getInstance().getString(newUrl)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(result: String?) {
                        isLoading = false
                        if (result != null) {
                            try {
                                val jsonArray = JSONObject(result).getJSONArray("record")
                                // A non-empty page is appended and advances pageNo; an empty one
                                // ends paging.
                                if (jsonArray.length() >= 1) {
                                    val items = (0 until jsonArray.length())
                                            .map { Gson().fromJson(jsonArray.getString(it), SearchResultEntity::class.java) }
                                    pageNo++
                                    searchList.addAll(items)
                                } else {
                                    canLoadMore = false
                                }
                                // Runs on both branches, so the list refreshes even when an empty
                                // page ends paging.
                                rv_search_detail.adapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun dealError(e: RuntimeException?) {
                        // Clearing the flag lets the next idle scroll at the bottom retry the same
                        // page.
                        isLoading = false
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    private val monScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            val layoutManager = recyclerView!!.layoutManager

            if (layoutManager is LinearLayoutManager) {
                mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }

            // Loads are triggered only when scrolling settles, not during drags or flings.
            if (rv_search_detail.adapter != null && newState
                    == RecyclerView.SCROLL_STATE_IDLE) {
                // With 100 items, a last visible index of 99 gives 99 + 1 == 100, so the next page
                // is requested.
                if (mLastVisibleItemPosition + 1 == rv_search_detail.adapter.itemCount) {
                    if (canLoadMore && !isLoading) {
                        loadData(url)
                    }
                }
            }
        }
    }
}
