/*
 * Redirects requests to a mock server named by the system property wsga.mock.endpoint. Scheme,
 * host and port come from that value, while path, query, method and body stay the same. With the
 * property unset or empty, requests go out unchanged.
 */
package com.calbedor.library.rx.http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 模拟模式：设置项 wsga.mock.endpoint 给出模拟服务器地址（形如 Const.MOCK_END_POINT）时，
 * 请求改发到该服务器，路径和参数不变；未设置时请求照常发出
 */
public class MockInterceptor implements Interceptor {

    public static final String MOCK_SETTING = "wsga.mock.endpoint";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String endPoint = System.getProperty(MOCK_SETTING);
        if (endPoint == null || endPoint.isEmpty()) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed value, and any path it
        // contains is ignored because only scheme, host and port are copied.
        HttpUrl mock = HttpUrl.get(endPoint);
        HttpUrl url = request.url().newBuilder()
                .scheme(mock.scheme())
                .host(mock.host())
                .port(mock.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
