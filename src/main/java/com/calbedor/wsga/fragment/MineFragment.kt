/*
 * Drives the user-centre screen: it shows whether the user is logged in, sends each tap either to
 * a feature screen or to LoginActivity, and lets a logged-in user replace the avatar. Login state
 * lives in hasLogin and changes only when a LoginEvent arrives on RxBus, after which initView
 * redraws the screen from values stored in SpUtil. Changing the avatar is a chain: pick an image
 * with Matisse, upload the file, save the returned key on the server, fetch the user JSON again,
 * then download and show the picture, which posts a fresh LoginEvent. Every subscription made here
 * is added to mCompositeSubscription.
 */
package com.calbedor.wsga.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.calbedor.library.fragment.TRSFragment
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.user.CollectActivity
import com.calbedor.wsga.activity.user.LoginActivity
import com.calbedor.wsga.activity.user.MyBusinessActivity
import com.calbedor.wsga.activity.user.PersonInfoActivity
import com.calbedor.wsga.activity.user.RegisterFirstActivity
import com.calbedor.wsga.activity.user.SettingActivity
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.event.LoginEvent
import com.calbedor.wsga.util.ClickUtil
import com.calbedor.wsga.util.DES
import com.calbedor.wsga.util.UserInfoUtil
import com.calbedor.wsga.util.glide.GlideEngine
import com.calbedor.wsga.widget.dialog.CompressDialogManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.fragment_user_center.*
import kotlinx.android.synthetic.main.item_avatar_pick.view.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.startActivity
import org.json.JSONObject

import rx.Observable
import rx.Subscription
import rx.functions.Action1

class MineFragment : TRSFragment() {
    /**
     * Every click handler reads this at tap time, not when the listener is set, to choose between
     * the target screen and LoginActivity.
     */
    private var hasLogin = false
    /**
     * Stays 0 and is passed to MyBusinessActivity for the works entry, while typeAdvisory (1) is
     * passed for the advisory entry.
     */
    private var typeBusiness = 0
    /**
     * Ties startMatisse to onActivityResult, so both must use the same value.
     */
    private val chooseRequestCode = 10000
    private val typeAdvisory = 1

    /**
     * Assigned only in clickAvatar; onActivityResult can cancel it because the picker is always
     * opened from this sheet.
     */
    private lateinit var dialog: BottomSheetDialog
    private var dialogManager: CompressDialogManager? = null
    /**
     * Kept so onRxBusToLogin can tell whether a live LoginEvent listener already exists.
     */
    private var loginSubscription: Subscription? = null

