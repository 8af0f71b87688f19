/*
 * Callback contract with one no-argument onDestroy; TaskUtils.onDestroy calls it.
 */
package com.quaroren.util;

public interface IDestroy {
	public void onDestroy();
}
