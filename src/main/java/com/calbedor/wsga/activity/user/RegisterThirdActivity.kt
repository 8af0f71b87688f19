/*
 * Collects a firm's details on the last registration screen, merges them with the user data and
 * verification code passed in from the previous screen, and posts the whole form to the
 * registration endpoint. onCreate reads the intent extras and wires the button and the firm-type
 * spinner. The spinner listener keeps firmType current so doRegister can read it when the button
 * is tapped. doRegister builds the parameter map and sends it through HttpUtil on the default
 * schedulers; a success response opens LoginActivity and closes this screen.
 */
package com.calbedor.wsga.activity.user

import android.os.Bundle
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.user.UserEntity

import org.jetbrains.anko.startActivity
import org.json.JSONObject

class RegisterThirdActivity : TRSFragmentActivity() {
    private lateinit var userEntity:UserEntity
    /**
     * Zero-based position of the selected firm-type spinner entry, sent as the "firmtype"
     * parameter; it stays 0 until the spinner reports a selection.
     */
    private var firmType = 0
    /**
     * Verification code from the previous screen, sent unchanged as "validcode".
     */
    private var code = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_third)
        val title = findViewById<TextView>(R.id.txt_title)
        title.text ="注册"
        // The button and spinner listeners are wired only inside this check, so userEntity is
        // already set by the time doRegister can run.
        if (intent!=null){
            userEntity = intent.getParcelableExtra<UserEntity>("userEntity")
            code = intent.getStringExtra("code")
            findViewById<Button>(R.id.btn_register_done)
                    .setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            doRegister()
                        }
                    })
            val spinner = findViewById<AppCompatSpinner>(R.id.spinner_firm)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    firmType = position
                }
            }
        }
    }

    private fun doRegister() {
        val etFirm = findViewById<EditText>(R.id.et_firmname)
        val firmName = etFirm.text.toString().trim()
        val etLicense = findViewById<EditText>(R.id.et_license)
        val license = etLicense.text.toString().trim()
        val etOrgcode = findViewById<EditText>(R.id.et_orgcode)
        val orgCode = etOrgcode.text.toString().trim()
        val etOwnerName = findViewById<EditText>(R.id.et_ownername)
        val ownerName = etOwnerName.text.toString().trim()
        val etOwnerid = findViewById<EditText>(R.id.et_owneridcard)
        val ownerIdCard = etOwnerid.text.toString().trim()
        // The confirmation field repeats the stored password, so only one password comes from the
        // earlier screens. Field texts are trimmed, so an entry of only spaces is sent as an empty
        // string.
        val params:Map<String,String> = mapOf("username" to userEntity.userName,
                "password" to userEntity.password,
                "pwdconfirm" to userEntity.password,
                "realname" to userEntity.realName,
                "idcard" to userEntity.idCard,
                "emailOrPhone" to userEntity.phone,
                "validcode" to code,
                "firmname" to firmName,
                "firmtype" to firmType.toString(),
                "license" to license,
                "orgcode" to orgCode,
                "ownername" to ownerName,
                "owneridcard" to ownerIdCard,
                "usertype" to userEntity.type.toString())

        val subscribe = HttpUtil.getInstance().postString("https://www.portal.example/wsga/user/registerApp",params)
                .compose(RxTransformUtil.defaultSchedulers<String>())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(result: String?) {
                        if (result != null) {
                            val obj : JSONObject = JSONObject(result)
                            // A "state" of 0 means the server rejected the form: its "error" text
                            // is shown and the user stays here to correct it. Any other state
                            // shows "message", opens the login screen and finishes this one. A
                            // null body does nothing.
                            if(obj.getInt("state")==0){
                                val message = obj.getString("error")
                                Toast.makeText(this@RegisterThirdActivity,message,Toast.LENGTH_SHORT).show()
                            }else{
                                val message = obj.getString("message")
                                Toast.makeText(this@RegisterThirdActivity,message,Toast.LENGTH_SHORT).show()
                                startActivity<LoginActivity>()
                                finish()
                            }
                        }
                    }

                    override fun dealError(e: RuntimeException?) {
                        // Failures reported through dealError show one fixed toast, so the user
                        // sees no detail from the server.
                        Toast.makeText(this@RegisterThirdActivity,"注册失败",Toast.LENGTH_SHORT).show()
                    }
                })
        // Adding the subscription to the inherited composite puts the pending request in this
        // activity's subscription set.
        mCompositeSubscription.add(subscribe)
    }
}
