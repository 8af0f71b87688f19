/*
 * Looks up how many people share a typed name, grouped by area, using the endpoint passed as the
 * "url" extra. initData builds one group per area code, with a header item first in each group.
 * onLoadSuccess rebuilds those groups and files each returned record into its group through
 * packetData and addArea, which also adds the record's count to the header. It then lists the
 * headers of the groups that received records, along with a grand total. Tapping a header arrives
 * as a DuplicateEvent on RxBus, which opens DuplicateDetailActivity for that group.
 */
package com.calbedor.wsga.activity.handle

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.DuplicateNameItem
import com.calbedor.wsga.event.DuplicateEvent
import com.calbedor.wsga.holder.handle.DuplicateNameViewBinder
import com.calbedor.wsga.util.CodeToNameUtil

import kotlinx.android.synthetic.main.activity_duplicate.*

import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.startActivity
import org.json.JSONArray
import java.net.URLEncoder

/**
 * Description: 重名查询
 */
class DuplicateActivity : TRSFragmentActivity() {
    /**
     * Backs the adapter and holds only group headers.
     */
    private val mNameList = mutableListOf<DuplicateNameItem>()
    /**
     * Index i is the group built from line i of initData's text. packetData hardcodes those
     * indices, so adding or reordering lines requires changing its when to match.
     */
    private var mFormatNameList = mutableListOf<MutableList<DuplicateNameItem>>()

