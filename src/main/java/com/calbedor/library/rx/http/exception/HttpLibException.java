/*
 * LibException subtype passing code and message through unchanged; only its type differs.
 */
package com.calbedor.library.rx.http.exception;

/**
 * 网络故障
 */
public class HttpLibException extends LibException {

    public HttpLibException(int code, String message) {
        super(code, message);
    }
}
