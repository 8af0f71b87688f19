/*
 * Loads a department tree as flat JSON from a fixed HTTP endpoint, shows it in an expandable tree
 * list, and on confirm posts the chosen node's id and name on the RxBus with the caller's
 * position. onCreate builds the adapter over the still-empty mDatas before the request starts, so
 * the response only has to append nodes and hand them to the adapter. A parse failure and a
 * request error both show the same network-error toast.
 */
package com.calbedor.wsga.activity.handle

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.adapter.SimpleTreeRecyclerAdapter
import com.calbedor.wsga.event.InputEvent
import com.calbedor.wsga.widget.treeview.Node

import kotlinx.android.synthetic.main.activity_handle_tree_view.*

import org.json.JSONArray
import org.json.JSONObject

class HandleTreeViewActivity : TRSFragmentActivity() {
    /**
     * Flat node list in which hierarchy comes from each node's pId, not from nesting.
     */
    private val mDatas = mutableListOf<Node>()
    private lateinit var mAdapter: SimpleTreeRecyclerAdapter
    private var mPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_tree_view)
        initView()
        mPosition = intent.getIntExtra("position", 0)
        loadTreeData()
    }

    private fun initView() {
        txt_title.text = "受理部门"
        rv_tree_view.layoutManager = LinearLayoutManager(this)
        // The list is still empty here, so rows appear only after loadTreeData calls addData.
        mAdapter = SimpleTreeRecyclerAdapter(rv_tree_view, this, mDatas, 1, R.drawable.tree_ex, R.drawable.tree_ec)
        rv_tree_view.adapter = mAdapter
    }

    private fun loadTreeData() {
        val subscription = HttpUtil.getInstance().getString("https://news.example/wsga/form/getFlowTree?flowid=001")
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(result: String?) {
                        result?.let {
                            try{
                                // Expects a JSON array of objects, each with id, pId, name and
                                // canselect. A missing key makes getString or getBoolean throw,
                                // and the catch below reports that as a network error.
                                val jsonArr = JSONArray(it)
                                val length = jsonArr.length()
                                (0 until length).forEach {
                                    val obj = jsonArr.get(it)
                                    val jsonObj = JSONObject(obj.toString())
                                    val node = Node(jsonObj.getString("id") ?: "",
                                            jsonObj.getString("pId") ?: "",
                                            jsonObj.getString("name") ?: "",
                                            jsonObj.getBoolean("canselect"))
                                    mDatas.add(node)
                                }
                                // Passes the whole parsed list to the adapter in one call after
                                // the loop, not node by node.
                                mAdapter.addData(mDatas)
                            } catch (e: Exception){
                                Toast.makeText(this@HandleTreeViewActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@HandleTreeViewActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show()
                    }
                })
        // Tracks the request with the activity's other subscriptions held in the inherited
        // mCompositeSubscription.
        mCompositeSubscription.add(subscription)
    }

    fun onConfirm(view: View) {
        // first checked node, or the default department when none is checked
        val temp = mAdapter.getAllNodes().find {it.isChecked }
        // With no checked node, the id "0" and a fixed fallback name are posted, so the caller
        // always receives a value.
        val id = temp?.id ?: "0"
        val name = temp?.name ?: "示例部门(咨询互助)"
        RxBus.getDefault().post(InputEvent(id, mPosition, name))
        finish()
    }
}
