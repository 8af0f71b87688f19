/*
 * Callback contract declaring a single no-argument onPause method returning nothing.
 */
package com.quaroren.util;

public interface IPause {
	public void onPause();
}
