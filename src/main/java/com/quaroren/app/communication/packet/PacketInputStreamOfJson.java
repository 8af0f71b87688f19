/*
 * Frames a JSON payload as one packet segment by chaining its head, the payload bytes and a
 * closing ETX byte, in the order PacketReader.readData reads them back.
 */
package com.quaroren.app.communication.packet;

import com.quaroren.app.communication.jsonclient.PacketType;

import java.io.ByteArrayInputStream;

/**
 * One JSON segment of a packet stream.
 */
public class PacketInputStreamOfJson extends CombinatedInputStream {

	public PacketInputStreamOfJson(byte[] json) {
		// File type is 0 here, while binary segments write their file type's ordinal plus one.
		append(new ByteArrayInputStream(PacketReader.segmentHead(PacketType.JSON, 0, json.length)));
		append(new ByteArrayInputStream(json));
		append(new ByteArrayInputStream(new byte[] { PacketConstants.ETX }));
	}
}
