/*
 * Logs each call's method, URL, status code and elapsed milliseconds at debug level under the tag
 * HttpService, and passes the response on untouched.
 */
package com.calbedor.library.rx.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "HttpService";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Timed around proceed, so the figure covers the rest of the chain and the network; if
        // proceed throws, nothing is logged.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
