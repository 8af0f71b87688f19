package com.quaroren.net;

import com.quaroren.events.Event;

/**
 * 类 {@code NetworkEvent} 表示网络状态变化事件。
 *
 */
public class NetworkEvent extends Event {

    private short state;


    /**
     * Package-private, so only NetworkHelper creates events. state is a bit mask of NetworkHelper
     * NET_ flags.
     */
    NetworkEvent(short state) {
        this.state = state;
    }

    /**
     * @return the state
     */
    public short getState() {
        return state;
    }

}
