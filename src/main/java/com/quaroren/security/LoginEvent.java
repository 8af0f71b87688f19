/*
 * Event dispatched after a successful login, built only through create.
 */
package com.quaroren.security;

import com.quaroren.events.Event;

public class LoginEvent extends Event {
    private LoginEvent(){
    }
    
    public static LoginEvent create(){
    	return new LoginEvent();
    }
}
