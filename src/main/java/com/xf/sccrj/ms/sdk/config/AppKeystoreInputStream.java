/*
 * Picks which client keystore and truststore asset to open, based on a version number set once
 * through init. A single instance lives in an enum constant and is reached through get. Before
 * init the version is 0, and each of the two stream methods then returns null. Only versions 1 to
 * 3 map to an asset file.
 */
package com.xf.sccrj.ms.sdk.config;

import android.util.Log;

import com.quaroren.os.JoyeEnvironment;

import java.io.IOException;
import java.io.InputStream;

public class AppKeystoreInputStream {
    private static final int DEV = 1;
    private static final int ALPHA = 2;
    private static final int BETA = 3;
    private static final int REALEASE = 4;

    private int version;

    /**
     * The instance initializer runs when the enum constant is created, so the singleton is built
     * when the enum class is first used and the JVM guarantees it is built once.
     */
    enum INSTANCE {
        SINGLETON;
        AppKeystoreInputStream instance;

        {
            instance = new AppKeystoreInputStream();
        }
    }

    /**
     * Must be called before either stream method; it overwrites the version for every later caller
     * of get.
     */
    public void init(int version) {
        this.version = version;
    }

    public static AppKeystoreInputStream get() {
        return INSTANCE.SINGLETON.instance;
    }

    public InputStream getKeystoreStream() throws IOException {
        // DEV and ALPHA open the same keystore asset. Any version other than 1, 2 or 3, including
        // 4 or the unset 0, falls through and returns null.
        switch (version) {
            case DEV:
                return JoyeEnvironment.Instance.getAssetsFile("keystore/164kclient.keystore");
            case ALPHA:
                return JoyeEnvironment.Instance.getAssetsFile("keystore/164kclient.keystore");
            case BETA:
                return JoyeEnvironment.Instance.getAssetsFile("keystore/kclientlive.keystore");
            default:
        }
        return null;
    }

    public InputStream getTruststoreStream() throws IOException {
        // Same mapping as the keystore: versions 1 and 2 share one truststore asset, 3 has its
        // own, and everything else returns null. Callers must close the returned stream.
        switch (version) {
            case DEV:
                return JoyeEnvironment.Instance.getAssetsFile("keystore/164tclient.keystore");
            case ALPHA:
                Log.w("AppKey", "innerttclient.keystore");
                return JoyeEnvironment.Instance.getAssetsFile("keystore/164tclient.keystore");
            case BETA:
                return JoyeEnvironment.Instance.getAssetsFile("keystore/tclientlive.keystore");
            default:
        }
        return null;
    }
}
