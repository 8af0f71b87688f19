package com.calbedor.library.application;

import android.app.Application;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Application基类
 */
public class TRSApplication extends Application {

    private static TRSApplication mApp;

    /**
     * The database that DBUtil's DAOs come from; the app sets it up with its own tables.
     */
    public OrmLiteSqliteOpenHelper dbHelper;

    public static TRSApplication app() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }
}
