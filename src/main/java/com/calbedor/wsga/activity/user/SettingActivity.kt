/*
 * Shows and edits the app settings: font size, loading images only on Wi-Fi, receiving push
 * messages, cache size, and logout. preLoad fills each control from stored values before onCreate
 * attaches the checkbox listeners. It also subscribes to login events so the logout row is hidden
 * once the user is logged out. The click handlers open a bottom-sheet font picker that writes
 * "fontIndex", clear the cache, or call the logout endpoint. Font index 3 is the default in both
 * places "fontIndex" is read, and the Rx subscriptions go into the inherited composite
 * subscription.
 */
package com.calbedor.wsga.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SettingUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.event.LoginEvent
import com.calbedor.wsga.util.UserInfoUtil
import com.calbedor.wsga.widget.FontPickView

import rx.functions.Action1

class SettingActivity : TRSFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // preLoad must run before the listeners below are set; otherwise assigning the saved
        // checked states would fire them and write the same values back through SettingUtil.
        preLoad()
        val checkBoxPush = findViewById<CheckBox>(R.id.cb_push)
        checkBoxPush.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                SettingUtil.setPushReceive(this@SettingActivity,isChecked)
            }
        })
        val wifiSb = findViewById<CheckBox>(R.id.cb_wifi)
        wifiSb.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                SettingUtil.setOnlyWifiLoadImg(this@SettingActivity,isChecked)
            }
        })
    }
    private fun preLoad(){
        val fontSize = SpUtil.getInt(this,"fontIndex",3)
        findViewById<TextView>(R.id.tv_font_size).text = formatFontSize(fontSize)
        val btnWifi = findViewById<CheckBox>(R.id.cb_wifi)
        btnWifi.isChecked = SettingUtil.getOnlyWifiLoadImg(this)
        with(findViewById<CheckBox>(R.id.cb_push)){
            isChecked = SettingUtil.getPushReceive(this@SettingActivity)
        }

        // The cache size is computed asynchronously, and the label is filled only when onResult
        // arrives.
        SettingUtil.countDirSizeTask(object :SettingUtil.CountDirSizeListener{
            override fun onResult(size: Long) {
                findViewById<TextView>(R.id.tv_cache_size).text = SettingUtil.formatFileSize(size)
            }
        })
        UserInfoUtil.instance.getUserInfo(this)
        val loginSubscribe = RxBus.getDefault().toObserverable(LoginEvent::class.java)
                .subscribe (object :Action1<LoginEvent>{
                    override fun call(t: LoginEvent) {
                       // Only logged-out events change the view; a logged-in event leaves the row
                       // as it is, so once hidden the logout row is not shown again on this
                       // screen.
                       if(!t.hasLogin){
                           findViewById<TextView>(R.id.tv_login_out).visibility = View.GONE
                       }
                    }
                })
        mCompositeSubscription.add(loginSubscribe)
    }

    fun onFontClick(view:View){
        val dialog = BottomSheetDialog(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_font_pick, null)
        val btnCancel = inflate.findViewById<Button>(R.id.btn_cancel)
        btnCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })
        // The picker opens on the stored index, so reopening the sheet shows the last choice. Each
        // selection is saved at once and updates the label, with no confirm step; cancel only
        // closes the sheet.
        val defaultIndex = SpUtil.getInt(this,"fontIndex",3)
        val fontPickView = inflate.findViewById<FontPickView>(R.id.font_select)
        fontPickView.setDefaultIndex(defaultIndex)
        fontPickView.setOnSelectChangeListener(object :FontPickView.OnSelectChangeListener{
            override fun onSelect(index: Int) {
                SpUtil.putInt(this@SettingActivity,"fontIndex",index)
                findViewById<TextView>(R.id.tv_font_size).text = formatFontSize(index)
            }
        })
        dialog.setContentView(inflate)
        dialog.show()
    }

    fun onClearClick(view:View){
        SettingUtil.clearAppCache(object :SettingUtil.ClearCacheListener{
            override fun onResult() {
                Toast.makeText(this@SettingActivity,"清理完毕",Toast.LENGTH_SHORT).show()
            }
        })
        // The label is reset right away rather than in onResult, so it reads "0kb" while the clear
        // may still be running.
        findViewById<TextView>(R.id.tv_cache_size).text = "0kb"
    }

    fun onLoginOutClick(view: View){
        val loginSubscribe = HttpUtil.getInstance().
                getString(" https://www.portal.example/wsga/mobileUser/logout")
                .compose(RxTransformUtil.defaultSchedulers<String>())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        // Only a body exactly equal to "true" counts as a logout. Cookies are then
                        // dropped so later requests carry no session, and other screens are told
                        // through LoginEvent(false). The caller gets RESULT_OK, and the stored
                        // "hasLogin" flag is cleared before finishing. Any other body, or an
                        // error, leaves the session and the screen unchanged.
                        if(!t.isNullOrEmpty() && t == "true"){
                            val mCookiesManager = HttpUtil.getInstance().getmCookiesManager()
                            mCookiesManager.cookieStore.removeAll()
                            RxBus.getDefault().post(LoginEvent(false))
                            setResult(Activity.RESULT_OK,Intent())
                            SpUtil.putBoolean(this@SettingActivity,"hasLogin",false)
                            finish()
                        }
                    }

                    override fun dealError(e: RuntimeException?) {

                    }

                })
        mCompositeSubscription.add(loginSubscribe)
    }


    override fun onBtnBackClick(v: View) {
        finish()
    }

    private fun formatFontSize(fontIndex:Int):String{
        // Maps the stored index 0–4 to a size label, from smallest to largest. Any other value,
        // such as 7 or -1, matches no branch and keeps this default, the same label as index 3.
        var str = "大"
        when(fontIndex){
            0 ->str = "极小"
            1 ->str = "小"
            2 ->str = "中"
            3 ->str = "大"
            4 ->str = "极大"
        }
        return str
    }
}
