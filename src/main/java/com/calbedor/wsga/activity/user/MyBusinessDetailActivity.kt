/*
 * Shows one submitted form as a list of label/value rows and, for finished items, lets the user
 * give a star rating. onCreate reads the launch extras and sets up the list, then loadTreeData
 * fetches the flow tree into optionList and only then calls loadData. loadData fetches the form,
 * and parseData refills listData and refreshes the adapter. When bizstate is 3, parseData calls
 * loadStarData, which reads any earlier rating and wires the rating bar so that a change is sent
 * through postStarData. The order matters: parseData reads the lateinit optionList, so the tree
 * must be loaded first. Every request is added to mCompositeSubscription.
 */
package com.calbedor.wsga.activity.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.OptionListItem
import com.calbedor.wsga.entity.user.BusinessDetailEntity
import com.calbedor.wsga.holder.handle.BusinessDetailViewBinder

import kotlinx.android.synthetic.main.activity_my_business_detail.*

import me.drakeet.multitype.MultiTypeAdapter

import org.json.JSONArray
import org.json.JSONObject

class MyBusinessDetailActivity : TRSFragmentActivity() {

    /**
     * Rows shown by the adapter. parseData clears and refills this list in place, so the adapter's
     * reference to it stays valid.
     */
    private val listData = ArrayList<BusinessDetailEntity>()

    /**
     * Nodes of the flow tree. This is assigned only in loadTreeData after the whole array parses,
     * and loadData is started only after that assignment.
     */
    private lateinit var optionList: List<OptionListItem>

    /**
     * A value of 2 hides the rating bar, and a value of 3 makes parseData load the rating.
     */
    private var bizstate = 2

    /**
     * A value of 0 selects the pubformdata endpoint and limits the rows to the KEYNAME keys.
     */
    private var publick = 0

