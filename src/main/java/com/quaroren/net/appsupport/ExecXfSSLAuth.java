/*
 * Base executor that re-authorizes before each call when needed. execute checks that SSL is
 * enabled and that the tea key has timed out, and if so runs an ExecAuth with the stored
 * credentials and streams. It then always calls the subclass's exec. Runtime, algorithm and
 * encoding exceptions are wrapped in ExecuteException.
 */
package com.quaroren.net.appsupport;

import android.util.Log;

import com.quaroren.app.communication.CommResponse;
import com.quaroren.app.communication.auth.ClientAuthUtil;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

abstract class ExecXfSSLAuth<T> implements IExecutor<T> {
    private static final String TAG = "ExecSSLAuthenticate";
    /**
     * Fixed at true, so enableSSL returns true and only the timeout check decides whether
     * authorize runs.
     */
    private final boolean ssl = true;
    private InputStream keystoreStream;
    private InputStream truststoreStream;
    private String sslPasswd;
    private String endId;
    private String secret;

    /**
     * Leaves every credential and stream null, so a re-authorization from such an instance fails
     * the blank checks in ExecAuth.
     */
    public ExecXfSSLAuth() {
    }

    public ExecXfSSLAuth(String sslPasswd, String endId, String secret, InputStream keystoreStream, InputStream truststoreStream) {
        this.sslPasswd = sslPasswd;
        this.endId = endId;
        this.secret = secret;
        this.keystoreStream = keystoreStream;
        this.truststoreStream = truststoreStream;
    }

    @Override
    public final T execute() throws ExecuteException {
        try {
            if (enableSSL() && ClientAuthUtil.isTeaTimeout()) {
                authorize();
            }
            // exec runs whether or not authorize succeeded, because its boolean result is not
            // checked.
            return exec();
        } catch (RuntimeException e) {
            throw new ExecuteException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new ExecuteException(e);
        } catch (UnsupportedEncodingException e) {
            throw new ExecuteException(e);
        }
    }

    /**
     * Returns true only when the ExecAuth response reports success. Any exception is logged and
     * turned into false instead of being passed on, and this includes the one thrown for an
     * unsuccessful response.
     */
    private boolean authorize() throws NoSuchAlgorithmException, UnsupportedEncodingException, ExecuteException {
        boolean ret = false;
        try {
            CommResponse response = new ExecAuth(sslPasswd, endId, secret, keystoreStream, truststoreStream).execute();
            boolean result = response.isSuccess();
            if (result) {
                ret = true;
            } else {
                throw new RuntimeException(" what a mess.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
            Log.e(TAG, "ssl reauth err:" + e.getMessage());
        }
        return ret;
    }

    protected abstract T exec() throws ExecuteException;

    protected final boolean enableSSL() {
        return this.ssl;
    }
}
