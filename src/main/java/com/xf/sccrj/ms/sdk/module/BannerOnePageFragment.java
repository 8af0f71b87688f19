/*
 * Inflates a fixed two-slot layout, then, once the activity exists, passes its title-bar and
 * content ViewStubs to subclasses through the two abstract hooks. The banner hook runs before the
 * content hook, and both run before the superclass's onActivityCreated.
 */
package com.xf.sccrj.ms.sdk.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.xf.sccrj.ms.sdk.R;

public abstract class BannerOnePageFragment extends Fragment {

    protected View bannerView;
    protected View contentView;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.xf_credcam_bannerfragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        View root = this.getView();

        this.onCreateBannerView(ViewStub.class.cast(root.findViewById(R.id.fpo_titlebar)));
        this.onCreateContentView(ViewStub.class.cast(root.findViewById(R.id.fpo_content)));
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void onCreateBannerView(ViewStub bannerView);

    protected abstract void onCreateContentView(ViewStub contentView);

}
