/*
 * Puts one cookie for a host into the app-wide WebView cookie store, with cookies accepted, then
 * persists it with the call that the running platform level supports.
 */
package com.xf.sccrj.ms.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebViewUtil {

    /**
     * Hands the login cookie to the WebViews for host.
     */
    public static void syncCookie(Context context, String host, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(host, cookie);
        // flush exists from Lollipop on; older levels sync through CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
