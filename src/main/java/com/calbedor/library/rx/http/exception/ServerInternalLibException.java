/*
 * Thrown by HttpResultFunc when the envelope code is nonzero, keeping the server's code and
 * message.
 */
package com.calbedor.library.rx.http.exception;

/**
 * 服务器返回的错误
 */
public class ServerInternalLibException extends LibException {

    public ServerInternalLibException(int code, String message) {
        super(code, message);
    }
}
