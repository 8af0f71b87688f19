/*
 * Callback contract declaring a single no-argument onResume method returning nothing.
 */
package com.quaroren.util;

public interface IResume {
	public void onResume();
}
