package com.quaroren.events;

/**
 * What ListenerContext hands to its listeners.
 */
public abstract class Event {

	/**
	 * Whether this event makes an older, still queued one needless. By default it does not.
	 */
	public boolean supersedes(Event other) {
		return false;
	}
}
