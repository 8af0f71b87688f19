/*
 * Read-only view of an option: an id, a domain, a code and an enabled flag.
 */
package com.quaroren.access.sdk.data.system;

public interface ICutOption {
	
	long getId();
	String getDomain();
	String getCode();
	boolean isEnabled();

}
