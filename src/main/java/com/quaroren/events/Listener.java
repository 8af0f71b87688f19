/*
 * Callback that ListenerContext's queued jobs call with each delivered event.
 */
package com.quaroren.events;

public abstract class Listener {
	public abstract void handle(Event event);
}
