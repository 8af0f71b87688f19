/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a location service no package
 * registry serves: the members the app calls. There is no positioning here: the location is the one the
 * setting "baidu.location.city" names (a city), or none when it is not set, and the registered listeners get it
 * on the main thread when the client starts and then every scan span (when the span is 1 s or more) until it
 * stops.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** The setting that gives the location to report. */
    public static final String CITY_SETTING = "baidu.location.city";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            String city = System.getProperty(CITY_SETTING);
            BDLocation location = city == null || city.isEmpty() ? null : new BDLocation(city);
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }
}
