package com.quaroren.app.communication.packet;

import java.io.InputStream;

/**
 * A file to send in a packet stream: its type, its bytes and how many there are.
 */
public class FileTypeBinary {

	private final PacketUploadFileType type;
	private final InputStream input;
	private final long length;

	public FileTypeBinary(PacketUploadFileType type, InputStream input, long length) {
		this.type = type;
		this.input = input;
		this.length = length;
	}

	public PacketUploadFileType getType() {
		return type;
	}

	public InputStream getInput() {
		return input;
	}

	public long getLength() {
		return length;
	}
}
