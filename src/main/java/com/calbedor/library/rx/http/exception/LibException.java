/*
 * Unchecked request error with a numeric code beside its message, so Rx functions can throw it.
 */
package com.calbedor.library.rx.http.exception;

/**
 * 请求异常，带错误码
 */
public class LibException extends RuntimeException {

    private final int code;

    public LibException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
