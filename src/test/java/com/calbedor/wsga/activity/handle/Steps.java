package com.calbedor.wsga.activity.handle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.Constant;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.fragment.NewsListFragment1;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.function.Function;

import testsupport.Env;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Env.waitFor;

/** Steps the business tests share: a service tile tapped on the Interact tab, the screens it leads to. */
final class Steps {

    private Steps() {
    }

    /** Starts the app's main screen (privacy already agreed), opens the Interact tab and taps the tile with that title. */
    static <T extends Activity> T openTile(String title, Class<T> screen) {
        int[] group = {0};
        return fromMain(R.id.thirds, main -> {
            RecyclerView groups = main.findViewById(R.id.interact_list);
            View tile = find(groups, title);
            if (tile == null && count(groups) > 0) {
                groups.scrollToPosition(group[0]++ % count(groups));
            }
            return tile;
        }, screen);
    }

    /** Starts the main screen on a tab and, once target finds its view there, taps that; returns the screen it starts. */
    static <T extends Activity> T fromMain(int tab, Function<Activity, View> target, Class<T> screen) {
        Env.server();
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), Constant.IS_CONFIRM_PRIVACY, true);
        // the tab fragments live as long as the process: a main screen an earlier test left open gives them up, as a closed app would
        Activity earlier = NewsListFragment1.LazySingleTon.Companion.getInstance().getActivity();
        if (earlier != null && !earlier.isDestroyed()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(earlier);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(earlier);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(earlier);
        }
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        main.get().findViewById(tab).performClick();
        View[] view = new View[1];
        waitFor(() -> (view[0] = target.apply(main.get())) != null && count(main.get().findViewById(R.id.recyclerView)) > 0);
        clickable(view[0]).performClick();
        main.pause().stop().destroy(); // frees the tab fragments for the next main screen
        return next(screen);
    }

    /** Taps the view showing that text (a button, a row) in the screen. */
    static void press(Activity screen, String text) {
        clickable(find(screen.getWindow().getDecorView(), text)).performClick();
    }

    /** Builds the screen last asked to start of that class (as the system would) and brings it up. */
    static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The intent last started for a screen of that class. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                    intent[0] = started;
                }
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    /** The row at that position, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first view under root showing exactly that text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that takes clicks. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

}
