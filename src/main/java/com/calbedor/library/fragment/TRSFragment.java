package com.calbedor.library.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */
public class TRSFragment extends Fragment {

    public static final String EXTRA_URL = "url";

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private String mUrl;

    /**
     * The URL set on the fragment, else the one in its arguments, else null.
     */
    public String getUrl() {
        if (mUrl != null)
            return mUrl;
        return getArguments() == null ? null : getArguments().getString(EXTRA_URL);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    protected <T extends View> T $(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        // clear, not unsubscribe: a fragment kept as a singleton adds requests again later
        mCompositeSubscription.clear();
        super.onDestroy();
    }
}
