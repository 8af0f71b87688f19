/*
 * Builds focusable PopupWindows around a caller's content view and dims the host Activity window
 * while they exist. There are three kinds: modal windows also close on the back key, force windows
 * add nothing, and normal windows get a transparent background. Each kind has an overload that
 * measures the view to find its natural size and then calls the sized version. Every kind goes
 * through getInitialPopupWindow, which sets the dimming and a dismiss listener that undoes it. The
 * context must be an Activity, or creation throws.
 */
package com.calbedor.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtil {

    public static PopupWindow createModalWindow(Context ctx, View parent, PopupWindow.OnDismissListener dismissListener) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the view reports the size it wants for
        // its content; that becomes the popup's width and height.
        parent.measure(0, 0);
        int width = parent.getMeasuredWidth();
        int height = parent.getMeasuredHeight();
        return createModalWindow(ctx, parent, width, height, dismissListener);
    }

    /**
     * 创建一个屏幕变黑,用户能交互的窗口
     * 该窗口重点在于按返回键可以dismiss
     */
    public static PopupWindow createModalWindow(Context ctx, View parent, int width, int height, PopupWindow.OnDismissListener dismissListener) {
        // The content view must take focus to receive key events; otherwise the back key listener
        // below never fires.
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = getInitialPopupWindow(ctx, parent, width, height, dismissListener);
        parent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back is consumed and dismisses the window, and the dismiss listener then
                // restores the brightness; other keys return false so they are handled as usual.
                if (i == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    public static PopupWindow createForceWindow(Context ctx, View parent, PopupWindow.OnDismissListener dismissListener) {
        parent.measure(0, 0);
        int width = parent.getMeasuredWidth();
        int height = parent.getMeasuredHeight();
        return createForceWindow(ctx, parent, width, height, dismissListener);
    }

    /**
     * Same setup as the modal window but with no back key handler, so closing the window is left
     * to the caller.
     */
    public static PopupWindow createForceWindow(Context ctx, View parent, int width, int height, PopupWindow.OnDismissListener dismissListener) {
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = getInitialPopupWindow(ctx, parent, width, height, dismissListener);
        return popupWindow;
    }


    public static PopupWindow createNormalWindow(Context ctx, View parent, PopupWindow.OnDismissListener dismissListener) {
        parent.measure(0, 0);
        int width = parent.getMeasuredWidth();
        int height = parent.getMeasuredHeight();
        return createNormalWindow(ctx, parent, width, height, dismissListener);
    }

    public static PopupWindow createNormalWindow(Context ctx, View parent, int width, int height, PopupWindow.OnDismissListener dismissListener) {
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = getInitialPopupWindow(ctx, parent, width, height, dismissListener);
        // A color with alpha 00 is fully transparent, so the popup background adds nothing
        // visible.
        popupWindow.setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
        return popupWindow;
    }

    private static PopupWindow getInitialPopupWindow(final Context ctx, View parent, int width, int height, PopupWindow.OnDismissListener dismissListener) {
        // The final true makes the PopupWindow focusable at construction; setFocusable below
        // repeats it.
        final PopupWindow popupWindow = new PopupWindow(parent, width, height, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        // Dimming is applied at creation, not when the popup is shown, so the Activity stays dim
        // until the window is dismissed.
        if (ctx instanceof Activity) {
            darkenBackground((Activity) ctx, 0.2f);
        } else {
            throw new IllegalArgumentException("Context is not Activity, can't darken background!!");
        }
        // Restores the window alpha to 1.0 before calling the caller's listener; a null listener
        // is allowed and simply skipped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground((Activity) ctx, 1.0f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        return popupWindow;
    }

    /**
     * Writes the given alpha into the Activity window's layout params and sets FLAG_DIM_BEHIND;
     * for example, 0.2f makes the window 20% opaque, and 1.0f restores it.
     */
    private static void darkenBackground(Activity activity, Float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wl);
    }
}
