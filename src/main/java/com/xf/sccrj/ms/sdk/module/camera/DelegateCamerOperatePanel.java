/*
 * Runs the bottom shooting panel: it wires the take-photo button and a debug-only test view to an
 * IPanelOperateListener, and shows short-lived hint text. A Handler on the main looper, owned by
 * the panel, posts the hint display and a delayed dismiss runnable. It also posts enable and
 * disable runnables for the shutter button, replacing any one still pending. The shutter button's
 * view tag acts as a one-shot latch: takePicControl sets it and clearPicControl resets it, so a
 * click calls doTakePic only in manual mode while the latch is free. init must run before any
 * method that touches the views, and onDestroy stops the background task and drops pending
 * callbacks.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.BuildConfig;
import com.xf.sccrj.ms.sdk.R;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.util.IDestroy;
import com.quaroren.util.TaskUtils;

import org.apache.commons.lang3.StringUtils;

/** 拍摄底部与导向面板 */
public class DelegateCamerOperatePanel implements IDestroy {

    private static final int IMG_ANIMATION_DURING = 1000;

    private static final String TAG = "DelegateCamerOperatePanel";

    private final View parentView;
    private final IPanelOperateListener operateListener;
    private Context context;

    /** 拍照按钮 */
    private ImageView tvTakePhoto;

    /** 导向提示模块 */
    private TextView tvHints;

    private View btnBack;
    /** 测试模块 */
    private View testView;
    private View singlePointView;

    private ICameraDeviceController controller;

    private boolean isGifOpen = false;

    private Handler handler;

    /**
     * Default hint display time in milliseconds, used when hint is called with a delay of -1.
     */
    private int hintDelay = 1500;

    /**
     * Starts true, but init switches to manual mode through disableAutoTake; while true, shutter
     * clicks are ignored and the button is disabled.
     */
    private boolean isAutoTake = true;
    protected boolean touchTakepic;

    /**
     * One shared instance, so removeCallbacks can cancel a pending dismissal when a newer hint
     * arrives.
     */
    private Runnable dismissHintsRunnable = new Runnable() {
        public void run() {
            tvHints.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Last enable/disable runnable posted, kept so controlTakepic can cancel it before posting a
     * newer one.
     */
    private Runnable runnerTakepic;
    private ProgressAsyncTask<Void, Integer, ?> task;
    protected boolean front;

    public DelegateCamerOperatePanel(View parentView, IPanelOperateListener operateListener) {
        this.parentView = parentView;
        this.context = this.parentView.getContext();
        this.operateListener = operateListener;
        // Bound to the main looper, so runnables posted from any thread update the views on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public DelegateCamerOperatePanel init() {
        tvTakePhoto = (ImageView) parentView.findViewById(R.id.smcp_iv_takephoto);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A manual click fires doTakePic only when auto-take is off and takePicControl
                // takes the latch; a second click before clearPicControl is dropped.
                if (!isAutoTake) {
                    if (takePicControl()) {
                        if (null != operateListener) {
                            operateListener
                                    .doTakePic();
                        }
                    }
                }
            }
        });
        // The panel starts in manual mode with the shutter button enabled.
        disableAutoTake();

        tvHints = TextView.class.cast(parentView.findViewById(R.id.smcp_tv_mischints));
        tvHints.setVisibility(View.INVISIBLE);

