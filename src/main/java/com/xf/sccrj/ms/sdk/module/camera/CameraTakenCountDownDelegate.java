/*
 * Runs a three-step "3, 2, 1" countdown on a TextView before a photo is taken, and adjusts audio
 * around it. Each step sets the next digit and then plays one reusable AnimatorSet that fades and
 * enlarges the text after a 200 ms delay. The set's start callback speaks the digit through the
 * TTS helper, and its end callback schedules the next step, so the steps chain through animator
 * callbacks rather than a timer. After the third digit the listener is told to take the picture
 * and, 200 ms later, that the countdown has finished. setVoice saves the media and system volumes
 * and raises media volume; resetSystemVolume restores them, so setVoice must run first.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.utils.SoundPlayer;
import com.quaroren.voicesdk.TextVoiceIdLoaderImpl;
import com.quaroren.voicetracker.TTSCloudHelper;

/**
 * 拍照时的三秒倒计时
 */
public class CameraTakenCountDownDelegate {
    private View parentView;
    private TextView tvCountDown;

    /**
     * Digits shown in order; the array length, 3, is the number of steps and the index value that
     * ends the countdown.
     */
    private String[] textValue = {"3", "2", "1"};
    /**
     * Index of the next digit to show. It is incremented before each step's animation starts, so
     * during a step it is one past the digit on screen; that is why the start callback reads
     * countDownIndex - 1.
     */
    private int countDownIndex;
    private AnimatorSet set;
    /**
     * Milliseconds used both as the start delay of every step's animation and as the pause before
     * onAnimationFinish is delivered.
     */
    private static final int NEXT_COUNT_DOWN_DELAY = 200;
    private ICountDownListener listener;
    /**
     * True from startAnimation until the stop branch of scheduleCountDown clears it; while it is
     * false, scheduleCountDown cancels and hides instead of advancing.
     */
    private boolean animationStart;
    /**
     * Set when the last step is reached and cleared by startAnimation; exposed through
     * getAnimationState.
     */
    private boolean animationFinish;
    /**
     * Set by stopAnimatin, but scheduleCountDown only reads it when enableCounteDownControl is
     * true.
     */
    private boolean endCountDown;
    private boolean enableCounteDownControl;
    private SoundPlayer soundPlayer;

    //声音控制
    private AudioManager audiaManager;
    //拍照前系统的媒体音量值
    private int curSystemMusicAolume;
    private int curSystemAolume;
    /**
     * Records which ringer mode setVoice found. This class sets these flags but never clears them,
     * and resetSystemVolume acts on the first true one in the order normal, vibrate, silent.
     */
    private boolean isNormal = false;
    private boolean isSlient = false;
    private boolean isVibrate = false;

    public CameraTakenCountDownDelegate(View parentView, boolean enableCounteDownControl) {
        this.parentView = parentView;
        // parentView must contain a TextView with this id; if it is missing, the lookup gives null
        // and the next line throws NullPointerException.
        this.tvCountDown = (TextView) this.parentView.findViewById(R.id.smcp_tv_take_count_down);
        this.tvCountDown.setText(textValue[0]);
        audiaManager = (AudioManager) parentView.getContext().getSystemService(Context.AUDIO_SERVICE);
        this.enableCounteDownControl = enableCounteDownControl;
    }

    public void registerCounDownListener(ICountDownListener cdl) {
        this.listener = cdl;
    }

    public void unregisterCounDownListener() {
        // The listener is cleared before stopping, so the stop produces no further callbacks to
        // the caller.
        this.listener = null;
        stopAnimatin();
    }

    public void startAnimation() {
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setText(textValue[0]);
        // Resetting the index and flags lets a finished or stopped run start again; the first step
        // then runs directly, without waiting for an animator callback.
        countDownIndex = 0;
        endCountDown = false;

        animationStart = true;
        animationFinish = false;

        scheduleCountDown();
    }

    public void stopAnimatin() {
        if (animationStart) {
            // The cancel is posted to the view's message queue, so it runs on the thread that owns
            // the view. Android's Animator.cancel also delivers onAnimationEnd, which re-enters
            // scheduleCountDown; with enableCounteDownControl true and endCountDown set, that call
            // takes the first branch and clears animationStart.
            tvCountDown.post(new Runnable() {
                @Override
                public void run() {
                    endCountDown = true;
                    getAnimation().cancel();
                    tvCountDown.setVisibility(View.GONE);
                }
            });
        }
    }

    public boolean getAnimationState() {
        return this.animationFinish;
    }

    /**
     * Built once and reused for every step, so the listener below is attached only once. Alpha
     * runs 800 ms and both scales 500 ms, after a 200 ms start delay, so each step lasts about one
     * second and the three steps about three seconds.
     */
    private AnimatorSet getAnimation() {
        if (set == null) {
            set = new AnimatorSet();
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(tvCountDown, View.ALPHA, 1.0f, 0.0f);
            animatorAlpha.setDuration(800);
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(tvCountDown, View.SCALE_X, 1.0f, 3.0f);
            animatorScaleX.setDuration(500);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(tvCountDown, View.SCALE_Y, 1.0f, 3.0f);
            animatorScaleY.setDuration(500);

            set.play(animatorAlpha).with(animatorScaleX).with(animatorScaleY);

            set.setInterpolator(new AccelerateInterpolator());

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Example: after the first step shows "3" the index is 1, so textValue[0] =
                    // "3" is spoken.
                    playVoice(textValue[countDownIndex - 1]);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains to the next step; after the first step, this is the only path that
                    // advances the countdown.
                    scheduleCountDown();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        }

        return set;
    }

    private void animation() {
        AnimatorSet aset = getAnimation();
        // The delay is set before every start because the same set is restarted for each step.
        aset.setStartDelay(NEXT_COUNT_DOWN_DELAY);
        aset.start();
    }

