/*
 * Exercises the SDK's sign-in and sign-out through its task classes and its authenticate manager.
 * The progress test checks that a ProgressGifDialog shows while the request runs and is gone once
 * data arrives, and that the resulting session cookie lets a signed-in call through. The manager
 * test signs in and then watches a second sign-in with a different protect code clear the
 * authenticated state. The silent test signs in, signs out, and expects a signed-in call to be
 * refused with 401.
 */
package com.quaroren;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.ProgressGifDialog;
import com.quaroren.asynctask.SilentAsyncTaskImpl;
import com.quaroren.asynctask.StandarJsonServiceAsyncTask;
import com.quaroren.communication.QuarorenResponse;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.appsupport.ExecIsEcho;
import com.quaroren.net.enduser.ExecSimpleUserLogin;
import com.quaroren.net.enduser.ExecUserLoginIn;
import com.quaroren.net.enduser.ExecUserLogout;
import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.AuthenticateManager;
import com.quaroren.security.SecurityContextHolder;
import com.xf.sccrj.ms.sdk.security.AuthenticateUserLogin;
import com.xf.sccrj.ms.sdk.security.AuthenticateUserLoginProgressProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SDK's sign-in: with a progress dialog, silently, and sign-out, as the security providers run them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkEnv.init();
    }

    @Test
    public void loginWithProgressStartsTheSession() throws Exception {
        // The progress task shows a dialog, so it needs a real, set-up activity rather than the
        // application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ResponseSingle<UserInfo>> reply = new AtomicReference<>();
        new StandarJsonServiceAsyncTask<ResponseSingle<UserInfo>>(new ExecUserLoginIn("13800000001&18900000001", "meishan_thirdId"),
                (executor, data) -> reply.set(data), activity, "login").exec();
        // Read right after exec and before the wait, so this is the dialog the task itself opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressGifDialog);
        Env.waitUntil(() -> reply.get() != null);
        assertFalse(reply.get().hasException());
        assertTrue(reply.get().getData().getUserId() > 0);
        // By the time the callback has the data, the task has already dismissed its dialog.
        assertFalse(progress.isShowing());
        // The session cookie the SDK hands on to its web pages, and a signed-in call it opens.
        assertEquals("JSESSIONID", HttpClientFactory.get().create().getCookiesStore().getCookies().get(0).getName());
        assertTrue(new ExecIsEcho().execute().getData());
    }

    @Test
    public void theProtectCodeGoesWithALoginBehindProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenticateManager manager = AuthenticateManager.onCreate(new AuthenticateUserLoginProgressProvider());
        manager.authenticate(new AuthenticateUserLogin("13800000003", "meishan_thirdId", "1357"), activity);
        // Authentication runs asynchronously, so the test polls the shared security context.
        Env.waitUntil(() -> SecurityContextHolder.getContext().isAuthenticated());
        // the server now knows the account's protect code, so a wrong one is refused
        manager.authenticate(new AuthenticateUserLogin("13800000003", "meishan_thirdId", "9999"), activity);
        // Passes only once the refused sign-in has cleared the authenticated state.
        Env.waitUntil(() -> !SecurityContextHolder.getContext().isAuthenticated());
    }

    @Test
    public void silentLoginThenLogoutEndsTheSession() throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        // The silent task gets the application as its context and shows no dialog.
        new SilentAsyncTaskImpl<>(new ExecSimpleUserLogin("13800000002", "2468"), (executor, data) -> reply.set(data), app, "login").exec();
        Env.waitUntil(() -> reply.get() != null);
        assertFalse(((QuarorenResponse) reply.get()).hasException());
        assertTrue(new ExecIsEcho().execute().getData());

        // Cleared so the wait below ends on the logout reply, not on the stale login reply.
        reply.set(null);
        new SilentAsyncTaskImpl<>(new ExecUserLogout(), (executor, data) -> reply.set(data), app, "logout").exec();
        Env.waitUntil(() -> reply.get() != null);
        assertFalse(((QuarorenResponse) reply.get()).hasException());
        try {
            new ExecIsEcho().execute();
            throw new AssertionError("signed-in call answered after logout");
        } catch (ExecuteException e) {
            // The cause carries the HTTP status, and 401 shows the session ended with the logout.
            assertEquals(401, ((com.quaroren.app.communication.http.HttpResponseException) e.getCause()).getErrorcode());
        }
    }
}
