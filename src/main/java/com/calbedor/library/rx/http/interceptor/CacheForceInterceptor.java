/*
 * Rewrites each request to FORCE_CACHE, so OkHttp answers only from its cache and returns 504 when
 * nothing cached fits.
 */
package com.calbedor.library.rx.http.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 只读缓存：未缓存的地址得到 504
 */
public class CacheForceInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
    }
}
