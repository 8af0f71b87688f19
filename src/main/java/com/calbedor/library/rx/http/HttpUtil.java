/*
 * Singleton front end for HTTP calls that builds OkHttp clients, gets a RemoteApi service from
 * HttpService for each call, and turns responses into strings, Gson-parsed objects or files. The
 * asynchronous methods return RxJava Observables that first read the body to a string and then
 * parse it. getCacheData and downLoadFile run synchronously on the calling thread. All clients
 * share one lazily created disk Cache, and the general client also uses the CookiesManager.
 * initialize must run before getInstance, which otherwise returns null.
 */
package com.calbedor.library.rx.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calbedor.library.application.TRSApplication;
import com.calbedor.library.rx.http.api.RemoteApi;
import com.calbedor.library.rx.http.cookie.CookiesManager;
import com.calbedor.library.rx.http.interceptor.CacheControlInterceptor;
import com.calbedor.library.rx.http.interceptor.CacheForceInterceptor;
import com.calbedor.library.rx.http.interceptor.LogInterceptor;
import com.calbedor.library.rx.http.interceptor.MockInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Func1;

/**
 * Http请求工具类
 */
public class HttpUtil {

    /**
     * Seconds, applied separately to connect, write and read in both clients.
     */
    public final static int DEFAULT_TIMEOUT = 30;
    private Context mContext;

    private static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * Static, yet assigned in the constructor, so each initialize call replaces the Gson used by
     * every parse method.
     */
    private static Gson gson;
    private CookiesManager mCookiesManager;
    private Cache mCache;

    public static HttpUtil getInstance() {
        return mInstance;
    }

    private static HttpUtil mInstance;

    /**
     * Each call creates a new instance and drops the previous one together with its cookie manager
     * and cache reference.
     */
    public static void initialize(Context context) {
        mInstance = new HttpUtil(context);
    }

    private HttpUtil(Context context) {
        mContext = context;
        gson = new GsonBuilder().create();
        mCookiesManager = new CookiesManager(mContext);
    }

    /**
     * Returns the first stored cookie as "name=value      cookie:domain". Returns "" when there is
     * no manager or no cookie, or when url is malformed.
     */
    public String getCookie(String url) {
        if(mCookiesManager == null) return "";
        try {
            for (Cookie cookie : mCookiesManager.getCookieStore().getCookies()) {
                // only validates the url
                new URL(url);
                return cookie.name() + "=" + cookie.value() + "      cookie:"+ cookie.domain();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    public CookiesManager getmCookiesManager() {
        return mCookiesManager;
    }

    public String getCookie() {
        return getCookie("http://app.example");
    }

    /**
     * Builds a fresh general client for each request; the whole body is read into a String and
     * logged with the url.
     */
    public Observable<String> getString(String url) {

        return HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient())
                .loadString(url)
                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody responseBody) {

                        try {
                            String responseStr = responseBody.string();
                            Log.d("httprequest=>", "url: " + url + "\n" + responseStr);
                            return Observable.just(responseStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The IOException is rethrown unchecked so RxJava delivers it to
                            // onError. HttpSubscriber does not treat it as a network type, so it
                            // becomes OtherLibException(-2, "其他错误 IOException when convert
                            // Response Body to String").
                            throw new RuntimeException("IOException when convert Response Body to String");
                        }
                    }
                });
    }

