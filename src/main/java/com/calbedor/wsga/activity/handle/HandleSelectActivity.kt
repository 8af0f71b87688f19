/*
 * Shows the options passed in the launching intent and lets the user pick one, or several when the
 * handle type is "checktype". On confirm it joins the checked values and posts them on the RxBus
 * with the caller's position, then closes. onCreate reads the intent extras before showView builds
 * the adapter, because showView needs optionList. Selection state lives in each item's checked
 * field (1 checked, 0 not), which the click listener writes and onConfirm reads.
 */
package com.calbedor.wsga.activity.handle

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.OptionListItem
import com.calbedor.wsga.event.InputEvent
import com.calbedor.wsga.holder.handle.SelectItemViewBinder
import com.calbedor.wsga.interface_.OnSelectedListener

import kotlinx.android.synthetic.main.activity_input_select.*

import me.drakeet.multitype.MultiTypeAdapter

class HandleSelectActivity : TRSFragmentActivity() {
    /**
     * Filled from the "optionList" extra; the adapter, the click listener and onConfirm all work
     * on this same list.
     */
    private lateinit var optionList: ArrayList<OptionListItem>
    /**
     * Sent back inside InputEvent so the caller can tell which field the result belongs to;
     * defaults to 0.
     */
    private var mPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_select)
        intent?.let {
            txt_title.text = it.getStringExtra("title")
            val handleType = it.getStringExtra("handleType")
            mPosition = it.getIntExtra("position", 0)
            optionList = it.getParcelableArrayListExtra("optionList")

            showView(handleType)
        }
    }

    private fun showView(handleType: String) {
        val adapter = MultiTypeAdapter(optionList)
        adapter.register(OptionListItem::class.java, SelectItemViewBinder(object:OnSelectedListener{
            override fun onSelect(position: Int) {
                if(handleType == "checktype"){
                    Toast.makeText(this@HandleSelectActivity,"复选",Toast.LENGTH_SHORT).show()
                    // In the "checktype" branch only the tapped item is toggled, and other items
                    // checked earlier stay checked.
                    optionList[position].checked = if (optionList[position].checked == 1) 0 else 1
                    adapter.notifyItemChanged(position)
                } else {
                    // Single-select clears every other item and then checks the tapped one, so
                    // tapping the same row again keeps it checked. The whole list is redrawn
                    // because the previously checked row could be anywhere.
                    optionList.indices.filter { it != position }.forEach { optionList[it].checked = 0 }
                    optionList[position].checked = 1
                    adapter.notifyDataSetChanged()
                }
            }
        }))
        rv_select.adapter = adapter
        rv_select.layoutManager = LinearLayoutManager(this@HandleSelectActivity)
        rv_select.addItemDecoration(DividerItemDecoration(this@HandleSelectActivity, DividerItemDecoration.VERTICAL))

    }

    /**
     * Joins the checked items in list order, realVal with "_AND_" and showVal with commas. For
     * example, checked items (real "1", show "x") and (real "3", show "z") give "1_AND_3" and
     * "x,z". With nothing checked, two empty strings are posted.
     */
    fun onConfirm(view: View) {
        var realVal = ""
        var showVal = ""
        optionList.indices.filter { optionList[it].checked == 1 }.forEach {
            if(realVal.isEmpty()) {
                realVal = optionList[it].realVal
                showVal = optionList[it].showVal
            } else {
                realVal += "_AND_${optionList[it].realVal}"
                showVal += ",${optionList[it].showVal}"
            }
        }
        RxBus.getDefault().post(InputEvent(realVal, mPosition, showVal))
        finish()
    }
}
