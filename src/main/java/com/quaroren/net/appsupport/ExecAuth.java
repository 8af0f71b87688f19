/*
 * Runs client authentication as an executor. It installs a fresh in-memory cookie store and checks
 * that the SSL password, end user id and secret are not blank. It then initializes client auth
 * with the key store and trust store, and requires that encryption is on afterwards. Any failure
 * is rethrown as ExecuteException, and on success a new CommResponse is returned as constructed.
 */
package com.quaroren.net.appsupport;

import android.util.Log;

import com.quaroren.app.communication.CommResponse;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.InMemoryCookieStore;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.auth.QuarorenClientAuthUtil;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class ExecAuth implements IExecutor<CommResponse>{
    private InputStream keystoreStream;
    private InputStream truststoreStream;
    private String sslPasswd;
    private String endId;
    private String secret;

    public ExecAuth(String sslPasswd, String endId, String secret, InputStream keystoreStream, InputStream truststoreStream) {
        this.sslPasswd = sslPasswd;
        this.endId = endId;
        this.secret = secret;
        this.keystoreStream = keystoreStream;
        this.truststoreStream = truststoreStream;
    }
    @Override
    public CommResponse execute() throws ExecuteException {
        CommResponse res = new CommResponse();
        try {
            // The cookie store is replaced before the blank checks, so even a call that fails
            // validation drops the cookies the shared client held.
            HttpClientFactory.get().setCookieStore(new InMemoryCookieStore());
            if(StringUtils.isBlank(sslPasswd)) throw new IllegalArgumentException("ssl passwd is blank");
            if(StringUtils.isBlank(endId)) throw new IllegalArgumentException("end user union id is blank");
            if(StringUtils.isBlank(secret)) throw new IllegalArgumentException("secret is blank");
            QuarorenClientAuthUtil.initialize(keystoreStream, truststoreStream, sslPasswd, "A", endId, secret);
            // Initialization counts as failed if it leaves the auth context without encryption.
            if(!AuthClientContext.useEncrypt()) {
                throw new RuntimeException("encrypt failure, maybe tea key is null");
            }
        } catch (IllegalArgumentException e) {
            throw new ExecuteException(e);
        } catch (Exception e) {
            // Only failures that are not IllegalArgumentException are logged. String.valueOf turns
            // a null message into the text "null" for the log call.
            Log.w(this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            throw new ExecuteException(e);
        }

        return res;
    }

}
