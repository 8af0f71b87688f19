/*
 * Drives camera autofocus and metering from detected face rectangles, and makes still capture wait
 * for a focus result. face() converts the rectangle and calls focus(). focus() builds one focus
 * area and two metering areas in camera coordinates, using the matrix prepared in the constructor.
 * It then runs focusRunner at once, or cancels the running focus and runs it 300 ms later.
 * autoFocusCallback resets the state, then captures or asks the listener for another focus
 * depending on mode. The state and mode fields are shared by the runner, the callback and the
 * public entry points. After a capture, state stays STATE_FOCUSING_STOP until startFocus() is
 * called.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quaroren.camera.AbsFramingFocus;
import com.quaroren.camera.IAutoFocusCallback;
import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.camera.IFocusCallback;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.opencvcamera.utils.Util;

import java.util.Arrays;
import java.util.Collections;

import org.opencv.core.Rect;

public  class FramingFocus extends AbsFramingFocus{
        private static final String TAG="FramingFocus";
        public static final int STATE_IDLE=0;
        public static final int STATE_FOCUSING=1;
        /**
         * While the state is STOP, focus() ignores every face until startFocus() resets it to
         * idle.
         */
        private static final int STATE_FOCUSING_STOP=2;
        private static final int MODE_NORMAL=0;
        private static final int MODE_TAKE=1;
        private static final int MODE_TOUCH=2;
        /**
         * The callback captures only when the failure count exceeds this value, so in take mode
         * the fourth failed focus still produces a picture.
         */
        private static final int CNT_REQUEST_FOCUS_CAPTURE=3;
        private final ICameraDeviceController camera;
        private  int state=STATE_IDLE;
        private  Matrix coordinatesMatrix;
        private  Camera.Area focusarea;
        private  Camera.Area meteringHead;
        private   Camera.Area[] meterings;
        private  int mode=MODE_NORMAL;
        /**
         * Counts failed focus results in take mode; capture() resets it to zero.
         */
        private int requestFocusForCaptureCnt;
        private final Handler handler;
        private IFocusCallback listener;
        private View surfaceViewWrapper;
        private boolean enableAutoFocusForFaceDetect= true;
        public FramingFocus(View surfaceViewWrapper, final ICameraDeviceController camera, Handler handler, int previewWidth, int previewHeight, IFocusCallback listener) {
        	super(surfaceViewWrapper, camera, handler, previewWidth, previewHeight, listener);
            this.camera=camera;
            this.handler=handler;
            coordinatesMatrix=new Matrix();
            this.listener=listener;
            this.surfaceViewWrapper=surfaceViewWrapper;
            // The matrix maps preview pixel coordinates to camera area coordinates. It takes the
            // front-camera mirroring and the sensor orientation into account, and every
            // Camera.Area built in focus() goes through it.
            Util.prepareMatrix(coordinatesMatrix,this.camera.isFront(),this.camera.getCameraOrientation(), previewWidth, previewHeight);
            meterings=new Camera.Area[2];
            this.surfaceViewWrapper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    FramingFocus.this.onTouch(event);
                    // Returning true consumes the event, so the view's own touch handling does not
                    // run.
                    return true;
                }
            });
            
        }

        
        
        /**
         * Only ACTION_DOWN acts on the touch. It switches to touch mode and asks the listener for
         * focus; the touch position itself is not used.
         */
        public void onTouch(MotionEvent event){
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                mode=MODE_TOUCH;
                requestFocus();
            }
        }
        

        private  void focus(Rect rect){
            // Without autofocus no callback will arrive, so a pending take-mode request captures
            // immediately instead of waiting.
            if(!autoFocusAable()){
                if(mode==MODE_TAKE)
                    capture();
                return ;
            }
            if(rect==null) {
                if(mode==MODE_TAKE) capture();
                return;
            }
            // After a capture, faces are ignored until startFocus().
            if(state==STATE_FOCUSING_STOP){
                Log.w(TAG,"stop focus");
                return;
            }
            // In take mode a running focus is left alone, because its callback performs the
            // capture.
            if(mode==MODE_TAKE&&state==STATE_FOCUSING){
                return ;
            }
            if(!autoFocusAable()) {
                return;
            }
            // Only one deferred run may be queued, so any earlier one is dropped before the areas
            // are rebuilt.
            handler.removeCallbacks(focusRunner);
            focusarea=new Camera.Area(transformPreviewAreaToFocusArea(rect),300);
            Rect _rect=new Rect(rect.x,rect.y,rect.width,rect.height);
            meteringHead=new Camera.Area(transformPreviewAreaToFocusArea(_rect),100);
            _rect.x=rect.x;
            _rect.y=rect.y;
            _rect.width=rect.width;
            // Keeps the top edge and two thirds of the height, e.g. a height of 90 becomes 60,
            // giving a metering area weighted 200 over the upper part of the face.
            _rect.height=(int)(rect.height/1.5f);
            meterings[0]=new Camera.Area(transformPreviewAreaToFocusArea(_rect),200);
            _rect.x=rect.x;
            _rect.width=rect.width;
            _rect.height=rect.height;
            // Shifts the full-size rect up by half its height, clamped at 0. For example, y=40 and
            // height=100 gives max(0, 40-50) = 0.
            _rect.y=Math.max(0,rect.y-_rect.height/2);
            meterings[1] =new Camera.Area(transformPreviewAreaToFocusArea(_rect),300);
            // If a focus is in progress, it is cancelled and the new areas are applied 300 ms
            // later; an idle camera focuses at once.
            if(this.state!=STATE_IDLE){
                camera.cancelFocus();
                handler.postDelayed(focusRunner,300);
            }else{
                focusRunner.run();
            }
        }
        
        private boolean autoFocusAable(){
        	// && binds tighter than ?:, so the result is true only when the local flag and the
        	// auto-mode capability both hold and the camera's own face-focus switch returns true.
        	return enableAutoFocusForFaceDetect&& camera.isAbilityFocusModeAuto()?camera.enableAutoFocusForFaceDetect():false;
        }

        /**
         * Converts the OpenCV rect to a RectF, maps it through coordinatesMatrix, and rounds it
         * back to an integer Rect for Camera.Area.
         */
        private  android.graphics.Rect transformPreviewAreaToFocusArea(Rect rect){
            android.graphics.RectF _rect= RectUtils.cafrect(rect);
            android.graphics.RectF rectF=new android.graphics.RectF();
            coordinatesMatrix.mapRect(rectF,_rect);
            return RectUtils.rectf(rectF);
        }
        private void takePic() {
            performFocusForCapture();
        }

        /**
         * There are three cases. Without autofocus it captures now. During a focus it only
         * switches to take mode so the callback captures. Otherwise it drops any queued run,
         * cancels focus and requests a fresh one in take mode.
         */
        private  void performFocusForCapture(){
            if(!autoFocusAable()){ 
                 capture();
            }else if(state==STATE_FOCUSING){
                mode=MODE_TAKE;
            }else{
                handler.removeCallbacks(focusRunner);
                camera.cancelFocus();
                mode=MODE_TAKE;
                requestFocus();
            }
        }

        private  void execCaptureForEndWork(){
            requestFocusForCaptureCnt=0;
            mode=MODE_NORMAL;
            // Entering STOP prevents face updates from restarting focus after the shot.
            state=STATE_FOCUSING_STOP;
        }
        private   void capture(){
            execCaptureForEndWork();
            // listener.capture() is posted to the handler, so it runs after the current call
            // returns, on the handler's thread.
            handler.post(new Runnable() {
                public void run() {
                    if (FramingFocus.this.listener != null)
                        FramingFocus.this.listener.capture();
                }
            });
        }
        
        
        private  Runnable focusRunner=new Runnable() {
            @Override
            public void run() {
                // The state is set before autoFocus, so a face arriving meanwhile takes the
                // cancel-and-delay path in focus().
                state=STATE_FOCUSING;
                if(FramingFocus.this.camera.isAbilityFocusAreas())
                    FramingFocus.this.camera.setFocusAreas(Collections.singletonList(focusarea));
                if(FramingFocus.this.camera.isAbilityMeteringAreas()){
                // Cameras that allow fewer than two metering areas receive only the upper-face
                // area.
                Camera.Area[] list= FramingFocus.this.camera.getMaxNumMeteringAreas()<2? new Camera.Area[]{meterings[0]}:new Camera.Area[]{meterings[0],meterings[1]};
                    FramingFocus.this.camera.setMeteringAreas(Arrays.asList(list));
                }
                FramingFocus.this.camera.autoFocus(autoFocusCallback);
            }
        };
        
        private void requestFocus() {
            if(listener!=null)
                listener.requestFocus();
        }


        private IAutoFocusCallback autoFocusCallback=new IAutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, ICameraDeviceController camera) {
                // Every result, success or failure, returns the state to idle so the next face can
                // start a focus.
                state=STATE_IDLE;
                Log.w(TAG,"focus "+success );
                if(success){
                    if(mode==MODE_TAKE){
                        Log.w(TAG,"focus success for capture");
                        capture();
                    }else if(mode==MODE_TOUCH){
                        Log.w(TAG,"disable focus");
                    }
                }else{
                    if(mode==MODE_TAKE){
                        // Failures 1 to 3 request focus again; the fourth exceeds
                        // CNT_REQUEST_FOCUS_CAPTURE and captures anyway.
                        requestFocusForCaptureCnt++;
                        if(requestFocusForCaptureCnt>CNT_REQUEST_FOCUS_CAPTURE){
                            Log.w(TAG,"focus faile for capture");
                            capture();
                        }else{
                            requestFocus();
                        }
                    }
                }
            }
        };

        @Override
        public void notFace() {

        }
            
        @Override
        public void stopFocus(){
            // Removing focusRunner also drops a delayed run queued by focus().
            state=STATE_FOCUSING_STOP;
            handler.removeCallbacks(focusRunner);
            Log.w(TAG,"focus stop");
        }           
        
            @Override
            public void startFocus(){
                // Clears take or touch mode and lifts STOP, so the next face triggers focus again.
                mode=MODE_NORMAL;
                state=STATE_IDLE;
                Log.w(TAG,"focus start");
            }
            
            
            
            @Override
            public void face(android.graphics.Rect rect){
                if(rect==null)
                    return ;
                // Converts the Android rect to an OpenCV Rect before it is passed to focus().
                Rect _rect=RectUtils.acrect(rect);
                focus(_rect);
            }
            
            @Override
            public void takePicture(){
               takePic();
            }

}
