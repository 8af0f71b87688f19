/*
 * Runs the app's main screen, where a bottom radio group switches among four singleton page
 * fragments inside frame_content, and a side drawer lists location channels fetched from a remote
 * list. Setup is held back until onPostCreate, and it runs only after the stored privacy flag is
 * set or the user confirms the privacy dialog. Loaded channels are kept in apis and matched
 * against the text of each LocationChangeEvent, and a match may prompt the user to switch.
 * Choosing a channel, from that prompt or from the drawer, posts a LocationClickEvent whose
 * handler stores the title and sets the application-wide home, news and service URLs. Every bus
 * and HTTP subscription is added to mCompositeSubscription, which comes from the base activity.
 */
package com.calbedor.wsga.activity

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpResult
import com.calbedor.library.rx.http.HttpResultFunc
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.upgrade.UpgradeManager
import com.calbedor.library.util.SpUtil
import com.calbedor.library.widget.NoColorFrameLayout
import com.calbedor.wsga.Constant
import com.calbedor.wsga.GAApplication
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.search.SearchActivity
import com.calbedor.wsga.entity.APPColorModel
import com.calbedor.wsga.entity.ApiChannelResult
import com.calbedor.wsga.entity.GaToken
import com.calbedor.wsga.event.ChangeEvent
import com.calbedor.wsga.event.LocationChangeEvent
import com.calbedor.wsga.event.LocationClickEvent
import com.calbedor.wsga.event.TokenEvent
import com.calbedor.wsga.fragment.InteractFragment
import com.calbedor.wsga.fragment.MineFragment
import com.calbedor.wsga.fragment.NewsFragment
import com.calbedor.wsga.fragment.NewsListFragment1
import com.calbedor.wsga.holder.news.DrawerLocationViewBinder
import com.calbedor.wsga.util.WxTokenUtil
import com.calbedor.wsga.widget.dialog.PrivacyDialog

import kotlinx.android.synthetic.main.activity_main1.*

import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.startActivity

import rx.subscriptions.CompositeSubscription

