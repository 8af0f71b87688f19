/*
 * Runs the personal-center screen, switching between signed-out and signed-in views driven by
 * LoginEvent messages on RxBus. onResume subscribes to those events, and each one sets hasLogin
 * and reruns initView, which rebinds the click handlers and, when signed in, loads the stored
 * name, ids and avatar. Changing the avatar is a chain: Matisse picks one image, uploadAvatar
 * sends it and extracts a file key, saveUserPhoto stores that key on the server,
 * getRealUserAvatarFileKey rereads the profile, and loadAvatar downloads the picture and posts a
 * LoginEvent that refreshes the screen. Every subscription is added to mCompositeSubscription.
 */
package com.calbedor.wsga.activity.user

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.event.LoginEvent
import com.calbedor.wsga.util.UserInfoUtil
import com.calbedor.wsga.util.glide.GlideEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import kotlinx.android.synthetic.main.activity_user_center.*
import kotlinx.android.synthetic.main.item_avatar_pick.view.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import rx.Observable
import rx.Subscription

/**
 * 个人中心部分的功能和业务
 */
class PersonalCenterActivity : TRSFragmentActivity() {

    /**
     * Request code that onActivityResult matches to tell a Matisse pick apart from other returning
     * screens.
     */
    private val CHOOSE_REQUEST_CODE = 10000
    private val typeAdvisory = 1
    /**
     * Passed as the item type to MyBusinessActivity.starter for the work entry, while typeAdvisory
     * (1) is passed for the advisory entry.
     */
    private var typeBusiness: Int = 0
    /**
     * Read by each click handler when it fires, so a LoginEvent takes effect on the next tap
     * without re-creating the screen.
     */
    private var hasLogin = false
    private lateinit var dialog: BottomSheetDialog

