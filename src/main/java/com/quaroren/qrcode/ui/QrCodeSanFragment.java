/*
 * Runs a decode loop between the main thread and a decoding thread. A one-shot preview callback
 * hands a single frame to the decoding thread, and its result message either ends the loop in
 * handleDecode or asks the camera for the next frame, so at most one frame is being decoded at a
 * time. A separate auto-focus loop starts the next focus 1500 ms after each focus finishes.
 * onResume opens the camera and the decoding thread and onPause tears both down; the preview
 * starts once both the camera and the surface exist, whichever comes last.
 */
package com.quaroren.qrcode.ui;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quaroren.qrcode.IQcodeDownLoad;
import com.quaroren.qrcode.R;

import java.io.IOException;

/**
 * Scans codes with the back camera: the preview fills the screen, preview frames are decoded on a
 * decoding thread inside the scan window until one holds a code, which goes to handleDecode.
 */
public abstract class QrCodeSanFragment extends Fragment implements IQcodeDownLoad, SurfaceHolder.Callback {

    private static final String TAG = "QrCodeSanFragment";
    /**
     * The delay in milliseconds between one auto-focus finishing and the next one starting.
     */
    private static final long AUTO_FOCUS_INTERVAL = 1500;

    private SurfaceView preview;
    private View container;
    private View cropLayout;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Set by the surface callbacks, so that onResume can start the preview itself when the surface
     * outlived the pause.
     */
    private boolean surfaceReady;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used only on the decoding thread, and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * The scan window in preview-frame pixels, filled by locateCropWindow and read by decode
     * through getX, getY and the crop getters.
     */
    private int cropX, cropY, cropWidth, cropHeight;

    /**
     * Messages from the camera and the decoding thread, on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results from the decoding thread can still arrive after onPause has released the
            // camera; they are dropped here.
            if (camera == null) {
                return;
            }
            if (msg.what == R.id.decode_succeeded) {
                beep();
                handleDecode((String) msg.obj);
            } else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
                // A failed frame or a restart request arms the one-shot callback again, which
                // keeps the decode loop running.
                requestPreviewFrame();
            } else if (msg.what == R.id.auto_focus) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Focusing is rescheduled whether or not it succeeded, so the loop keeps going until
            // onPause removes the pending message.
            handler.sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_INTERVAL);
        }
    };

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // This is null after onPause, so a late frame is not posted to a thread that is
            // quitting.
            if (decodeHandler != null) {
                // Width and height travel in arg1 and arg2, and the frame buffer travels as the
                // message object.
                decodeHandler.obtainMessage(R.id.decode, previewSize.width, previewSize.height, data).sendToTarget();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_qr_scan, parent, false);
        container = view.findViewById(R.id.capture_containter);
        cropLayout = view.findViewById(R.id.capture_crop_layout);
        preview = (SurfaceView) view.findViewById(R.id.capture_preview);
        // Moves the scan line from the top of its parent down to 90% of the parent's height every
        // 3 seconds, repeating forever.
        TranslateAnimation scan = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        scan.setDuration(3000);
        scan.setRepeatCount(Animation.INFINITE);
        view.findViewById(R.id.capture_scan_line).startAnimation(scan);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh decoding thread is made on each resume, because onPause makes the previous one
        // quit.
        decodeThread = new HandlerThread("QrDecodeThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        camera = Camera.open();
        // Turning the display by 90 degrees shows the camera's frames upright on a portrait
        // screen, and locateCropWindow relies on this turn.
        camera.setDisplayOrientation(90);
        previewSize = camera.getParameters().getPreviewSize();
        SurfaceHolder holder = preview.getHolder();
        holder.addCallback(this);
        // When the surface already exists, surfaceCreated is not called again, so the preview has
        // to start here.
        if (surfaceReady && holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending auto-focus and decode-result messages, so that none of them touches the
        // camera after it is released.
        handler.removeCallbacksAndMessages(null);
        // The quit message runs only after any decode already queued on that thread.
        decodeHandler.sendEmptyMessage(R.id.quit);
        decodeHandler = null;
        preview.getHolder().removeCallback(this);
        // The preview callback is cleared before stopping and releasing, so no frame is delivered
        // for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera is null between onPause and onResume; in that case onResume starts the
        // preview itself.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display failure", e);
            return;
        }
        camera.startPreview();
        // The window is measured after the preview starts; if the layout has no size yet, the
        // whole frame is scanned.
        locateCropWindow();
        // Starts both loops: auto-focus and decoding.
        handler.sendEmptyMessage(R.id.auto_focus);
        requestPreviewFrame();
    }

    private void requestPreviewFrame() {
        // A one-shot callback delivers exactly one frame, and the next frame is requested only
        // after this frame's result comes back.
        camera.setOneShotPreviewCallback(previewCallback);
    }

    /**
     * The scan window in preview-frame pixels. The preview is shown turned by 90 degrees, so the
     * window's top and bottom give the frame's x range and its right side the frame's first row.
     */
    private void locateCropWindow() {
        int viewWidth = container.getWidth();
        int viewHeight = container.getHeight();
        if (viewWidth == 0 || viewHeight == 0 || cropLayout.getWidth() == 0) {
            // not laid out yet: the whole frame is the window
            cropX = 0;
            cropY = 0;
            cropWidth = previewSize.width;
            cropHeight = previewSize.height;
            return;
        }
        // Each value is multiplied before it is divided, which keeps integer precision. Example:
        // frame 1920x1080, container 1080 wide and 1920 tall, window top 600, right 840, size
        // 600x600, gives x 600*1920/1920 = 600, y (1080-840)*1080/1080 = 240, width 600 and height
        // 600.
        cropX = cropLayout.getTop() * previewSize.width / viewHeight;
        cropY = (viewWidth - cropLayout.getRight()) * previewSize.height / viewWidth;
        cropWidth = cropLayout.getHeight() * previewSize.width / viewHeight;
        cropHeight = cropLayout.getWidth() * previewSize.height / viewWidth;
    }

    /**
     * On the decoding thread: the scan window of one NV21 frame.
     */
    private void decode(byte[] data, int width, int height) {
        Handler handler = getHandler();
        // Only the luminance bytes inside the scan window are read; false means the window is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                getX(), getY(), getCropWidth(), getCropHeight(), false);
        try {
            // A ReaderException means this frame holds no code, and the main thread then asks for
            // the next frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            handler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
        } catch (ReaderException e) {
            handler.sendEmptyMessage(R.id.decode_failed);
        } finally {
            // The reader is reset after every frame, whether or not a code was found.
            reader.reset();
        }
    }

    private void beep() {
        // create returns null when the sound cannot be prepared, and then no beep plays.
        MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.beeps);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each beep makes its own player and frees it when playback ends.
                    mp.release();
                }
            });
            player.start();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * No picture of the decoded frame is kept.
     */
    @Override
    public boolean isNeedCapture() {
        return false;
    }

    @Override
    public int getCropWidth() {
        return cropWidth;
    }

    @Override
    public int getCropHeight() {
        return cropHeight;
    }

    @Override
    public int getX() {
        return cropX;
    }

    @Override
    public int getY() {
        return cropY;
    }
}
