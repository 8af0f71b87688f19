/*
 * Runs a query form in two modes selected by a radio group. The violation mode sends a plate
 * number, a vehicle type code and engine digits. The other mode sends two driving-licence fields.
 * Every query also needs a captcha, and the captcha image is fetched again whenever a reply is
 * handled. Vehicle types are loaded into a spinner whose selection sets selectedType.
 * onTrafficSearch checks the inputs and builds the parameter map that doSearch posts. parseData
 * then turns the JSON reply into extras for TrafficDetailActivity.
 */
package com.calbedor.wsga.activity.handle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.AppUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.CarEntity
import com.calbedor.wsga.entity.handle.TrafficEntity

import kotlinx.android.synthetic.main.activity_query_traffic.*

import org.jetbrains.anko.startActivity
import org.json.JSONObject

import rx.Observable

class QueryTrafficActivity : TRSFragmentActivity() {
    /**
     * 0 means violation mode and 1 means licence mode. The value picks both the parameter map and
     * how the reply's data field is read.
     */
    private var checkedPosition = 0
    /**
     * Sent as "cartype". It stays "01" until the spinner reports a selection.
     */
    private var selectedType = "01"
    /**
     * Parallel to carNameList: index i of the names belongs to entity i. This lets a spinner
     * position be mapped back to carType.
     */
    private var carTypeList: List<CarEntity> = emptyList()
    /**
     * Backing list of the spinner adapter, so items added here become the spinner's entries.
     */
    private var carNameList: ArrayList<String> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_traffic)
        // Captcha loading and all view setup run only when an intent is present.
        intent?.let {
            val title = it.getStringExtra("title")
            txt_title.text = title
            loadVerifyImg()
            initView()
        }
    }

    private fun loadSpinnerData(mAdapter: ArrayAdapter<String>) {
        // The flatMap turns the HttpResult wrapper into the bare List<CarEntity> that the
        // subscriber receives.
        val subscription = HttpUtil.getInstance()
            .getData<HttpResult<List<CarEntity>>>("https://traffic.example/app/fzgn/clcxdm/index.json", object : TypeToken<HttpResult<List<CarEntity>>>() {
            }.type)
            .compose(RxTransformUtil.defaultSchedulers())
            .flatMap(HttpResultFunc<List<CarEntity>>())
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<List<CarEntity>>() {
                override fun dealError(e: RuntimeException) {
                    Toast.makeText(this@QueryTrafficActivity, "编辑数据加载失败", Toast.LENGTH_SHORT).show()
                }

                override fun onNext(t: List<CarEntity>) {
                    carTypeList = t
                    // Names are appended in the same order as the entities, which keeps spinner
                    // positions aligned with carTypeList.
                    for (entity: CarEntity in carTypeList) {
                        carNameList.add(entity.carName)
                    }
                    // The adapter is attached only after its list has been filled.
                    spinner_traffic.adapter = mAdapter
                    // Selects position 1 with animation. This fires onItemSelected, so
                    // selectedType becomes carTypeList[1].carType.
                    spinner_traffic.setSelection(1, true)
                }
            })
        mCompositeSubscription.add(subscription)
    }

    private fun initView() {
        // Both inputs are cleared on a mode switch, so text typed for one mode is not sent as the
        // other mode's fields.
        rg_traffic.setOnCheckedChangeListener { _, checkedId ->
            et_traffic_1.setText("")
            et_traffic_2.setText("")
            when (checkedId) {
                R.id.radio_illegal -> {
                    txt_traffic.visibility = View.VISIBLE
                    et_traffic_1.hint = "省内号牌号码，例如：A88888"
                    et_traffic_2.hint = "发动机号码后6位"
                    spinner_traffic.visibility = View.VISIBLE
                    checkedPosition = 0
                }
                else -> {
                    txt_traffic.visibility = View.GONE
                    et_traffic_1.hint = "驾驶证号码"
                    et_traffic_2.hint = "驾驶证档案编号"
                    spinner_traffic.visibility = View.GONE
                    checkedPosition = 1
                }
            }
        }
        iv_verify_traffic.setOnClickListener {
            loadVerifyImg()
        }
        // Wraps carNameList, which stays empty until loadSpinnerData's onNext fills it.
        val mAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, carNameList)
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        loadSpinnerData(mAdapter)
        spinner_traffic.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes carTypeList directly because the names were added in the same
                // order.
                selectedType = carTypeList[position].carType
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Called on start, on a tap of the image, after a failed request, after a non-"0" state, after
     * a parse error and after a successful query.
     */
    private fun loadVerifyImg() {
        val subscription = HttpUtil.getInstance()
            .downPic("https://traffic.example/wsga/query/car/captcha?d=1516243515857")
            .compose(RxTransformUtil.all_io())
            .flatMap {
                // use closes the response stream once BitmapFactory has decoded it.
                val bitmap: Bitmap = it.byteStream().use { stream -> BitmapFactory.decodeStream(stream) }
                Observable.just(BitmapDrawable(bitmap))
            }
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<BitmapDrawable>() {
                override fun onNext(t: BitmapDrawable?) {
                    iv_verify_traffic.setImageDrawable(t)
                }

                override fun dealError(e: RuntimeException) {
                    Toast.makeText(this@QueryTrafficActivity, "图片验证码加载失败", Toast.LENGTH_SHORT).show()
                }
            })
        mCompositeSubscription.add(subscription)
    }

    fun onTrafficSearch(view: View) {
        AppUtil.hideKkeyboard(this)
        val where1 = et_traffic_1.text.toString().trim()
        val where2 = et_traffic_2.text.toString().trim()
        val where3 = et_traffic_code.text.toString().trim()
        // Fields are trimmed first, so input that is only spaces counts as empty and triggers the
        // "all required" toast.
        if (where1.isNotEmpty() && where2.isNotEmpty() && where3.isNotEmpty()) {
            // Example: in violation mode with plate A88888, engine digits 123456 and captcha ab12,
            // the map is type=1, carnum=A88888, cartype=selectedType, carenginenum=123456,
            // checkcode=ab12.
            val params: Map<String, String> = if (checkedPosition == 0) {
                mapOf(
                    "type" to "1",
                    "carnum" to where1,
                    "cartype" to selectedType,
                    "carenginenum" to where2,
                    "checkcode" to where3
                )
            } else {
                // Licence mode sends type=2, with the two licence fields in place of plate, type
                // and engine.
                mapOf(
                    "type" to "2",
                    "cardrivenum" to where1,
                    "cardocumentnum" to where2,
                    "checkcode" to where3
                )
            }
            doSearch(params)
        } else {
            Toast.makeText(this, "所有内容必填", Toast.LENGTH_SHORT).show()
        }
    }

    private fun doSearch(params: Map<String, String>) {
        val subscription = HttpUtil.getInstance()
            .postString("https://traffic.example/wsga/query/car/doquery", params)
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<String>() {
                // Request failures show a message and reload the captcha.
                override fun dealError(e: RuntimeException?) {
                    loadVerifyImg()
                    Toast.makeText(this@QueryTrafficActivity, "查询失败", Toast.LENGTH_SHORT).show()
                }

                // A null body is ignored, with no toast and no captcha reload.
                override fun onNext(t: String?) {
                    t?.let {
                        parseData(it)
                    }
                }
            })
        mCompositeSubscription.add(subscription)
    }

    /**
     * A state of "0" means success. Any other state reloads the captcha and shows msg. A JSON
     * error or missing key ends parsing, reloads the captcha and shows a generic message.
     */
    private fun parseData(data: String) {
        try {
            val mData = JSONObject(data)
            val mState = mData.getString("state")
            var mMessage = mData.getString("msg")
            // An empty msg is replaced with the generic backend-error text before it is shown.
            if (mMessage.isEmpty()) {
                mMessage = "后台错误"
            }
            if (mState != "0") {
                loadVerifyImg()
                Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show()
            } else {
                if (checkedPosition == 0) {
                    // Each element's wfdz, clbj, wfxw and wfsj strings fill address, deal, how and
                    // time. A missing key throws and lands in the catch.
                    val mArray = mData.getJSONArray("data")
                    val trafficList = java.util.ArrayList<TrafficEntity>()
                    for (i: Int in 0 until mArray.length()) {
                        val mItem = mArray.getJSONObject(i)
                        val trafficEntity = TrafficEntity()
                        trafficEntity.address = mItem.getString("wfdz")
                        trafficEntity.deal = mItem.getString("clbj")
                        trafficEntity.how = mItem.getString("wfxw")
                        trafficEntity.time = mItem.getString("wfsj")
                        trafficList.add(trafficEntity)
                    }
                    // An empty data array still opens the detail screen, which then shows its
                    // no-record text.
                    startActivity<TrafficDetailActivity>("trafficList" to trafficList)
                } else {
                    // In licence mode, data is read as a single string and passed as
                    // "trafficMessage".
                    startActivity<TrafficDetailActivity>("trafficMessage" to mData.getString("data"))
                }
                // The captcha is refreshed after a successful query too, so the next query starts
                // with a new image.
                loadVerifyImg()
            }
        } catch (e: Exception) {
            loadVerifyImg()
            Toast.makeText(this, "后台错误", Toast.LENGTH_SHORT).show()
        }
    }
}