    private void scheduleCountDown() {
        // Trace of a full run: index 0 shows "3" and becomes 1, then "2" and 2, then "1" and 3; at
        // 3, equal to the length, the final branch runs. listener.onAnimationStart fires on every
        // call that reaches the middle branch, the final one included, so four times in a full
        // run.
        if (enableCounteDownControl && animationStart && endCountDown) {
            tvCountDown.setVisibility(View.GONE);

            animationStart = false;
        } else if (animationStart) {
            if (listener != null) {
                listener.onAnimationStart();
            }

            if (countDownIndex == textValue.length) {
                //倒计时时间到，可以回调此时不播放声音了
                if (listener != null) {
                    listener.onCameraTaker();
                }
                tvCountDown.setVisibility(View.GONE);

                animationFinish = true;

                //稍作停顿后再通知倒计时动画结束
                tvCountDown.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAnimationFinish();
                        }
                    }
                }, NEXT_COUNT_DOWN_DELAY);

                return;
            }
            // The post-increment shows the current digit and advances the index in one expression.
            tvCountDown.setText(textValue[countDownIndex++]);
            animation();
        } else {
            // Reached when animationStart is false, for example after the stop branch has run
            // once; it cancels the set and hides the text instead of advancing.
            getAnimation().cancel();
            tvCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * 播放声音
     *
     * @param value 要播报的文本
     */
    private void playVoice(final String value) {
        // Re-initialises the shared TTS helper whenever it reports being released, before each
        // digit is played.
        if (TTSCloudHelper.getInstance().isRealease())
            TTSCloudHelper.getInstance().init(1);
        TTSCloudHelper.getInstance().playCurrentVoice(new TextVoiceIdLoaderImpl(value));
    }


    /**
     * 拍照时声音控制
     */
    public void setVoice() {
        /**
         * 获取当前系统的音量模式
         * AudioManager.RINGER_MODE_NORMAL 正常
         * AudioManager.RINGER_MODE_SILENT 静音
         * AudioManager.RINGER_MODE_VIBRATE 震动
         */
        int curRingtoneMode = audiaManager.getRingerMode();

        /**
         * 设置系统音量
         * 第一步——获取最大音量
         */
        int maxRingtoneMusic = audiaManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //获取当前音量值
        curSystemMusicAolume = audiaManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The saved system volume is restored only when the ringer mode was normal.
        curSystemAolume = audiaManager.getStreamVolume(AudioManager.STREAM_SYSTEM);

        //根据模式控制音量
        double volume = 0.8;
        // All three ringer modes set media volume the same way; only the recorded flag differs. A
        // mode outside these three cases leaves both the flags and the volumes unchanged.
        switch (curRingtoneMode) {
            case AudioManager.RINGER_MODE_NORMAL://当前为正常模式
                isNormal = true;
                //设置为最大音量的80%
                audiaManager.setStreamVolume
                        (
                                AudioManager.STREAM_MUSIC, //音量类型——媒体音量
                                (int) (maxRingtoneMusic * volume), //音量值
                                AudioManager.FLAG_VIBRATE
                        );
                break;
            case AudioManager.RINGER_MODE_SILENT://当前系统模式为静音模式
                isSlient = true;
                //设置为最大音量的80%
                audiaManager.setStreamVolume
                        (
                                AudioManager.STREAM_MUSIC, //音量类型——媒体音量
                                (int) (maxRingtoneMusic * volume), //音量值
                                AudioManager.FLAG_VIBRATE
                        );
                break;
            case AudioManager.RINGER_MODE_VIBRATE://当前系统模式为震动模式
                isVibrate = true;
                //设置为最大音量的80%
                audiaManager.setStreamVolume
                        (
                                AudioManager.STREAM_MUSIC, //音量类型——媒体音量
                                (int) (maxRingtoneMusic * volume), //音量值
                                AudioManager.FLAG_VIBRATE
                        );
                break;
        }
    }


    /**
     * 播放拍照声音
     */
    public void playShutter() {
        if (audiaManager != null) {
            // The system sound effect serves as the shutter sound; nothing plays if the audio
            // manager is null.
            audiaManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
        }
    }

    /**
     * 重置系统音量
     */
    public void resetSystemVolume() {
        // Only normal mode restores STREAM_SYSTEM; vibrate and silent restore the ringer mode and
        // media volume. If setVoice never ran, every flag is false and nothing changes.
        if (isNormal) {
            audiaManager.setStreamVolume(AudioManager.STREAM_SYSTEM, curSystemAolume, AudioManager.FLAG_VIBRATE);
            audiaManager.setStreamVolume(AudioManager.STREAM_MUSIC, curSystemMusicAolume, AudioManager.FLAG_VIBRATE);
        } else if (isVibrate) {
            audiaManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            audiaManager.setStreamVolume(AudioManager.STREAM_MUSIC, curSystemMusicAolume, AudioManager.FLAG_VIBRATE);
        } else if (isSlient) {
            audiaManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audiaManager.setStreamVolume(AudioManager.STREAM_MUSIC, curSystemMusicAolume, AudioManager.FLAG_VIBRATE);
        }
    }


    /**
     * Called from scheduleCountDown: onAnimationStart on each step, onCameraTaker once when the
     * last digit's animation ends, then onAnimationFinish 200 ms later.
     */
    public interface ICountDownListener {
        /**
         * 当准确的时间来临，需要调用此方法进行拍照
         */
        void onCameraTaker();

        /**
         * 动画开始之前的回调
         */
        void onAnimationStart();

        /**
         * 倒计时动画结束后的回调
         */
        void onAnimationFinish();
    }
}
