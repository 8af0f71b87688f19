/*
 * Callback that AppSplashDelegate runs on the main looper once the splash phase ends.
 */
package com.xf.sccrj.ms.sdk.cache;

public interface IAppSplashListener {

    void onFinish();
}
