/*
 * Runs the second registration step. A server-loaded image captcha is shown, and the phone number
 * is checked to see if it is free. An SMS code is then requested, with a countdown before it can
 * be requested again. Finally the code either posts the full registration for type 1 users or
 * passes the user entity and SMS code on to RegisterThirdActivity. Network subscriptions go into
 * the inherited mCompositeSubscription, while the countdown has its own subscription that is
 * cancelled wherever the code label is reset. The userEntity read from the intent is shared state:
 * verifyRemotePhone sets its phone, and registerPersonal or the next screen reads it.
 */
package com.calbedor.wsga.activity.user

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Telephony
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.event.SysEvent
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.PermissionUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.broad.SysReceiver
import com.calbedor.wsga.entity.user.UserEntity

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.clearTop
import org.jetbrains.anko.error
import org.jetbrains.anko.find
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.json.JSONObject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterSecondActivity : TRSFragmentActivity() {

    private val logger = AnkoLogger<String>()

    /**
     * Stays null until the permission callback registers a receiver; the null check in
     * registReceiver stops a second registration, and onDestroy unregisters only a receiver that
     * exists.
     */
    private var smsReceiver: SysReceiver? = null

    /**
     * Read from the launching intent and possibly null, so every access uses safe calls; its type
     * decides between registering here and moving to the third step.
     */
    private var userEntity: UserEntity? = null

    /**
     * Kept apart from mCompositeSubscription so the countdown can be stopped on its own without
     * cancelling pending network calls.
     */
    private var mIntervalSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_second)
        val txtTitle = find<TextView>(R.id.txt_title)
        txtTitle.text = "注册"

        // If the activity has no intent, no captcha is loaded and no buttons are wired, but the
        // SMS code observer below is still subscribed.
        intent?.let {

            userEntity = it.getParcelableExtra<UserEntity>("userEntity")

            val buttonText: String?
            // type 1 registers directly from this screen
            when(userEntity?.type) {

                1 -> buttonText = "完成"

                else -> buttonText = "下一步"

            }

            find<Button>(R.id.btn_register_done).text = buttonText

            loadVerifyImg()

            find<ImageView>(R.id.iv_verify).setOnClickListener {
                loadVerifyImg()
            }

            find<TextView>(R.id.tv_validation_number).setOnClickListener {
                verifyRemotePhone()
            }

            find<Button>(R.id.btn_register_done).setOnClickListener {
                doRegister()
            }

        }

        // Subscribes for the whole life of the activity, whatever the intent held.
        toObserCode()
    }

    /**
     * Tapping the captcha image calls this again, and each call adds another subscription to the
     * composite. Decoding runs in the flatMap placed between the all_io and defaultSchedulers
     * transforms, and use closes the byte stream once decodeStream returns.
     */
    private fun loadVerifyImg() {
        // 加载验证码
        val subscription = HttpUtil.getInstance().downPic("https://portal.example/wsga/user/captcha")
                .compose(RxTransformUtil.all_io())
                .flatMap { responseBody -> Observable.just(BitmapDrawable(responseBody.byteStream().use { BitmapFactory.decodeStream(it) }))  }
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<BitmapDrawable>() {
                    override fun onNext(bitmap: BitmapDrawable) {
                        find<ImageView>(R.id.iv_verify).setImageDrawable(bitmap)
                    }

                    override fun dealError(e: RuntimeException) {
                        toast("图片验证码加载失败")
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * The permission request and the availability check start together; the check does not wait
     * for the permission result, and the SMS receiver is registered only from the granted
     * callback.
     */
    private fun verifyRemotePhone() {
        PermissionUtil.grantSysLocationPermission(this, object : PermissionUtil.OnGrantedAction {
            override fun onAction() {
                registReceiver()
            }
        }, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS)

        val phone = find<EditText>(R.id.et_register_phone).text.toString().trim()

        // The trimmed text is sent as is, so an empty field still reaches the server.
        val mapParams = mapOf<String, String>("mobilephone" to phone)

        val subscription = HttpUtil.getInstance().postString("https://portal.example/wsga/user/regcheck", mapParams)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(canUse: String?) {
                        // Only the exact body "true" counts as available; null or any other text
                        // is reported as already registered. The phone is stored on the entity
                        // only after this check passes.
                        if ("true" == canUse) {
                            // 获取短信验证吗
                            getMessageCode(phone)

                            userEntity?.phone = phone
                        } else {
                            toast("该手机号已经被注册")
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        toast("网络连接错误，请检查网络连接")
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    private fun getMessageCode(phone: String) {
        val imageCode = find<EditText>(R.id.et_register_img_code).text.toString().trim()
        val mapParams = mapOf<String, String>("emailOrPhone" to phone, "code" to imageCode)
        // 开始计时 (request 将开始计时取消)
        startTimer()
        val subscription = HttpUtil.getInstance().postString("https://portal.example/wsga/user/sendAuthcode/emailOrPhone", mapParams)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(canUse: String?) {
                        canUse?.let {
                            val jsonObj = JSONObject(it)
                            val status = jsonObj.getInt("status")
                            // 图片验证码输入错误
                            if (status == 0) {
                                toast("图片验证码输入错误")
                                // 关闭计时
                                mIntervalSubscription?.unsubscribe()
                                find<TextView>(R.id.tv_validation_number).text = "获取"
                                find<TextView>(R.id.tv_validation_number).isClickable = true
                            }

                        }

                    }

                    override fun dealError(e: RuntimeException) {
                        toast("网络连接错误，请检查网络连接")
                        // 关闭计时
                        mIntervalSubscription?.unsubscribe()
                        find<TextView>(R.id.tv_validation_number).text = "获取"
                        find<TextView>(R.id.tv_validation_number).isClickable = true
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Disables the label so it cannot be tapped during the countdown. interval emits 0, 1, 2 and
     * so on, one value per second, on the io scheduler, and each tick is handled on the main
     * thread.
     */
    private fun startTimer() {
        find<TextView>(R.id.tv_validation_number).isClickable = false
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Worked example: the first tick (it = 0) shows 59. At it = 58 the label shows
                    // 1, and at it = 59 l is 0, so the label is re-enabled and the subscription
                    // ends after about 60 seconds.
                    val l = 60 - (it + 1)
                    if (l == 0L) {
                        find<TextView>(R.id.tv_validation_number).isClickable = true
                        find<TextView>(R.id.tv_validation_number).text = "获取"
                        mIntervalSubscription?.unsubscribe()
                    } else {
                        find<TextView>(R.id.tv_validation_number).text = "$l"
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * The countdown is stopped and the label re-enabled before validation, so this happens even
     * when the code field is empty.
     */
    private fun doRegister() {
        mIntervalSubscription?.unsubscribe()
        find<TextView>(R.id.tv_validation_number).text = "获取"
        find<TextView>(R.id.tv_validation_number).isClickable = true

        val messageCode = find<EditText>(R.id.et_register_code).text.toString().trim()
        if (messageCode.isEmpty()) {
            toast("请输入短信验证码")
        } else {
            when(userEntity?.type) {

                1 -> registerPersonal(messageCode)

                else -> {
                    // finish removes this screen, so going back from the third step does not
                    // return here.
                    startActivity<RegisterThirdActivity>("userEntity" to userEntity,
                            "code" to messageCode)
                    finish()
                }

            }
        }
    }

    private fun registerPersonal(messageCode: String) {
        // The one password fills both password and pwdconfirm. Missing entity fields are sent as
        // null values, and usertype becomes the text "null" when type or userEntity is null.
        val mapParams = mapOf<String, String?>("username" to userEntity?.userName,
                "password" to userEntity?.password,
                "pwdconfirm" to userEntity?.password,
                "realname" to userEntity?.realName,
                "idcard" to userEntity?.idCard,
                "emailOrPhone" to userEntity?.phone,
                "validcode" to messageCode,
                "usertype" to userEntity?.type.toString())

        val subscription = HttpUtil.getInstance().postString("https://portal.example/wsga/user/registerApp", mapParams)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(result: String?) {
                        result?.let {
                            val jsonObject = JSONObject(result)
                            val state = jsonObject.getInt("state")
                            // A state of 0 is a failure and shows errortext. Any other state is a
                            // success: the server message is shown, and LoginActivity is opened
                            // with clear-top before this screen finishes.
                            if (state == 0) {
                                val errorText = jsonObject.getString("errortext")
                                toast(errorText)
                            } else {
                                val message = jsonObject.getString("message")
                                toast(message)
                                startActivity(intentFor<LoginActivity>().clearTop())
                                finish()
                            }
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        logger.error { e.toString() }
                        toast("注册失败")
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Guards against registering twice when permissions are granted again on a later tap.
     */
    private fun registReceiver() {
        if (smsReceiver != null) return
        smsReceiver = SysReceiver()
        val intentFilter = IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        // Sets the receiver's priority among receivers of the SMS-received broadcast.
        intentFilter.priority = 50
        registerReceiver(smsReceiver, intentFilter)
    }

    /**
     * Any SysEvent on the default RxBus, whatever sent it, overwrites the SMS code field with its
     * text.
     */
    private fun toObserCode() {
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(SysEvent::class.java).subscribe({
            val code = it.text
            find<EditText>(R.id.et_register_code).setText(code)
        }))
    }

    /**
     * Unregisters only a receiver that was registered, because unregistering one that never was
     * throws IllegalArgumentException.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIntervalSubscription?.unsubscribe()
        smsReceiver?.let {
            unregisterReceiver(it)
        }
    }

}
