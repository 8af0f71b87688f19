/*
 * Turns a list-style server result into an Observable of its list, or throws
 * ServerInternalLibException with the code and message when code is non-zero; thrown inside
 * flatMap, this reaches subscribers as onError.
 */
package com.calbedor.library.rx.http;

import com.calbedor.library.rx.http.exception.ServerInternalLibException;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 服务器返回数据的简单处理，当code不等于0时</br>
 * 抛出ServerInternalLibException
 */

public class HttpListResultFunc<T> implements Func1<HttpResult1<T>, Observable<List<T>>> {



    @Override
    public Observable<List<T>> call(HttpResult1<T> httpResult) {
        if(httpResult.code!=0){
            throw new ServerInternalLibException(httpResult.code, httpResult.message);
        }
        return Observable.just(httpResult.response);
    }
}
