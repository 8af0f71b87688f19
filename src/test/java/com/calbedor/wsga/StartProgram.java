/*
 * Walks through the app's first start under Robolectric and prints it. start builds the launcher
 * activity and each activity it starts until MainActivity1 appears, accepts a showing dialog,
 * waits for the home list, scrolls it and opens the region drawer. The main looper only moves when
 * idleFor advances it, so every wait polls it against a real-time deadline. screens records each
 * built activity so that waitForStart can name the ones finishing.
 */
package com.calbedor.wsga;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import testsupport.Env;

/**
 * The start command (README): starts the stand-in server, switches mock mode on, launches the manifest's launcher
 * activity with the app's Application, lets the splash move on and prints each screen a new user sees with its
 * visible texts. Not a test (surefire's default patterns skip it); run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartProgram {

    /**
     * Every activity that launch has built, in order; waitForStart reads it to list the ones now
     * finishing.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Env.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity main = null;
        // The chain begins at the manifest's launcher intent. It ends on MainActivity1, or with
        // main still null when no further start comes within the wait.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity activity = launch(next);
            if (activity.getClass().getSimpleName().equals("MainActivity1")) {
                main = activity;
                break;
            }
            next = waitForStart();
        }
        if (main == null) {
            System.out.println("(no main screen)");
            return;
        }
        // The most recent dialog is read as an AlertDialog; it is printed and its positive button
        // tapped only while it shows.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            print("dialog", privacy.getWindow().getDecorView());
            System.out.println("-- tap \"" + privacy.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "\"");
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        final Activity shown = main;
        // The home list may still be empty, so the wait polls until its adapter holds a row and
        // fails after 10 s.
        idleUntil(() -> {
            RecyclerView list = shown.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // A further 500 ms of looper time lets remaining posted work run before the screen is
        // printed.
        idleFor(500);
        print("screen " + main.getClass().getSimpleName(), main.getWindow().getDecorView());
        // Keeps the texts already printed, in order, so each scroll reports only lines not seen
        // before.
        Set<String> seen = new LinkedHashSet<>(texts(main.getWindow().getDecorView()));
        // At most six half-height scrolls, stopping early once the list cannot move further down.
        for (int i = 0; i < 6 && feed.canScrollVertically(1); i++) {
            feed.scrollBy(0, feed.getHeight() / 2);
            idleFor(100);
            List<String> more = new ArrayList<>(texts(feed));
            more.removeAll(seen);
            seen.addAll(more);
            if (!more.isEmpty()) {
                System.out.println("-- scroll the home feed down:");
                for (String text : more) {
                    System.out.println("   " + text);
                }
            }
        }
        final RecyclerView drawer = main.findViewById(R.id.left_drawer);
        // The region list may still be empty here, so it is awaited before the location row is
        // tapped.
        idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 0);
        System.out.println("-- tap the region (" + ((TextView) main.findViewById(R.id.tv_location)).getText() + " ▼)");
        main.findViewById(R.id.ll_location).performClick();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // the drawer slides in frame by frame: draw the screen as a device would while it moves
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 760, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each make about a second of looper time. Each frame draws the
        // whole window into an offscreen bitmap sized like the configured w360dp-h760dp screen.
        for (int i = 0; i < 60; i++) {
            main.getWindow().getDecorView().draw(canvas);
            idleFor(16);
        }
        System.out.println("== region drawer (" + (drawerLayout.isDrawerOpen(GravityCompat.START) ? "open" : "closed") + ")");
        for (String text : texts(drawer)) {
            System.out.println("   " + text);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        // The component class is loaded by its name so that any activity the app starts can be
        // built; the cast is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        idleFor(100);
        print("screen " + type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** The next activity the program starts (the splash's timer runs on its own thread), or null. */
    private Intent waitForStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits up to 10 s of real time, not looper time, because the start may come from another
        // thread.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity removes the intent it returns, so each start is seen once.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null) {
                // Lets the current screen react to the start, such as by finishing, before the
                // finishing ones are listed.
                idleFor(100);
                StringBuilder closed = new StringBuilder();
                for (Activity screen : screens) {
                    if (screen.isFinishing()) {
                        closed.append(closed.length() == 0 ? "; closed: " : ", ").append(screen.getClass().getSimpleName());
                    }
                }
                System.out.println("-- next screen: " + started.getComponent().getShortClassName() + closed);
                return started;
            }
            idleFor(100);
        }
        return null;
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
    }

    /** The texts a user sees: shown text views that lie (at least partly) on the screen. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not shown, or that have no part inside the window, are skipped together
        // with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                String line = text.toString().trim().replace('\n', ' ');
                // CompoundButton extends Button, so it must be tested first. Check boxes and
                // radios get (*) or ( ); other buttons get brackets.
                if (view instanceof CompoundButton) {
                    line = (((CompoundButton) view).isChecked() ? "(*) " : "( ) ") + line;
                } else if (view instanceof Button) {
                    line = "[" + line + "]";
                }
                texts.add(line);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked again after each step; once 10 s of real time pass without it,
        // the run fails.
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown in 10 s");
            }
            idleFor(100);
            // The short real sleep gives work on other threads, whose results the condition may
            // need, time to finish.
            Thread.sleep(20);
        }
    }
}
