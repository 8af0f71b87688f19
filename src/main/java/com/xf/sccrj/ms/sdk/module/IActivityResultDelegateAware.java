/*
 * Contract for an object that exposes its Activity and accepts an IActivityResultDelegate to be
 * set on it.
 */
package com.xf.sccrj.ms.sdk.module;

import android.app.Activity;

public interface IActivityResultDelegateAware {

    Activity getActivity();

    /**
     * 设置onActivityDelegate
     */
    void setActivityResultDelegate(IActivityResultDelegate delegate);
}