class MainActivity1 : TRSFragmentActivity() {
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the elapsed time is far above 2000 ms.
     */
    private var firstClick: Long = 0
    private lateinit var mFragmentManager: FragmentManager
    /**
     * Page currently on screen. It starts as the first tab's singleton, so initFragment shows that
     * page first and transactionFragment knows which page to hide.
     */
    private var oldFragment: Fragment = NewsListFragment1.LazySingleTon.instance
    /**
     * Cleared as soon as the user answers the switch prompt either way, and after that no later
     * location event prompts again.
     */
    var changeLocation = true
    /**
     * Location text that last raised the prompt, so the same text arriving again does not prompt
     * twice.
     */
    var lastLocation = "省厅"
    /**
     * Filled only by a successful loadAllApi. Location events that arrive before that find no
     * match and never prompt.
     */
    val apis = mutableListOf<ApiChannelResult.ApiChannel>()
    private val cityList = listOf("成都市", "非成都")

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are the shared singletons that initFragment adds again, so the saved pages
        // are not restored beside them.
        super.onCreate(null)
        setContentView(R.layout.activity_main1)
        // Must be set here, because initFragment and transactionFragment use it later in
        // onPostCreate and on tab changes.
        mFragmentManager = supportFragmentManager
    }

    /**
     * A ChangeEvent with isChanged selects the third tab. A TokenEvent with isPostToken starts the
     * token request.
     */
    private fun registerRxBus() {
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(ChangeEvent::class.java).subscribe {
            if (it.isChanged) {
                transacationFragmentHomeToMore()
            }
        })
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(TokenEvent::class.java).subscribe {
            if (it.isPostToken)
                getLoginWxTokenFromSystem(mCompositeSubscription)
        })
    }

    /**
     * The setup order matters. checkUpdate installs the tab listener that ChangeEvent relies on,
     * and initView subscribes to LocationChangeEvent before startLocation can produce one.
     * requestPermissions does not wait for an answer, so on a first run startLocation usually
     * finds the location permission not yet granted.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!SpUtil.getBoolean(this, Constant.IS_CONFIRM_PRIVACY, false)) {
            PrivacyDialog().createDialog(this, object : PrivacyDialog.onPrivacyDialogDismiss {
                override fun onConfirm() {
                    // SDKs are started only after consent is given.
                    GAApplication.instance.initSdksSafety()
                    // Storing the flag makes later launches skip the dialog and go straight to the
                    // else branch.
                    SpUtil.putBoolean(this@MainActivity1, Constant.IS_CONFIRM_PRIVACY, true)
                    checkUpdate()
                    checkPerMissionVersion()
                    loadAllApi()
                    initView()
                    initFragment()
                    registerRxBus()
                    startLocation()
                }

                override fun onCancel() {
                    // Declining the privacy dialog closes the activity with nothing set up.
                    finish()
                }
            })
        } else {
            GAApplication.instance.initSdksSafety()
            checkUpdate()
            checkPerMissionVersion()
            loadAllApi()
            initView()
            initFragment()
            registerRxBus()
            startLocation()
        }
     }

    /**
     * Besides starting the upgrade check, this also wires the search button and the tab listener,
     * so tab switching depends on it having run.
     */
    private fun checkUpdate() {
        val up_manager = UpgradeManager(this)

        up_manager.checkUpgrade(
            Constant.APP_UPGRADE_URL,
            false
        )
        iv_main_search.setOnClickListener {
            startActivity<SearchActivity>()
        }


        // Fires only when the checked id changes. oldFragment is updated after the transaction so
        // that the hide step still sees the previous page.
        rg_group_main1.setOnCheckedChangeListener { _, checkedId ->
            val fragment = translateFragment(checkedId)
            if (fragment is MineFragment) {
                // The top bar is hidden only for the MineFragment page and shown again for every
                // other page.
                include_top_layout.visibility = View.GONE
            } else {
                include_top_layout.visibility = View.VISIBLE
            }
            transactionFragment(fragment)

            oldFragment = fragment
        }
    }

    /**
     * An unknown id falls back to the first page, the same one that initFragment shows.
     */
    private fun translateFragment(checkedId: Int): Fragment {

        return when (checkedId) {
            R.id.firsts -> {
                NewsListFragment1.LazySingleTon.instance
            }
            R.id.seconds -> {
                NewsFragment.LazySingleTon.instance
            }
            R.id.thirds ->
                InteractFragment.LazySingleton.instance

            R.id.fourths ->
                MineFragment.LazySingleTon.instance

            else -> NewsListFragment1.LazySingleTon.instance

        }
    }

    private fun initView() {

        val arrayAdapter:ArrayAdapter<String> = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,  cityList )
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinner.adapter = arrayAdapter
        // Preselects the first of the two cityList entries, with animation.
        spinner.setSelection(0,true)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)

        // Shows the saved channel title, or the default text when none has been saved yet.
        tv_current_location.text = SpUtil.getString(this, "location_city", "省厅")
//        定位点击
        ll_location.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }


        // Each channel whose title is contained in the location text counts as a match, and the
        // last match in apis wins. For example, with titles "A" and then "AB" and location "ABC",
        // both match and "AB" is kept.
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(LocationChangeEvent::class.java).subscribe {
            val size = apis.size
            var selected: ApiChannelResult.ApiChannel? = null
            if (size > 0) {
                if (it.location.isNotEmpty()){
                    for (model in apis){
                        if (model.channelTitle != null && it.location.contains(model.channelTitle)){
                            selected = model
                        }
                    }
                }
            }

            // A prompt needs all four conditions: non-empty text, prompting still enabled, a
            // matching channel, and text different from the last prompted one.
            if (it.location.isNotEmpty() && changeLocation && selected != null && lastLocation != it.location){
                lastLocation = it.location
                val dialog = AlertDialog.Builder(this)
                    .setMessage("您当前在${it.location},是否切换到该区域?")
                    ?.setTitle("提示")
                    ?.setPositiveButton("确定") { _, _ ->

                        SpUtil.putString(
                            this,
                            "location_city",
                            selected!!.channelTitle
                        )
                        // Posting LocationClickEvent sends the choice through the same handler as
                        // a drawer tap, so the URLs are set in one place.
                        RxBus.getDefault().post(
                            LocationClickEvent(
                                selected!!.channelTitle,
                                selected!!.channelUrl,
                                selected!!.news_datas,
                                selected!!.fw_datas
                            )
                        )
                        changeLocation = false
                    }
                    ?.setNegativeButton("取消"
                    ) { di, _ ->
                        changeLocation = false
                        di.dismiss()
                    }
                    ?.create()
                dialog?.show()
            }
            // The label takes every event's text, including empty text or text with no matching
            // channel.
            tv_current_location.text = it.location
        })


