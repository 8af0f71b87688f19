/*
 * Shows the signed-in user's profile. On creation it sets the title and requests the user JSON
 * once; the subscriber parses the reply on the main thread and fills the layout's text views,
 * masking the ID number and the phone. A reply that can't be parsed prints a trace and shows a
 * short failure toast, while a request error is only printed.
 */
package com.calbedor.wsga.activity.user

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import kotlinx.android.synthetic.main.activity_person_info.*
import org.json.JSONObject

class PersonInfoActivity : TRSFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info)

        val mTitle = findViewById<TextView>(R.id.txt_title)
        mTitle.text = "个人信息"

        loadUserInfo()
    }

    private fun loadUserInfo() {
        // defaultSchedulers is applied before subscribing so the view updates in onNext run on the
        // thread that scheduler chain delivers to.
        HttpUtil.getInstance().getString("https://www.portal-news.example/wsga/center/userjson").compose(
                RxTransformUtil.defaultSchedulers()
        ).subscribe(object : HttpSubscriber<String>() {
            override fun dealError(e: RuntimeException?) {
                e?.printStackTrace()
            }

            override fun onNext(aString: String?) {
                try {
                    val userJson = JSONObject(aString)
                    // optString with an empty default means a missing field shows as blank instead
                    // of throwing.
                    val userRealName = userJson.optString("realname", "")
                    val userName = userJson.optString("username", "")
                    val userIdCard = userJson.optString("idcard", "")
                    val userPhone = userJson.optString("mobilephone", "")
                    // Only usertype 1 counts as a personal user; any other value, including a
                    // missing field (optInt gives 0), is shown as an enterprise user.
                    val userType = if (userJson.optInt("usertype") == 1) "个人用户" else "企业用户"


                    tv_info_type.text = userType
                    // 隐藏用户信息
                    tv_info_id_card.text = userIdCard.replace(Regex("(\\d{12})\\d{6}"), "$1******")
                    // The first run of 11 digits keeps its first 5 and is replaced by five stars,
                    // e.g. "12345678901" becomes "12345*****".
                    tv_info_phone.text = userPhone.replace(Regex("(\\d{5})\\d{6}"), "$1*****")
                    tv_info_real_name.text = userRealName
                    tv_info_user_name.text = userName
                } catch (e: Exception) {
                    e.printStackTrace()

                    val toast =
                            Toast.makeText(this@PersonInfoActivity, "加载用户信息失败", Toast.LENGTH_SHORT)
                    toast.show()
                }

            }

        })
    }
}
