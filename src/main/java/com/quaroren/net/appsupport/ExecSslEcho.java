/*
 * Runs the echo check behind the re-authorization step of its base class, passing the credentials
 * and both key streams on to it.
 */
package com.quaroren.net.appsupport;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;

import java.io.InputStream;

public class ExecSslEcho extends ExecXfSSLAuth<ResponseSingle<Boolean>> {
    public ExecSslEcho(String sslPasswd, String endId, String secret, InputStream keystoreStream, InputStream truststoreStream) {
        super( sslPasswd, endId, secret, keystoreStream, truststoreStream);
    }

    @Override
    protected ResponseSingle<Boolean> exec() throws ExecuteException {
        // The result of the inner executor is cast to the Boolean response its type token
        // declares.
        return (ResponseSingle<Boolean>) new ExecIsEcho().execute();
    }

}
