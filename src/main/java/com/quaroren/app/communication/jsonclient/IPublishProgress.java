/*
 * Callback that takes zero or more progress values of one type per call.
 */
package com.quaroren.app.communication.jsonclient;

public interface IPublishProgress<PROGRESS> {
	void progress(PROGRESS... values);
}
