/*
 * LibException subtype with no behaviour of its own; code and message pass through.
 */
package com.calbedor.library.rx.http.exception;

/**
 * 其他错误
 */
public class OtherLibException extends LibException {

    public OtherLibException(int code, String message) {
        super(code, message);
    }
}