//        定位触发
        tv_current_location.setOnClickListener {
            startLocation()
        }

        // Handles both drawer taps and the confirmed prompt. It closes the drawer, saves the
        // title, and sets the three application URLs that the pages read.
        mCompositeSubscription.add(RxBus.getDefault().toObserverable(LocationClickEvent::class.java).subscribe {
            drawerLayout.closeDrawers()
            SpUtil.putString(this, "location_city", it.channelTitle)

            GAApplication.instance.homeUrl = it.channelUrl

            GAApplication.instance.newsUrl = it.news_datas

            GAApplication.instance.serviceUrl = it.fw_datas

            var city = it.channelTitle

            // Titles longer than four characters are cut to four plus an ellipsis, so "ABCDEF"
            // becomes "ABCD...". Shorter titles are shown whole.
            if (city.length > 4){
                city = city.substring(0, 4) + "..."
            }
            // This writes to tv_location, a different view from the tv_current_location label used
            // for raw location text.
            findViewById<TextView>(R.id.tv_location).text = city

        })
    }

    private fun startLocation() {
        // Below API 23, permissions are granted at install, so location starts directly. On 23 and
        // above it starts only if ACCESS_FINE_LOCATION is already granted, and otherwise nothing
        // starts.
        if (Build.VERSION.SDK_INT >= 23){
            if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                GAApplication.instance.startLocation()
            }
        }else{
            GAApplication.instance.startLocation()
        }
    }

    /**
     * Only the starting page is placed here. If it is already attached it is replaced, and
     * otherwise it is added.
     */
    private fun initFragment() {
        val transaction= mFragmentManager.beginTransaction()

        if (oldFragment.isAdded) {
            transaction.replace(R.id.frame_content, oldFragment)
        } else {
            transaction.add(R.id.frame_content, oldFragment)
        }
        transaction.commit()

    }

    /**
     * Pages are hidden and shown rather than replaced, so each singleton keeps its state. A page
     * is added only the first time it is chosen.
     */
    private fun transactionFragment(newFragment: Fragment) {
        val transaction = mFragmentManager.beginTransaction()

        if (newFragment.isAdded) {
            transaction.hide(oldFragment).show(newFragment)
        } else {
            transaction.hide(oldFragment).add(R.id.frame_content, newFragment)
        }

        transaction.commit()

    }

    /**
     * 切换首页到更多
     */
    fun transacationFragmentHomeToMore() {
        // Checking the button fires the listener set in checkUpdate, which performs the actual
        // page switch.
        thirds.isChecked = true

    }

    /**
     * 版本适配，6.0动态申请权限
     */
    fun checkPerMissionVersion() {
        //6.0系统的特殊处理
        if (Build.VERSION.SDK_INT > 22) {

            // A request is made if any one of these five is not granted. The request uses code
            // 10001.
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission("android.permission.READ_PHONE_STATE") !=
                PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") !=
                PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") !=
                PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission("android.permission.CAMERA") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // The array also asks for READ_EXTERNAL_STORAGE. The result comes back
                // asynchronously, so setup continues before the user answers.
                requestPermissions(
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.CAMERA"
                    ), 10001
                )

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode === KeyEvent.KEYCODE_BACK) {

            // Two presses within 2000 ms exit. A press at 10,000 ms shows the toast, and a press
            // at 11,500 ms is 1,500 ms later, so the app exits. A press at 12,500 ms instead would
            // show the toast again.
            if (System.currentTimeMillis() - firstClick > 2000) {
                firstClick = System.currentTimeMillis()
             val toast=  Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                finish()
                // The process is ended after finish, not just the activity.
                System.exit(0)
            }
            return true
        }

        // Keys other than back report not handled.
        return false
    }

    /**
     * The parameter shadows the field, and registerRxBus passes that same subscription set.
     */
    private fun getLoginWxTokenFromSystem(mCompositeSubscription: CompositeSubscription) {

        mCompositeSubscription.add(
            HttpUtil.getInstance()
                .getData<HttpResult<GaToken>>(
                    "https://www.portal.example/wsga/api/token",
                    object : TypeToken<HttpResult<GaToken>>() {}.type
                )
                .compose(RxTransformUtil.defaultSchedulers<HttpResult<GaToken>>())
                .flatMap(HttpResultFunc())

                .subscribe(object : HttpSubscriber<GaToken>() {
                    override fun onNext(model: GaToken?) {
                        // The fetched token is passed on to WxTokenUtil.lanuchWxMini.
                        WxTokenUtil.lanuchWxMini(this@MainActivity1, model!!.token)

                    }

                    override fun dealError(e: RuntimeException?) {
                        // A failed token request clears the stored hasLogin flag.
                        SpUtil.putBoolean(this@MainActivity1, "hasLogin", false)
                        e?.printStackTrace()
                    }


                })
        )


    }


    /**
     * This response is read without an HttpResult wrapper, so there is no flatMap step.
     */
    private fun getAPPColorModel() {

        val subscribe = HttpUtil.getInstance()
            .getData<APPColorModel>(
                "https://www.portal.example/app/fzgn/blackWhite/config.json",
                object : TypeToken<APPColorModel>() {}.type
            )
            .compose(RxTransformUtil.defaultSchedulers())
            .subscribe(object : HttpSubscriber<APPColorModel>() {

                override fun onNext(model: APPColorModel?) {

                    // Only the exact string "1" turns the colourless mode on, and any other value
                    // turns it off.
                    if (model!!.isBlackWhiteEnable.equals("1")) {
                        NoColorFrameLayout.changeMode(true)
                    } else {
                        NoColorFrameLayout.changeMode(false)
                    }
                }

                override fun dealError(e: RuntimeException?) {
                    SpUtil.putBoolean(this@MainActivity1, "hasLogin", false)
                    e?.printStackTrace()
                }


            })

        mCompositeSubscription.add(subscribe)
    }

    /**
     * Only the first entry of the result list is used. If the list is empty or that entry has no
     * channels, nothing changes.
     */
    private fun loadAllApi() {

        val subscribe = HttpUtil.getInstance()
            .getData<HttpResult<List<ApiChannelResult>>>(
                "https://www.portal.example/app/szpd/zdlb.json",
                object : TypeToken<HttpResult<List<ApiChannelResult>>>() {}.type
            )
            .compose(RxTransformUtil.defaultSchedulers())
            .flatMap(HttpResultFunc())
            .subscribe(object : HttpSubscriber<List<ApiChannelResult>>() {

                override fun onNext(result: List<ApiChannelResult>) {
                    if (result.isNotEmpty()){
                        Log.e("请求所有接口",result[0].toString())
                        if (result[0].channels != null){
                            val channels = result[0].channels

                            if (channels.isNotEmpty()){

                                val rvChannels = findViewById<RecyclerView>(R.id.left_drawer)

                                val adapter = MultiTypeAdapter()

                                adapter.register(ApiChannelResult.ApiChannel::class.java, DrawerLocationViewBinder())
                                rvChannels.layoutManager = LinearLayoutManager(this@MainActivity1)
                                rvChannels.adapter = adapter
                                // The drawer shows the same channel list that location matching
                                // searches.
                                adapter.items = result[0].channels
                                adapter.notifyDataSetChanged()
                                apis.addAll(result[0].channels)
                                // Each channel marked isdef "true" sets the three URLs, so if
                                // several are marked, the last one wins.
                                for (channel in apis){
                                    if (channel.isdef == "true"){
                                        val homeUrl = channel.channelUrl
                                        GAApplication.instance.homeUrl = homeUrl
                                        val newsUrl = channel.news_datas
                                        GAApplication.instance.newsUrl = newsUrl
                                        val serviceUrl = channel.fw_datas
                                        GAApplication.instance.serviceUrl = serviceUrl
                                    }

                                }

                            }
                        }
                    }

                }

                override fun dealError(e: RuntimeException?) {

                    // On failure apis stays empty, so the drawer has no rows and location events
                    // never prompt.
                    e?.printStackTrace()
                }


            })

        mCompositeSubscription.add(subscribe)
    }

    override fun onPause() {
        super.onPause()
        // Location stops whenever the screen pauses. In this class it starts again only from setup
        // or when tv_current_location is tapped.
        GAApplication.instance.stopLocation()
    }
}
