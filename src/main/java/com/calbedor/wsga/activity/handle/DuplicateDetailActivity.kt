/*
 * Shows the entries of one duplicate group. onCreate reads a DuplicateNameItem list from the
 * "list" extra and puts the first item's address and num in the title. It then drops that first
 * item and lists the rest in a vertical RecyclerView through a MultiTypeAdapter with
 * DuplicateDetailViewBinder.
 */
package com.calbedor.wsga.activity.handle

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.DuplicateNameItem
import com.calbedor.wsga.holder.handle.DuplicateDetailViewBinder

import me.drakeet.multitype.MultiTypeAdapter

class DuplicateDetailActivity : TRSFragmentActivity() {

    private lateinit var mNameList: MutableList<DuplicateNameItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duplicate_detail)
        if (intent != null) {
            // The list must hold at least one item, since index 0 is read for the title below.
            mNameList = intent.getParcelableArrayListExtra<DuplicateNameItem>("list")
            val address = mNameList[0].address
            val num = mNameList[0].num
            findViewById<TextView>(R.id.txt_title).text = "$address  $num"
            mNameList.removeAt(0)//删除重复地址栏
            // The adapter gets the list after the removal, so the first item's row is never shown.
            val mDuplicateAdapter = MultiTypeAdapter(mNameList)
            mDuplicateAdapter.register(DuplicateNameItem::class.java,DuplicateDetailViewBinder())
            findViewById<RecyclerView>(R.id.duplicate_list_detail).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.duplicate_list_detail).adapter = mDuplicateAdapter
        }
    }
}
