/*
 * Switches whole view trees between normal colors and grayscale by putting a color matrix filter
 * on text paints, images and drawables. A NoColorFrameLayout puts a hierarchy listener on itself.
 * Each child added to it goes through setView, which colors the view for the current mode, puts
 * the same listener on nested groups, and records qualifying views as weak references in a static
 * list. changeMode flips the global flag, colors each recorded view again, drops cleared
 * references and notifies mode listeners. All state is static, so every instance and caller shares
 * one mode and one list.
 */
package com.calbedor.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.calbedor.library.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NoColorFrameLayout extends FrameLayout {
    /**
     * Set only by the constructor, so the RadioButton branch of setColorMode needs at least one
     * layout constructed before it runs.
     */
    private static Context mContext;

    /**
     * Weak references let discarded views be collected; entries whose views are gone stay here
     * until changeMode or a removal drops them.
     */
    private static List<WeakReference<View>> viewList = new ArrayList<>();
    static private boolean NoColorMode = false;
    // 灰度颜色矩阵
    static float array[] = new float[]{0.33f, 0.59f, 0.11f, 0.0f, 0.0f, 0.33f, 0.59f, 0.11f, 0.0f, 0.0f, 0.33f, 0.59f, 0.11f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * The array is a 4x5 color matrix: rows for R, G, B and A, each weighting R, G, B, A and
     * adding an offset. The three color rows are equal, so each output pixel is gray, and the
     * alpha row passes alpha through.
     */
    private static final ColorMatrixColorFilter NoColorFilter = new ColorMatrixColorFilter(array);

    /**
     * Applies the same matrix to a single packed color; for example, opaque 0xFFFF0000 gives
     * 0.33*255 = 84 in each channel, so argb(255, 84, 84, 84).
     */
    public static int getColor(int color) {
        if (!NoColorMode) {
            return color;
        }
        int newRed, newGreen, newBlue;

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        newRed = (int) (array[0] * red + array[1] * green + array[2] * blue
                + array[3] * alpha + array[4]);
        newGreen = (int) (array[5] * red + array[6] * green + array[7] * blue
                + array[8] * alpha + array[9]);
        newBlue = (int) (array[10] * red + array[11] * green + array[12]
                * blue + array[13] * alpha + array[14]);
        int newAlpha = (int) (array[15] * red + array[16] * green + array[17]
                * blue + array[18] * alpha + array[19]);
        int new_color = Color.argb(newAlpha, newRed, newGreen, newBlue);
        return new_color;
    }

    /**
     * A single shared listener: children added anywhere it is installed are colored and tracked,
     * and removed children are no longer tracked.
     */
    public static ViewGroup.OnHierarchyChangeListener MyOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View view, View view1) {
            Log.i("zzz", "onChildViewAdd parent=" + view + " child=" + view1);
            setView(view1);
        }

        @Override
        public void onChildViewRemoved(View view, View view1) {
            // Matches by identity of the referenced view; addViewToList keeps entries unique, so
            // stopping at the first match is enough.
            WeakReference removedView = null;
            for (WeakReference<View> v : viewList) {
                if (v.get() == view1) {
                    removedView = v;
                    break;
                }
            }
            if (removedView != null) {
                viewList.remove(removedView);
            }
        }
    };

    /**
     * Removes only the first reference to this listener. The break is needed because going on with
     * the for-each after a remove would throw ConcurrentModificationException.
     */
    public static void removeModeChangeListener(ModeChangeListener modeChangeListener) {
        for (WeakReference<ModeChangeListener> listenerWeakReference : modeChangeListeners) {
            if (listenerWeakReference.get() == modeChangeListener) {
                modeChangeListeners.remove(listenerWeakReference);
                break;
            }
        }
    }

    public interface ModeChangeListener {
        void onModeChange();
    }

    /**
     * Only weak references are held, so a listener must be kept strongly by its owner or it may be
     * collected and stop getting calls.
     */
    static List<WeakReference<ModeChangeListener>> modeChangeListeners = new ArrayList<>();

    public NoColorFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Each construction replaces the shared application context and sets the listener on this
     * layout, so children added after that, including inflated ones, pass through setView.
     */
    public NoColorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        setOnHierarchyChangeListener(MyOnHierarchyChangeListener);

    }

    public static void changeMode(boolean mode) {
        // Setting the current mode again does nothing and notifies no listener.
        if (NoColorMode == mode) {
            return;
        }
        NoColorMode = mode;
        // Cleared references are gathered and removed after the loop, so the list is not changed
        // while it is being iterated.
        List<WeakReference<View>> invalidViewList = new ArrayList<>();
        for (WeakReference<View> v : viewList) {
            if (v.get() == null) {
                invalidViewList.add(v);
            } else {
                setColorMode(v.get());
            }
        }
        viewList.removeAll(invalidViewList);

        List<WeakReference<ModeChangeListener>> invalidListener = new ArrayList<>();
        // Iterates a copy, so a listener may add or remove listeners inside onModeChange without
        // breaking the loop.
        for (WeakReference<ModeChangeListener> listener : new ArrayList<>(modeChangeListeners)) {
            if (listener.get() == null) {
                invalidListener.add(listener);
            } else {
                listener.get().onModeChange();
            }
        }
        modeChangeListeners.removeAll(invalidListener);
    }

    /**
     * Colors the view first, then recurses. ViewGroups are listed only when they are a TabLayout
     * or have a background, which changeMode then filters again.
     */
    public static void setView(View child) {
        Log.i("zzz", "setView child=" + child);
        if (child == null) {
            return;
        }
        setColorMode(child);
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            // Sets the shared listener on each nested group, replacing any hierarchy listener the
            // group already had, so that later additions deep in the tree are also processed.
            group.setOnHierarchyChangeListener(MyOnHierarchyChangeListener);
            // 无论是设置颜色,还是对子view加监听,最后都需要执行到这步
            for (int i = 0; i < group.getChildCount(); i++) {
                setView(group.getChildAt(i));
            }
            if (child instanceof RecyclerView) {
                // Cached RecyclerView items are detached and not returned by getChildAt, so they
                // are reached through the recycler's cache to be colored too.
                dealRecyclerView((RecyclerView) child);
            }
            if (child instanceof TabLayout || child.getBackground() != null) {
                addViewToList(child);
            }

        } else {
            addViewToList(child);
        }


    }

    /**
     * Skips a view already in the list, by identity; the check scans the whole list, so it costs
     * time in proportion to the number of tracked views.
     */
    private static void addViewToList(View newView) {
        if (newView == null) {
            return;
        }
        for (WeakReference<View> v : viewList) {
            if (v.get() == newView) {
                return;
            }
        }
        viewList.add(new WeakReference<>(newView));
    }

    /**
     * The count includes references whose views have been collected but not yet removed.
     */
    public static long getSize() {
        return viewList.size();
    }

    public static boolean isNoColorMode() {
        return NoColorMode;
    }

    private static void dealRecyclerView(RecyclerView child) {
        Field recyclerField = null;
        try {
            // Reads private support-library fields by reflection; any failure, such as a missing
            // field, is printed and the cached items are left as they are.
            recyclerField = RecyclerView.class.getDeclaredField("mRecycler");
            recyclerField.setAccessible(true);
            Object recycler = recyclerField.get(child);
            Field cacheViewField = recycler.getClass().getDeclaredField("mCachedViews");
            cacheViewField.setAccessible(true);
            ArrayList<RecyclerView.ViewHolder> mCachedViews = (ArrayList<RecyclerView.ViewHolder>) cacheViewField.get(recycler);
            for (RecyclerView.ViewHolder viewHolder : mCachedViews) {
                setView(viewHolder.itemView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type checks are separate ifs, not else-ifs, so a view matching several types, such as a
     * RadioButton, which is also a TextView, goes through every branch that matches. When the mode
     * is off the filter is null, which clears earlier filters.
     */
    private static void setColorMode(View v) {
        if (v == null) {
            return;
        }
        if (v instanceof AppCompatButton) {
            AppCompatButton button = (AppCompatButton) v;
            ColorFilter colorFilter = getColorFilter();
            if (button.getPaint().getColorFilter() != colorFilter) {
                button.getPaint().setColorFilter(colorFilter);
            }

        }
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            textView.getPaint().setColorFilter(getColorFilter());
            textView.getPaint().setColorFilter(getColorFilter());
            // Changing the paint filter does not redraw the view by itself, so invalidate
            // schedules a redraw.
            textView.invalidate();
            Drawable[] drawables = textView.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    dealDrawable(drawables[i]);
                }
            }
        }
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.getPaint().setColorFilter(getColorFilter());

            Drawable[] drawables = editText.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    dealDrawable(drawables[i]);
                }
            }
        }
        if (v instanceof AppCompatTextView) {
            AppCompatTextView textView = (AppCompatTextView) v;
            textView.getPaint().setColorFilter(getColorFilter());

            Drawable[] drawables = textView.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    dealDrawable(drawables[i]);
                }
            }
        }
        if (v instanceof AppCompatImageView) {
            AppCompatImageView imageView = (AppCompatImageView) v;
            imageView.setColorFilter(getColorFilter());
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setColorFilter(getColorFilter());
            }
        }

        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            imageView.setColorFilter(getColorFilter());
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setColorFilter(getColorFilter());
            }
        }
        if (v instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) v;

            try {
                Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                mTabStrip.getClass();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (v instanceof RadioButton) {
            RadioButton button = (RadioButton) v;
            ColorFilter colorFilter = getColorFilter();
            if (button.getPaint().getColorFilter() != colorFilter) {
                button.getPaint().setColorFilter(getColorFilter());
            }
            // Sets this selector as the text color in both modes, and reads it through the shared
            // application context.
            button.setTextColor(mContext.getResources().getColorStateList(R.color.selector_black_white_text));
            Drawable[] drawables = button.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    dealDrawable(drawables[i]);
                }
            }
        }
        if (v instanceof Switch) {
            Switch mSwitch = (Switch) v;
            dealDrawable(mSwitch.getThumbDrawable());
            dealDrawable(mSwitch.getTrackDrawable());
        }

        if (v instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) v;
            dealDrawable(bar.getProgressDrawable());
            dealDrawable(bar.getIndeterminateDrawable());
            // View.getForeground exists only from API 23, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 23) {
                dealDrawable(bar.getForeground());
            }
        }
        if (v instanceof CircleProgressBar) {
            CircleProgressBar bar = (CircleProgressBar) v;
            bar.setColorFilter(getColorFilter());
        }
        // Every view's background is filtered as well, whatever its type.
        Drawable background = v.getBackground();
        if (background != null) {
            dealDrawable(background);
        }
    }

    /**
     * Filters the drawable itself and then, for containers such as state lists, each child
     * drawable held in the container state. Null entries in that array end at the null check, and
     * a reflection failure is printed, leaving the children as they were.
     */
    public static void dealDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.setColorFilter(getColorFilter());
        if (drawable instanceof DrawableContainer) {
            DrawableContainer drawableContainer = (DrawableContainer) drawable;
            try {
                Field field_drawableContainer_state = DrawableContainer.class.getDeclaredField("mDrawableContainerState");
                field_drawableContainer_state.setAccessible(true);
                Object containerState = field_drawableContainer_state.get(drawableContainer);
                Drawable[] mDrawables = null;

                Field field_mDrawables = DrawableContainer.DrawableContainerState.class.getDeclaredField("mDrawables");
                field_mDrawables.setAccessible(true);
                mDrawables = (Drawable[]) field_mDrawables.get(containerState);
                for (int i = 0; i < mDrawables.length; i++) {
                    dealDrawable(mDrawables[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is notified twice and needs
     * two removals.
     */
    public static void addModeChangeListener(ModeChangeListener listener) {
        modeChangeListeners.add(new WeakReference<>(listener));
    }

    /**
     * Returns the one shared grayscale filter when the mode is on and null otherwise, which
     * callers pass on to clear a filter.
     */
    public static ColorFilter getColorFilter() {
        return NoColorMode ? NoColorFilter : null;
    }

}
