/*
 * Builds fragments from a type key. initialize loads a map from type to class name out of a raw
 * resource into a static map. createFragment looks up the class name, creates the fragment by
 * reflection and, for TRSFragment subclasses, stores the given URL in its arguments. initialize
 * has to run before createFragment, or every lookup finds nothing and returns null.
 */
package com.calbedor.library.application;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.calbedor.library.Const;
import com.calbedor.library.fragment.TRSFragment;
import com.calbedor.library.util.FileUtil;

import java.util.HashMap;

/**
 * 视图控件工厂类
 */
public class TRSViewFactory {

    public static final String TAG = "TRSViewFactory";

    private static HashMap<String, String> mTypeFragmentNameMap = new HashMap<>();

    public static void initialize(Context context) {
        // putAll merges entries, so calling this again keeps old types and replaces the class name
        // of any type that is loaded again.
        mTypeFragmentNameMap.putAll(FileUtil.simpleProperty2HashMap(context, Const.EXT_TYPE_FRAGMENT_MAP_PATH));
    }

    public static Fragment createFragment(Context context, String type, String url) {
        Fragment fragment;
        String className = mTypeFragmentNameMap.get(type);
        // An unknown type, or a type mapped to an empty name, gives null instead of an exception.
        if (className == null || className.length() <= 0)
            return null;
        try {
            fragment = Fragment.instantiate(context, className);
            initFragment(fragment, url);
        } catch (Exception e) {
            Log.w(TAG, String.format("Instant fragment %s error %s", className, e));
            return null;
        }
        return fragment;
    }

    private static void initFragment(Fragment fragment, String url) {
        if (fragment == null) return;
        if (fragment instanceof TRSFragment) {
            // Existing arguments are kept, and only the URL entry is added or overwritten.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) bundle = new Bundle();
            bundle.putString(TRSFragment.EXTRA_URL, url);
            fragment.setArguments(bundle);
        }
    }
}
