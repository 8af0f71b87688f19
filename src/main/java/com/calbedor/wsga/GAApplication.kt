package com.calbedor.wsga

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.calbedor.library.application.TRSApplication
import com.calbedor.library.application.TRSViewFactory
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.entity.Channel
import com.calbedor.wsga.location.LocationManager
import com.calbedor.wsga.util.ADManager
import com.calbedor.wsga.util.CollectSqlHelper
import com.calbedor.wsga.util.SearchSqlHelper
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class GAApplication : TRSApplication() {

    /**
     * 当前区域的首页、新闻栏目、服务栏目数据地址；默认省厅，选择区域或取到默认区域后更换
     */
    var homeUrl = "https://news.example/app/lmfl/tt/st/index.json"
    var newsUrl = "https://news.example/app/lmfl/tt/st/channels.json"
    var serviceUrl = "https://news.example/app/lmfl/tt/st/services.json"

    private var locationManager: LocationManager? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        HttpUtil.initialize(this)
        TRSViewFactory.initialize(this)
        CollectSqlHelper.init(this)
        SearchSqlHelper.init(this)
        dbHelper = DBHelper(this)
        ADManager.init(this)
    }

    /**
     * 用户同意隐私政策后初始化第三方 SDK（定位）；每次启动都会调用，只初始化一次
     */
    fun initSdksSafety() {
        com.xf.sccrj.ms.sdk.SDK.init(this)
        if (locationManager != null) return
        val manager = LocationManager(this)
        manager.addLocationListener(manager.MapLocationListener())
        locationManager = manager
    }

    fun startLocation() {
        locationManager?.startLocation()
    }

    fun stopLocation() {
        locationManager?.stopLocation()
    }

    /**
     * 栏目表 tb_channel
     */
    private class DBHelper(context: Context) : OrmLiteSqliteOpenHelper(context, "wsga.db", null, 1) {

        override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
            TableUtils.createTableIfNotExists(connectionSource, Channel::class.java)
        }

        override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
            TableUtils.dropTable<Channel, Any>(connectionSource, Channel::class.java, true)
            onCreate(database, connectionSource)
        }
    }

    companion object {
        lateinit var instance: GAApplication
    }
}
