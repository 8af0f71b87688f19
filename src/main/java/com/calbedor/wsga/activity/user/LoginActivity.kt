/*
 * Drives a captcha-protected login screen. On open it downloads a captcha image into iv_verify.
 * Submitting checks the three fields, shows a blocking progress dialog and posts the credentials;
 * parseLoginData then reads a LoginTip from the reply and either shows its error text or calls
 * updateUserInfo. That second request stores the user's profile in SpUtil preferences, posts
 * LoginEvent(true) on RxBus and closes the activity. Every callback of both requests uses the
 * shared dialog field, so it must be assigned before the first request starts.
 */
package com.calbedor.wsga.activity.user

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.login.LoginTip
import com.calbedor.wsga.event.LoginEvent

import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.ResponseBody

import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject

import rx.Observable
import rx.Subscription
import rx.functions.Func1

class LoginActivity : TRSFragmentActivity() {

    /**
     * Error text from the last LoginTip parsed. It outlives a single attempt and is what the catch
     * branch of parseLoginData shows, so it may be empty or come from an earlier attempt.
     */
    private var allErrorMessage: String = ""

    /**
     * Assigned in doLogin before any login request; the success and failure paths cancel it.
     */
    private lateinit var dialog: AlertDialog
    private val gson: Gson = Gson()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    private fun initView() {
        wv_user_login.start()

        loadVerifyImg()

        tv_register.setOnClickListener {
            startActivity(intentFor<RegisterFirstActivity>())
        }

        btn_sign_in_button.setOnClickListener {
            doLogin()
        }

        iv_verify.setOnClickListener {
            loadVerifyImg()
        }
    }

