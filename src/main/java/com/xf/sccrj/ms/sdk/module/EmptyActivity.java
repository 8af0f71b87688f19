package com.xf.sccrj.ms.sdk.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.xf.sccrj.ms.sdk.base.BaseActivity;

/**
 * Hosts one fragment, chosen by its class name in the "cls" extra. The fragment reads the rest of
 * this activity's intent itself and sets the activity's result.
 */
public class EmptyActivity extends BaseActivity {

    public static final String EXT_CLS = "cls";

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        if (savedInstanceState == null) {
            mFragment = Fragment.instantiate(this, getIntent().getStringExtra(EXT_CLS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * A fragment that handles keys gets them first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment instanceof IFragmentOnKeyDownHandler
                && ((IFragmentOnKeyDownHandler) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IFragmentOnKeyDownHandler {
        /**
         * @return true when the key was handled
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
