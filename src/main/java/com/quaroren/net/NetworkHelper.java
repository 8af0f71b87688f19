/*
 * Keeps the device's connection state as a bit mask built from the wifi and mobile NetworkInfo
 * states that ConnectivityManager reports. One process-wide instance is reached through onCreate,
 * which must run first and store a context, and then get, which throws until that has happened.
 * checkNetworkInfo rebuilds the mask under a lock and wakes threads blocked in waitNetworkReady. A
 * broadcast receiver refreshes the mask on network-state changes and dispatches a NetworkEvent
 * carrying the new mask to attached listeners.
 */
package com.quaroren.net;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quaroren.events.Listener;
import com.quaroren.events.ListenerContext;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkHelper {

    /**
     * The flags combine by OR across both networks; for example, wifi connected while mobile is
     * connecting gives 0x04 | 0x10 = 0x14. A mask of 0 means neither network added a flag, which
     * also happens for disconnected and unknown states.
     */
    public static final short NET_NOTCONNECT = 0x00;
    public static final short NET_MOBILE = 0x01;
    public static final short NET_WIFI = 0x04;
    public static final short NET_SUSPENDED = 0x08;
    public static final short NET_CONNECTING = 0x10;


    public static final long DELAY_START_UPDATES = 35*1000L;
    /**
     * The filter registers four actions, but only the network-state change refreshes the mask and
     * notifies listeners; the other three reach onReceive with no effect.
     */
    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                checkNetworkInfo();
                listeners.dispatch(new NetworkEvent(netState));
            }
        }
    }

    private Context context;
    /**
     * Only checkNetworkInfo writes this field, under the lock. The query methods and testState
     * read it.
     */
    private short netState = NET_NOTCONNECT;
    private ListenerContext listeners = new ListenerContext();
    /**
     * The condition is tied to this lock. Waiters in waitNetworkReady release the lock while they
     * sleep, and each checkNetworkInfo run wakes them with signalAll.
     */
    private Lock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();

    private ConnectionChangeReceiver wifiWatcher;

    NetworkHelper() {}

    /**
     * A synchronized static method, so it locks the class. Only the first call after startup, or
     * after onDestroy, stores the context. The receiver is registered only when the wifi system
     * service exists.
     */
    public synchronized static void onCreate(Context context) {
        NetworkHelper helper = NetworkHelperSingleTon.INSTANCE.helper;
        if(helper.context == null) {
            helper.context = context;
            if(((WifiManager)context.getSystemService(Context.WIFI_SERVICE)) != null) {
                helper.RegisterWifiWatcher();
            }
        }
    }
    /**
     * Clearing the context makes get throw again until the next onCreate, which re-registers the
     * receiver.
     */
    public synchronized void onDestroy() {
        if(context != null) {
            UnregisterWifiWatcher();
            context = null;
        }
    }

    /**
     * Throws a RuntimeException when no context is stored, so every instance method reached
     * through get can rely on a non-null context.
     */
    public synchronized static NetworkHelper get() {
        NetworkHelper helper = NetworkHelperSingleTon.INSTANCE.helper;
        if(helper.context == null) {
            throw new RuntimeException("not regist");
        }
        return helper;
    }

    /**
     * Each query rebuilds the mask from ConnectivityManager before testing a bit, so the result
     * reflects the current state rather than the last broadcast.
     */
    public boolean isWifiConnected() {
        checkNetworkInfo();
        return ((netState & NET_WIFI) == NET_WIFI);
    }
    public boolean isMobileConnected() {
        checkNetworkInfo();
        return ((netState & NET_MOBILE) == NET_MOBILE);
    }

    /**
     * Each of the two calls refreshes the mask, so the wifi and mobile answers can come from two
     * separate snapshots.
     */
    public boolean isConnected() {
        return isWifiConnected() || isMobileConnected();
    }

    /**
     * True only when no flag is set; a suspended or connecting network makes this false.
     */
    public boolean isDisconnected() {
        checkNetworkInfo();
        return netState == NET_NOTCONNECT;
    }

    /**
     * Both networks share the connecting bit. For example, wifi connecting with mobile connected
     * gives 0x11: the bit is set, but isConnected is true, so this returns false.
     */
    public boolean isConnecting() {
        checkNetworkInfo();
        return ((netState & NET_CONNECTING) == NET_CONNECTING)
                && !isConnected();
    }

    public boolean attach(Listener listener) {
        return listeners.attach(listener);
    }

    public boolean detach(Listener listener) {
        return listeners.detach(listener);
    }

    /**
     * Holds the lock throughout. The nested lock taken by checkNetworkInfo works because
     * ReentrantLock is reentrant. The method throws at once if the mask is 0 and returns at once
     * if the mask already matches; otherwise it waits for a later refresh from the receiver or
     * another thread.
     */
    public void waitNetworkReady(short mask, long timeout) throws InterruptedException, NetworkErrorException {
        lock.lock();
        try {
            if(isDisconnected()) {
                throw new NetworkErrorException("disconnected");
            }
            if(testState(mask)) {
                return;
            }
            // await releases the lock until a signal arrives or the timeout in milliseconds
            // passes. Its boolean result is ignored, so the recheck below decides the outcome.
            // That recheck reads the field without refreshing it.
            condition.await(timeout, TimeUnit.MILLISECONDS);
            condition.signal();
            if(!testState(mask)) {
                throw new NetworkErrorException("waiting state flag timeout.");
            }
        } finally {
            lock.unlock();
        }
    }



    /**
     * 正掩码时测试是否含有任一标志位，否则测试状态是否相等。
     */
    private boolean testState(short mask) {
        // A positive mask means "any of these bits": mask 0x05 against state 0x04 gives 0x04 > 0,
        // so true. A mask of 0 or below must equal the state exactly.
        short state = this.netState;
        return mask > 0 ? (state & mask) > 0 : state == mask;
    }

    /**
     * The new mask starts from 0 and receives one contribution per network, so flags from an
     * earlier call never carry over.
     */
    private void checkNetworkInfo() {
        lock.lock();
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager manager = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            short newState = NET_NOTCONNECT;

            // 获取网络连接管理的对象
            NetworkInfo wifiNet = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo is treated as UNKNOWN, which reaches the default branch and adds
            // no flag.
            NetworkInfo.State state = wifiNet == null? NetworkInfo.State.UNKNOWN : wifiNet.getState();
            switch(state) {
            case CONNECTED: {
                newState |= NET_WIFI;
                break;
            }
            case CONNECTING: {
                newState |= NET_CONNECTING;
                break;
            }
            case SUSPENDED: {
                newState |= NET_SUSPENDED;
                break;
            }
            default: {
                break;
            }
            }

            // 获取移动数据连接的信息
            NetworkInfo mobileNet = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile connecting or suspended sets the same bit as wifi would, so the mask cannot
            // tell which network it came from.
            state = mobileNet == null? NetworkInfo.State.UNKNOWN : mobileNet.getState();
            switch(state) {
            case CONNECTED: {
                newState |= NET_MOBILE;
                break;
            }
            case CONNECTING: {
                newState |= NET_CONNECTING;
                break;
            }
            case SUSPENDED: {
                newState |= NET_SUSPENDED;
                break;
            }
            default: {
                break;
            }
            }
            // The whole new value is stored before signalAll, so every woken waiter tests a
            // complete mask.
            netState = newState;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reuses an existing receiver object, but registers it with the context on every call.
     */
    private void RegisterWifiWatcher() {
        if(this.wifiWatcher == null) {
            this.wifiWatcher = new ConnectionChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        this.context.registerReceiver(this.wifiWatcher, filter);
    }

    /**
     * The null check, together with clearing the field afterwards, makes repeated calls do
     * nothing.
     */
    private void UnregisterWifiWatcher() {
        if(this.wifiWatcher != null) {
            this.context.unregisterReceiver(this.wifiWatcher);
            this.wifiWatcher = null;
        }
    }
}
