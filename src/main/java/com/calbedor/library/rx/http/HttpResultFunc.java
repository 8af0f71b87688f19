/*
 * Maps each server envelope to an Observable of its payload. A nonzero code becomes a
 * ServerInternalLibException carrying the server's code and message.
 */
package com.calbedor.library.rx.http;

import com.calbedor.library.rx.http.exception.ServerInternalLibException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 服务器返回数据的简单处理，当code不等于0时</br>
 * 抛出ServerInternalLibException
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, Observable<T>> {

    @Override
    public Observable<T> call(HttpResult<T> httpResult) {
        if (httpResult.code != 0) {
            throw new ServerInternalLibException(httpResult.code, httpResult.message);
        }
        return Observable.just(httpResult.response);
    }
}
