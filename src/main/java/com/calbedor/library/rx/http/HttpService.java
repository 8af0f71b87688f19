package com.calbedor.library.rx.http;

import com.calbedor.library.rx.http.api.RemoteApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit服务
 */
public class HttpService {

    private static final HttpService mInstance = new HttpService();

    public static HttpService getInstance() {
        return mInstance;
    }

    /**
     * Every call of the api names its own full URL; the base URL only completes relative ones.
     */
    public <T> T getService(Class<T> api, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(RemoteApi.END_POINT)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }
}
