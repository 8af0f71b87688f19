/*
 * Logs completion and turns every error into one of four RuntimeException kinds before handing it
 * to the subclass's dealError. Network failures become HttpLibException with code -1.
 * Server-reported errors pass through unchanged. Anything else becomes OtherLibException with code
 * -2, and a null error becomes UnknownLibException.
 */
package com.calbedor.library.rx.http;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.library.rx.http.exception.HttpLibException;
import com.calbedor.library.rx.http.exception.OtherLibException;
import com.calbedor.library.rx.http.exception.ServerInternalLibException;
import com.calbedor.library.rx.http.exception.UnknownLibException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 一个封装服务器总级返回数据的Obsercer，用于</br>
 * 统一处理服务器错误，请根据错误返回 </br>
 * 实现hander，显示相应的错误信息
 */

public abstract class HttpSubscriber<T> extends Subscriber<T>{

    public  HttpSubscriber(){}

    @Override
    public void onCompleted() {
        Log.v("HttpService", "Request Completed");
    }


    @Override
    public void onError(Throwable e) {

        if(e!=null){
            e.printStackTrace();
            // For example, a ConnectException with message "refused" reaches dealError as
            // HttpLibException(-1, "网络故障 refused"); with an empty message only "网络故障" is used.
            if (e instanceof HttpException
                    || e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof TimeoutException){
                Log.e("HttpService", "Request Error --- "+e.toString());
                String msg = e.getMessage();
                if(TextUtils.isEmpty(msg)){
                    msg="网络故障";
                }else{
                    msg="网络故障 "+msg;
                }
                dealError(new HttpLibException(-1,msg));
            } else if(e instanceof ServerInternalLibException){

                // A ServerInternalLibException, such as one thrown by HttpListResultFunc for a
                // non-zero code, is passed on as is.
                dealError((ServerInternalLibException)e);
            }else {
                String msg = e.getMessage();
                if(TextUtils.isEmpty(msg)){
                    msg="其他错误";
                }else{
                    msg="其他错误 "+msg;
                }
                dealError(new OtherLibException(-2,msg));
            }
        }else{
            dealError(new UnknownLibException());
        }
    }


    /**
     * Called once for each onError call, with the converted exception; subclasses decide how to
     * show it.
     */
    public abstract void dealError(RuntimeException e);
}
