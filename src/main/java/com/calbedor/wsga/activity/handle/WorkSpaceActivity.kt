/*
 * Shows a list of work items for one business channel, which the user narrows through a drop-down
 * menu with three tabs: business channel, item type and city area. It first fetches the channel
 * catalogue, then builds the three menus and the content view, then loads the item page from the
 * URL passed in the intent. Each fetched page is kept whole in contentDataHolder, and contentData
 * holds the filtered subset the adapter shows. Choosing a type or city re-filters the cached page
 * locally, while choosing a business starts a new fetch. Both requests are added to the base
 * class's mCompositeSubscription.
 */
package com.calbedor.wsga.activity.handle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.adapter.ListDropDownAdapter
import com.calbedor.wsga.entity.Page
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.handle.WorkItem
import com.calbedor.wsga.entity.handle.WorkListItem
import com.calbedor.wsga.holder.handle.WorkTextViewBinder
import com.calbedor.wsga.widget.DropDownMenu

import me.drakeet.multitype.MultiTypeAdapter

class WorkSpaceActivity : TRSFragmentActivity() {
    /**
     * Index 0 matches the initial cityChecked and the third header, so this order must stay in
     * step with both.
     */
    private val cityList = listOf("成都", "非成都")
    /**
     * filterData matches these entries as bracketed tags inside docTitle, except the first, which
     * turns the type filter off.
     */
    private val typeList = listOf("不限", "预约", "办理", "指南", "查询")
    /**
     * Filled by loadBusinessData, with positions shared by the business menu rows, so a clicked
     * position indexes straight into this list.
     */
    private val businessList = mutableListOf<WorkChannel>()
    private val popupViews = mutableListOf<View>()
    /**
     * Backing list of contentAdapter, so it must be changed in place and never reassigned.
     */
    private val contentData = mutableListOf<WorkListItem>()
    /**
     * Unfiltered copy of the last loaded page, which filterData always starts from.
     */
    private val contentDataHolder = mutableListOf<WorkListItem>()
    /**
     * Set in onCreate, in the same business, type, city order as popupViews.
     */
    private lateinit var headers: List<String>
    private val contentAdapter = MultiTypeAdapter(contentData)
    private lateinit var emptyView: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Besides the tab text, this title decides whether the area tab is visible and whether
     * filterData applies the city filter.
     */
    private var businessChecked = ""
    private var typeChecked: String = "不限"
    private var cityChecked: String = "成都"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_list)

        intent?.let {
            businessChecked = it.getStringExtra("businessType")
            headers = listOf(businessChecked, "不限", "成都")
            // The url extra is fetched only after the channel catalogue arrives, because the menus
            // need the channel list first.
            loadBusinessData(it.getStringExtra("url"))
        }
    }

    /**
     * The catalogue comes from a fixed address, and url is only carried through to initView, so
     * the item list loads after the menus exist.
     */
    private fun loadBusinessData(url: String) {
        val subscription = HttpUtil.getInstance()
                .getData<HttpResult<WorkItem>>("https://portal.example/app/bsdt123/index.json", object : TypeToken<HttpResult<WorkItem>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc<WorkItem>())
                .subscribe(object : HttpSubscriber<WorkItem>() {
                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@WorkSpaceActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(page: WorkItem) {
                        businessList.clear()
                        // Channels with channelType 0 are dropped, so they never show up as rows
                        // in the business menu.
                        businessList.addAll(page.category_channels.filter { it.channelType != 0 })
                        initView(url)
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    private fun initView(url: String) {
        // 初始化菜单
        popupViews.add(initBusinessMenu(businessChecked))
        popupViews.add(initTypeMenu())
        popupViews.add(initCityMenu())
        // Building the content view here sets emptyView and recyclerView before loadData's
        // callback reaches showList.
        findViewById<DropDownMenu>(R.id.drop).initDropDownMenu(headers, popupViews, initContentView())
        if ("户政" == businessChecked) {
            findViewById<DropDownMenu>(R.id.drop).setAreaTabVisible(true)
        } else {
            findViewById<DropDownMenu>(R.id.drop).setAreaTabVisible(false)
        }

        loadData(url)
    }

    /**
     * Pre-checks the row whose channelTitle equals businessType by finding that channel's index in
     * businessList.
     */
    private fun initBusinessMenu(businessType: String): View {
        val businessView = RecyclerView(this)
        businessView.layoutManager = LinearLayoutManager(this)
        val businessAdapter = ListDropDownAdapter(businessList.map { it.channelTitle })
        businessView.adapter = businessAdapter

        businessChecked = businessType
        findViewById<DropDownMenu>(R.id.drop).setTabText(businessChecked)
        businessList.filter { businessChecked == it.channelTitle }[0].let {
            businessAdapter.setCheckedPosition(businessList.indexOf(it))
        }

        businessAdapter.setOnItemClickListener(object : ListDropDownAdapter.OnItemClickListener {
            // A business choice refreshes the tab and the area tab, then fetches that channel's
            // URL, while the type and city choices stay and are applied again when the page
            // arrives.
            override fun onClick(position: Int) {
                businessChecked = businessList[position].channelTitle
                findViewById<DropDownMenu>(R.id.drop).setTabText(businessChecked)
                businessAdapter.setCheckedPosition(position)
                if ("户政" == businessChecked) {
                    findViewById<DropDownMenu>(R.id.drop).setAreaTabVisible(true)
                } else {
                    findViewById<DropDownMenu>(R.id.drop).setAreaTabVisible(false)
                }
                findViewById<DropDownMenu>(R.id.drop).closeMenu()
                loadData(businessList[position].channelUrl)
            }
        })
        return businessView
    }

    private fun initTypeMenu(): View {
        val typeView = RecyclerView(this)
        typeView.layoutManager = LinearLayoutManager(this@WorkSpaceActivity)
        val typeAdapter = ListDropDownAdapter(typeList)
        typeView.adapter = typeAdapter

        typeAdapter.setOnItemClickListener(object : ListDropDownAdapter.OnItemClickListener {
            // Re-filters the cached page with no network request.
            override fun onClick(position: Int) {
                typeChecked = typeList[position]
                findViewById<DropDownMenu>(R.id.drop).setTabText(typeChecked)
                typeAdapter.setCheckedPosition(position)
                findViewById<DropDownMenu>(R.id.drop).closeMenu()
                filterData()
            }
        })
        return typeView
    }

    private fun initCityMenu(): View {
        val cityView = RecyclerView(this)
        cityView.layoutManager = LinearLayoutManager(this@WorkSpaceActivity)
        val cityAdapter = ListDropDownAdapter(cityList)
        cityView.adapter = cityAdapter

        cityAdapter.setOnItemClickListener(object : ListDropDownAdapter.OnItemClickListener {
            // The city choice only changes results when the business is "户政", because filterData
            // ignores cityChecked otherwise.
            override fun onClick(position: Int) {
                cityChecked = cityList[position]
                findViewById<DropDownMenu>(R.id.drop).setTabText(cityChecked)
                cityAdapter.setCheckedPosition(position)
                findViewById<DropDownMenu>(R.id.drop).closeMenu()
                filterData()
            }
        })
        return cityView
    }

    private fun initContentView(): View {
        // Inflated with no parent, so the RecyclerView's layout params are set in code just below.
        val contentView = layoutInflater.inflate(R.layout.layout_work_space_content_view, null)
        emptyView = contentView.findViewById<View>(R.id.ll_empty_view_work_space)
        recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_content_list)
        recyclerView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // WorkListItem is the only type registered, so every row is bound by WorkTextViewBinder.
        contentAdapter.register(WorkListItem::class.java, WorkTextViewBinder())
        recyclerView.adapter = contentAdapter
        return contentView
    }

    private fun showList(show: Boolean) {
        if (show) {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    private fun filterData() {
        // Filters in two stages. The type filter comes first, and for the "户政" business the result
        // is then split by district. For example, with typeChecked "办理", only items whose docTitle
        // contains "【办理】" are kept. If the business is "户政" and the city is "成都", an item stays
        // only if its areaName contains one of the five listed districts. With "非成都", it stays
        // only if its areaName contains none of them. The contains calls are case-sensitive.
        val tempData = when ("不限" == typeChecked) {
            true -> contentDataHolder
            false -> contentDataHolder.filter { it.docTitle.contains("【${typeChecked}】", false) }
        }.let {
            when (businessChecked == "户政") {
                true ->  when ("成都" == cityChecked) {
                    true -> it.filter {
                        it.areaName.contains("锦江区", false)
                                || it.areaName.contains("青羊区", false)
                                || it.areaName.contains("金牛区", false)
                                || it.areaName.contains("武侯区", false)
                                || it.areaName.contains("高新区", false)
                    }
                    false -> it.filter {
                        !it.areaName.contains("锦江区", false)
                                && !it.areaName.contains("青羊区", false)
                                && !it.areaName.contains("金牛区", false)
                                && !it.areaName.contains("武侯区", false)
                                && !it.areaName.contains("高新区", false)
                    }
                }
                false -> it
            }
        }
        // When nothing passes, contentData keeps its earlier items and only the empty view is
        // shown.
        if (tempData.isNotEmpty()) {
            contentData.clear()
            contentData.addAll(tempData)
            contentAdapter.notifyDataSetChanged()
            showList(true)
        } else {
            showList(false)
        }
    }

    private fun loadData(url: String) {
        val subscription = HttpUtil.getInstance()
                .getData<HttpResult<Page<WorkListItem>>>(url, object : TypeToken<HttpResult<Page<WorkListItem>>>() {}.type)
                .compose(RxTransformUtil.defaultSchedulers())
                .flatMap(HttpResultFunc<Page<WorkListItem>>())
                .subscribe(object : HttpSubscriber<Page<WorkListItem>>() {
                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@WorkSpaceActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(page: Page<WorkListItem>) {
                        onLoadSuccess(page)
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Both lists take the whole page, then filterData narrows contentData when anything matches,
     * and the notify that follows refreshes the adapter again.
     */
    private fun onLoadSuccess(page: Page<WorkListItem>) {
        contentData.clear()
        contentData.addAll(page.list_datas)
        contentDataHolder.clear()
        contentDataHolder.addAll(page.list_datas)
        filterData()
        contentAdapter.notifyDataSetChanged()
    }

    override fun onBtnBackClick(v: View?) {
        closeOrFish()
    }

    override fun onBackPressed() {
        closeOrFish()
    }

    /**
     * Back first closes an open menu, and only a second press finishes the activity.
     */
    private fun closeOrFish() {
        if (findViewById<DropDownMenu>(R.id.drop).isShowing) {
            findViewById<DropDownMenu>(R.id.drop).closeMenu()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read in onCreate, and the url must return a Page of
         * WorkListItem.
         */
        fun starter(context: Context, businessType: String, url: String) {
            val intent = Intent(context, WorkSpaceActivity::class.java)
            intent.putExtra("businessType", businessType)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
