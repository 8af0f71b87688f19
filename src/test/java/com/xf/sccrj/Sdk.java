package com.xf.sccrj;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.wsga.GAApplication;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.ControlActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Env;

import static org.robolectric.Shadows.shadowOf;

/** Entering the SDK as the app does, and following its screens. */
final class Sdk {

    static final String USER_ID = "u1001";
    static final String USER_PHONE = "13900001111";

    /** The control centre the last test opened: its page fragments are process-wide, so it is closed first. */
    private static ActivityController<ControlActivity> opened;

    private Sdk() {
    }

    /** The app after consent opens the SDK with the action and the user's id and phone; waits for the login. */
    static ControlActivity control(String action) {
        Env.server();
        GAApplication.instance.initSdksSafety();
        Intent intent = new Intent(action).putExtra("userId", USER_ID).putExtra("userPhone", USER_PHONE)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        opened = Robolectric.buildActivity(ControlActivity.class, intent).setup();
        ControlActivity control = opened.get();
        Env.waitUntil(() -> !AppConfigSp.getInstance().getCookie().isEmpty());
        return control;
    }

    /**
     * The intent `from` started for cls, passing over any other screen started meanwhile (the app's
     * ad splash comes up over whatever is in front when the app returns to the foreground).
     */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        Env.waitUntil(() -> {
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null;
                 intent = shadowOf(from).getNextStartedActivity()) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen `from` started for cls, created, started and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Hands the result `child` finished with back to `parent`, which started it for a result. */
    static void back(Activity parent, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        Env.waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Env.waitUntil(() -> true);
    }

    /** Clicks the view; toasts shown before are forgotten. */
    static void click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Env.waitUntil(() -> true);
    }

    /** Waits for the list to show a row with text and taps it. */
    static void pick(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        int[] row = new int[1];
        Env.waitUntil(() -> {
            for (row[0] = 0; row[0] < list.getAdapter().getCount(); row[0]++) {
                TextView view = list.getAdapter().getView(row[0], null, list).findViewById(com.xf.sccrj.ms.sdk.R.id.xf_text1);
                if (text.equals(view.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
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
