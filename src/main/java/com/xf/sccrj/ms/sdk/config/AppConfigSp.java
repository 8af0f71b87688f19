/*
 * Keeps the app's user, session and location settings in one private SharedPreferences file behind
 * a lazily created singleton. init must run before any getter or setter, because both the
 * preferences handle and the Gson instance start out null. Plain values are stored directly.
 * Location, user info and default delivery are stored as JSON text and parsed back with Gson.
 * Every setter commits with apply, which updates the in-memory preferences at once and writes to
 * disk in the background.
 */
package com.xf.sccrj.ms.sdk.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.xf.sccrj.ms.sdk.entity.DefaultDeliveryInfo;
import com.xf.sccrj.ms.sdk.entity.UserInfo;

/**
 * Callers reach the single instance through getInstance; the private constructor keeps outside
 * code from creating others.
 */
public class AppConfigSp {

    private static final String APP_SP_NAME = "APP_SP_NAME";
    private static final String APP_SP_USERID = "APP_SP_USERID";
    private static final String APP_SP_LOCALTION_NAME = "APP_SP_LOCALTION_NAME";
    private static final String APP_SP_MEISHANPHONE = "APP_SP_MEISHANPHONE";
    private static final String APP_SP_MEISHANUSERID = "APP_SP_MEISHANUSERID";

    private static final String APP_SP_USERIDCARD = "APP_SP_USERIDCARD";
    private static final String APP_SP_COOKIE = "APP_SP_COOKIE";
    private static final String APP_SP_USERINFO = "APP_SP_USERINFO";
    private static final String APP_SP_DEFAULTDELIVERY = "APP_SP_DEFAULTDELIVERY";
    /**
     * Null until init; any setter or getter called earlier throws a NullPointerException.
     */
    private SharedPreferences mPreferences;
    private Gson mGson;

    private AppConfigSp() {
    }

    public static final AppConfigSp getInstance() {
        return Holder.mSp;
    }

    /**
     * Call once with the Application so the file is tied to the app context rather than a
     * short-lived Activity; calling it again replaces both fields.
     */
    public void init(Application application) {
        mPreferences = application.getSharedPreferences(APP_SP_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
    }


    public void setBDLocation(BDLocation location) {
        // The location object is serialized field by field by Gson reflection, so what comes back
        // is only what those fields held.
        String bdLocationStr = mGson.toJson(location);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_LOCALTION_NAME, bdLocationStr);
        editor.apply();
    }

    public BDLocation getBDLocation() {
        // When nothing has been stored, the default is an empty string, and Gson returns null for
        // empty input, so callers must handle a null location.
        String bdLocationStr = mPreferences.getString(APP_SP_LOCALTION_NAME, "");
        return mGson.fromJson(bdLocationStr, BDLocation.class);
    }

    public void setUserId(long userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(APP_SP_USERID, userId);
        editor.apply();
    }

    public long getUserId() {
        // Returns 0 when no id has been saved, so 0 acts as the "no user" value.
        return mPreferences.getLong(APP_SP_USERID, 0);
    }

    public void setMeiShanPhone(String phone) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_MEISHANPHONE, phone);
        editor.apply();
    }

    public String getMeiShanPhone() {
        return mPreferences.getString(APP_SP_MEISHANPHONE, "");
    }

    public void setUserIdCardNumber(String number) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_USERIDCARD, number);
        editor.apply();
    }

    public String getUserIdCardNumber() {
        return mPreferences.getString(APP_SP_USERIDCARD, "");
    }

    public void setCookie(String cookie) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_COOKIE, cookie);
        editor.apply();
    }

    public String getCookie() {
        return mPreferences.getString(APP_SP_COOKIE, "");
    }

    public void setMeiShanUserId(String userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_MEISHANUSERID, userId);
        editor.apply();
    }

    public String getMeiShanUserId() {
        return mPreferences.getString(APP_SP_MEISHANUSERID, "");
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null argument returns early and leaves any previously saved user info in place;
        // passing null does not clear it.
        if (userInfo == null) return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_USERINFO, mGson.toJson(userInfo));
        editor.apply();
    }

    public UserInfo getUserInfo() {
        String userInfo = mPreferences.getString(APP_SP_USERINFO, "");
        // Returns null until a UserInfo has been saved, because the stored default is an empty
        // string.
        return mGson.fromJson(userInfo, UserInfo.class);
    }

    public void setDefaultDelivery(DefaultDeliveryInfo deliveryInfo) {
        // As with setUserInfo, null is ignored and the old delivery info stays stored.
        if (deliveryInfo == null) return;
        String data = mGson.toJson(deliveryInfo);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_SP_DEFAULTDELIVERY, data);
        editor.apply();
    }

    public DefaultDeliveryInfo getDefaultDelivery() {
        String data = mPreferences.getString(APP_SP_DEFAULTDELIVERY, "");
        return mGson.fromJson(data, DefaultDeliveryInfo.class);
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and the JVM's class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final AppConfigSp mSp = new AppConfigSp();
    }
}
