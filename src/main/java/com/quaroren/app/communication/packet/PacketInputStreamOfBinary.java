package com.quaroren.app.communication.packet;

import com.quaroren.app.communication.jsonclient.PacketType;

import java.io.ByteArrayInputStream;

/**
 * One binary segment of a packet stream: the file's bytes, marked with its file type.
 */
public class PacketInputStreamOfBinary extends CombinatedInputStream {

	public PacketInputStreamOfBinary(FileTypeBinary binary) {
		append(new ByteArrayInputStream(PacketReader.segmentHead(PacketType.BINARY,
				binary.getType().ordinal() + 1, binary.getLength())));
		append(binary.getInput());
		append(new ByteArrayInputStream(new byte[] { PacketConstants.ETX }));
	}
}
