package com.xf.sccrj;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.wsga.GAApplication;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.ControlActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Entering the SDK as the app does, and following its screens. */
final class Sdk {

    static final String USER_ID = "u1001";
    static final String USER_PHONE = "13900001111";

    private Sdk() {
    }

    /** The app after consent opens the SDK with the action and the user's id and phone; waits for the login. */
    static ControlActivity control(String action) {
        Env.server();
        GAApplication.instance.initSdksSafety();
        Intent intent = new Intent(action).putExtra("userId", USER_ID).putExtra("userPhone", USER_PHONE)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        Env.waitUntil(() -> !AppConfigSp.getInstance().getCookie().isEmpty());
        return control;
    }

    /** The screen `from` started last, created, started and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result `child` finished with back to `parent`, which started it for a result. */
    static void back(Activity parent, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        Env.waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Env.waitUntil(() -> true);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Env.waitUntil(() -> true);
    }

    /** Waits for the list to fill and taps the row showing text. */
    static void pick(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        Env.waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((android.widget.TextView) row.findViewById(com.xf.sccrj.ms.sdk.R.id.xf_text1)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String toast() {
        Env.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A back key press, as the device sends it. */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
