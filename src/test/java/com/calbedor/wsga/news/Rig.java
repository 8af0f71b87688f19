package com.calbedor.wsga.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.Constant;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.entity.news.News;
import com.calbedor.wsga.fragment.InteractFragment;
import com.calbedor.wsga.fragment.MineFragment;
import com.calbedor.wsga.fragment.NewsFragment;
import com.calbedor.wsga.fragment.NewsListFragment1;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import me.drakeet.multitype.MultiTypeAdapter;
import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the news and content tests share: the main screen past the privacy gate, lists, rows, started screens. */
final class Rig {

    private Rig() {
    }

    /** The main screen as the splash starts it, privacy already agreed, its home feed loaded. */
    static MainActivity1 main() {
        release(NewsListFragment1.LazySingleTon.Companion.getInstance(), NewsFragment.LazySingleTon.Companion.getInstance(),
                InteractFragment.LazySingleton.Companion.getInstance(), MineFragment.LazySingleTon.Companion.getInstance());
        Env.server();
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), Constant.IS_CONFIRM_PRIVACY, true);
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        waitFor(() -> main.findViewById(R.id.recyclerView) != null
                && items(main.findViewById(R.id.recyclerView)).size() > 5);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The tabs are one instance each for the whole process: close the screen an earlier test left them on. */
    static void release(Fragment... tabs) {
        for (Fragment tab : tabs) {
            Activity host = tab.getActivity();
            if (host != null && !host.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(host);
        }
    }


    static List<?> items(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The titles of the news rows of a list. */
    static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (Object item : items(list)) {
            if (item instanceof News) titles.append(((News) item).getDocTitle()).append('\n');
        }
        return titles.toString();
    }

    /** The row at that position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tile of that title on the interact tab. */
    static View tile(MainActivity1 main, String title) {
        main.findViewById(R.id.thirds).performClick();
        InteractFragment interact = InteractFragment.LazySingleton.Companion.getInstance();
        waitFor(() -> interact.getView() != null && items(interact.getView().findViewById(R.id.interact_list)).size() == 4);
        RecyclerView groups = interact.getView().findViewById(R.id.interact_list);
        for (int g = 0; g < 4; g++) {
            RecyclerView tiles = row(groups, g).findViewById(R.id.ic_rv);
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                View tile = row(tiles, i);
                if (title.equals(((TextView) tile.findViewById(R.id.txt_menu_title)).getText().toString())) return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The intent of the next screen the app started. */
    static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the app started, of that type, shown. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
