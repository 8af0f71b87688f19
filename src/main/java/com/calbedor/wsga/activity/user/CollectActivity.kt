/*
 * Shows the user's saved news items in a RecyclerView. onCreate sets the layout and title, then
 * calls queryDB. queryDB first calls initView to build the list, its multi-type adapter and a
 * touch helper. It then reads all Collect rows off the main thread, parses each row's articles
 * JSON into News, and appends the results on the UI thread. The list returned by initView is the
 * state shared between the two steps, so filling it and notifying the adapter is what puts the
 * rows on screen.
 */
package com.calbedor.wsga.activity.user

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.Collect
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.holder.handle.CollectMultiTypeAdapter
import com.calbedor.wsga.holder.news.NewsGalleryViewBinder
import com.calbedor.wsga.holder.news.NewsImageTextViewBinder
import com.calbedor.wsga.holder.news.NewsTextViewBinder
import com.calbedor.wsga.holder.news.NewsVideoViewBinder
import com.calbedor.wsga.util.CollectSqlHelper
import com.calbedor.wsga.util.ItemTouchHelperCallBack
import kotlinx.android.synthetic.main.activity_collect.*
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CollectActivity: TRSFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect)
        findViewById<TextView>(R.id.txt_title).text = "我的收藏"
        // This must follow setContentView, because initView reaches rv_collect and queryDB reaches
        // svl_collect through the synthetic layout views.
        queryDB()
    }

    private fun queryDB() {
        // initView runs on the main thread first, so the adapter and the list it displays exist
        // before the background query results are added to that list on the UI thread.
        val (list: MutableList<News>, adapter: MultiTypeAdapter) = initView()
        doAsync {
            // classParser maps each selected row of the Collect table to a Collect object.
            val collectList = CollectSqlHelper.instance.use {
                select("Collect").parseList(classParser<Collect>())
            }
            // Gson throws on a malformed articles string; such a row is skipped so the rest still
            // load.
            val loaded: MutableList<News> = arrayListOf()
            collectList.forEach {
                try {
                    val newsArticle = Gson().fromJson(it.articles, News::class.java)
                    loaded.add(newsArticle)
                } catch (e: JsonParseException) {
                }
            }
            uiThread {
                // The list is changed only here on the UI thread, so the RecyclerView never reads
                // it while it is being filled.
                list.addAll(loaded)
                // The empty state shows both when the table has no rows and when every row failed
                // to parse.
                if(list.isEmpty()){
                    svl_collect.showEmpty()
                }else{
                    svl_collect.showContent()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initView(): Pair<MutableList<News>, MultiTypeAdapter> {
        rv_collect.layoutManager = LinearLayoutManager(this)
        rv_collect.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val list: MutableList<News> = arrayListOf()
        // The adapter keeps this same list instance, which queryDB later fills.
        val adapter: CollectMultiTypeAdapter = CollectMultiTypeAdapter(this, list)
        adapter.register(News::class.java).to(
                NewsTextViewBinder(),
                NewsImageTextViewBinder(),
                NewsGalleryViewBinder(),
                NewsVideoViewBinder()
        ).withClassLinker { item ->
            // showType 1: text, image-text or gallery by image count; 3: video
            when(item.showType){
                1 -> {
                    // For example, 0 images picks the text binder, 2 picks image-text, and 3 or
                    // more picks gallery.
                    if(item.docImages.isEmpty() || item.docImages.size == 0){
                        NewsTextViewBinder::class.java
                    }else {
                        if (item.docImages.size < 3) NewsImageTextViewBinder::class.java else NewsGalleryViewBinder::class.java
                    }
                }
                3 -> NewsVideoViewBinder::class.java
                else -> {
                    // Any showType other than 1 or 3 falls back to the image-text layout.
                    NewsImageTextViewBinder::class.java
                }
            }
        }
        rv_collect.adapter = adapter
        val callback: android.support.v7.widget.helper.ItemTouchHelper.Callback = ItemTouchHelperCallBack()
        (callback as ItemTouchHelperCallBack).setAdapter(adapter)
        val helper: ItemTouchHelper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(rv_collect)
        // queryDB destructures this pair to reach the shared list and adapter.
        return Pair(list, adapter)
    }

}
