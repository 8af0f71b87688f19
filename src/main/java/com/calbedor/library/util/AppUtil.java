/*
 * Android helpers for network state, resource lookup, theme colours, package version, keyboard
 * hiding, SMS code extraction and dp conversion. The instance methods read TRSApplication.app(),
 * so they need the application's onCreate to have run first. The static methods use the Context
 * the caller passes in. getMessageCode links this class to RxBus: it posts the code it finds as a
 * SysEvent to whoever subscribes.
 */
package com.calbedor.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calbedor.library.application.TRSApplication;
import com.calbedor.library.event.SysEvent;
import com.calbedor.library.rx.bus.RxBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用工具类
 */
public class AppUtil {

    /**
     * getNetWorkType: no network
     */
    private static final int NETWORK_NONE = 0;
    /**
     * getNetWorkType: a mobile network
     */
    private static final int NETWORK_MOBILE = 1;
    /**
     * getNetWorkType: WiFi
     */
    private static final int NETWORK_WIFI = 4;

    private static final AppUtil mInstance = new AppUtil();

    public static AppUtil getInstance() {
        return mInstance;
    }

    public boolean isNetworkConnected() {
        // Any connected type, mobile or WiFi, counts as connected.
        return getNetWorkType(TRSApplication.app()) != NETWORK_NONE;
    }

    public int getDrawableID(String name) {
        Context app = TRSApplication.app();
        // Gives 0 when no drawable has that name, so callers must check before using the id.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both end as NETWORK_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return NETWORK_NONE;
        // Any connected type other than WiFi, for example ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The colour that the context's theme gives the attribute.
     */
    public static int fetchContextColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);
        // A reference attribute resolves to a resource id that is read through getColor; a literal
        // colour leaves resourceId at 0 and its value sits in data.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package info or its versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void hideKkeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so nothing happens.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Posts the verification code (the first run of 4 to 6 digits) of an SMS as a SysEvent.
     */
    public static void getMessageCode(Context context, String smsBody) {
        if (smsBody == null)
            return;
        // The lookarounds stop the match from sitting inside a longer number: in "ref 123456789
        // code 4321" the nine digits never match and 4321 is posted.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(smsBody);
        // A body with no such run posts nothing.
        if (matcher.find()) {
            RxBus.getDefault().post(new SysEvent(matcher.group()));
        }
    }

    public static int getWidth(Context context) {
        // Pixel width of the display in its current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating so positive values round half up: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
