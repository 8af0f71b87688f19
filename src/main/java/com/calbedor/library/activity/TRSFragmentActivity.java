/*
 * Base activity whose subclasses add their Rx subscriptions to mCompositeSubscription. onDestroy
 * clears them before the framework's own teardown, and $ looks up views with an unchecked cast to
 * the type the caller expects.
 */
package com.calbedor.library.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public class TRSFragmentActivity extends AppCompatActivity {

    /**
     * The screen's requests, unsubscribed together when it is destroyed.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException in
     * the caller, not here.
     */
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * 标题栏返回按钮，与系统返回键相同
     */
    public void onBtnBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.clear();
        super.onDestroy();
    }
}
