/*
 * Stand-in for the Baidu location SDK's listener (see LocationClient.java).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** The location, or null when there is none. */
    public abstract void onReceiveLocation(BDLocation location);
}
