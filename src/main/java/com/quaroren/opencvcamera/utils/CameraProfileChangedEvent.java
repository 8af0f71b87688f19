package com.quaroren.opencvcamera.utils;

import com.quaroren.events.Event;

/**
 * Dispatched by CameraProfile whenever one of its thresholds is set.
 */
public class CameraProfileChangedEvent extends Event {

    private static final CameraProfileChangedEvent INSTANCE = new CameraProfileChangedEvent();

    public static CameraProfileChangedEvent get() {
        return INSTANCE;
    }
}
