/*
 * Wraps a Baidu LocationClient that is set up once, in the constructor, for low-power fixes that
 * include an address. MapLocationListener turns each result into a city name and posts it on RxBus
 * as a LocationChangeEvent. Callers register a listener through addLocationListener, then start
 * and stop the client.
 */
package com.calbedor.wsga.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calbedor.library.rx.bus.RxBus;
import com.calbedor.wsga.event.LocationChangeEvent;

public class LocationManager {

    private LocationClient mLocationClient;

    public LocationManager(Context ctx) {
        mLocationClient = new LocationClient(ctx);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //设置定位结果的坐标系类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，单位ms（5分钟）
        option.setScanSpan(5 * 60 * 1000);

        //设置使用gps
        option.setOpenGps(true);

        //设置不按照GPS频率输出GPS结果
        option.setLocationNotify(false);

        //设置在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(true);

        //不允许模拟GPS
        option.setEnableSimulateGps(false);

        //不需要POI结果
        option.setIsNeedLocationPoiList(false);
        //需要地址信息，以获取城市名
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
    }

    public void addLocationListener(BDAbstractLocationListener locationListener) {
        mLocationClient.registerLocationListener(locationListener);
    }

    public void startLocation() {
        Log.e("百度定位", "定位开始----");
        mLocationClient.start();
    }

    public void stopLocation() {
        mLocationClient.stop();
        Log.e("百度定位", "结束定位----");
    }

    /**
     * An inner class, so each listener must be created from a LocationManager instance. It posts
     * its result rather than returning it, and subscribers react to the posted event.
     */
    public class MapLocationListener extends BDAbstractLocationListener {

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            Log.e("百度定位", "定位结果：" + location);

            // A null result posts a retry prompt as the event text in place of a city.
            if (location == null) {
                RxBus.getDefault().post(new LocationChangeEvent("定位失败，点击重试"));
                return;
            }
            // A fix with no city posts 省厅 in its place, so subscribers always get a non-null name.
            String cityName = location.getCity() == null ? "省厅" : location.getCity();
            RxBus.getDefault().post(new LocationChangeEvent(cityName));
            Log.e("百度定位", "定位结果：" + location.getCity());
        }
    }
}
