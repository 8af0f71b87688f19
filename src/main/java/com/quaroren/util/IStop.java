/*
 * Callback contract declaring a single no-argument onStop method returning nothing.
 */
package com.quaroren.util;

public interface IStop {
	public void onStop();
}
