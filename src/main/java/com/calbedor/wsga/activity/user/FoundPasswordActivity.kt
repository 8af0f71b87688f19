/*
 * Drives a password-reset screen. The user enters an account and an ID card number, requests an
 * SMS code, then submits a new password with that code. Requesting a code starts a 60-second
 * button countdown and asks the server whether the account exists. Only if it replies "true" does
 * it ask the server to send the code and keep the returned id. Submitting re-reads and validates
 * the inputs, posts the reset and maps the server's reply code to a toast. The countdown and every
 * request are added to the inherited mCompositeSubscription, and restoreCodeButton stops the
 * countdown after any failure.
 */
package com.calbedor.wsga.activity.user

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FoundPasswordActivity : TRSFragmentActivity() {
    /**
     * Holds the running countdown separately so restoreCodeButton can unsubscribe it early when a
     * request fails, not only when it reaches zero.
     */
    private var mIntervalSubscription: Subscription? = null
    // id returned by the send-code request, sent back as "authcodeid" when resetting
    private var mUserId : String = "-404"
    /**
     * These lateinit fields are assigned only inside the check methods. Any network method must
     * therefore run after checkPhoneAndIdCard (and, for the reset, checkPasswordAndCode) has
     * filled them, or reading one throws.
     */
    private lateinit var mPhoneNumber : String
    private lateinit var mPassword : String
    private lateinit var mIdCard : String
    private lateinit var mVerifyCode : String
    private lateinit var mMessageCode : String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_found_password)
    }

    fun onPhoneCodeClick(view: View) {
        // The countdown starts before validation so that mIntervalSubscription already exists when
        // findTokenCheck or its callbacks call restoreCodeButton on failure.
        startTimer()
        findTokenCheck()
    }

    fun onDoneClick(view: View) {
        // && short-circuits, so the password and code are not read or checked unless account and
        // ID card pass, and at most one toast appears.
        if (checkPhoneAndIdCard() && checkPasswordAndCode()) {
            changePassword()
        }
    }

    private fun startTimer() {

        val maxTime: Long = 60
        val btn = findViewById<Button>(R.id.btn_found_code)
        // Disabling clicks blocks a second request and a second interval while one countdown is
        // running.
        btn.isClickable = false
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // interval emits 0, 1, 2… one second apart. The first tick (it = 0)
                            // shows 59, and the 60th tick (it = 59) gives 0, when the button is
                            // reset instead of relabelled.
                            val restTime = maxTime - (it + 1)
                            if (restTime == 0L) {
                                restoreCodeButton()
                            } else {
                                val fbBtn = findViewById<Button>(R.id.btn_found_code)
                                fbBtn.text = restTime.toString()
                            }
                        },
                        {
                            it.printStackTrace()
                        }
                )
        mCompositeSubscription.add(mIntervalSubscription)

    }

    /**
     * Re-enables the button, restores its label and unsubscribes the countdown. It is called from
     * the countdown's end and from every failed step of the code request.
     */
    private fun restoreCodeButton(){
        val btn = findViewById<Button>(R.id.btn_found_code)
        btn.isClickable = true
        val fbBtn = findViewById<Button>(R.id.btn_found_code)
        fbBtn.text = "获取手机验证码"
        mIntervalSubscription?.let {
            it.unsubscribe()
        }
    }

    private fun findTokenCheck(){
        // Empty account or ID card shows the check's toast and resets the button started by
        // onPhoneCodeClick.
        if(checkPhoneAndIdCard()){
            // The ID card goes as "idcard" and the account as "bindcount"; sendValidCode posts the
            // same pair.
            val loginPackMap = mapOf(
                    "idcard" to mIdCard,
                    "bindcount" to mPhoneNumber
            )
            val SUB = HttpUtil.getInstance().postString("https://www.app-server.example/wsga/user/findtokencheck", loginPackMap)
                    .compose(RxTransformUtil.defaultSchedulers())
                    .subscribe(object : HttpSubscriber<String?>(){
                        override fun onNext(result: String?) {
                            // Only the exact string "true" continues to sendValidCode; any other
                            // reply, including null, is treated as a missing user.
                            if(result == "true"){
                                sendValidCode()
                            }
                            else{
                                Toast.makeText(this@FoundPasswordActivity,"该用户不存在",Toast.LENGTH_SHORT).show()
                                restoreCodeButton()
                            }

                        }

                        // Network or parsing failures get the same toast as a missing user and
                        // also stop the countdown.
                        override fun dealError(e: RuntimeException?) {
                            e?.printStackTrace()
                            Toast.makeText(this@FoundPasswordActivity,"该用户不存在",Toast.LENGTH_SHORT).show()
                            restoreCodeButton()
                        }

                    })
            mCompositeSubscription.add(SUB)
        }
        else{
            restoreCodeButton()
        }
    }

    /**
     * Second step of the code request, reached only from findTokenCheck after a "true" reply, so
     * the account and ID card fields are already set.
     */
    private fun sendValidCode(){
        val loginPackMap = mapOf(
                "idcard" to mIdCard,
                "bindcount" to mPhoneNumber
        )
        val SUB = HttpUtil.getInstance().postString("https://www.app-server.example/wsga/user/sendValideCode", loginPackMap)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String?>(){
                    override fun onNext(result: String?) {
                        // A null or empty reply counts as failure and resets the button. Otherwise
                        // the countdown keeps running while the user waits for the SMS.
                        if (result == null) {
                            Toast.makeText(this@FoundPasswordActivity, "该用户不存在" ,Toast.LENGTH_SHORT).show()
                            restoreCodeButton()
                        } else {
                            // Stored before the emptiness check, so an empty reply also overwrites
                            // any id from an earlier request.
                            mUserId = result
                            if(mUserId.isNotEmpty()){
                                Toast.makeText(this@FoundPasswordActivity, "短信验证码发送成功" ,Toast.LENGTH_SHORT).show()
                            }
                            else{
                                Toast.makeText(this@FoundPasswordActivity, "该用户不存在" ,Toast.LENGTH_SHORT).show()
                                restoreCodeButton()
                            }

                        }
                    }

                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                        Toast.makeText(this@FoundPasswordActivity,"该用户不存在",Toast.LENGTH_SHORT).show()
                        restoreCodeButton()
                    }

                })
        mCompositeSubscription.add(SUB)
    }

    /**
     * Posts the new password, the id from sendValidCode and the typed SMS code. A transport error
     * shows a toast and resets the code button.
     */
    private fun changePassword() {
        // mPassword fills both "newpassword" and "repassword", as only one password field is read.
        val loginPackMap = mapOf(
                "newpassword" to mPassword,
                "repassword" to mPassword,
                "authcodeid" to mUserId,
                "operateaccount" to mPhoneNumber,
                "authcode" to mMessageCode
        )
        val SUB = HttpUtil.getInstance().postString("https://www.app-server.example/wsga/user/enterPass", loginPackMap)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String?>(){
                    override fun onNext(result: String?) {
                        // A null reply shows the same toast as codes "6" and "0".
                        if (result == null) {
                            Toast.makeText(this@FoundPasswordActivity, "重置密码出错" ,Toast.LENGTH_SHORT).show()
                        } else {
                            // The reply is matched as a string. "1" shows success and closes the
                            // screen. "2" to "5", "6" and "0" each show a toast and leave the form
                            // open for another try. Any other value is ignored without a message.
                            when (result) {
                                "1" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "修改成功" ,Toast.LENGTH_SHORT).show()
                                    this@FoundPasswordActivity.finish()
                                    return
                                }
                                "2" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "验证码错误" ,Toast.LENGTH_SHORT).show()
                                    return
                                }
                                "3" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "验证码超时" ,Toast.LENGTH_SHORT).show()
                                    return
                                }
                                "4" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "密码不一致" ,Toast.LENGTH_SHORT).show()
                                    return
                                }
                                "5" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "查询用户不唯一，不予许操作" ,Toast.LENGTH_SHORT).show()
                                    return
                                }
                                "6","0" -> {
                                    Toast.makeText(this@FoundPasswordActivity, "重置密码出错" ,Toast.LENGTH_SHORT).show()
                                }
                                else -> return
                            }

                        }

                    }

                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                        Toast.makeText(this@FoundPasswordActivity, "该用户不存在" ,Toast.LENGTH_SHORT).show()
                        restoreCodeButton()
                    }

                })
        mCompositeSubscription.add(SUB)
    }

    /**
     * Reads and trims the SMS code and new password into their fields, returning true only when
     * both are non-empty. No length or format checks are made.
     */
    private fun checkPasswordAndCode(): Boolean {
        mMessageCode = findViewById<EditText>(R.id.et_found_valid_code).text.toString().trim()
        mPassword = findViewById<EditText>(R.id.et_found_password).text.toString().trim()

        // The password is checked first, so with both inputs blank only its toast appears.
        if (mPassword.isEmpty()) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show()
            return false
        }

        if (mMessageCode.isEmpty()) {
            Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Account and ID card are re-read on every call. Edits made between requesting a code and
     * submitting are therefore the values sent with the reset.
     */
    private fun checkPhoneAndIdCard(): Boolean {
        mPhoneNumber = findViewById<EditText>(R.id.et_found_phone).text.toString().trim()
        mIdCard = findViewById<EditText>(R.id.et_found_id_card).text.toString().trim()
        // The account is checked before the ID card, so only the first missing value is reported.
        if (mPhoneNumber.isEmpty()) {
            Toast.makeText(this, "请输入手机号或者邮箱账号", Toast.LENGTH_SHORT).show()
            return false
        }

        if (mIdCard.isEmpty()) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
    private fun loadVerifyImg() {
        val SUB = HttpUtil.getInstance()
                .downPic("https://www.app-server.example/wsga/user/captcha")
                .compose(RxTransformUtil.all_io())
                .flatMap {
                    Observable.just(BitmapDrawable(it.byteStream().use { stream -> BitmapFactory.decodeStream(stream) }))
                }
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<BitmapDrawable>() {
                    override fun onNext(result: BitmapDrawable) {
                        run { findViewById<ImageView>(R.id.iv_fgt_verify).setImageDrawable(result) }
                    }

                    override fun dealError(e: RuntimeException?) {
                        Toast.makeText(this@FoundPasswordActivity, "图片验证码加载失败", Toast.LENGTH_SHORT).show()
                    }
                })

        mCompositeSubscription.add(SUB)
    }
}
