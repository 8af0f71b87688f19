/*
 * LibException with the fixed code -3 and a fixed message for unclassified errors.
 */
package com.calbedor.library.rx.http.exception;

/**
 * 未知错误
 */
public class UnknownLibException extends LibException {

    public UnknownLibException() {
        super(-3, "未知错误");
    }
}
