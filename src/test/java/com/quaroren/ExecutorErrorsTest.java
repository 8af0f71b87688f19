/*
 * Checks how executor failures are reported, both through the async task's hooks and through a
 * direct execute call. failureOf runs one executor in a SilentAsyncTaskImpl whose overridden hooks
 * each write a label into a shared reference, and then waits for a label to appear. Every test
 * starts from SdkEnv.init. Two of the tests take the mobile network away through the Robolectric
 * connectivity shadow to drive the network path.
 */
package com.quaroren;

import android.accounts.NetworkErrorException;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.buffer.phototemplate.ExecIntegratedPhotoPositionInfo;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.appsupport.ExecIsEcho;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.district.ExecGetProvinces;
import com.quaroren.net.enduser.AccessUserInfo;
import com.quaroren.net.enduser.ExecSimpleUserLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the executors and the task that runs them report what went wrong. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExecutorErrorsTest {

    /**
     * Set before each test and used as the task's context and to reach the connectivity service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Gives each test a new in-memory cookie store and an empty buffer, so sign-in or cached
        // data from one test cannot answer calls in the next.
        app = SdkEnv.init();
    }

    /** Runs the call as the SDK's screens do and names the failure hook that fired. */
    private String failureOf(IExecutor<?> call) {
        // An AtomicReference because the hooks run off the test thread. Null means no hook has
        // fired yet.
        AtomicReference<String> hook = new AtomicReference<>();
        // The success callback records "data", so a call that unexpectedly succeeds fails the
        // assertion instead of leaving the wait unfinished. The unchecked cast lets executors of
        // any result type share this helper.
        new SilentAsyncTaskImpl<Object>((IExecutor<Object>) call, (executor, data) -> hook.set("data"), app, "call") {
            @Override
            protected void onAuthenedError(ExecuteException e) {
                hook.set("auth");
            }

            @Override
            protected void onServerErr(ExecuteException e) {
                hook.set("server");
            }

            @Override
            protected void onNetworkError(ExecuteException e) {
                hook.set("network");
            }

            @Override
            protected void onError(ExecuteException e) {
                hook.set("error");
            }
        }.exec();
        // The wait ends on the first label written by any hook.
        Env.waitUntil(() -> hook.get() != null);
        return hook.get();
    }

    @Test
    public void failuresReachTheirHooks() {
        assertEquals("auth", failureOf(new ExecIsEcho()));                       // not signed in: 401
        assertEquals("error", failureOf(new ExecGetProvinces()));                // no such service: 404
        assertEquals("server", failureOf(new ExecGetVersion(null)));             // the server fails on it: 500
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the mobile network info makes the device look offline. The same call that drew
        // "auth" above must now land in the network hook.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals("network", failureOf(new ExecIsEcho()));
    }

    @Test
    public void aServerErrorReplyCarriesItsCode() throws Exception {
        // Signing in with the right code first shows the account exists, so the refusal below
        // comes from the wrong code alone.
        assertTrue(!new ExecSimpleUserLogin("13800000009", "1357").execute().hasException());
        ResponseSingle<AccessUserInfo> reply = new ExecSimpleUserLogin("13800000009", "0000").execute();
        // The server's refusal comes back inside the response as its exception, rather than being
        // thrown from execute.
        assertTrue(reply.hasException());
        assertEquals(0, reply.getException().getCode());
    }

    @Test
    public void anEmptyBufferNeedsTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The buffer is empty here because setUp cleared it, so with the network gone the
        // templates have no source.
        ExecIntegratedPhotoPositionInfo exec = new ExecIntegratedPhotoPositionInfo(app, new GetCombineTemplateParam("C01", "440100000"), false);
        try {
            exec.execute();
            // An AssertionError is not an ExecuteException, so it escapes the catch and fails the
            // test when execute returns normally.
            throw new AssertionError("templates served with no buffer and no network");
        } catch (ExecuteException e) {
            Throwable cause = e;
            // The NetworkErrorException may be wrapped at any depth. The loop stops at the first
            // one, or at the end of the cause chain, where the assertion below then fails.
            while (cause.getCause() != null && !(cause instanceof NetworkErrorException)) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof NetworkErrorException);
        }
        // Lets the executor's own background tasks finish so they do not run on into the next
        // test.
        Env.waitUntil(exec::isAllTaskFinish);
    }
}
