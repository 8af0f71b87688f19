/*
 * Failure event for a login; create, callable only within this package, takes the exception's
 * message and keeps the exception as cause.
 */
package com.quaroren.security;

import com.quaroren.events.EventFailed;

public class LoginFailueEvent extends EventFailed {

	private LoginFailueEvent(String messasge, Throwable cause) {
		super(messasge, cause);
	}
	
	final static LoginFailueEvent create(Exception ex){
		return new LoginFailueEvent(ex.getMessage(), ex);
	}

    @Override
    public Throwable getCause() {
        return super.getCause();
    }
}