    // 美闪需要
    private var userId = ""
    private var userPhone = ""
    /**
     * Kept so onRxBusToLogin can tell whether a live LoginEvent subscription already exists.
     */
    private var loginSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_center)

        ll_user_collect.setOnClickListener {
            startActivity<CollectActivity>()
        }
        ll_user_setting_system.setOnClickListener {
            val intent = Intent(this@PersonalCenterActivity, SettingActivity::class.java)
            startActivityForResult(intent, 10001)
        }
        // Starts signed out, so the first initView shows the login prompt until a LoginEvent with
        // hasLogin true arrives.
        hasLogin = false
        initView()
        UserInfoUtil.instance.getUserInfo(this)
    }

    override fun onResume() {
        super.onResume()
        // 当登陆成功
        onRxBusToLogin()
    }

    private fun onRxBusToLogin() {
        // A null field compares as not-false and falls through, so the first call subscribes.
        // Later onResume calls return here while the subscription is active, which keeps handlers
        // from stacking up.
        if (loginSubscription?.isUnsubscribed == false) return
        val subscription = RxBus.getDefault().toObserverable(LoginEvent::class.java).subscribe {
            // Every event, true or false, redraws the screen, so posting LoginEvent(false)
            // switches it back to the signed-out view.
            hasLogin = it.hasLogin
            initView()
        }
        loginSubscription = subscription
        mCompositeSubscription.add(subscription)
    }

    private fun initView() {
        // The handlers are rebound on every initView, but each reads hasLogin only when tapped.
        ll_user_login.setOnClickListener {
            clickAvatar(hasLogin)
        }

        ll_user_work.setOnClickListener {
            clickMyBusiness(hasLogin, typeBusiness)
        }

        ll_user_advisory.setOnClickListener {
            clickMyBusiness(hasLogin, typeAdvisory)
        }

        if (hasLogin) {
            val avatarSrc = SpUtil.getString(this@PersonalCenterActivity, "userPhoto")
            loadAvatar(avatarSrc, false)

            // The "点击登陆" default covers a signed-in state with no saved username.
            val userName = SpUtil.getString(this@PersonalCenterActivity, "username", "点击登陆")
            tv_user_name.text = userName

            // Cached in fields so the intent built in goToMeiShanSDKWeiXinInfo can carry them
            // without reading SpUtil again.
            userId = SpUtil.getString(this, "userId")
            userPhone = SpUtil.getString(this, "mobilephone")

            ll_user_info.visibility = View.VISIBLE
            ll_user_info.setOnClickListener {
                startActivity<PersonInfoActivity>()
            }
        } else {
            tv_user_name.text = "点击登陆"
            iv_user_avatar.setImageResource(R.drawable.ic_login_default)
            ll_user_info.visibility = View.GONE
        }

        ll_user_entry.setOnClickListener{
            // 跳转美闪页面
            goToMeiShanSDKWeiXinInfo(hasLogin)
        }
    }

    private fun clickAvatar(aHasLogin: Boolean) {
        if (aHasLogin) {
            // dialog is lateinit and is only assigned here; onActivityResult cancels it after a
            // pick, which works because Matisse is only launched from this dialog's gallery
            // button.
            dialog = BottomSheetDialog(this)
            val mContentView = LayoutInflater.from(this).inflate(R.layout.item_avatar_pick, null)
            mContentView.btn_cancel.setOnClickListener {
                dialog.cancel()
            }
            mContentView.tv_gallery.setOnClickListener {
                startMatisse()
            }
            dialog.setContentView(mContentView)
            dialog.show()
        } else {
            startActivity<LoginActivity>()
        }
    }

    private fun clickMyBusiness(aHasLogin: Boolean, itemType: Int) {
        if (aHasLogin) {
            MyBusinessActivity.starter(this, itemType)
        } else {
            startActivity<LoginActivity>()
        }
    }

    /** 接入美闪*/
    private fun goToMeiShanSDKWeiXinInfo(aHasLogin: Boolean) {
        //检查权限
        checkPerMissionVersion()
        // The permission check above runs on every tap, signed in or not, and does not wait for
        // the user's answer before continuing.
        if (aHasLogin) {
            val intent = Intent()
            intent.action = "com.xf.scms.sdk.selfcenter"
            intent.putExtra("userId", userId)
            intent.putExtra("userPhone", userPhone)
            // NEW_TASK lets the implicit action open a screen that lives outside this app's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            startActivity<LoginActivity>()
        }
    }

    /**
     * Opens a single-choice picker for JPEG, PNG or BMP with the camera turned off, so the capture
     * strategy's file provider is not used here.
     */
    private fun startMatisse() {
        // 拉起知乎图片加载器
        Matisse.from(this@PersonalCenterActivity).choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP)).countable(false).capture(false)
            .captureStrategy(
                CaptureStrategy(true, "com.calbedor.scga.fileprovider")
            )
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .forResult(CHOOSE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other screen that returns RESULT_OK, including settings started with 10001, only
        // clears hasLogin. The views stay as they are until initView runs again.
        if (requestCode == CHOOSE_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first path is used, matching maxSelectable(1).
            val pathList = Matisse.obtainPathResult(data)
            if (pathList.isNotEmpty()) {
                dialog.cancel()
                uploadAvatar(pathList[0])
            }
        } else if (resultCode == RESULT_OK) {
            // 其他页面返回成功时重置登录状态
            hasLogin = false
        }
    }

    private fun uploadAvatar(mSelected: String) {
        val file = File(mSelected)
        // The file is sent as one multipart part named "file", tagged image/jpg whatever its real
        // format.
        val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val uploadAvatar = HttpUtil.getInstance().uploadFile(body)
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<ResponseBody>() {
                override fun dealError(e: RuntimeException?) {
                    val toast =
                        Toast.makeText(this@PersonalCenterActivity, "头像上传失败", Toast.LENGTH_SHORT)
                    toast.show()
                }

                override fun onNext(aResponse: ResponseBody?) {
                    val responseStr = aResponse?.string() ?: ""
                    if (responseStr.isNotEmpty()) {
                        // Two characters are dropped from each end of the reply to get the file
                        // key, e.g. ["k1"] becomes k1. An empty reply is skipped by the check
                        // above.
                        val orgNum = responseStr.substring(2, responseStr.length - 2)
                        saveUserPhoto(orgNum)
                    }
                }
            })
        mCompositeSubscription.add(uploadAvatar)
    }

    private fun saveUserPhoto(fileKey: String) {
        val changeAvatar =
            HttpUtil.getInstance().postString("https://www.portal-news.example/wsga/center/settings/saveOtherinfo", mapOf(
                "userphoto" to fileKey
            ))
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun dealError(e: RuntimeException?) {
                        val toast = Toast.makeText(
                            this@PersonalCenterActivity,
                            "网络连接错误，请检查网络连接",
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }

                    override fun onNext(aT: String?) {
                        // Only the exact text "false" counts as failure; any other reply,
                        // including null, is treated as success and triggers a profile reread.
                        if (aT == "false") {
                            val toast = Toast.makeText(
                                this@PersonalCenterActivity,
                                "头像上传失败",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        } else {
                            val toast = Toast.makeText(
                                this@PersonalCenterActivity,
                                "头像上传成功",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                            // 替换头像
                            getRealUserAvatarFileKey()
                        }
                    }
                })

        mCompositeSubscription.add(changeAvatar)
    }

    /**
     * Reloads the profile so the avatar shown is the file key the server actually stored, not the
     * one just sent.
     */
    fun getRealUserAvatarFileKey() {
        val subscription = HttpUtil.getInstance().getString("https://www.portal-news.example/wsga/center/userjson")
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<String>() {
                override fun dealError(e: RuntimeException?) {
                    val toast =
                        Toast.makeText(this@PersonalCenterActivity, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT)
                    toast.show()
                }

                override fun onNext(aUserInfoObject: String?) {
                    try {
                        val userInfo = JSONObject(aUserInfoObject)

                        // getString throws when userphoto is absent, which lands in the catch and
                        // shows the generic error toast.
                        val userAvatar = userInfo.getString("userphoto") ?: ""

                        if (userAvatar.isNotEmpty()) {
                            // Passing true makes loadAvatar post a LoginEvent once the picture is
                            // shown.
                            loadAvatar(userAvatar, true)
                        }
                    } catch (err: Exception) {
                        val toast =
                            Toast.makeText(this@PersonalCenterActivity, "未知错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }

            })
        mCompositeSubscription.add(subscription)
    }

    private fun loadAvatar(fileKey: String, sendMessage: Boolean) {
        // The key is saved before downloading, so the initView triggered by the later LoginEvent
        // reads the new key.
        SpUtil.putString(this, "userPhoto", fileKey)

        Log.e("avatar", fileKey)

        val subscription =
            HttpUtil.getInstance().downPic("https://www.portal-news.example/wsga/file/downloaduserphoto?filekey=$fileKey")
                .compose(RxTransformUtil.all_io())
                .flatMap {
                    val options = BitmapFactory.Options()
                    // RGB_565 uses 2 bytes per pixel. Together with inSampleSize 4, which divides
                    // each side by 4, an 800×800 image decodes to 200×200, or 80,000 bytes.
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inSampleSize = 4
                    // use closes the response body once decodeStream returns; decodeStream gives
                    // null for data it can't decode, and onNext handles that.
                    val decoded = it.use { body -> BitmapFactory.decodeStream(body.byteStream(), null, options) }
                    Observable.just(decoded)
                }
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<Bitmap>() {
                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(bitmap: Bitmap?) {
                        if (bitmap == null) {
                            val toast =
                                Toast.makeText(this@PersonalCenterActivity, "头像加载失败", Toast.LENGTH_SHORT)
                            toast.show()
                        } else {
                            iv_user_avatar.setImageBitmap(bitmap)
                            // 还需要再刷新一次
                            if (sendMessage)
                                // The event reruns initView, which calls loadAvatar again with
                                // false, so this does not repeat in a loop.
                                RxBus.getDefault().post(LoginEvent(true))
                        }
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    /** 动态申请权限 */
    fun checkPerMissionVersion() {
        val perMissionArray =
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA
            )

        // Runtime checks only apply above API 22. If any of the four permissions is missing, all
        // four are requested together.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
            (checkSelfPermission(perMissionArray[0]) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(perMissionArray[1]) != PackageManager.PERMISSION_GRANTED||
                    checkSelfPermission(perMissionArray[2]) != PackageManager.PERMISSION_GRANTED||
                    checkSelfPermission(perMissionArray[3]) != PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(perMissionArray, 10001)
        }
    }
}