    /**
     * Fetches the captcha as a raw body, decodes it into a bitmap inside flatMap and sets it on
     * iv_verify. A failure only shows a toast and leaves the previous image in place.
     */
    private fun loadVerifyImg() {
        val subscribe: Subscription = HttpUtil.getInstance().downPic("https://www.portal.example/wsga/user/captcha")
                .compose(RxTransformUtil.all_io())
                .flatMap(object : Func1<ResponseBody, Observable<BitmapDrawable>> {
                    override fun call(t: ResponseBody?): Observable<BitmapDrawable> {
                        // use closes the byte stream once BitmapFactory has read it.
                        return Observable.just(BitmapDrawable(t!!.byteStream().use { BitmapFactory.decodeStream(it) }))
                    }
                }).compose(RxTransformUtil.defaultSchedulers<BitmapDrawable>())
                .subscribe(object : HttpSubscriber<BitmapDrawable>() {
                    override fun onNext(t: BitmapDrawable?) {
                        iv_verify.setImageDrawable(t)
                    }

                    override fun dealError(throwable: RuntimeException) {
                        Toast.makeText(this@LoginActivity,"图片验证码加载失败",Toast.LENGTH_SHORT).show()
                    }
                })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * Blank checks run on trimmed text, so input of only spaces counts as empty. The
     * username/password check runs first, so with every field blank only that toast appears.
     */
    private fun doLogin() {
        var userName: String = et_user.text.toString().trim()
        var password: String = et_password.text.toString().trim()
        var verifyCode: String = et_login_img_code.text.toString().trim()

        if (userName.isEmpty() || password.isEmpty()) {
            Toast.makeText(this,"用户名或密码不能为空",Toast.LENGTH_SHORT).show()
            return
        }else if(verifyCode.isEmpty()){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show()
            return
        }
        // Created before the request so that parseLoginData and the error callbacks have a dialog
        // to cancel.
        dialog = alert("登录中，请稍后...").show() as AlertDialog
        loadLoginData(userName, password, verifyCode)
    }

    private fun loadLoginData(userName: String, password: String, verifyCode: String) {
        val subscribe: Subscription = HttpUtil.getInstance()
                .postString("https://www.portal.example/wsga/user/loginApp", mapOf("username" to userName,
                        "password" to password, "captcha" to verifyCode))
                .compose(RxTransformUtil.defaultSchedulers<String>())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        t?.let {
                            parseLoginData(it)
                        }
                    }

                    override fun dealError(throwable: RuntimeException) {
                        Toast.makeText(this@LoginActivity,"登陆失败",Toast.LENGTH_SHORT).show()
                        dialog.cancel()
                    }
                })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * Maps the reply's state. 0 shows errortext, 2 shows it only when non-empty, and any other
     * value starts updateUserInfo while the dialog stays up. For example,
     * {"state":1,"errortext":""} goes on to the profile request, while {"state":2,"errortext":""}
     * just closes the dialog.
     */
    private fun parseLoginData(data: String) {
        try {
            var errorMessage: String = ""
            var state: Int = 0
            // If the result is not a LoginTip, for example null for an empty body, state stays 0
            // and the reply is handled as a failure with an empty message.
            val user: Any = gson.fromJson(data,object : TypeToken<LoginTip>(){}.type)
            if (user is LoginTip){
                errorMessage = user.errortext
                state = user.state
                allErrorMessage = errorMessage
            }
            if (state == 0) {
                dialog.cancel()
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
            } else if (state == 2) {
                if (errorMessage.isEmpty()) {
                    dialog.cancel()
                    return
                }
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                dialog.cancel()
            } else {
                updateUserInfo()
            }
        } catch (e: Exception) {
            // A parse error marks the user as logged out and shows the last stored error text.
            dialog.cancel()
            SpUtil.putBoolean(this, "hasLogin", false)
            Toast.makeText(this, allErrorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * org.json getString throws when a key is missing, so any absent field lands in the catch.
     * Every field is read before the first SpUtil write, so in that case nothing is stored and
     * hasLogin keeps its value.
     */
    private fun updateUserInfo() {
        HttpUtil.getInstance().getString("https://www.portal.example/wsga/center/userjson")
                .compose(RxTransformUtil.defaultSchedulers<String>())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        try {
                            val userInfoJson = JSONObject(t)
                            var realName = userInfoJson.getString("realname") ?: ""
                            var userName: String = userInfoJson.getString("username") ?: ""
                            var userPhoto: String = userInfoJson.getString("userphoto") ?: ""
                            var userId: String = userInfoJson.getString("id")
                            var mobilephone: String = userInfoJson.getString("mobilephone")
                                    ?: ""
                            var idcard: String = userInfoJson.getString("idcard")
                            var gender: String = userInfoJson.getString("gender") ?: ""
                            SpUtil.putString(this@LoginActivity, "userId", userId)
                            SpUtil.putString(this@LoginActivity, "username", userName)
                            SpUtil.putString(this@LoginActivity, "realname", realName)
                            SpUtil.putString(this@LoginActivity, "userPhoto", userPhoto)
                            // Records the moment of this login in epoch milliseconds.
                            SpUtil.putLong(this@LoginActivity, "createTime", System.currentTimeMillis())

                            SpUtil.putString(this@LoginActivity, "mobilephone", mobilephone)
                            SpUtil.putString(this@LoginActivity, "idcard", idcard)
                            SpUtil.putString(this@LoginActivity, "gender", gender)
                            // hasLogin is set only after all the profile fields are written.
                            SpUtil.putBoolean(this@LoginActivity, "hasLogin", true)

                            RxBus.getDefault().post(LoginEvent(true))

                            dialog.cancel()
                            finish()
                        } catch (e: Exception) {
                            dialog.cancel()
                            Toast.makeText(this@LoginActivity,"登陆失败",Toast.LENGTH_SHORT).show()
                        }
                    }
                    override fun dealError(throwable: RuntimeException) {
                        Toast.makeText(this@LoginActivity,"登陆失败",Toast.LENGTH_SHORT).show()
                        dialog.cancel()
                    }
                })
    }

    /**
     * Takes a View so it can act as a click handler; starts FoundPasswordActivity with no extras.
     */
    fun onFoundPassWordClick(view: View) {
        AnkoInternals.internalStartActivity(this, FoundPasswordActivity::class.java, arrayOf())
    }
}
