/*
 * Maps an exception from a buffer task to one of four negative codes. The cause chain is searched
 * for the error behind an ExecuteException, and that error is classified by type and, for HTTP
 * failures, by status code. SplashBufferManager uses the code to decide whether a failed task
 * stops the splash run.
 */
package com.xf.sccrj.ms.sdk.cache.manage;

import com.google.gson.JsonParseException;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.conn.ConnectionPoolTimeoutException;

/**
 * 版本功能：异常处理器
 */
public class ExceptionHandlerHelper {

    /**
     * 其他异常
     */
    public static final int ERR = -1;

    public static final int SERVER_ERR = -4;
    public static final int NETWORK = -3;
    /**
     * 认证错误
     */
    public static final int AUTHEN = -2;

    /**
     * 异常处理器，
     *
     * @param exp
     * @return -1 其他异常（http 400 404）
     *         -2 认证及账号异常（http 401 403）
     *         -3 网络异常
     *         -4 服务器内部错误（http 500...）
     */
    public static int errorHandler(Exception exp) {
        Throwable th = findExecuteThrowable(exp);
        if (null != th) {
            if (th instanceof JsonParseException) {
                return ERR;
            }
            if (th instanceof HttpResponseException) {
                HttpResponseException re = HttpResponseException.class.cast(th);
                int code = re.getErrorcode();
                // The checks run in this order, so 404 yields ERR, 403 yields AUTHEN, 502 yields
                // SERVER_ERR, and any other code, such as 302, falls through to NETWORK.
                if (400 == code || 404 == code) {
                    return ERR;
                }
                if (401 == code || 403 == code) {
                    return AUTHEN;
                }
                if (code >= 500) {
                    return SERVER_ERR;
                }
                return NETWORK;
            }
            if (th instanceof ConnectionPoolTimeoutException) {
                return NETWORK;
            }

            if (th instanceof IOException) {
                return NETWORK;
            }

            if (th instanceof SocketException) {
                return NETWORK;
            }
        }
        return ERR;
    }

    /**
     * Walks the cause chain recursively. If an ExecuteException is met, its cause is returned;
     * otherwise the deepest throwable is returned, so A caused by B gives B. When an
     * ExecuteException has no cause, the throwable wrapping it is returned instead.
     */
    private static Throwable findExecuteThrowable(Throwable th) {
        if (th == null)
            return th;

        if (th instanceof ExecuteException)
            return th.getCause();

        Throwable rc = findExecuteThrowable(th.getCause());
        if (rc == null)
            return th;
        else
            return rc;
    }

}