    /**
     * Returns the ResponseBody unread, leaving reading and closing it to the subscriber.
     */
    public Observable<ResponseBody> downPic(String url) {
        return HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient())
                .downPic(url);
    }

    public Observable<ResponseBody> uploadFile(MultipartBody.Part part) {
        return HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient())
                .upload(part);
    }

    public Observable<ResponseBody> uploadFiles(List<MultipartBody.Part> parts) {
        return HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient())
                .uploadFiles(parts);
    }

    /**
     * Blocks the calling thread; destFileDir is passed on as the full path of the output file.
     */
    public File downLoadFile(String url, String destFileDir) {
        Call<ResponseBody> call = HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient()).downLoadFile(url);
        try {
            // execute() runs the request synchronously; for a non-success response Retrofit gives
            // a null body, so this returns null, as it does for any IOException.
            ResponseBody responseBody = call.execute().body();
            if (responseBody == null) {
                return null;
            }
            return writeResponseBodyToDisk(responseBody, destFileDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> getData(String url, final Class<T> clazz) {
        return getString(url)
                .flatMap(new Func1<String, Observable<T>>() {
                    @Override
                    public Observable<T> call(String responseStr) {
                        // A JSON syntax error thrown here also reaches onError, where
                        // HttpSubscriber maps it to OtherLibException.
                        return Observable.just(gson.fromJson(responseStr, clazz));

                    }
                });

    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> getData(String url, final Type type) {
        Log.e(TAG, "getData: " + url);
        return getString(url)
                .flatMap(new Func1<String, Observable<T>>() {
                    @Override
                    public Observable<T> call(String responseStr) {
                        return Observable.just(gson.fromJson(responseStr, type));

                    }
                });

    }
    /**
     * Reads the body the same way as getString, but does not log it.
     */
    public Observable<String> postString(String url, Map<String, String> map) {

        return HttpService.getInstance()
                .getService(RemoteApi.class, getGeneralClient())
                .postString(url, map)
                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody responseBody) {

                        try {
                            return Observable.just(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException("IOException when convert Response Body to String");
                        }
                    }
                });
    }


    @SuppressWarnings("unchecked")
    public <T> Observable<T> postData(String url, Map<String, String> map, final Class<T> clazz) {
        return postString(url, map).flatMap(new Func1<String, Observable<T>>() {
            @Override
            public Observable<T> call(String responseStr) {
                return Observable.just(gson.fromJson(responseStr, clazz));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> postData(String url, Map<String, String> map, final Type type) {
        return postString(url, map).flatMap(new Func1<String, Observable<T>>() {
            @Override
            public Observable<T> call(String responseStr) {
                return Observable.just(gson.fromJson(responseStr, type));
            }
        });
    }


    @SuppressWarnings("unchecked")
    public <T> T getCacheData(String url, Class<T> clazz) {

            // url is appended to a fixed host prefix, so callers pass only a path; the request
            // runs through the cache client, and an IOException yields null.
            Request request = new Request.Builder().url("http://app.example" + url).build();
            try{
                Response response =getCacheClient().newCall(request).execute();
                String responseData = response.body().string();
                return gson.fromJson(responseData, clazz);
            }catch (IOException e){
                e.printStackTrace();
                return null;
            }
    }

    /**
     * Unlike the Class overload, url is used as given and only a 200 response is parsed. Any other
     * response has its body closed before null is returned, and any exception, parse errors
     * included, yields null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCacheData(String url, Type type) {
        Request request = new Request.Builder().url(url).build();
        try{
            Response response =getCacheClient().newCall(request).execute();
            if(response.code()==200) {
                String responseData = response.body().string();
                return gson.fromJson(responseData, type);
            }else{
                response.body().close();
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * One Cache for every client: two Cache objects on one directory overwrite each other's entries.
     */
    private synchronized Cache getCache() {
        if (mCache == null) {
            File cacheFile = new File (TRSApplication.app().getCacheDir(), "OkHttpCache");  //设置缓存路径
            mCache = new Cache(cacheFile, 1024 * 1024 * 10); //设置缓存大小
        }
        return mCache;
    }

    /**
     * A new client is built on every call; all clients share one Cache, the "OkHttpCache" directory
     * capped at 10 MB (1024 * 1024 * 10 = 10,485,760 bytes).
     */
    private OkHttpClient getGeneralClient() {
        // Mock and then Log run as application interceptors on every call, while
        // CacheControlInterceptor is a network interceptor, so OkHttp skips it when a response
        // comes from the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.cache(getCache());
        builder.addInterceptor(new MockInterceptor());
        builder.addInterceptor(new LogInterceptor());
        builder.addNetworkInterceptor(new CacheControlInterceptor());
        // Only this client gets the cookie jar; getCacheClient sends and stores no cookies.
        if(mCookiesManager != null){
            builder.cookieJar(mCookiesManager);
        }

        return builder.build();
    }

    /**
     * Differs from getGeneralClient by adding CacheForceInterceptor as an application interceptor
     * after Mock and Log, and by having no network interceptor and no cookie jar.
     */
    private OkHttpClient getCacheClient() {      //手动创建一个OkHttpClient并设置超时时间缓存等设置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.cache(getCache());
        builder.addInterceptor(new MockInterceptor());
        builder.addInterceptor(new LogInterceptor());
        builder.addInterceptor(new CacheForceInterceptor());
        return builder.build();
    }


    private File writeResponseBodyToDisk(ResponseBody body, String fileName) {
        // failures while writing or closing the streams yield null
        try {
            File file = new File(fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {

                // Copies in chunks of at most 4096 bytes; for example, a 10,000-byte body takes at
                // least three reads (4096, 4096, 1808) before read returns -1.
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the length is unknown, so the log then reads "of -1";
                // the value is used only for logging.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                // Flushed before return; the finally block then closes both streams whether the
                // copy succeeded or failed.
                outputStream.flush();

                return file;
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

}
