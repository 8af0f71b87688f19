/*
 * Home screen of the SDK: it requires a user id and phone in the launching intent, logs in with
 * them, and shows a two-page pager of feature tiles whose callbacks start other activities. A
 * looping animation fades the background between two banner images, and location updates are saved
 * into AppConfigSp once location permission is granted. Debug builds also open a debug settings
 * dialog when the device is shaken. onActivityResult chains the shoot, failure, appointment and
 * appointment-result screens by request code.
 */
package com.xf.sccrj.ms.sdk.module;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.xf.sccrj.ms.sdk.BuildConfig;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.SDK;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.config.DebugSettingFragment;
import com.xf.sccrj.ms.sdk.entity.param.visa.ApplyPersonInfo;
import com.xf.sccrj.ms.sdk.location.LocaltionHelp;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentResultActivity;
import com.xf.sccrj.ms.sdk.module.camera.ResultActivity;
import com.xf.sccrj.ms.sdk.module.camera.ShootActivity;
import com.xf.sccrj.ms.sdk.module.home.XfControlItem1Fragment;
import com.xf.sccrj.ms.sdk.module.home.XfControlItem2Fragment;
import com.xf.sccrj.ms.sdk.security.ServiceLogin;
import com.xf.sccrj.ms.sdk.utils.CacheUtil;
import com.xf.sccrj.ms.sdk.utils.StatusBarUtil;
import com.xf.sccrj.ms.sdk.utils.WebViewUtil;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.os.JoyeEnvironment;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class ControlActivity extends BaseActivity implements
        View.OnClickListener, SensorEventListener {

    private static final String TAG = "ControlActivity";

    private ImageView mControlImgBg;
    private ImageView mControlIbtnGuide;
    private ImageView mControlIbtnCenter;

    private ImageView mImageViewIndicator1;
    private ImageView mImageViewIndicator2;
    private ViewPager mViewPager;

    private XfControlItem1Fragment mItem1Fragment;
    private XfControlItem2Fragment mItem2Fragment;

    private Context mContext;
    /**
     * Background images for the banner; the animation listener indexes them with imgIndex modulo
     * 2, so only the first two entries are ever shown.
     */
    private static final int[] imgs = new int[]{R.drawable.xf_control_banner_1,R.drawable.xf_control_banner_2};

    /**
     * Counts background swaps; successive swaps use indexes 0, 1, 0, 1 because the listener takes
     * it modulo 2.
     */
    private int imgIndex = 0;

    private ValueAnimator animation;

    private LocaltionHelp mLocaltionHelp;

    private String userId;
    private String userPhone;

    /**
     * REQ_SHOOT_CODE is also checked as a result code: when the shoot screen returns it, the
     * returned intent is itself launched with REQ_SHOW_FAILD.
     */
    private static final int REQ_SHOOT_CODE = 8001;
    private static final int REQ_SHOW_FAILD = 8002;
    private static final int REQ_APPOINT_CODE = 8003;
    private static final int REQ_APPOINT_RESULT_CODE = 8004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_control);
        StatusBarUtil.statusTransparent(this);
        mContext = this;
        // Throws before SDK setup or login if either extra is missing, so the activity cannot
        // start without both.
        initIntent();
        SDK.initSdk(getApplication());
        initView();
        // The accelerometer is registered only in debug builds; onDestroy unregisters it under the
        // same condition.
        if (BuildConfig.DEBUG) {
            initSenor();
        }

        // Login runs asynchronously, so the two AppConfigSp writes below happen without waiting
        // for its result.
        login(userId, userPhone);
        AppConfigSp.getInstance().setMeiShanUserId(userId);
        AppConfigSp.getInstance().setMeiShanPhone(userPhone);

        //进入外部启动个人中心
        Intent intent = getIntent();
        String action = intent.getAction();
        // The self-center action opens SelfCenterActivity on top of this screen. The control
        // action only shows the home screen. Any other action, including null, throws after setup
        // and login have already started.
        if ("com.xf.scms.sdk.selfcenter".equals(action)) {
            keepGo(SelfCenterActivity.class);
        } else if (!"com.xf.scms.sdk.control".equals(action)) {
            throw new RuntimeException("intent action is null");
        }
    }

    /**
     * Reads the two required extras; a null or empty value for either throws a RuntimeException.
     */
    private void initIntent() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userPhone = intent.getStringExtra("userPhone");
        if (userId == null || "".equals(userId)) {
            throw new RuntimeException("userId is null,you must input userId");
        }
        if (userPhone == null || "".equals(userPhone)) {
            throw new RuntimeException("userPhone is null,you must input userPhone");
        }
    }

    private void initView() {
        mControlImgBg = (ImageView) findViewById(R.id.xf_control_img_bg);
        mControlIbtnGuide = (ImageView) findViewById(R.id.xf_control_ibtn_guide);
        mControlIbtnCenter = (ImageView) findViewById(R.id.xf_control_img_center);

        mImageViewIndicator1 = (ImageView) findViewById(R.id.xf_control_img_radius1);
        mImageViewIndicator2 = (ImageView) findViewById(R.id.xf_control_img_radius2);

        mViewPager = (ViewPager) findViewById(R.id.xf_control_vp);
        // Fresh pages are created first; the loop below replaces them with any fragments the
        // manager restored.
        mItem1Fragment = XfControlItem1Fragment.newInstance();
        mItem2Fragment = XfControlItem2Fragment.newInstance();
        // After a recreation the pager shows the restored pages, so they get the callbacks.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof XfControlItem1Fragment) mItem1Fragment = (XfControlItem1Fragment) f;
            if (f instanceof XfControlItem2Fragment) mItem2Fragment = (XfControlItem2Fragment) f;
        }

        // Only the appointment, navigate and progress tiles open screens; the shoot tile just
        // shows a toast. The appointment screen is started for a result, which onActivityResult
        // handles under REQ_APPOINT_CODE.
        mItem1Fragment.setItem1ClickCallBack(new XfControlItem1Fragment.Item1ClickCallBack() {
            @Override
            public void onClickShoot() {
                toast("功能在开发中...");
            }

            @Override
            public void onClickAppointment() {
                keepGo(new Intent(ControlActivity.this, AppointmentActivity.class), REQ_APPOINT_CODE);
            }

            @Override
            public void onClickNavigate() {
                keepGo(NavigateActivity.class);
            }

            @Override
            public void onClickProgress() {
                keepGo(ProgressActivity.class);
            }
        });

        // Only the express tile opens a screen; the other three tiles just show a toast.
        mItem2Fragment.setItem2ClickCallBack(new XfControlItem2Fragment.Item2ClickCallBack() {
            @Override
            public void onClickEndorsement() {
                toast("功能在开发中...");
            }

            @Override
            public void onClickExpress() {
                keepGo(ExpressActivity.class);
            }

            @Override
            public void onClickOutside() {
                toast("功能在开发中...");
            }

            @Override
            public void onClickWx() {
                toast("功能在开发中...");
            }
        });

        // The adapter hands out the two fields, so it is set only after the restore loop and the
        // callbacks have been attached to them.
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the two indicator dots in step with the page; getCount is 2, so positions
                // 0 and 1 are the only cases.
                if(position == 0){
                    mImageViewIndicator1.setImageResource(R.drawable.xf_blue_radius);
                    mImageViewIndicator2.setImageResource(R.drawable.xf_gray_radius);
                }else if(position == 1){
                    mImageViewIndicator2.setImageResource(R.drawable.xf_blue_radius);
                    mImageViewIndicator1.setImageResource(R.drawable.xf_gray_radius);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mControlIbtnGuide.setOnClickListener(this);
        mControlIbtnCenter.setOnClickListener(this);

        // Alpha goes 1 to 0.7 and back over 20 seconds, repeating in reverse without end until
        // onDestroy cancels it.
        animation = ValueAnimator.ofFloat(1f, 0.7f, 1f);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(20000);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mControlImgBg.setAlpha(value);
                // The image is swapped only on frames where alpha is exactly 1f, so the change
                // happens while the background is fully opaque.
                if (value == 1f) {
                    // Post-increment: the first swap shows imgs[0], the next imgs[1], then imgs[0]
                    // again.
                    mControlImgBg.setImageResource(imgs[imgIndex++ % 2]);
                }
            }
        });

        animation.start();

        mLocaltionHelp = new LocaltionHelp();
        // Non-null locations are stored in AppConfigSp for other screens and logged; a null
        // location is ignored.
        mLocaltionHelp.setLocationCallBack(new LocaltionHelp.LocationCallBack() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    AppConfigSp.getInstance().setBDLocation(location);
                    Log.e(TAG, "" + location.getLongitude() + "," + location.getLatitude());
                    Log.e(TAG, "" + location.getAddrStr());
                }
            }
        });
        // From API 23 on, location needs a runtime grant. The location client and
        // SDK.initJoyeEnvironment start together, either here or in onRequestPermissionsResult
        // once the grant arrives. If the request is denied, neither of them runs.
        if (Build.VERSION.SDK_INT > 22) { //安卓6.0以上需要进行权限申请
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
            } else {
                mLocaltionHelp.start(); //安卓6.0以上,权限已经赋予
                SDK.initJoyeEnvironment(getApplication());
            }
        } else {
            mLocaltionHelp.start(); //安卓6.0以下
            SDK.initJoyeEnvironment(getApplication());
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the guide and center images are the only views registered with
        // this listener.
        int id = v.getId();
        if (id == R.id.xf_control_ibtn_guide) {
            keepGo(GuideActivity.class);
        } else if (id == R.id.xf_control_img_center) {
            keepGo(new Intent(this,SelfCenterActivity.class));
        }
    }

    /**
     * Sends the credentials joined as "id&phone", e.g. "u1&555". If the server answers true, the
     * first cookie from the shared HTTP client's store is saved and synced into the WebView
     * cookies for the portal host. A false answer does nothing, and a response carrying an
     * exception shows a toast.
     */
    private void login(final String userId, String userPhone) {
        String info = userId + "&" + userPhone;
        ServiceLogin serviceLogin = new ServiceLogin(ControlActivity.this, info);
        execStandarJsonServiceAsyncTask(serviceLogin, new OnTaskExecuteListenerAdapter<ResponseSingle<Boolean>>() {
            @Override
            public void onSuccess(final ResponseSingle<Boolean> mResp) {
                super.onSuccess(mResp);
                if (!mResp.hasException()) {
                    boolean isSuc = mResp.getData();
                    if (isSuc) {
                        // Only the first cookie in the store's order is kept; if the store is
                        // empty, nothing is saved or synced.
                        List<Cookie> cookies = HttpClientFactory.get().create().getCookiesStore().getCookies();
                        if (!cookies.isEmpty()) {
                            String cookieNamevalue = cookies.get(0).getValue();
                            AppConfigSp.getInstance().setCookie(cookieNamevalue);
                            AppConfigSp.getInstance().setMeiShanUserId(userId);
                            WebViewUtil.syncCookie(ControlActivity.this, "web.portal.example", cookies.get(0).getValue());
                        }
                    }
                } else {
                    toast("获取授权失败，请退出应用，重新进入");
                }
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the animation stops its listener from updating the background after the
        // screen is gone.
        super.onDestroy();
        if (animation != null) {
            animation.cancel();
        }
        if (mLocaltionHelp != null) {
            mLocaltionHelp.removeLocationCallBack();
            mLocaltionHelp.stop();
        }
        if(BuildConfig.DEBUG && sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }

        // The whole credcam directory is cleared once its size exceeds 102400 (1024 * 100) in
        // getCacheSize's units; below that it is left alone.
        if(CacheUtil.getCacheSize(JoyeEnvironment.Instance.getCredcamDir()) > 1024 * 100){
            CacheUtil.clearCache(JoyeEnvironment.Instance.getCredcamDir());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10001 matches the code used in initView. The grant counts only when exactly one result
        // comes back and it is granted.
        if (requestCode == 10001) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mLocaltionHelp != null)
                    mLocaltionHelp.start(); //安卓6.0以上,权限已经赋予
                SDK.initJoyeEnvironment(getApplication());
            } else {
                toast("定位授权失败，部分功能可能会无法正常使用");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Three launch helpers: two plain starts, and one for a result whose request code
     * onActivityResult dispatches on.
     */
    private void keepGo(Class cls) {
        startActivity(new Intent(this,cls));
    }

    private void keepGo(Intent intent) {
        startActivity(intent);
    }

    private void keepGo(Intent intent, int reqCode) {
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shoot OK opens ResultActivity with the picture number. A shoot result equal to
        // REQ_SHOOT_CODE launches the returned intent as a failure screen, and result 4390 from
        // that screen restarts shooting. Appointment OK opens the result screen, and 7007 from it
        // starts shooting.
        if (requestCode == REQ_SHOOT_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtra("EXTRA_RESULT_PICNO", data.getStringExtra("EXTRA_PICNO"));
                startActivity(intent);
            } else if (resultCode == REQ_SHOOT_CODE) {
                startActivityForResult(data, REQ_SHOW_FAILD);
            }

        } else if (requestCode == REQ_SHOW_FAILD) {
            if (resultCode == 4390) {
                keepGo(new Intent(this, ShootActivity.class), REQ_SHOOT_CODE);
            }
        } else if (requestCode == REQ_APPOINT_CODE && resultCode == RESULT_OK) { //预约填表回来了
            Log.e(TAG, "预约填表回来了"+data.getStringExtra("RES_APPOINTCODE"));
            String code = data.getStringExtra("RES_APPOINTCODE");
            ApplyPersonInfo personInfo = (ApplyPersonInfo) data.getSerializableExtra("RES_PPLYPERSONINFO");
            Intent intent = new Intent(this, AppointmentResultActivity.class);
            intent.putExtra("EXT_APPOINT_CODE", code);
            intent.putExtra("EXT_APPOINT_INFO", personInfo);
            startActivityForResult(intent, REQ_APPOINT_RESULT_CODE);
        } else if (requestCode == REQ_APPOINT_RESULT_CODE) {
            if (resultCode == 7007) {
                keepGo(new Intent(this, ShootActivity.class), REQ_SHOOT_CODE);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Shake-detection state: the time of the last accepted sample and the acceleration values it
     * carried.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lasttime;
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Registers this activity for accelerometer samples at game rate; only debug builds call it.
     */
    private void initSenor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this,
                sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * True while a debug dialog is showing. It is set before the dialog is posted and cleared by
     * the dialog's dismiss listener, so repeated shakes open only one dialog.
     */
    private boolean isDimiss = false;

    private void showDialog(){

        if(isDimiss){
            return;
        }
        isDimiss = true;

        // The dialog is shown from a runnable posted to mHandler, not directly inside the sensor
        // callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugSettingFragment fragment = DebugSettingFragment.newInstance();
                fragment.show(getFragmentManager(),"xxx");
                fragment.setDismissListener(new DebugSettingFragment.DismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDimiss = false;
                    }
                });
            }
        });

    }

    /**
     * Samples less than 50 ms apart are dropped. The change in acceleration since the last
     * accepted sample is divided by the elapsed milliseconds and scaled by 10000. For example, at
     * 100 ms the change must be at least 150 to reach 15000 and open the dialog. The first sample
     * compares against time 0, so its huge interval keeps the rate near zero.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();

        long timeInterval = curTime - lasttime;
        if (timeInterval < 50) {
            return;
        }
        lasttime = curTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltax = x - lastX;
        float deltay = y - lastY;
        float deltaz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        double d1 = Math.sqrt(deltax * deltax + deltay * deltay + deltaz * deltaz);

        if (d1 / timeInterval * 10000 >= 15000) {
            Log.w(TAG,"SensorEvent....");
            showDialog();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Returns the activity's own page fields rather than creating pages, so the restored or newly
     * built instances with callbacks attached are the ones shown.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem( int position) {
            if (position == 0) {
                return mItem1Fragment;
            } else if (position == 1) {
                return mItem2Fragment;
            }
            // Unreachable in practice, because getCount limits positions to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
