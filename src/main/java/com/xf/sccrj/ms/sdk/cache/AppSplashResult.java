/*
 * Process-wide holder for splash data, built once through the enum singleton. AppSplashDelegate
 * writes splashResult and BufferCutOptionListService writes list.
 */
package com.xf.sccrj.ms.sdk.cache;

import com.xf.sccrj.ms.sdk.cache.entity.TaskResultImplVoid;
import com.quaroren.net.cut.response.CutOption;

import java.util.List;

public class AppSplashResult {

    public TaskResultImplVoid splashResult;
    public List<CutOption> list;

    public static AppSplashResult get() {
        return INSTANCE.SINGLETON.instance;
    }

    enum INSTANCE {
        SINGLETON;
        AppSplashResult instance = new AppSplashResult();
    }
}
