/*
 * Returns the Robolectric application after putting the network helper, device environment, HTTP
 * client, auth context and endpoint routes into a fresh state, and after clearing the data buffer.
 */
package com.quaroren;

import android.app.Application;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.InMemoryCookieStore;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.NetworkHelper;
import com.quaroren.os.JoyeEnvironment;

import org.robolectric.RuntimeEnvironment;

import testsupport.Env;

/** Sets the SDK's network layer up the way SDK.initSdk does, against the stand-in server. */
public final class SdkEnv {

    private SdkEnv() {
    }

    public static Application init() throws Exception {
        Env.server();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Tears down any helper left by an earlier test so onCreate below registers anew. On
            // the first call this throws, and the exception is swallowed.
            NetworkHelper.get().onDestroy();
        } catch (RuntimeException firstTime) {
            // not registered yet
        }
        NetworkHelper.onCreate(app);
        JoyeEnvironment.Instance.onCreate(app);
        // Each init gets a new cookie store, so session cookies never carry over between tests.
        HttpClientFactory.get().onCreate(5).setCookieStore(new InMemoryCookieStore());
        // Must follow JoyeEnvironment.onCreate, since the union id is read from it.
        AuthClientContext.initialize("0", JoyeEnvironment.Instance.getUnionID());
        AuthClientContext.setEndType("A");
        // Endpoints come from the beta properties in the app's assets.
        EndPointRouter.get().load(app.getAssets().open("endpointrouter/endpointrouter_beta.properties"));
        BufferWithSQLLite.BufferHelper.clearBuffer();
        return app;
    }
}
