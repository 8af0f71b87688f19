package com.calbedor.library.rx.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器同级返回的数据封装
 */
public class HttpResult<T> {

    public int code;
    public String message;

    /**
     * Read from either a "response" or a "data" JSON key.
     */
    @SerializedName(value = "response", alternate = {"data"})
    public T response;
}
