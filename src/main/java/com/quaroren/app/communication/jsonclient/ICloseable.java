/*
 * Declares a single close operation that may fail with IOException.
 */
package com.quaroren.app.communication.jsonclient;

import java.io.IOException;

public interface ICloseable {
	void close() throws IOException;
}
