/*
 * Builds a ColorStateList with a single colour; its one empty state set matches every view state.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.res.ColorStateList;

public class ColorHelper {

    private static final int[][] EMPTY_STATE = {{}};

    public static ColorStateList createColor(int starcolor) {
        return new ColorStateList(EMPTY_STATE, new int[]{
                starcolor
        });
    }
}
