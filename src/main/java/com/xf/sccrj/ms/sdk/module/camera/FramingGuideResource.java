/*
 * Turns framing-check results into guidance strings and passes each one to an IGuideListener.
 * guide dispatches on the FramingInappropriate kind to a private method that picks a string
 * resource, often from the int params, and resolves it through Resources. Each emitting path then
 * calls onText, onVoice and onData in that order with the resolved text; onData may carry a
 * separate voice string in the skin-brightness branch. onOk does the same for the ready state with
 * null params and a null check kind. A branch that matches no resource emits nothing, and kinds
 * outside the dispatch chain are ignored.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.content.res.Resources;
import android.util.Log;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.controller.PoseType;
import com.quaroren.opencvcamera.framing.FramingInappropriate;

import java.util.HashMap;
import java.util.Map;

public class FramingGuideResource  {

    private static final String TAG = "FramingGuideResource";


    /**
     * Receives each piece of guidance through three calls: display text, voice data, and a
     * combined record with both text and voice resources.
     */
    interface IGuideListener {

        /**
         * 语音提示
         *
         * @param msg
         * @param resId
         * @param params
         * @param checkind
         */
        public void onVoice(String msg, int resId, int[] params, FramingInappropriate checkind);

        /**
         * 供UI控件或语音提示所需数据
         *
         * <pre>
         * 对于某些提示事件来说，参数不同会导致调用不同的字符串资源
         * </pre>
         * @param text  用于控件显示文案
         * @param textResId  控件显示文案的资源id
         * @param voice  用于语音播放文案
         * @param voiceResId  用于语音播放主键
         * @param checkind  相应检测项
         * @param params  检测参数
         */
        public void onData(String text, int textResId, String voice, int voiceResId, int[] params, FramingInappropriate checkind);

        /**
         * 用于UI控件显示指引文案
         *
         * @param text
         */
        public void onText(String text);

    }

    /**
     * Per-kind resource tables, sized to the number of FramingInappropriate values and filled only
     * through the text and voice helpers.
     */
    private final Map<FramingInappropriate, Integer> textGuide = new HashMap<FramingInappropriate, Integer>(FramingInappropriate.values().length);
    private final Map<FramingInappropriate, Integer> voiceGuide = new HashMap<FramingInappropriate, Integer>(FramingInappropriate.values().length);
    private final Resources resources;
    private final IGuideListener listener;

    public FramingGuideResource(Resources resources, IGuideListener listener) {
        this.resources = resources;
        this.listener = listener;

    }

    void initial(){

    }

    void pass(FramingInappropriate inappropriate, int... params){

    }

    void infoFailure(FramingInappropriate inappropriate, int... params){

    }

    void infoOk(FramingInappropriate inappropriate, int... params){

    }

    /**
     * Equality chain on the enum constants; a null kind or one not listed matches no branch and
     * produces no callbacks. The meaning of params depends on the kind, and most branches index
     * into it without a length check.
     */
    public void guide(FramingInappropriate inappropriate, int... params){
        if(FramingInappropriate.FACE_NOTFOUND.equals(inappropriate)){
            guideFaceNotFound(params, inappropriate);
        }else if(FramingInappropriate.FACE_SHAKING.equals(inappropriate)){
            guideFaceShaking(params, inappropriate);
        }else if(FramingInappropriate.FACE_SKIN_BRIGHTNESS.equals(inappropriate)){
            guideSkinBrightness(params, inappropriate);
        }else if(FramingInappropriate.PIC_BRIGHTNESS.equals(inappropriate)){
            guidePicBrightness(params, inappropriate);
        }else if(FramingInappropriate.PIC_COLOR_EXCEPTION.equals(inappropriate)){
            guidePicColorException(params, inappropriate);
        }else if(FramingInappropriate.FACE_OUTOF_OUTLINE.equals(inappropriate)){
            guideOutofOutline(params, inappropriate);
        }else if(FramingInappropriate.EYE_LINE_ANGLE_INAPPROPRIATE.equals(inappropriate)){
            guidePose(params, inappropriate);
        }else if (FramingInappropriate.DISTANCE.equals(inappropriate)){
            guideDistance(params, inappropriate);
        }else if (FramingInappropriate.BACKGROUND_MESS.equals(inappropriate)){
            guideBackgroundMess(params, inappropriate);
        }else if(FramingInappropriate.DEVICE_ORIENT_INCLINED.equals(inappropriate)){
            guideDeviceOrientInclined(params, inappropriate);
        }
    }

    /**
     * Passes null for params and the check kind, so listeners must accept nulls in onVoice and
     * onData.
     */
    void onOk(){
        final String string = getString(R.string.credcam_tts_can_take);
        this.listener.onText(string);
        this.listener.onVoice(string, R.string.credcam_tts_can_take, null, null);
        this.listener.onData(string, R.string.credcam_tts_can_take,
                string, R.string.credcam_tts_can_take, null, null);
    }

    /**
     * Fixed message; params are forwarded untouched for the listener's use.
     */
    private void guideFaceNotFound(int[] params, FramingInappropriate inappropriate){
        int resId = R.string.credcam_tts_face_not_found;
        final String string = getString(resId);
        this.listener.onText(string);
        this.listener.onVoice(string, resId, params, inappropriate);
        this.listener.onData(string, resId,
                string, resId, params, inappropriate);
    }

    /**
     * Fixed message like the face-not-found case, with params forwarded as received.
     */
    private void guideFaceShaking(int[] params, FramingInappropriate inappropriate){
        int resId = R.string.credcam_tts_face_shaking;
        final String string = getString(resId);
        this.listener.onText(string);
        this.listener.onVoice(string, resId, params, inappropriate);
        this.listener.onData(string, resId,
                string, resId, params, inappropriate);
    }

    /**
     * Fixed message with a warning log; params are not inspected.
     */
    private void guidePicBrightness(int[] params, FramingInappropriate inappropriate){
        int resId = R.string.credcam_tts_picbrightness_notenought;
        Log.w(TAG, "guidePicBrightness:");
        final String string = getString(resId);
        this.listener.onText(string);
        this.listener.onVoice(string, resId, params, inappropriate);
        this.listener.onData(string, resId, string, resId, params, inappropriate);
    }

    /**
     * Same pattern as the picture-brightness case, with its own resource.
     */
    private void guidePicColorException(int[] params, FramingInappropriate inappropriate){
        int resId = R.string.credcam_tts_colorexception;
        Log.w(TAG, "guidePicColorException:");
        final String string = getString(resId);
        this.listener.onText(string);
        this.listener.onVoice(string, resId, params, inappropriate);
        this.listener.onData(string, resId, string, resId, params, inappropriate);
    }

    /**
     * params[0] is a code that selects the text resource, so params needs at least one element.
     * Codes 1400, 1499 and 1500 map to a separate voice resource; the other listed codes reuse the
     * text resource. An unlisted code leaves resId at 0 and nothing is emitted. For example,
     * {1401} gives text and voice both faceskin_1401.
     */
    private void guideSkinBrightness(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        int voiceResId = 0;
        final int first = params[0];
        if (0 == first){
            resId = R.string.credcam_tts_faceskin_0;
            voiceResId = R.string.credcam_tts_faceskin_0;
        }else if (1400 == first){
            resId = R.string.credcam_tts_faceskin_1400;
            voiceResId = R.string.credcam_tts_faceskin_voice_1400;
        } else if (1401 == first){
            resId = R.string.credcam_tts_faceskin_1401;
            voiceResId = R.string.credcam_tts_faceskin_1401;
        } else if (1402 == first){
            resId = R.string.credcam_tts_faceskin_1402;
            voiceResId = R.string.credcam_tts_faceskin_1402;
        } else if (1403 == first){
            resId = R.string.credcam_tts_faceskin_1403;
            voiceResId = R.string.credcam_tts_faceskin_1403;
        } else if (1404 == first){
            resId = R.string.credcam_tts_faceskin_1404;
            voiceResId = R.string.credcam_tts_faceskin_1404;
        } else if (1405 == first){
            resId = R.string.credcam_tts_faceskin_1405;
            voiceResId = R.string.credcam_tts_faceskin_1405;
        } else if (1490 == first){
            resId = R.string.credcam_tts_faceskin_1490;
            voiceResId = R.string.credcam_tts_faceskin_1490;
        } else if (1499 == first){
            resId = R.string.credcam_tts_faceskin_1499;
            voiceResId = R.string.credcam_tts_faceskin_voice_1499;
        } else if (1500 == first){
            resId = R.string.credcam_tts_faceskin_1500;
            voiceResId = R.string.credcam_tts_faceskin_voice_1500;
        } else if (1998 == first) {
            resId = R.string.credcam_tts_faceskin_concussion;
            voiceResId = R.string.credcam_tts_faceskin_concussion;
        }
        if (0 < resId){
            final String string = getString(resId);
            // Falls back to the text when no voice resource was chosen.
            final String voiceStr = (0 < voiceResId) ? getString(voiceResId) : string;
            this.listener.onText(string);
            // onVoice receives the display text and its id; only onData carries the separate voice
            // string and id.
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, voiceStr, voiceResId, params, inappropriate);
        }
    }

    /**
     * Needs two params. The second is checked before the first, so a higher or lower hint wins
     * over a left or right one. For example, {EYECENTER_TOLESS, EYECENTER_TOMUCH} as ordinals
     * gives eyecenter_lower. If neither matches, nothing is emitted.
     */
    private void guideOutofOutline(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        final int first = params[0];
        final int second = params[1];

        if (PoseType.EYECENTER_TOLESS.ordinal() == second){
            resId = R.string.credcam_tts_eyecenter_higher;
        } else if (PoseType.EYECENTER_TOMUCH.ordinal() == second){
            resId = R.string.credcam_tts_eyecenter_lower;
        } else if (PoseType.EYECENTER_TOLESS.ordinal() == first){
            resId = R.string.credcam_tts_eyecenter_left;
        } else if (PoseType.EYECENTER_TOMUCH.ordinal() == first){
            resId = R.string.credcam_tts_eyecenter_right;
        }

        if (0 < resId){
            final String string = getString(resId);
            this.listener.onText(string);
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, string, resId, params, inappropriate);
        }

    }

    /**
     * Any first param other than the EYE_INCLINE_LEFT ordinal yields the right-incline message, so
     * resId is always set and the guard below always passes.
     */
    private void guidePose(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        final int first = params[0];
        if (PoseType.EYE_INCLINE_LEFT.ordinal() == first){
            resId = R.string.credcam_tts_head_inclined_left;
        }else{
            resId = R.string.credcam_tts_head_inclined_right;
        }
        if (0 < resId){
            final String string = getString(resId);
            this.listener.onText(string);
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, string, resId, params, inappropriate);
        }
    }

    /**
     * Any first param other than the DISTANCE_CLOSED ordinal yields the too-far message, so one of
     * two messages is always emitted.
     */
    private void guideDistance(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        final int first = params[0];
        if (PoseType.DISTANCE_CLOSED.ordinal() == first){
            resId = R.string.credcam_tts_distance_closed;
        }else{
            resId = R.string.credcam_tts_distance_far;
        }
        if (0 < resId){
            final String string = getString(resId);
            this.listener.onText(string);
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, string, resId, params, inappropriate);
        }
    }

    /**
     * A first param of 3 selects the mess text, and any other value selects the ok text.
     */
    private void guideBackgroundMess(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        final int first = params[0];
        if (3 == first){
            resId = R.string.credcam_tts_background_mess_text;
        }else{
            resId = R.string.credcam_tts_background_mess_ok_text;
        }
        if (0 < resId){
            final String string = getString(resId);
            this.listener.onText(string);
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, string, resId, params, inappropriate );
        }
    }

    /**
     * Only params[1] is read, so params needs two elements. -1 or -2 selects the forward message,
     * 1 or 2 the back message, and any other value, such as 0, emits nothing.
     */
    private void guideDeviceOrientInclined(int[] params, FramingInappropriate inappropriate){
        int resId = 0;
        final int snd = params[1];
        if( snd == -1 || snd == -2 ){
            resId = R.string.credcam_tts_mobile_gyroscope_foreward;
        }else if( snd == 1 || snd == 2 ){
            resId = R.string.credcam_tts_mobile_gyroscope_back;
        }
        if (0 != resId){
            final String string = getString(resId);
            this.listener.onText(string);
            this.listener.onVoice(string, resId, params, inappropriate);
            this.listener.onData(string, resId, string, resId, params, inappropriate);
        }

    }

    /**
     * Resources.getString throws NotFoundException for an id that does not exist.
     */
    private String getString(int resId){
        return this.resources.getString(resId);
    }

    /**
     * Records the text resource for a check kind; a repeated kind overwrites the earlier entry.
     */
    private void text(FramingInappropriate inappropriate, Integer stringId){
        this.textGuide.put(inappropriate, stringId);
    }

    /**
     * Records the voice resource for a check kind; a repeated kind overwrites the earlier entry.
     */
    private void voice(FramingInappropriate inappropriate, Integer resId){
        this.voiceGuide.put(inappropriate, resId);
    }
}