    /**
     * These are enname values from the form's fieldList that parseData matches against showKey.
     */
    enum class KEYNAME(val key_code: String) {
        KEY_TITLE("TITLE"), KEY_CONTENT("TJCONTENT"), KEY_CONTENT_SUG("ADVICECONTENT")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_business_detail)
        val intent = this.intent
        if (intent != null) {
            // initView runs before any request, so the adapter exists when parseData calls
            // notifyDataSetChanged.
            initView()
            txt_title.text = intent.getStringExtra("title")
            val itemKey = intent.getStringExtra("itemKey")
            val formKey = intent.getStringExtra("formKey")
            bizstate = intent.getIntExtra("bizstate", 2)
            // These defaults match those in start, so a launch without extras behaves like start
            // called with no arguments.
            publick = intent.getIntExtra("publick", 1)
            if (bizstate == 2) {
                ll_rating_bar.visibility = View.GONE
            }
            loadTreeData(formKey, itemKey)
        }
    }

    private fun initView() {
        rv_business_detail.layoutManager = LinearLayoutManager(this)
        val adapater = MultiTypeAdapter(listData)
        adapater.register(BusinessDetailEntity::class.java, BusinessDetailViewBinder())
        rv_business_detail.adapter = adapater
        rv_business_detail.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun loadData(formKey: String, itemKey: String) {
        // Only 0 picks the public endpoint; any other value uses formdata.
        val url = if (publick == 0) {
            "https://api.service.example/wsga/form/pubformdata"
        } else {
            "https://api.service.example/wsga/form/formdata"
        }
        val params = mapOf("formkey" to formKey, "itemkey" to itemKey)
        val dispose = HttpUtil.getInstance().postString(url, params)
            .compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {
                override fun onNext(t: String?) {
                    if (t != null) {
                        parseData(t)
                    }
                }

                override fun dealError(e: RuntimeException) {
                    val toast = Toast.makeText(this@MyBusinessDetailActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT)
                    toast.show()
                }

            })
        mCompositeSubscription.add(dispose)
    }

    private fun parseData(data: String) {
        val json = JSONObject(data)
        // getJSONObject throws JSONException when the key is absent, so each of these three
        // objects must be present in the response.
        val formtable = json.getJSONObject("formtable")
        val itemMap = json.getJSONObject("itemMap")
        val formitem = json.getJSONObject("formitem")
        val formId = formitem?.getString("id") ?: ""
        // optString returns an empty string for a missing feedback key, so the fallback text is
        // used only when formitem itself is null. An empty string then keeps the result row out at
        // the check below.
        val handleText = formitem?.optString("feedback") ?: "没有处理结果"

        val handleEntity = BusinessDetailEntity().apply {
            showVal = "处理结果"
            realVal = handleText
            handleType = "texttype"
            handleKey = "text"
        }

        // Clearing first means a second response replaces the rows instead of adding to them.
        listData.clear()
        val fieldList = formtable?.getJSONArray("fieldList")
        val size = fieldList?.length() ?: 0
        // Index 0 of fieldList is never shown. With fewer than two fields, nothing is added, the
        // adapter is not notified, and no rating is loaded.
        if (size >= 2) {
            for (i in 1 until size) {
                val item = fieldList?.optJSONObject(i)
                val entity = BusinessDetailEntity().apply {
                    showVal = item?.optString("cnname") ?: ""
                    val name = item?.optString("enname") ?: ""
                    Log.i("ljt", name)
                    showKey = name
                    handleType = item?.optString("handletype") ?: ""
                    handleKey = item?.optString("handlekey") ?: ""
                    // The value comes from itemMap under the field's enname. A missing key gives
                    // an empty string.
                    realVal = itemMap?.optString(name) ?: ""
                }
                // A stored tree id is replaced by its node name only when exactly one node
                // matches. For example, realVal "12" with a single node ("12", "X") shows "X",
                // while no match or two matches keep "12".
                if (entity.handleType == "treetype") {
                    val list = ArrayList<OptionListItem>()
                    for (item in optionList) {
                        if (item.realVal == entity.realVal) {
                            list.add(item)
                        }
                    }
                    if (list.size == 1)
                        entity.realVal = (list[0] as OptionListItem).showVal
                }
                // This local list shadows the optionList field and holds this field's own choices
                // from its optionList array.
                val optionList = ArrayList<OptionListItem>()
                val arrList = item?.optJSONArray("optionList")
                val sList = arrList?.length() ?: 0
                if (sList > 0) {
                    for (i in 0 until sList) {
                        val op = arrList?.optJSONObject(i)
                        optionList.add(OptionListItem(op?.optString("realval") ?: "", op?.optString("showval") ?: ""))
                    }
                }
                entity.optionList = optionList
                // && binds tighter than ||, so this reads (publick 0 and TITLE) or TJCONTENT or
                // ADVICECONTENT. With publick 0, only those three keys are added. With publick 1,
                // every field is added. With any other value, only TJCONTENT and ADVICECONTENT are
                // added.
                if (publick == 0 && entity.showKey == KEYNAME.KEY_TITLE.key_code ||
                    entity.showKey == KEYNAME.KEY_CONTENT.key_code ||
                    entity.showKey == KEYNAME.KEY_CONTENT_SUG.key_code
                ) {
                    listData.add(entity)
                } else if (publick == 1) {
                    listData.add(entity)
                }
            }
            // The result row is always appended after the form fields, and only when real feedback
            // text exists.
            if (handleEntity.realVal.isNotEmpty() && handleEntity.realVal != "没有处理结果") {
                listData.add(handleEntity)
            }
            rv_business_detail.adapter.notifyDataSetChanged()

            // A rating needs both the form id and bizstate 3.
            if (formId.isNotEmpty()) {
                if (bizstate == 3) {
                    loadStarData(formId)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadStarData(formId: String) {
        // The rating lookup is keyed by the stored userId and the form id.
        val userId = SpUtil.getString(this, "userId")
        val unbindParams = mapOf("userid" to userId, "itemkey" to formId)
        val dispose = HttpUtil.getInstance().postString("https://api.service.example/wsga/form/isevaluate", unbindParams)
            .compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {
                override fun dealError(e: RuntimeException) {
                    val toast = Toast.makeText(this@MyBusinessDetailActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT)
                    toast.show()
                }

                @SuppressLint("SetTextI18n")
                override fun onNext(t: String?) {
                    // A response of "0" means the item is not rated yet, and the bar stays
                    // enabled. Any other body is read as the star count; for example, "4" shows
                    // four stars, "优秀", and a disabled bar.
                    if (t == "0") {
                        rating_bar.rating = 0f
                        rating_bar_text.text = "点击评价"
                    } else {
                        rating_bar.rating = t?.toFloat() ?: 0f
                        rating_bar_text.text = getStarToText(t?.toInt() ?: 0)
                        rating_bar.isEnabled = false
                    }
                    // The listener is attached after the initial rating is set, so that value does
                    // not trigger a post. A user change shows the text, posts the rating once and
                    // disables the bar.
                    rating_bar.setOnRatingBarChangeListener { ratingBar, rating, fromUser -> //处理评价
                        rating_bar_text.text = getStarToText(rating.toInt())
                        postStarData(rating, formId)
                        //禁用
                        ratingBar.isEnabled = false
                    }
                }
            })
        mCompositeSubscription.add(dispose)
    }

    /**
     * Stars are sent as an integer string, so 3.5f is sent as "3", with empty content. A response
     * of "1" counts as success.
     */
    private fun postStarData(rating: Float, formId: String) {
        val unbindParams = mapOf(
            "itemid" to formId,
            "starlevel" to rating.toInt().toString(), "content" to ""
        )
        val dispose = HttpUtil.getInstance()
            .postString("https://api.service.example/wsga/form/saveevaluate", unbindParams)
            .compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {
                override fun dealError(e: RuntimeException) {
                    val toast = Toast.makeText(this@MyBusinessDetailActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT)
                    toast.show()
                }

                override fun onNext(t: String?) {
                    if (t == "1") {
                        val toast = Toast.makeText(this@MyBusinessDetailActivity, "评价成功", Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        val toast = Toast.makeText(this@MyBusinessDetailActivity, "评价失败", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            })
        mCompositeSubscription.add(dispose)
    }

    private fun loadTreeData(formKey: String, itemKey: String) {
        // The nodes are collected here and published to the field only after the full array
        // parses.
        val optionList = ArrayList<OptionListItem>()
        val dispose = HttpUtil.getInstance()
            .getString("https://api.service.example/wsga/form/getFlowTree?flowid=001")
            .compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {
                override fun dealError(e: RuntimeException) {

                    val toast = Toast.makeText(this@MyBusinessDetailActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT)
                    toast.show()

                }

                override fun onNext(t: String?) {

                    if (t != null) {
                        try {
                            val array = JSONArray(t)
                            for (i in 0 until array.length()) {
                                // Each array element is turned back into text and parsed again as
                                // a JSONObject.
                                val jsonObject = array[i].toString()
                                val json = JSONObject(jsonObject)
                                optionList.add(
                                    OptionListItem(
                                        json.getString("id"),
                                        json.getString("name"),
                                        0
                                    )
                                )
                            }
                            this@MyBusinessDetailActivity.optionList = optionList
                            loadData(formKey, itemKey)
                        } catch (e: Exception) {
                            val toast =
                                Toast.makeText(this@MyBusinessDetailActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }

                }

            })
        mCompositeSubscription.add(dispose)
    }

    companion object {
        /**
         * This builds the intent with the five extras that onCreate reads.
         */
        fun start(
            context: Context, itemKey: String = "", formKey: String = "",
            title: String = "", bizstate: Int = 2, publick: Int = 1
        ) {
            val intent = Intent(context, MyBusinessDetailActivity::class.java)
            intent.putExtra("itemKey", itemKey)
            intent.putExtra("formKey", formKey)
            intent.putExtra("title", title)
            intent.putExtra("bizstate", bizstate)
            intent.putExtra("publick", publick)
            context.startActivity(intent)
        }
    }

    /**
     * The star count maps to a label: 1 and 2 give "差", 3 gives "良好", and 4 and 5 give "优秀". Null,
     * 0 or any other value gives the prompt "点击评价".
     */
    fun getStarToText(resultNumStar: Int?): String {
        var resultStatUI = ""
        when (resultNumStar) {
            1, 2 -> resultStatUI = "差"
            3 -> resultStatUI = "良好"
            4, 5 -> resultStatUI = "优秀"
            else -> resultStatUI = "点击评价"
        }
        return resultStatUI
    }
}
