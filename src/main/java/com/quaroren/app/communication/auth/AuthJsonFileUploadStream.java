package com.quaroren.app.communication.auth;

import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.app.communication.packet.JsonFileUploadStream;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An upload stream whose JSON part is TEA-encrypted with the session key, when one was set up:
 * the JSON's length (4 bytes) and bytes, zero-padded to 8-byte blocks, each block encrypted.
 * Without a session key the JSON goes as it is.
 */
public class AuthJsonFileUploadStream extends JsonFileUploadStream {

	private static final int DELTA = 0x9E3779B9;

	public AuthJsonFileUploadStream(Object params, FileTypeBinary... inputs) throws IOException {
		super(params, inputs);
	}

	@Override
	protected byte[] convert(byte[] b) {
		int[] key = ClientAuthUtil.getTeaKey();
		if (key == null) {
			return b;
		}
		ByteBuffer buffer = ByteBuffer.allocate((b.length + 4 + 7) / 8 * 8);
		buffer.putInt(b.length).put(b);
		for (int i = 0; i < buffer.capacity(); i += 8) {
			int v0 = buffer.getInt(i), v1 = buffer.getInt(i + 4), sum = 0;
			for (int round = 0; round < 32; round++) {
				sum += DELTA;
				v0 += ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
				v1 += ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
			}
			buffer.putInt(i, v0).putInt(i + 4, v1);
		}
		return buffer.array();
	}
}
