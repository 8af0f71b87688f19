package com.quaroren.net.alinedata.request;

/**
 * Parameters of one camera of the device, sent along with a face-width lookup. The SDK sends the
 * list empty.
 */
public class CameraParameter {
}
