/*
 * Shows the result of QueryTrafficActivity. A non-empty "trafficMessage" extra is shown as text
 * under the points title. Otherwise the "trafficList" extra fills a RecyclerView through
 * MultiTypeAdapter and TrafficViewBinder, or a no-record message appears when the list is null or
 * empty. initView must run before the extras are read, because the list branch notifies the
 * adapter it installs.
 */
package com.calbedor.wsga.activity.handle

import android.os.Bundle
import android.view.View

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.TrafficEntity
import com.calbedor.wsga.holder.handle.TrafficViewBinder

import kotlinx.android.synthetic.main.activity_traffic_detail.*

import me.drakeet.multitype.MultiTypeAdapter

class TrafficDetailActivity : TRSFragmentActivity() {
    /**
     * The adapter's item list. It is filled once in onCreate.
     */
    private val trafficDetailList = java.util.ArrayList<TrafficEntity>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_detail)
        initView()
        intent?.let {
            // A missing message becomes "", which selects the violation branch.
            val mMessage = it.getStringExtra("trafficMessage") ?: ""
            val trafficList = it.getParcelableArrayListExtra<TrafficEntity>("trafficList")
            if (mMessage.isEmpty()) {
                txt_title.text = "违章查询"
                if (trafficList == null || trafficList.size == 0) {
                    rv_traffic.visibility = View.GONE
                    tv_traffic_score.visibility = View.VISIBLE
                    tv_traffic_score.text = "恭喜您，未查到任何违法记录"
                } else {
                    trafficDetailList.addAll(trafficList)
                    // The adapter was built on trafficDetailList in initView, so adding rows and
                    // then notifying makes them appear.
                    rv_traffic.adapter.notifyDataSetChanged()
                }
            } else {
                txt_title.text = "记分查询"
                rv_traffic.visibility = View.GONE
                tv_traffic_score.visibility = View.VISIBLE
                tv_traffic_score.text = mMessage
            }
        }
    }

    private fun initView() {
        rv_traffic.layoutManager = android.support.v7.widget.LinearLayoutManager(this)
        val adapter = MultiTypeAdapter(trafficDetailList)
        adapter.register(TrafficEntity::class.java, TrafficViewBinder())
        rv_traffic.adapter = adapter
    }
}
