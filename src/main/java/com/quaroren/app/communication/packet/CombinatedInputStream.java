/*
 * Concatenates the appended streams into one. Reads drain the stream at index current and move on
 * only when it reports end (-1), so the order of append calls is the read order. Appending after
 * the end was reached lets reading resume. close closes every appended stream.
 */
package com.quaroren.app.communication.packet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the appended streams one after another, as one stream.
 */
public class CombinatedInputStream extends InputStream {

	private final List<InputStream> streams = new ArrayList<InputStream>();
	private int current;

	public CombinatedInputStream() {
	}

	public void append(InputStream stream) {
		streams.add(stream);
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		while (current < streams.size()) {
			int n = streams.get(current).read(b, off, len);
			if (n > 0) {
				return n;
			}
			// A read that returns 0 bytes stays on the same stream and tries again.
			if (n == -1) {
				current++;
			}
		}
		return -1;
	}

	@Override
	public void close() throws IOException {
		for (InputStream stream : streams) {
			stream.close();
		}
	}
}
