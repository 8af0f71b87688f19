/*
 * Hosts the main screen, where a radio group swaps among five singleton page fragments in one
 * container. Each swap hides the previous page and shows or adds the chosen one, and oldFragment
 * tracks the visible page between swaps. On each resume it re-subscribes to login events, so the
 * user icon shows either a downloaded avatar or the default drawable. It also asks for runtime
 * permissions when created, checks for an upgrade after creation, and exits only on a second back
 * press within two seconds.
 */
package com.calbedor.wsga.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.Toast
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.upgrade.UpgradeManager
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.Constant
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.search.SearchActivity
import com.calbedor.wsga.activity.user.PersonalCenterActivity
import com.calbedor.wsga.event.LoginEvent
import com.calbedor.wsga.fragment.InteractFragment
import com.calbedor.wsga.fragment.MessageFragment
import com.calbedor.wsga.fragment.NewsListFragment
import com.calbedor.wsga.fragment.SunshineFragment
import com.calbedor.wsga.fragment.WorkFragment
import com.calbedor.wsga.util.UserInfoUtil
import kotlinx.android.synthetic.main.activity_main.*
import okhttp3.ResponseBody
import org.jetbrains.anko.startActivity
import rx.Observable
import rx.Subscription

/**
 * 主界面
 */

class MainActivity : TRSFragmentActivity() {

    /**
     * Starts as the news page, so initFragment shows that page first. After each tab change it
     * holds the page now visible, which transactionFragment hides on the next change.
     */
    private var oldFragment: Fragment = NewsListFragment.LazySingleTon.instance

    /**
     * Assigned in onCreate before initFragment runs, and read by both transaction methods, so any
     * use before that assignment throws.
     */
    private lateinit var mFragmentManager: FragmentManager

    /**
     * Kept so that refreshAvatar can cancel the previous login listener. Without it, every resume
     * would add one more listener reacting to the same event.
     */
    private var loginSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are the shared singletons that initFragment adds again, so the saved pages
        // are not restored beside them.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        checkPerMissionVersion()
        mFragmentManager = supportFragmentManager
        initFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // app升级检测
        val upgradeManager = UpgradeManager(this)
        upgradeManager.checkUpgrade(Constant.APP_UPGRADE_URL,false)
        // Listeners are set here, after setContentView in onCreate, so the synthetic view
        // references already resolve.
        iv_main_search.setOnClickListener { startActivity<SearchActivity>() }
        iv_main_user.setOnClickListener { startActivity<PersonalCenterActivity>() }
        rg_group_main.setOnCheckedChangeListener { _, i ->
            val myFragment = translateFragment(i)
            transactionFragment(myFragment)
            oldFragment = myFragment
        }
    }

    override fun onResume() {
        super.onResume()
        refreshAvatar()
    }

    private fun refreshAvatar() {
        UserInfoUtil.instance.getUserInfo(this)
        loginSubscription?.unsubscribe()
        val s = RxBus.getDefault().toObserverable(LoginEvent::class.java)
                .subscribe {
                    if (it.hasLogin) {
                        // Each login event starts a new download, and its subscription joins the
                        // activity's composite alongside the listener itself.
                        mCompositeSubscription.add(loadAvatar(iv_main_user))
                    } else {
                        iv_main_user.setImageResource(R.drawable.ic_main_user)
                    }
                }
        mCompositeSubscription.add(s)
        loginSubscription = s
    }

    fun loadAvatar(avatarImage: ImageView): Subscription {
        val filekey = SpUtil.getString(avatarImage.context, "userPhoto")
        val subscribe = HttpUtil.getInstance()
            .downPic("https://app.example/wsga/file/downloaduserphoto?filekey=$filekey")
            .compose(RxTransformUtil.all_io())
            .flatMap { body: ResponseBody ->
                val options = BitmapFactory.Options()
                // RGB_565 stores 2 bytes per pixel instead of 4, and a sample size of 2 halves
                // each side. A 400x400 photo therefore decodes to 200x200 at 80,000 bytes rather
                // than 640,000.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inSampleSize = 2
                // use closes the body even if decoding throws. decodeStream returns null for data
                // it cannot decode, and that becomes an empty stream, so onNext is not called and
                // the icon keeps its current image.
                val bitmap = body.use { BitmapFactory.decodeStream(it.byteStream(), null, options) }
                if (bitmap == null) Observable.empty<Bitmap>() else Observable.just(bitmap)
            }
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(
                object : HttpSubscriber<Bitmap>() {
                    // Failures are only printed, and the icon keeps whatever image it already
                    // shows.
                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(bitmap: Bitmap) {
                        avatarImage.setImageBitmap(bitmap)
                    }
                }
            )
        return subscribe
    }

    /**
     * Any id not listed here falls back to the news page.
     */
    private fun translateFragment(checkedId: Int): Fragment {
        return when (checkedId) {
            R.id.first -> NewsListFragment.LazySingleTon.instance
            R.id.second -> WorkFragment.LazySingleTon.instance
            R.id.third -> MessageFragment.LazySingleTon.instance
            R.id.fourth -> InteractFragment.LazySingleton.instance
            R.id.fifth -> SunshineFragment.LazySingleTon.instance
            else -> NewsListFragment.LazySingleTon.instance
        }
    }

    /**
     * When the news page already reports being added, replace puts it in the container in place of
     * whatever is there. Otherwise it is added fresh.
     */
    private fun initFragment() {
        val beginTransaction = mFragmentManager.beginTransaction()
        if (oldFragment.isAdded) {
            beginTransaction.replace(R.id.frame_content, oldFragment)
        } else {
            beginTransaction.add(R.id.frame_content, oldFragment)
        }
        beginTransaction.commit()
    }

    /**
     * Pages are only hidden, never removed, so each keeps its views and state across tab changes.
     * The first selection of a page adds it, and later selections just show it.
     */
    private fun transactionFragment(myFragment: Fragment) {
        val beginTransaction = mFragmentManager.beginTransaction()
        if (myFragment.isAdded) {
            beginTransaction.hide(oldFragment).show(myFragment)
        } else {
            beginTransaction.hide(oldFragment).add(R.id.frame_content, myFragment)
        }
        beginTransaction.commit()
    }

    /**
     * The first press, or any press more than 2000 ms after the last counted one, records the time
     * and shows a toast. For example, a press at t=10,000 shows the toast, and a press at 11,500
     * (1,500 ms later) finishes and ends the process; a press at 12,500 would instead show the
     * toast again. Returning true consumes the back key, and other keys return false without
     * calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - firstClick > 2000) {
                firstClick = System.currentTimeMillis()
                val s = "再按一次退出"
                val toast = Toast.makeText(this, s, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                finish()
                System.exit(0)
            }
            return true
        }
        return false
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private var firstClick: Long = 0

    fun checkPerMissionVersion() {
        // Checks run only above API 22. If any of the four permissions is missing, all four are
        // requested together under request code 10001.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE
                ) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {

                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CAMERA
                    ), 10001
                )
            }
        }
    }
}
