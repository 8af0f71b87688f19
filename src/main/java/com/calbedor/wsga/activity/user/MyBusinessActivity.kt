/*
 * Lists a user's items from the itemList endpoint, split by a radio group into two tabs that send
 * bizstate "2" or "3". Each tab has its own cache: null means not loaded yet, an empty list means
 * the server had nothing, and a filled list is shown directly. Switching tabs clears the shared
 * businessList, sets bizState and either shows the cache or starts a request. The reply is parsed
 * into businessList and copied into the cache chosen by bizState.
 */
package com.calbedor.wsga.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.user.BusinessListEntity
import com.calbedor.wsga.holder.user.MyBusinessViewBinder

import kotlinx.android.synthetic.main.activity_my_busniess.*

import me.drakeet.multitype.MultiTypeAdapter

import org.json.JSONArray
import org.json.JSONObject

import rx.Subscription

class MyBusinessActivity : TRSFragmentActivity() {

    /**
     * Backing list of the adapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps the same reference.
     */
    private val businessList: MutableList<BusinessListEntity> = mutableListOf()
    private var itemType: Int = 0
    private var businessListNo: List<BusinessListEntity>? = null
    private var businessListYes: List<BusinessListEntity>? = null
    /**
     * Current tab, as the string sent to the server. saveData and haveNoData also read it to pick
     * which cache to fill.
     */
    private var bizState = "2"

    /**
     * An itemType equal to this gets the first title; any other value gets the second.
     */
    private var typeBusiness: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_busniess)
        val intent = intent
        if (intent != null) {
            itemType = intent.getIntExtra(ITEM_TYPE, 0)
            initView()
            loadBusinessData()
        }
    }

    private fun initView() {
        if (itemType == typeBusiness) {
            txt_title.setText("我的业务")
        } else {
            txt_title.setText("我的咨询")
        }
        val adapter = MultiTypeAdapter(businessList)
        adapter.register(BusinessListEntity::class.java, MyBusinessViewBinder())
        rv_my_business.adapter = adapter
        rv_my_business.layoutManager = LinearLayoutManager(this)
        rv_my_business.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The list is emptied and redrawn before the new tab's data arrives, so a tab that must
        // reload shows nothing until its reply.
        rg_business.setOnCheckedChangeListener({ group, checkedId ->
            businessList.clear()
            rv_my_business.adapter.notifyDataSetChanged()
            when (checkedId) {
                R.id.rb_business_no -> {
                    bizState = "2"
                    chanageView(businessListNo)
                }
                R.id.rb_business_yes -> {
                    bizState = "3"
                    chanageView(businessListYes)
                }
            }
        })
    }

    //切换列表展示内容；列表为空引用时重新请求数据
    private fun chanageView(checkedList: List<BusinessListEntity>? = null) {
        if (checkedList != null) {
            if (checkedList.isEmpty()) {
                svl_my_business.showEmpty()
            } else {
                businessList.addAll(checkedList)
                rv_my_business.adapter.notifyDataSetChanged()
                svl_my_business.showContent()
            }
        } else {
            loadBusinessData()
        }
    }

    /**
     * Requests page 1 with up to 100 rows for the current tab and item type. requestState captures
     * the tab at request time, and onNext drops any reply whose tab no longer matches; otherwise a
     * "2" reply arriving after a switch to "3" would fill the wrong cache. On error the cache
     * stays null, so coming back to that tab requests again.
     */
    private fun loadBusinessData() {
        val requestState = bizState
        val subscribe: Subscription = HttpUtil.getInstance()
                .postString("https://www.portal.example/wsga/center/home/itemList", mapOf("pageNumber" to "1", "pageSize" to "100",
                        "bizstate" to bizState, "queryinfo" to "", "itemtype" to "$itemType"))
                .compose(RxTransformUtil.defaultSchedulers<String>())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        if (requestState == bizState) {
                            t?.let { parseBusinessData(it) }
                        }
                    }

                    override fun dealError(throwable: RuntimeException) {
                        svl_my_business.showError()
                    }
                })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * A missing bizlist, a missing list or a zero-length array all count as no data, while
     * malformed JSON shows the error view.
     */
    private fun parseBusinessData(data: String) {
        try {
            val jsonObject = JSONObject(data)
            val bizlist = jsonObject.optJSONObject("bizlist")
            if (bizlist != null) {
                val jsonArray = bizlist.optJSONArray("list")
                if (jsonArray != null && jsonArray.length() != 0) {
                    saveData(jsonArray)
                } else {
                    haveNoData()
                }
            } else {
                haveNoData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            svl_my_business.showError()
        }
    }

    /**
     * Stores a copy as the tab's cache, not businessList itself, because businessList is cleared
     * on the next switch. Every bizState other than "2", such as "3", is filed under
     * businessListYes, and its items get bizState 3.
     */
    private fun saveData(jsonArray: JSONArray) {
        businessList.clear()
        val length = jsonArray.length()
        for (index in 0 until length) {
            jsonArray.getJSONObject(index).let {
                val item = BusinessListEntity()
                item.bizName = it.optString("bizname")
                item.createTime = it.optString("crttime")
                item.itemId = it.optString("id")
                item.formId = it.optString("formid")
                item.bizState = bizState.toInt()
                businessList.add(item)
            }
        }
        if (bizState == "2") {
            businessListNo = ArrayList(businessList)
        } else {
            businessListYes = ArrayList(businessList)
        }
        rv_my_business.adapter.notifyDataSetChanged()
        svl_my_business.showContent()
    }

    //无数据时显示空页面，并为当前状态记录空列表，切换回来时直接展示
    private fun haveNoData() {
        svl_my_business.showEmpty()
        if (bizState == "2") {
            businessListNo = ArrayList()
        } else {
            businessListYes = ArrayList()
        }
    }

    companion object {
        const val ITEM_TYPE: String = "ITEM_TYPE"

        /**
         * Puts the type under ITEM_TYPE; onCreate reads it with a default of 0.
         */
        fun starter(context: Context, type: Int) {
            val intent = Intent(context, MyBusinessActivity::class.java)
            intent.putExtra(ITEM_TYPE, type)
            context.startActivity(intent)
        }
    }
}
