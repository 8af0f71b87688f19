/*
 * Lets code hand progress values to a task for publishing.
 */
package com.quaroren.asynctask.runtime;

public interface IPublishProgress<PROGRESS> {
	public void progress(PROGRESS... values) ;
}
