package com.quaroren.qrcode;

import android.os.Handler;

/**
 * This interface defines calls from the decoding threads to the user interface.
 *
 */
public interface IQcodeDownLoad {

    /**
     * Called from decoding threads, so implementations cannot assume they run on the UI thread.
     */
    Handler getHandler();

    void handleDecode(String result);

    boolean isNeedCapture();

    int getCropWidth();

    int getCropHeight();

    int getX();

    int getY();
}
