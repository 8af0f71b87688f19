package com.xf.sccrj.ms.sdk.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.xf.sccrj.ms.sdk.SDK;

/**
 * Locates the device through the location service with the address filled in, and hands each
 * result to the callback set here. Needs SDK.initSdk to have run (it uses the SDK's application).
 */
public class LocaltionHelp {

    private LocationClient mLocationClient;
    private LocationCallBack mLocationCallBack;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationCallBack callBack = mLocationCallBack;
            if (callBack != null) {
                callBack.onReceiveLocation(location);
            }
        }
    };

    public LocaltionHelp() {
        mLocationClient = new LocationClient(SDK.getApplication());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // The appointment form reads the address, city and area code of the result.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mListener);
    }

    public void setLocationCallBack(LocationCallBack locationCallBack) {
        mLocationCallBack = locationCallBack;
    }

    public void removeLocationCallBack() {
        mLocationCallBack = null;
    }

    public void start() {
        mLocationClient.start();
    }

    public void stop() {
        mLocationClient.stop();
    }

    public interface LocationCallBack {
        void onReceiveLocation(BDLocation location);
    }
}
