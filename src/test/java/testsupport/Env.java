package testsupport;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What every test shares: the stand-in server, mock mode on, and waiting for work that other threads hand back. */
public final class Env {

    private Env() {
    }

    /** Starts the stand-in server (once per JVM) and points the app's mock setting at it. */
    public static StubServer server() {
        try {
            StubServer server = StubServer.start();
            System.setProperty("wsga.mock.endpoint", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 30 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the main thread, 100 ms a round (replies and lists arrive later), until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
