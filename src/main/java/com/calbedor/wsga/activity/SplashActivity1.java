/*
 * Shows a full-screen splash with an optional ad image and a circular countdown bar, then opens
 * MainActivity1 and closes itself. Each resume asks ADManager for an ad, wires the ad area and
 * starts the bar, and each pause stops the bar. The splash ends when the bar finishes, when the
 * bar is tapped, or when an ad with a URL is tapped. All three routes go through showMain, whose
 * flag keeps MainActivity1 from being started twice.
 */
package com.calbedor.wsga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbedor.library.activity.TRSFragmentActivity;
import com.calbedor.library.widget.CircleProgressBar;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;
import com.calbedor.wsga.entity.ADPage;
import com.calbedor.wsga.util.ADManager;

import rx.functions.Action0;

public class SplashActivity1 extends TRSFragmentActivity {

    public static final String KEY_HAVE_GUIDE = "key_have_guide";
    public static final String KEY_SHOW_ONCE = "key_show_once";
    private static final short SPLASH_SHOW_TIME = 3000;

    private boolean justShow = false;//仅仅演示动画

    private CircleProgressBar mProgressBar;
    private ImageView iv_ad;

    private ADPage.ResponseBean.ADItem displayAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request and the fullscreen flags come before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash1);

        justShow = getIntent().getBooleanExtra(KEY_SHOW_ONCE, false);

        mProgressBar = findViewById(R.id.pb_splash);
        iv_ad = findViewById(R.id.iv_ad);

        // Tapping the bar skips the rest of the countdown. The bar is stopped before the splash
        // leaves.
        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressBar.stop();
                showMain();
                finish();
            }
        });
        mProgressBar.setOnEndListener(new Action0() {
            @Override
            public void call() {
                showMain();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the ad is looked up again and the countdown is started
        // again after the screen comes back from a pause.
        showAD();
    }

    private void showAD() {
        displayAD = ADManager.getNeedShowAD();

        if (displayAD != null) {
            // For a video ad no image is loaded here, but the bar still counts down so the
            // splash ends.
            if (!displayAD.getIsVideo().equals("true")) showImage();
            else {
                iv_ad.setVisibility(View.GONE);
                mProgressBar.setDuration(SPLASH_SHOW_TIME);
                mProgressBar.start();
            }

            // The ad area is clickable only when an ad was found. With no ad, only the bar can end
            // the splash.
            findViewById(R.id.layout_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAD();
                }
            });
        } else {
            iv_ad.setVisibility(View.GONE);
            mProgressBar.setDuration(SPLASH_SHOW_TIME);
            mProgressBar.start();
        }
    }

    private void jumpToAD() {
        if (displayAD!=null && !TextUtils.isEmpty(displayAD.getAd_url())){
            // The main screen is started before the web page, so the page opens above it and going
            // back from the page lands on the main screen. With an empty ad URL the tap does
            // nothing.
            showMain();
            WebViewNormalActivity.Companion.starter(this,displayAD.getAd_url());
            finish();
        }
    }

    private void showImage() {
        iv_ad.setVisibility(View.VISIBLE);
        mProgressBar.setDuration(SPLASH_SHOW_TIME);
        mProgressBar.start();

        Glide.with(this).load(displayAD.getPath()).into(iv_ad);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProgressBar.stop();
    }

    /**
     * Set on the first real launch of MainActivity1, so later calls from the end listener or a
     * click return early.
     */
    boolean haveShowMain = false;

    protected void showMain() {
        // In show-once mode the splash is opened only to be seen, so it closes without launching
        // the main screen.
        if (justShow) {
            finish();
            return;
        }
        if (haveShowMain) return;
        haveShowMain = true;
        startActivity(new Intent(SplashActivity1.this, MainActivity1.class));
        finish();
    }
}
