/*
 * Pairs a consume step with a close step, each able to throw IOException.
 */
package com.quaroren.app.communication.jsonclient;

import java.io.IOException;

public interface IConsumeCloseable {
	void consume() throws IOException;

	void close() throws IOException;
}
