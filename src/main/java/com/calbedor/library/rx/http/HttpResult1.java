/*
 * Gson holder for a status code, a message and a list read from the "response" or "data" key.
 */
package com.calbedor.library.rx.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器同级返回的数据封装
 */
public class HttpResult1<T> {


    public int code;
    public String message;

    @SerializedName(value = "response",alternate = {"data"})
    public List<T> response;

}
