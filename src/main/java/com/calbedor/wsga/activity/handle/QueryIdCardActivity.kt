/*
 * Runs a two-step lookup screen. First the user asks for an SMS code by entering a phone number
 * and the text of an image captcha. Then they submit a name, an ID number and that SMS code to
 * fetch a record. Each network call is an Rx subscription from HttpUtil, delivered on the main
 * thread through RxTransformUtil.defaultSchedulers and added to the inherited
 * mCompositeSubscription. The countdown on the send button is state shared by the timer and the
 * SMS request callbacks, and those callbacks cancel it when sending fails.
 */
package com.calbedor.wsga.activity.handle

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.AppUtil
import com.calbedor.wsga.R

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 身份证查询窗口
 */
class QueryIdCardActivity : TRSFragmentActivity() {

    /**
     * Countdown ticker started by startTimer. It is kept in its own field so the SMS request
     * callbacks and the final tick can stop it without touching the other subscriptions.
     */
    private var mIntervalSubscription: Subscription? = null

    /**
     * Loads a captcha at once, and a tap on the image fetches a fresh one to replace the shown
     * drawable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_id_card)

        findViewById<TextView>(R.id.txt_title).text = "证照进度"
        loadVerifyImg()
        findViewById<ImageView>(R.id.iv_verify_card).setOnClickListener {
            loadVerifyImg()
        }
    }

    /**
     * Downloads the captcha and decodes it on the io scheduler from all_io, so only the finished
     * BitmapDrawable reaches the main thread through defaultSchedulers. The use block closes the
     * response stream once decoding ends. On failure the previous image stays and a toast is
     * shown.
     */
    private fun loadVerifyImg() {
        val imgSubscription = HttpUtil.getInstance().downPic("https://gateway.example/wsga/query/license/captcha")
                .compose(RxTransformUtil.all_io())
                .flatMap { response -> Observable.just(BitmapDrawable(response.byteStream().use { BitmapFactory.decodeStream(it) })) }
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<BitmapDrawable>() {
                    override fun onNext(drawable: BitmapDrawable) {
                        findViewById<ImageView>(R.id.iv_verify_card).setImageDrawable(drawable)
                    }

                    override fun dealError(e: RuntimeException?) {
                        val toast = Toast.makeText(this@QueryIdCardActivity,
                                "图片验证码加载失败", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
        mCompositeSubscription.add(imgSubscription)
    }

    /**
     * The View argument matches a click-handler signature and is not read. All three fields are
     * trimmed, so input of only spaces counts as empty and no request is sent.
     */
    fun onIdCardSearch(view: View) {
        AppUtil.hideKkeyboard(this)
        val name = findViewById<EditText>(R.id.et_card_name).text.toString().trim()
        val idCard = findViewById<EditText>(R.id.et_card_id_card).text.toString().trim()
        val verifyPhone = findViewById<EditText>(R.id.et_card_verify_phone).text.toString().trim()
        if (name.isEmpty() || idCard.isEmpty() || verifyPhone.isEmpty()) {
            val toast = Toast.makeText(this,
                    "请输入正确的姓名、身份证号、手机验证码", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            searchIdCardProgress(name, idCard, verifyPhone)
        }
    }

    /**
     * Uses the same empty check as the search, here for the phone number and the captcha text.
     */
    fun onPhoneCodeClick(view: View) {
        val imgCode = findViewById<EditText>(R.id.et_card_code).text.toString().trim()
        val phone = findViewById<EditText>(R.id.et_card_phone).text.toString().trim()
        if (imgCode.isEmpty() || phone.isEmpty()) {
            val toast = Toast.makeText(this,
                    "请输入正确的手机号和图片验证码", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            // The countdown starts before the request is sent. This disables the button at once,
            // so repeated taps cannot fire duplicate requests while one is pending.
            startTimer()
            val phoneSubscription = HttpUtil.getInstance()
                    .postString("https://gateway.example/wsga/query/license/dosendmsg", mapOf(
                            "tel" to phone,
                            "checkcode" to imgCode
                    ))
                    .compose(RxTransformUtil.defaultSchedulers())
                    .subscribe(object : HttpSubscriber<String>() {
                        override fun onNext(result: String?) {
                            if (result != null) {
                                val obj = JSONObject(result)
                                // A code of 0 is handled as a failed send: the countdown is
                                // cancelled and the button restored now instead of after sixty
                                // seconds. Any other code leaves the countdown running.
                                if (obj.getInt("code") == 0) {
                                    val toast = Toast.makeText(this@QueryIdCardActivity,
                                            "图片验证码输入错误", Toast.LENGTH_SHORT)
                                    toast.show()
                                    //发送失败
                                    mIntervalSubscription?.unsubscribe()
                                    findViewById<Button>(R.id.btn_card_phone_done).isClickable = true
                                    findViewById<Button>(R.id.btn_card_phone_done).text = "获取"
                                }
                                // The server message is shown for every non-null reply, so on code
                                // 0 it appears after the fixed captcha toast. getString throws if
                                // message is absent.
                                val message = obj.getString("message")
                                val toast = Toast.makeText(this@QueryIdCardActivity,
                                        message, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }

                        // A network error resets the button the same way as a rejected send.
                        override fun dealError(e: RuntimeException?) {
                            val toast = Toast.makeText(this@QueryIdCardActivity,
                                    "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT)
                            toast.show()
                            //发送失败
                            mIntervalSubscription?.unsubscribe()
                            findViewById<Button>(R.id.btn_card_phone_done).isClickable = true
                            findViewById<Button>(R.id.btn_card_phone_done).text = "获取"
                        }
                    })
            mCompositeSubscription.add(phoneSubscription)
        }
    }

    //开始倒计时
    private fun startTimer() {
        findViewById<Button>(R.id.btn_card_phone_done).isClickable = false
        // interval emits 0, 1, 2 and so on, one second apart, and tick n shows 60 - (n + 1). The
        // first tick after one second reads 59. Tick 59, at sixty seconds, yields 0, which
        // restores the button and stops the ticker.
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong ->
                    val countdown = 60 - (aLong + 1)
                    if (countdown == 0L) {
                        findViewById<Button>(R.id.btn_card_phone_done).isClickable = true
                        findViewById<Button>(R.id.btn_card_phone_done).text = "获取"
                        mIntervalSubscription?.unsubscribe()
                    } else {
                        findViewById<Button>(R.id.btn_card_phone_done).text = countdown.toString()
                    }
                }, { throwable -> throwable.printStackTrace() })
        // Also registered with mCompositeSubscription, so it is tracked alongside the request
        // subscriptions.
        mCompositeSubscription.add(mIntervalSubscription)
    }

    /**
     * verifyCode is the SMS code from the phone-verification field and is sent under the key
     * checkcode. A network error reloads the captcha image as well as showing a toast.
     */
    private fun searchIdCardProgress(name: String,
                                     idCard: String,
                                     verifyCode: String) {
        val searchSubscription = HttpUtil.getInstance().postString("https://gateway.example/wsga/query/license/doquery", mapOf(
                "name" to name,
                "idcard" to idCard,
                "checkcode" to verifyCode
        ))
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(result: String?) {
                        if (result != null) {
                            parseData(result)
                        }
                    }

                    override fun dealError(e: RuntimeException?) {
                        val toast = Toast.makeText(this@QueryIdCardActivity,
                                "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT)
                        toast.show()
                        loadVerifyImg()
                    }
                })
        mCompositeSubscription.add(searchSubscription)
    }

    /**
     * getJSONObject throws when data is missing or is not an object, and the empty catch turns
     * both cases into null. getString on message is not guarded and throws if that key is absent.
     */
    private fun parseData(result: String) {
        val obj = JSONObject(result)
        val message = obj.getString("message")
        var data: JSONObject? = null
        try {
            data = obj.getJSONObject("data")
        } catch (e: Exception) {
        }
        if (data == null) {
            // An empty message falls back to a fixed text. Either way a fresh captcha is loaded
            // afterwards.
            if (message.isEmpty()) {
                val toast = Toast.makeText(this,
                        "暂无信息，请稍后再试", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val toast = Toast.makeText(this,
                        message, Toast.LENGTH_SHORT)
                toast.show()
            }
            loadVerifyImg()
        } else {
            showResult(data)
        }
    }

    /**
     * Hides the search form and shows the result panel. If gmsfzblzt is missing, the empty
     * fallback object makes every optString below return "", so each label shows only its prefix.
     */
    private fun showResult(realObject: JSONObject) {
        findViewById<LinearLayout>(R.id.ll_card_search).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_card_result).visibility = View.VISIBLE

        val idCardObject = realObject.optJSONObject("gmsfzblzt") ?: JSONObject()
        val idCardNumber = idCardObject.optString("gmsfhm")
        val name = idCardObject.optString("xm")
        val createDate = idCardObject.optString("createDate")
        val updateDate = idCardObject.optString("updateDate")
        val sjzt = idCardObject.optString("blzt")
        val description = idCardObject.optString("description")
        val dealNum = idCardObject.optString("slh")

        findViewById<TextView>(R.id.tv_card_name).text = "姓名：$name"
        findViewById<TextView>(R.id.tv_card_id_card).text = "身份证号：$idCardNumber"
        findViewById<TextView>(R.id.tv_card_create_time).text = "创建时间：$createDate"
        findViewById<TextView>(R.id.tv_card_update_time).text = "更新时间：$updateDate"
        findViewById<TextView>(R.id.tv_card_deal_num).text = "受理号：$dealNum"
        // The state label shows description, not blzt.
        findViewById<TextView>(R.id.tv_card_state).text = "受理状态：$description"
    }
}