        testView = parentView.findViewById(R.id.smcp_tv_test);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != operateListener) {
                    operateListener.test();
                }
            }
        });
        // The test entry is shown only in debug builds and removed from layout otherwise.
        if (BuildConfig.DEBUG) {
            testView.setVisibility(View.VISIBLE);
        } else {
            testView.setVisibility(View.GONE);
        }
        return this;
    }

    public void dishowSinglePointView() {
        singlePointView.setVisibility(View.INVISIBLE);
    }

    public boolean isAutoTake() {
        return isAutoTake;
    }

    private void enableAutoTake() {
        isAutoTake = true;
        tvTakePhoto.setEnabled(false);
    }

    private void disableAutoTake() {
        isAutoTake = false;
        tvTakePhoto.setEnabled(true);
    }

    public boolean isGifOpen() {
        return isGifOpen;
    }

    public void gonePrepareAllFocusView() {

        btnBack.setVisibility(View.INVISIBLE);
        tvHints.setVisibility(View.INVISIBLE);
    }

    public void showPrepareAllFocusView() {
        btnBack.setVisibility(View.VISIBLE);
    }

    public void showLightGuideAllFocusView() {
        btnBack.setVisibility(View.VISIBLE);
    }

    public void goneLightGuideAllFocusView() {
        btnBack.setVisibility(View.INVISIBLE);
        tvHints.setVisibility(View.INVISIBLE);
    }

    private void launchCameraGuide() {
        if (null != operateListener)
            operateListener.opneCameraGuide();
    }

    public void hint(int resId, int delay) {
        if (null == handler) {
            return;
        }
        // A resId of zero or less becomes a null message, which the String overload treats as
        // blank.
        hint(resId > 0 ? context.getString(resId) : null, delay);
    }

    public void hint(final String msg, int delay) {
        // -1 is the sentinel for the default delay, for example 1500 ms.
        if (-1 == delay) {
            delay = hintDelay;
        }
        final Handler handler = this.handler;
        if (null == handler) {
            return;
        }

        // Cancelling first restarts the timer: a second hint posted 1000 ms into a 1500 ms hint
        // stays for its full delay instead of vanishing after 500 ms. A blank message only cancels
        // the pending dismissal and leaves the current text shown.
        handler.removeCallbacks(dismissHintsRunnable);
        if (StringUtils.isNotBlank(msg)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tvHints.setText(msg);
                    tvHints.setVisibility(View.VISIBLE);
                }
            });

            handler.postDelayed(dismissHintsRunnable, delay);
        }
    }

    public void clearHintMessage() {
        // Uses the view's own handler, which Android returns as null while the view is detached,
        // so nothing is hidden in that case.
        final Handler handler = parentView.getHandler();
        if (null == handler) {
            return;
        }
        handler.post(dismissHintsRunnable);
    }

    @Override
    public void onDestroy() {
        // Stops the progress task and removes the shutter and dismiss runnables so nothing touches
        // the views after teardown.
        TaskUtils.stop(this.task, TAG);
        handler.removeCallbacks(runnerTakepic);
        handler.removeCallbacks(dismissHintsRunnable);
    }

    public void controller(ICameraDeviceController controller) {
        this.controller = controller;
    }

    public void disableTakepic() {
        controlTakepic(new ControlTakepicRuner(false, tvTakePhoto));
    }

    public void enableTakepic() {
        controlTakepic(new ControlTakepicRuner(true, tvTakePhoto));
    }

    public void enableSinglePoint() {
        singlePointView.setEnabled(true);
    }

    public void disableSinglePoint() {
        singlePointView.setEnabled(false);
    }

    /**
     * Latch on the button tag: a null or false tag is set to true and returns true, while a true
     * tag returns false. For example, two clicks give true and then false until clearPicControl
     * runs.
     */
    public boolean takePicControl() {
        Object tag = tvTakePhoto.getTag();
        if (null == tag) {
            tvTakePhoto.setTag(true);
            return true;
        }
        if ((Boolean) tag) {
            return false;
        } else {
            tvTakePhoto.setTag(true);
            return true;
        }
    }

    /**
     * Releases the latch so the next takePicControl call succeeds again.
     */
    public void clearPicControl() {
        tvTakePhoto.setTag(false);
    }

    public interface IPanelOperateListener {
        public void cameraPrepareOpen();

        public void cameraPrepareClose();

        public void lightGuideOpen();

        public void lightGuideClose();

        public void doTakePic();

        public void skipToUpLevel();

        public void opneCameraGuide();

        public void test();

        public void testGuide();
    }

    public void setIsScroll(boolean isScroll) {

    }

    /**
     * Sets one view's enabled state when run; the value is fixed when the runnable is created.
     */
    static class ControlTakepicRuner implements Runnable {
        private final boolean enable;
        private final View view;

        public ControlTakepicRuner(boolean enable, View view) {
            this.enable = enable;
            this.view = view;
        }

        @Override
        public void run() {
            view.setEnabled(enable);
        }

    }

    /**
     * Recreates the handler if needed and removes the previously posted runnable, so only the
     * latest request can still be pending. For example, disable followed quickly by enable runs
     * only the enable if the disable had not yet executed.
     */
    private void controlTakepic(Runnable runnerTakepic) {
        final Runnable runner = runnerTakepic;
        if (null == this.handler) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        Handler handler = this.handler;
        if (null != handler) {
            if (null != this.runnerTakepic)
                handler.removeCallbacks(this.runnerTakepic);
            handler.post(runner);
            this.runnerTakepic = runner;
        }
    }

    public void slipToAutoTake() {

    }

    public void slipToClickTake() {

    }
}