    private var duplicateUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duplicate)
        intent?.let {
            initView()
            duplicateUrl = it.getStringExtra("url")

        }
    }


    private fun initView() {
        txt_title .setText("重名查询")
        initRecyclerView()
        initData()
        dealClickEvent()
        btn_search.setOnClickListener{
            loadData()
            hideSoftInput()
        }
        // Returns false, so the editor action is not consumed.
        et_name.setOnEditorActionListener { v, actionId, event -> dealSoftClickEvent(actionId, event) }
    }

    private fun initRecyclerView() {
        val adapter = MultiTypeAdapter(mNameList)
        adapter.register(DuplicateNameItem::class.java, DuplicateNameViewBinder())
        duplicate_list.layoutManager = LinearLayoutManager(this)
        duplicate_list.adapter = adapter
    }

    // one group per area code; the first item of each group holds the area total
    private fun initData() {
        val data = """5101 成都市
            |5103 自贡市
            |5104 攀枝花市
            |5105 泸州市
            |5106 德阳市
            |5107 绵阳市
            |5108 广元市
            |5109 遂宁市
            |5110 内江市
            |5111 乐山市
            |5113 南充市
            |5114 眉山市
            |5115 宜宾市
            |5116 广安市
            |5117 达州市
            |5118 雅安市
            |5119 巴中市
            |5120 资阳市
            |5132 阿坝藏族羌族自治州
            |5133 甘孜藏族自治州
            |5134 凉山彝族自治州""".trimMargin()
        // Each line is split on whitespace. For example, "5103 自贡市" gives a header with area
        // "5103" and address "自贡市".
        mFormatNameList = data.split(Regex("[\\n\\r]+")).map { string ->
            val parts = string.split(Regex("\\s+"))
            mutableListOf(DuplicateNameItem(area = parts[0], address = parts[1]))
        }.toMutableList()
    }

    private fun dealClickEvent() {
        val subscription = RxBus.getDefault().toObserverable(DuplicateEvent::class.java).subscribe { event ->
            val itemList: MutableList<DuplicateNameItem> = mFormatNameList.filter { it.size > 1 }[event.position]
            startActivity<DuplicateDetailActivity>("list" to itemList)
        }
        mCompositeSubscription.add(subscription)
    }

    private fun dealSoftClickEvent(actionId: Int, event: KeyEvent?): Boolean {
        // A null event (a soft keyboard action) searches once. A key event searches only on
        // ACTION_UP, so the down and up events don't both trigger a search. The keyboard is hidden
        // for any action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event == null) {
                loadData()
            } else if (event.action == KeyEvent.ACTION_UP) {
                loadData()
            }
        }
        hideSoftInput()
        return false
    }
    
    private fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et_name.windowToken, 0)
    }

    private fun loadData() {
        val name = et_name.text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show()
            return
        }
        // The name is URL-encoded as UTF-8 and sent as the name query parameter.
        val subscription = HttpUtil.getInstance().getString(duplicateUrl + "?name=" + URLEncoder.encode(name, "UTF-8")).compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {
            override fun dealError(e: RuntimeException?) {
                e?.printStackTrace()
                Toast.makeText(this@DuplicateActivity,"网络连接错误，请稍后再试",Toast.LENGTH_SHORT).show()
            }

            override fun onNext(result: String) {
                onLoadSuccess(result)
            }
        })
        mCompositeSubscription.add(subscription)
    }

    private fun onLoadSuccess(result: String) {
        val jsonArray = JSONArray(result)
        if (jsonArray.length() > 0) {
            mNameList.clear()
            // Groups are rebuilt on every non-empty result, so counts from a previous search don't
            // carry over.
            mFormatNameList.clear()
            initData()
            for (i in 0 until jsonArray.length()) {
                val item = DuplicateNameItem()
                val o = jsonArray.getJSONObject(i)
                item.name = o.optString("name")
                item.area = o.optString("qh")
                item.num = o.optInt("num")
                // The qh value must parse as an integer, or toInt throws.
                item.address = CodeToNameUtil.codeToName(item.area.toInt())
                packetData(item)
            }
            iv_bg.visibility = View.GONE
            ll_duplicate.visibility = View.VISIBLE
            duplicate_list.visibility = View.VISIBLE
            mFormatNameList.filter { it.size > 1 }.forEach {
                mNameList.add(it[0])
            }
            // Each header already holds its group's summed counts, so adding up the headers gives
            // the total for all filed records. Records whose code isn't in packetData's list are
            // left out.
            var numTotal = 0
            mNameList.forEach {
                numTotal += it.num
            }
            tv_num.text = numTotal.toString()
            duplicate_list.adapter.notifyDataSetChanged()
        } else {
            iv_bg.visibility = View.VISIBLE
            ll_duplicate.visibility = View.GONE
            duplicate_list.visibility = View.GONE
            Toast.makeText(this,"您的名字是独一无二的",Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The default index 0 is the 5101 group.
     */
    private fun addArea(item: DuplicateNameItem, mutableListIndex: Int = 0) {
        mFormatNameList[mutableListIndex].add(item)
        mFormatNameList[mutableListIndex].get(0).num += item.num
    }

    private fun packetData(item: DuplicateNameItem) {
        // Only the first four characters of the area code are used. For example, "510104" gives
        // "5101", which goes to group 0. Codes shorter than four characters throw here, and
        // unlisted prefixes are silently ignored.
        when (item.area.substring(0,4)) {
            "5101" -> addArea(item)
            "5103" -> addArea(item, 1)
            "5104" -> addArea(item, 2)
            "5105" -> addArea(item, 3)
            "5106" -> addArea(item, 4)
            "5107" -> addArea(item, 5)
            "5108" -> addArea(item, 6)
            "5109" -> addArea(item, 7)
            "5110" -> addArea(item, 8)
            "5111" -> addArea(item, 9)
            "5113" -> addArea(item, 10)
            "5114" -> addArea(item, 11)
            "5115" -> addArea(item, 12)
            "5116" -> addArea(item, 13)
            "5117" -> addArea(item, 14)
            "5118" -> addArea(item, 15)
            "5119" -> addArea(item, 16)
            "5120" -> addArea(item, 17)
            "5132" -> addArea(item, 18)
            "5133" -> addArea(item, 19)
            "5134" -> addArea(item, 20)
        }
    }


}
