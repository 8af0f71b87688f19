/*
 * Collects the first page of a user registration, checks the fields locally, then asks the server
 * whether the ID card and user name may be used before opening RegisterSecondActivity with a
 * UserEntity. A tap on the next button runs verifyMessage, which calls the four local checks in
 * order and stops at the first failure, so only one message shows at a time. Separately, typing in
 * the ID card field starts a polling loop through myHandler that checks the number once typing has
 * paused. The loop shares ptime and isInput with the text listener.
 */
package com.calbedor.wsga.activity.user

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.user.UserEntity
import com.calbedor.wsga.util.RegexUtils

import java.util.regex.Pattern

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

import rx.Observable

class RegisterFirstActivity : TRSFragmentActivity() {

    /**
     * Registration type sent in UserEntity: 1 for rb_personage, 2 for any other button, and 1 if
     * the user never changes the selection.
     */
    private var type: Int = 1
    private var isInput: Boolean = false
    /**
     * Time in milliseconds of the last change to the ID card field, used by inputTimeWaite.
     */
    private var ptime: Long = 0

    val myHandler = MyHanlder()

    /**
     * Built while the activity is constructed, so this Handler uses that thread's looper, and each
     * message it gets runs one more poll.
     */
    inner class MyHanlder : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            inputTimeWaite()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        findViewById<TextView>(R.id.txt_title).text = "注册"
        findViewById<Button>(R.id.btn_register_next).setOnClickListener { verifyMessage() }
        //注册类型
        findViewById<RadioGroup>(R.id.rg_register).setOnCheckedChangeListener { group, checkedId ->
            type = when (checkedId) {
                R.id.rb_personage -> 1
                else -> 2
            }
        }
        //结束输入等待主线程
        findViewById<EditText>(R.id.et_id_card).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke pushes the deadline back, and isInput keeps more than one poll
                // loop from starting.
                ptime = System.currentTimeMillis()
                if (!isInput) {
                    inputTimeWaite()
                }
            }

        })
    }

    private fun verifyMessage() {
        // All four values are trimmed, so spaces at either end of the password are dropped too.
        val userName = findViewById<EditText>(R.id.et_user_name).text.toString().trim()
        val realName = findViewById<EditText>(R.id.et_real_name).text.toString().trim()
        val idCard = findViewById<EditText>(R.id.et_id_card).text.toString().trim()
        val userPassWord = findViewById<EditText>(R.id.et_user_password).text.toString().trim()
        if (verifyUserName(userName) && verifyRealName(realName) && verifyIdCard(idCard) &&
                verifyUserPassWord(userPassWord)) verifyRemote(userName, realName, idCard, userPassWord)
    }

    private fun verifyUserName(userName: String): Boolean {
        if (userName.isEmpty()) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        // Without the UNICODE flag, \w matches only ASCII letters, digits and underscore.
        if (!Pattern.matches("^\\w{5,20}\$", userName)) {
            alert("用户名只能包含英文字母、数字、下划线，长度为5-20个字符", "注意") {
                positiveButton(android.R.string.yes) {}
            }.show()
            return false
        }
        return true
    }

    private fun verifyRealName(realName: String): Boolean {
        if (realName.isEmpty()) {
            Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        // The pattern alone would accept an empty string, but the empty check above catches that
        // first.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5]*\$", realName)) {
            Toast.makeText(this, "真实姓名只能为汉字", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun verifyIdCard(idCard: String): Boolean {
        // An empty ID card fails with its own toast.
        if (idCard.isNotEmpty()) {
            // Both length branches must fail before the invalid-number toast shows.
            if (idCard.length == 15 && RegexUtils.isIDCard15(idCard))
                return true
            if (idCard.length > 15 && RegexUtils.isIDCard18(idCard))
                return true
            Toast.makeText(this, "请输入合法身份证号", Toast.LENGTH_SHORT).show()
        } else Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show()
        return false
    }

    private fun verifyUserPassWord(userPassWord: String): Boolean {
        if (userPassWord.isEmpty()) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        // Accepts 8 to 16 characters of any kind, with at least one lowercase letter, one
        // uppercase letter and one digit.
        if (Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,16}\$", userPassWord)) {
            return true
        }
        alert("密码不得少于6个字符，且必须包含大、小写英文字母及数字", "注意") {
            positiveButton(android.R.string.yes) {}
        }.show()
        return false
    }

    private fun verifyRemote(userName: String, realName: String, idCard: String, userPassWord: String) {
        // The ID card check runs first, and its result decides whether the user name request is
        // sent at all.
        val subscribe = verifyRemoteIdCard(idCard)
                .flatMap { verifyRemoteUserName(userName, it) }
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe({
                    // True means both server checks returned "true". Any other reply counts as
                    // already registered.
                    when (it) {
                        true -> startActivity<RegisterSecondActivity>(
                                "userEntity" to UserEntity(userName, realName, idCard, userPassWord, type, ""))
                        else -> Toast.makeText(this, "用户名或身份证号已被注册", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // Any failure in either request, or in parsing, shows the network message.
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                })
        // The subscription is kept in the inherited composite.
        mCompositeSubscription.add(subscribe)
    }

    private fun verifyRemoteUserName(userName: String, isRight: Boolean): Observable<Boolean> {
        // If the ID card check failed, false is returned without a second request.
        return when (isRight) {
            true -> HttpUtil.getInstance().postString("https://www.portal.example/wsga/user/regcheck", mapOf("username" to userName))
                    .flatMap { Observable.just(it.toBoolean()) }
            else -> Observable.just(false)
        }
    }

    private fun verifyRemoteIdCard(idCard: String): Observable<Boolean> {
        return HttpUtil.getInstance().postString("https://www.portal.example/wsga/user/regcheck", mapOf("idcard" to idCard))
                .flatMap { Observable.just(it.toBoolean()) }
    }

    /**
     * Polls every 500 ms until more than 1500 ms pass with no change. For example, with one
     * keystroke at t=0, the checks at 500, 1000 and 1500 all repost, and at 2000 the elapsed 2000
     * ms passes the test. The field is then validated and isInput is cleared so the next keystroke
     * can start a new loop.
     */
    private fun inputTimeWaite() {
        isInput = true
        if (System.currentTimeMillis() - ptime > 1500) {
            isInput = false
            val length = findViewById<EditText>(R.id.et_id_card).length()
            val idCard = findViewById<EditText>(R.id.et_id_card).text.toString()
            // An empty field is skipped silently, so clearing the field shows no toast.
            if (length > 0 && !(length == 15 && RegexUtils.isIDCard15(idCard)) &&
                    !(length == 18 && RegexUtils.isIDCard18(idCard)))
                Toast.makeText(this, "请输入合法身份证号", Toast.LENGTH_SHORT).show()
        } else {
            // The message code 3 is not read by handleMessage; only the delay matters.
            myHandler.sendEmptyMessageDelayed(3, 500)
        }
    }
}