    /**
     * Filled by initView from SpUtil when logged in and sent as extras by
     * goToMeiShanSDKWeiXinInfo.
     */
    private var userId: String = ""
    private var userPhone: String = ""
    private var userAppName: String = "张三"
    private var userAppIDCard: String = "000000000000000000"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_user_center, container, false)
        // Created here, with the host activity, so it exists before any upload tries to show or
        // dismiss it.
        dialogManager = CompressDialogManager(activity)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_user_collects.setOnClickListener { context?.startActivity<CollectActivity>() }
        ll_user_setting_systems.setOnClickListener {
            val intent = Intent(context, SettingActivity::class.java)
            startActivityForResult(intent, 10001)
        }
        ll_user_entrys.setOnClickListener { goToMeiShanSDKWeiXinInfo(hasLogin) }
        ic_user_regist.setOnClickListener { context?.startActivity<RegisterFirstActivity>() }
        // The first draw is always the logged-out layout; the real state only arrives through a
        // LoginEvent.
        hasLogin = false
        initView()

        UserInfoUtil.instance.getUserInfo(context)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the guard in onRxBusToLogin keeps this from adding a second
        // listener.
        onRxBusToLogin()
    }

    private fun onRxBusToLogin() {
        // Returns early while an earlier subscription is still active; a null or unsubscribed one
        // lets a new listener be made, so repeated onResume calls never stack duplicates.
        if (loginSubscription?.isUnsubscribed == false) return
        val subscribe = RxBus.getDefault().toObserverable(LoginEvent::class.java)
                .subscribe(object : Action1<LoginEvent> {
                    override fun call(loginEvent: LoginEvent) {
                        //设置登录按钮
                        hasLogin = loginEvent.hasLogin
                        // Redraws texts, avatar and listeners for the new state.
                        initView()
                    }
                })
        loginSubscription = subscribe
        // Also added to the composite that holds every request this fragment starts.
        mCompositeSubscription.add(subscribe)
    }

    private fun initView() {
        // Listeners are set again on each redraw; the lambdas pass hasLogin as it is when tapped.
        ll_user_logins.setOnClickListener { clickAvatar(hasLogin) }
        ll_user_works.setOnClickListener { clickMyBusiness(hasLogin, typeBusiness) }
        ll_user_advisorys.setOnClickListener { clickMyBusiness(hasLogin, typeAdvisory) }

        if (hasLogin) {
            //登录，设置信息
            //设置头像
            val userPhoto = SpUtil.getString(context, "userPhoto")
            // Passing false matters: loadAvatar with true posts LoginEvent(true), whose handler
            // calls initView, which would then load and post again without end.
            loadAvatar(userPhoto, false)

            //设置用户名
            val userName = SpUtil.getString(context, "realname", "点击登陆")
            tv_user_names.text = userName

            // 设置userId，userPhone
            userId = SpUtil.getString(context, "userId")
            userPhone = SpUtil.getString(context, "mobilephone")
            userAppIDCard = SpUtil.getString(context, "idcard")
            userAppName = userName

            //显示用户信息
            ll_user_infos.visibility = View.VISIBLE
            ll_user_infos.setOnClickListener { context!!.startActivity<PersonInfoActivity>() }
        } else {
            //未登录，提示登陆
            tv_user_names.text = "点击登陆"

            //隐藏用户信息
            if (ll_user_infos.visibility == View.VISIBLE)
                ll_user_infos.visibility = View.GONE
            //设置头像
            iv_user_avatars.setImageResource(R.drawable.ic_login_default_x)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's successful result is handled; the settings request code 10001 and
        // cancelled picks fall through.
        if (requestCode == chooseRequestCode && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainPathResult(data)
            if (result.isNotEmpty()) {
                // The sheet is closed and the waiting dialog opened; every outcome of uploadAvatar
                // and saveUserPhoto dismisses that dialog again.
                dialog.cancel()
                //把选择的头像上传文件服务器
                uploadAvatar(result[0])
                dialogManager?.showPleaseDialog()
            }
        }
    }

    private fun clickAvatar(hasLogin: Boolean) {
        if (hasLogin) {
            // A new sheet is built on every tap and replaces the previous one in the field.
            dialog = BottomSheetDialog(context!!)
            val view = LayoutInflater.from(context).inflate(R.layout.item_avatar_pick, null)
            view.btn_cancel.setOnClickListener { dialog.cancel() }
            view.tv_gallery.setOnClickListener { startMatisse() }
            dialog.setContentView(view)
            dialog.show()
        } else {
            context?.startActivity<LoginActivity>()
        }
    }

    private fun clickMyBusiness(hasLogin: Boolean, typeBusiness: Int) {
        if (hasLogin) {
            // Receives 0 for the works entry or 1 for the advisory entry.
            MyBusinessActivity.starter(context!!, typeBusiness)
        } else {
            context?.startActivity<LoginActivity>()
        }
    }

    private fun startMatisse() {
        // Allows a single JPEG, PNG or BMP image, with camera capture turned off; the chosen path
        // comes back through onActivityResult under chooseRequestCode.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .countable(false)
                .capture(false)
                .captureStrategy(CaptureStrategy(true, "com.calbedor.scga.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(GlideEngine())
                .forResult(chooseRequestCode)
    }

    /**
     * 上传文件
     */
    private fun uploadAvatar(mSelected: String) {
        val file = File(mSelected)
        // Sent as a multipart part named "file" and labelled image/jpg for every picked type.
        val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
        val fileUpload = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val subscribe = HttpUtil.getInstance().uploadFile(fileUpload)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<ResponseBody>() {
                    override fun onNext(t: ResponseBody?) {
                        // A null body becomes an empty string and is treated as a failed upload.
                        val filekey = t?.string().orEmpty()
                        if (filekey.isNotEmpty()) {
                            //上传文件成功
                            val realFileKey = filekey.substring(2, filekey.length - 2)
                            //设置到用户信息中去
                            saveUserPhoto(realFileKey)
                        } else {
                            Toast.makeText(context!!, "头像上传失败", Toast.LENGTH_SHORT).show()
                            dialogManager?.dismissDialog()
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        //文件上传失败，提示重新选择文件
                        Toast.makeText(context!!, "头像上传失败", Toast.LENGTH_SHORT).show()
                        dialogManager?.dismissDialog()
                    }
                })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * 保存头像到用户信息中去
     *
     * @param fileKey
     */
    private fun saveUserPhoto(fileKey: String) {
        // The server gets one field, userphoto, holding the new file key.
        val bodys = mapOf("userphoto" to fileKey)
        val subscribe = HttpUtil.getInstance().postString("https://api.example/wsga/center/settings/saveOtherinfo", bodys)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        // Only the exact text "false" counts as failure; any other reply, null
                        // included, is taken as success.
                        if (t == "false") {
                            Toast.makeText(context!!, "头像上传失败", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context!!, "头像上传成功", Toast.LENGTH_SHORT).show()
                            //上传头像文件成功，重新获取头像文件id
                            getRealUserAvatarFileKey()
                        }
                        // Dismissed in both branches, ending the waiting dialog opened in
                        // onActivityResult.
                        dialogManager?.dismissDialog()
                    }

                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(context!!, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT).show()
                        dialogManager?.dismissDialog()
                    }
                })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * Re-reads the user record so the avatar shown is the key the server now holds rather than the
     * one just sent.
     */
    fun getRealUserAvatarFileKey() {
        val subscribe = HttpUtil.getInstance().getString("https://api.example/wsga/center/userjson").compose(RxTransformUtil.defaultSchedulers()).subscribe(object : HttpSubscriber<String>() {

            override fun onNext(t: String?) {
                try {
                    val userJson = JSONObject(t)
                    // A missing key makes getString throw, which lands in the catch below and
                    // shows the error toast.
                    val fileKey = userJson.getString("userphoto") ?: ""
                    if (fileKey.isNotEmpty()) {
                        // true here makes loadAvatar post LoginEvent(true) once the picture shows,
                        // so initView redraws with the new key.
                        loadAvatar(fileKey, true)
                    }
                } catch (e: Exception) {
                    Toast.makeText(context!!, "未知错误", Toast.LENGTH_SHORT).show()
                }
            }


            override fun dealError(e: RuntimeException?) {
                Toast.makeText(context!!, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT).show()
            }
        })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * 加载头像
     *
     * @param fileKey
     */
    private fun loadAvatar(fileKey: String, sendMessage: Boolean) {
        // Stored before the download so that a later initView reads this key from SpUtil.
        SpUtil.putString(context, "userPhoto", fileKey)
        Log.e("avatar", fileKey)
        // The picture is downloaded and decoded to a Bitmap inside flatMap before
        // defaultSchedulers is applied for delivery.
        val subscribe = HttpUtil.getInstance().downPic("https://api.example/wsga/file/downloaduserphoto?filekey=" + fileKey).compose(RxTransformUtil.all_io())
                .flatMap { body ->
                    val bfOptions = BitmapFactory.Options()
                    // RGB_565 uses 2 bytes per pixel and no alpha, half of the default ARGB_8888.
                    bfOptions.inPreferredConfig = Bitmap.Config.RGB_565
                    // Keeps every fourth pixel in each direction: an 800x800 image decodes to
                    // 200x200, one sixteenth of the pixels.
                    bfOptions.inSampleSize = 4
                    // use closes the response body after decoding; an undecodable stream yields
                    // null, which onNext reports as a failed load.
                    body.use { Observable.just(BitmapFactory.decodeStream(it.byteStream(), null, bfOptions)) }
                }.compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<Bitmap>() {
                    override fun onNext(t: Bitmap?) {
                        if (t == null) {
                            Toast.makeText(context!!, "头像加载失败", Toast.LENGTH_SHORT).show()
                        } else {
                            iv_user_avatars.setImageBitmap(t)
                            if (sendMessage) {
                                // The handler of this event calls initView, which loads the avatar
                                // again with false, so only one extra event is posted.
                                RxBus.getDefault().post(LoginEvent(true))
                            }
                        }
                    }

                    override fun dealError(e: RuntimeException?) {
                        // Download errors are only printed; the avatar keeps its previous image.
                        e?.printStackTrace()
                    }

                })
        mCompositeSubscription.add(subscribe)
    }

    private fun goToMeiShanSDKWeiXinInfo(hasLogin: Boolean) {
        if (hasLogin) {
            var intent = Intent()
            // Opens whichever activity answers this action, passing the userId and userPhone that
            // initView read from SpUtil.
            intent.action = "com.xf.scms.sdk.selfcenter"
            intent.putExtra("userId", userId)//主动组织数据
            intent.putExtra("userPhone", userPhone)//主动组织数据
            // Needed because the intent targets an activity by action, possibly in another app's
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            context?.startActivity<LoginActivity>()
        }
    }

    private fun goToLiangShanApp(hasLogin: Boolean, realName: String, realCard: String) {
        if (hasLogin) {
            // Card number and name are each UTF-8 encoded, DES-encrypted and turned into hex, then
            // placed in order into the two format slots.
            val url = String.format("http://portal.example/index.php/Home/index/indexweb/type/1/card/%1s/name/%2s", DES.bytesToHexFun2(DES.encrypt(realCard.toByteArray(Charsets.UTF_8), "DES_KEY_PLACEHOLDER")), DES.bytesToHexFun2(DES.encrypt(realName.toByteArray(Charsets.UTF_8), "DES_KEY_PLACEHOLDER")))
            val workChannel = WorkChannel(channelTitle = "凉山", channelUrl = url)
            // Opened through ClickUtil as a WorkChannel titled with the channel name.
            ClickUtil.dealClick(context!!, workChannel)
        } else {
            context?.startActivity<LoginActivity>()
        }
    }

    class LazySingleTon private constructor() {

        companion object {
            /**
             * Builds one MineFragment on first access, under a lock, and returns that same
             * instance on every later call.
             */
            val instance: MineFragment by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                MineFragment()
            }
        }

    }
}
