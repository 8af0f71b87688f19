/*
 * Bootstraps the SDK in two steps. init only raises a flag, and initSdk refuses to run until that
 * flag is set. It then sets up, in this order, preferences, networking, the HTTP client, the
 * OpenCV camera classes, authentication, camera profile defaults, the endpoint router and the
 * image loader. The static version field picks both the endpoint properties asset and the app id.
 * Most setup failures are printed and swallowed, but a missing init call or an unloaded OpenCV
 * library throws RuntimeException, and the last step registers SdkLifecycle on the application.
 */
package com.xf.sccrj.ms.sdk;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xf.sccrj.ms.sdk.config.AlbumImageDownloader;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.config.CameraConfigSp;
import com.xf.sccrj.ms.sdk.config.RemPrefEver;
import com.xf.sccrj.ms.sdk.security.AuthenticateUserLoginProgressProvider;
import com.xf.sccrj.ms.sdk.security.AuthenticateUserLoginSilentProvider;
import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.InMemoryCookieStore;
import com.quaroren.camera.OpenCVClassLoaderFactory;
import com.quaroren.camera.impl.OpenAndroidCameraThread;
import com.quaroren.events.ListenerContext;
import com.quaroren.net.NetworkHelper;
import com.quaroren.opencvcamera.CVLoader;
import com.quaroren.opencvcamera.framing.FramingFocus;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.utils.Util;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.security.AuthenticateManager;
import com.quaroren.util.TaskUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

/**
 * SDK 入口
 * 初始化：SDK.init(Application)
 * 集成SDK：SDK.initSdk(Application)
 */
public class SDK {

    /**
     * Set only by init(). initSdk checks it first and throws if it is still false.
     */
    private static boolean isInit;
    /**
     * Kept for getApplication(), and null until initSdk has run.
     */
    private static Application sApplication;

    private static final int DEV = 1;
    private static final int ALPHA = 2;
    private static final int BETA = 3;
    private static final int REALEASE = 4;
    /**
     * Build stage compared against the constants above. BETA here makes appId() return the beta id
     * and makes the endpoint router load the beta properties file.
     */
    private static int version = BETA;

    /**
     * Only marks the SDK as initialised. The Application argument is not used, and no setup
     * happens until initSdk is called.
     */
    public static void init(Application app) {
        isInit = true;
    }

    public static void initSdk(Application application) {
        if (!isInit) {
            throw new RuntimeException("sdk need to init");
        }
        sApplication = application;

        AppConfigSp.getInstance().init(application);
        CameraConfigSp.getInstance().init(application);

        NetworkHelper.onCreate(application);

        JoyeEnvironment.Instance.onCreate(application);
        // Runs before SdkLifecycle is constructed at the end of this method, and that constructor
        // reads RemPrefEver.get().
        RemPrefEver.onCreate(application,appId(),appSecret());
        try {
            // Any of the four key or certificate exceptions is only printed. If onCreate throws,
            // setCookieStore is never reached and initSdk carries on.
            HttpClientFactory.get().onCreate(5).setCookieStore(new InMemoryCookieStore());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            // A NoSuchMethodException here is printed and setup goes on, but the OpenCV check
            // below still throws if the library is not loaded.
            OpenCVClassLoaderFactory.factory().registOpenCameraThread(OpenAndroidCameraThread.class).registFramingFocusThread(FramingFocus.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!CVLoader.Loader.isLoaded()) throw new RuntimeException("OpenCV libary didn't loaded.");

        AuthenticateManager.onCreate(new AuthenticateUserLoginProgressProvider(),
                new AuthenticateUserLoginSilentProvider());
        // Reads the union ID from the JoyeEnvironment set up earlier in this method.
        AuthClientContext.initialize("0", JoyeEnvironment.Instance.getUnionID());
        AuthClientContext.setEndType("A");

        Util.initialize(application);
        CameraProfile.onCreate(application, new ListenerContext());
        CameraProfile profile = CameraProfile.get();
        // Forces fixScale and framingZoom on and fixZoomer off, calling each setter only when the
        // current value differs.
        if (!profile.enableFixScale())
            profile.enableFixScale(true);
        if (!profile.enableFramingZoom())
            profile.enableFramingZoom(true);
        if (profile.enableFixZoomer())
            profile.enableFixZoomer(false);

        InputStream input = null;
        try {
            // DEV loads the dev file and ALPHA loads the alpha file. Every other value, including
            // BETA and REALEASE, falls through to the beta file.
            if (version == DEV) {
                input = application.getResources().getAssets().
                        open("endpointrouter/endpointrouter_dev.properties");
            } else if (version == ALPHA) {
                input = application.getResources().getAssets().
                        open("endpointrouter/endpointrouter_alpha.properties");
            } else {
                input = application.getResources().getAssets().
                        open("endpointrouter/endpointrouter_beta.properties");
            }
            EndPointRouter.get().load(input);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            TaskUtils.closeSafe(input);
        }
        initImageLoader(application);
        // Registered last, so the SdkLifecycle constructor reads version codes only after the
        // environment and preferences above are created.
        application.registerActivityLifecycleCallbacks(new SdkLifecycle());
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Repeats the environment and preference steps of initSdk without the init() check, so it can
     * be called on its own.
     */
    public static void initJoyeEnvironment(Application application){
        JoyeEnvironment.Instance.onCreate(application);
        RemPrefEver.onCreate(application, appId(),appSecret());
    }

    /**
     * BETA picks the beta app id, and every other version value picks the default id.
     */
    private  static String appId(){
        String id = "";
        if(version == BETA){
            id = "YOUR_CLOUD_ALBUM_BETA_APP_ID";
        }else{
            id = "YOUR_CLOUD_ALBUM_APP_ID";
        }
        return id;
    }

    private  static String appSecret(){
        String secret = "";
        if(version != BETA){
            secret = "YOUR_CLOUD_ALBUM_APP_SECRET";
        }else{
            secret = "YOUR_CLOUD_ALBUM_APP_SECRET";
        }
        return secret;
    }

    /**
     * Configures the global ImageLoader. It uses one drawable for loading, empty-URI and failure,
     * two download threads at normal priority served first-in first-out, MD5 disk-cache file
     * names, one cached size per image in memory, and AlbumImageDownloader for fetching.
     */
    private static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xf_mr_mb)
                .showImageForEmptyUri(R.drawable.xf_mr_mb)
                .showImageOnFail(R.drawable.xf_mr_mb).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .imageDownloader( new AlbumImageDownloader(context.getApplicationContext()))
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY)
                .threadPoolSize(2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
