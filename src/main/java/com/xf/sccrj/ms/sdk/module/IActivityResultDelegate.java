/*
 * Single-method contract through which activity results can be passed to another object.
 */
package com.xf.sccrj.ms.sdk.module;

import android.content.Intent;

public interface IActivityResultDelegate {

    boolean onActivityResultDelegate(int requestCode, int resultCode, Intent data);
}
