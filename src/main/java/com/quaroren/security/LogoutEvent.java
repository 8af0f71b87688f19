/*
 * Event dispatched after logout; create is limited to this package.
 */
package com.quaroren.security;

import com.quaroren.events.Event;

public class LogoutEvent extends Event {
    private LogoutEvent(){
    }
    
    static LogoutEvent create(){
    	return new LogoutEvent();
    }
}
