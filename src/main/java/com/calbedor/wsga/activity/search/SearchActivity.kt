/*
 * Keyword search screen. A keyword comes from the search button or from a SearchEvent on the bus.
 * It is saved to the local "Search" table when no matching row exists, then sent to a remote count
 * endpoint, and the JSON reply becomes three category rows in the result list. The history panel
 * shows up to six stored words from the same table. Clearing the keyword hides the results and
 * reloads the history, while the clear-history icon deletes the table's rows. Bus and HTTP
 * subscriptions are added to mCompositeSubscription.
 */
package com.calbedor.wsga.activity.search

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.AppUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.search.ItemSearchWord
import com.calbedor.wsga.entity.search.SearchTypeEntity
import com.calbedor.wsga.event.SearchEvent
import com.calbedor.wsga.holder.search.SearchTypeViewBinder
import com.calbedor.wsga.holder.search.SearchWordViewBinder
import com.calbedor.wsga.util.SearchSqlHelper
import kotlinx.android.synthetic.main.activity_search.*
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class SearchActivity : TRSFragmentActivity() {
    /**
     * historyAdapter keeps a reference to this list, so it is cleared and refilled in place and
     * never reassigned.
     */
    private val historyList = ArrayList<ItemSearchWord>()
    private val historyAdapter = MultiTypeAdapter(historyList)

    /**
     * Refilled in place by onNext, like historyList, so resultAdapter sees the new rows after
     * notifyDataSetChanged.
     */
    private val resultList = ArrayList<SearchTypeEntity>()
    private val resultAdapter = MultiTypeAdapter(resultList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before initView and getHistoryWord, because the synthetic view
        // properties they use look up views in this content.
        setContentView(R.layout.activity_search)
        initView()

        //初始化历史热词
        getHistoryWord()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        initHistoryView()
        initResultView()
        dealWordSelectEvent()

        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            val word = et_search.text.toString().trim()
            // The keyword is trimmed first, so input of only spaces also shows the toast and sends
            // no request.
            if (TextUtils.isEmpty(word)) {
                Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show()
            } else {
                //设置清除按钮可见
                iv_clear_word.visibility = View.VISIBLE
                loadRemoteData(word)
            }
        }

        // Returns the screen to its history state; getHistoryWord hides the panel again if the
        // table is empty.
        iv_clear_word.setOnClickListener {
            //关键字
            et_search.setText("")

            //搜索结果
            rv_search_result.visibility = View.GONE

            //搜索记录
            cl_search_history.visibility = View.VISIBLE
            getHistoryWord()
        }
    }

    private fun initResultView() {
        resultAdapter.register(SearchTypeEntity::class.java, SearchTypeViewBinder())
        rv_search_result.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_search_result.adapter = resultAdapter
        rv_search_result.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * 初始化搜索记录视图
     */
    private fun initHistoryView() {
        // The rows are deleted and the panel hidden, but historyList keeps its old items until the
        // next getHistoryWord call replaces them.
        iv_clear_history.setOnClickListener {
            clearHistoryWords()
            cl_search_history.visibility = View.GONE
        }

        // Two-column vertical grid for the stored keywords.
        rv_search_history.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        historyAdapter.register(ItemSearchWord::class.java, SearchWordViewBinder())
        rv_search_history.adapter = historyAdapter
    }

    /**
     * 搜索关键字事件
     */
    private fun dealWordSelectEvent() {
        // A word from the bus goes straight to loadRemoteData, so the request uses it directly
        // rather than reading it back from et_search.
        val subscription = RxBus.getDefault().toObserverable(SearchEvent::class.java).subscribe {
            val word = it.word
            //搜索远程数据
            loadRemoteData(word)

            //搜索框显示关键字
            et_search.setText(word)

            //设置清除按钮可见
            iv_clear_word.visibility = View.VISIBLE
        }
        mCompositeSubscription.add(subscription)
    }

    /**
     * 获取历史热门关键词
     */
    private fun getHistoryWord() {
        val results = SearchSqlHelper.instance.use {
            // Takes rows whose name is "hot_word", at most six, in the order the query returns
            // them because no ordering is set.
            select(tableName = "Search").whereSimple("name=?", "hot_word").limit(6).parseList(classParser<ItemSearchWord>())
        }
        // On an empty result only the panel is hidden; historyList and the adapter keep whatever
        // they last held.
        if (results.isEmpty()) {
            cl_search_history.visibility = View.GONE
        } else {
            cl_search_history.visibility = View.VISIBLE
            historyList.clear()
            historyList.addAll(results)
            historyAdapter.notifyDataSetChanged()
        }
    }

    //=====================================远程接口访问   start=========================================
    /**
     * 请求远程数据
     */
    private fun loadRemoteData(word: String) {
        AppUtil.hideKkeyboard(this)
        // isWordExist returns true only when no matching row is found, so a repeated keyword is
        // stored once; searching "abc" twice leaves one "abc" row.
        if (isWordExist(word)) {
            insertWord(word)
        }
        // Uri.encode percent-escapes the keyword so spaces or '&' cannot break the query string.
        val subscription = HttpUtil.getInstance().getString("https://news.example/s/search/count.jhtml?code=2&keyword=${Uri.encode(word)}")
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@SearchActivity, "网络连接错误，请稍后重试", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(result: String) {
                        // The view switches to results before parsing, so a reply that fails to
                        // parse still shows the result list, now empty.
                        cl_search_history.visibility = View.GONE
                        rv_search_result.visibility = View.VISIBLE
                        // Cleared before parsing; if parseData throws, nothing is added and the
                        // list stays empty.
                        resultList.clear()
                        try {
                            resultList.addAll(parseData(result, word))
                        } catch (e: Exception) {
                            Toast.makeText(this@SearchActivity, "网络连接错误", Toast.LENGTH_SHORT).show()
                        }
                        resultAdapter.notifyDataSetChanged()
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * 解析返回json
     */
    private fun parseData(result: String, word: String): ArrayList<SearchTypeEntity> {
        // Expects a "countinfo" object holding three integer fields keyed by the category labels;
        // a missing object or key throws JSONException, which onNext catches.
        val jsonObject = JSONObject(result).getJSONObject("countinfo")
        return arrayListOf(
                SearchTypeEntity("信息公开", jsonObject.getInt("信息公开"), word),
                SearchTypeEntity("警民互动", jsonObject.getInt("警民互动"), word),
                SearchTypeEntity("阳光警务", jsonObject.getInt("阳光警务"), word))
    }
    //=====================================远程接口访问   end=========================================


    //=============================================逻辑辅助方法 start===========================================
    /**
     * 判断该关键词是否尚未存在（不存在时返回 true）
     */
    private fun isWordExist(word: String): Boolean {
        val result = SearchSqlHelper.instance.use {
            select(tableName = "Search")
                    .whereArgs("(word = {word}) and (name = {name})", "name" to "hot_word", "word" to word)
                    .parseList(classParser<ItemSearchWord>())
        }
        return result.isEmpty()
    }

    /**
     * 插入一条关键词记录
     */
    private fun insertWord(word: String) {
        SearchSqlHelper.instance.use {
            insert("Search", "name" to "hot_word", "word" to word)
        }
    }

    /**
     * 清空历史记录
     */
    private fun clearHistoryWords() {
        SearchSqlHelper.instance.use {
            // No where clause is given, so every row in the table is removed, whatever its name
            // column holds.
            delete(tableName = "Search")
        }
    }
//=============================================逻辑辅助方法 end===============================================
}
