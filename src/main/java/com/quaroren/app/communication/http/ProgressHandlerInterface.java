/*
 * Callback contract for reporting bytes written against a total size and for reporting a failed
 * request with its status, headers, body and cause.
 */
package com.quaroren.app.communication.http;

import org.apache.http.Header;

public interface ProgressHandlerInterface {

	void sendProgressMessage(int bytesWritten, int totalSize);

	void sendFailureMessage(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e);

}
