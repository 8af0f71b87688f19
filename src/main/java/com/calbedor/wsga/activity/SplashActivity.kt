/*
 * Shows the splash layout, warns with a toast when there is no network, and after two seconds
 * opens MainActivity1. The delay runs either way, so the next screen opens even without a network.
 */
package com.calbedor.wsga.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.util.AppUtil
import com.calbedor.wsga.R
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * 启动界面
 */

class SplashActivity : TRSFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val appUtil = AppUtil.getInstance()
        if (!appUtil.isNetworkConnected()) {
            Toast.makeText(this, R.string.text_net_work_error, Toast.LENGTH_SHORT).show()
        }
        showSplash()
    }

    private fun showSplash() {
        // The timer emits once after two seconds, and its subscription is held in the activity's
        // composite.
        val subscribe = Observable.timer(2, TimeUnit.SECONDS)
            .subscribe { showMain() }
        mCompositeSubscription.add(subscribe)
    }

    private fun showMain() {
        val intent = Intent(this, MainActivity1::class.java)
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
        // second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
