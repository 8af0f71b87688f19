/*
 * Callback contract declaring a single no-argument onStart method returning nothing.
 */
package com.quaroren.util;

public interface IStart {
	public void onStart();
}
