package com.quaroren.app.communication.packet;

import java.io.ByteArrayInputStream;

/**
 * Start of a packet stream: magic number (2 bytes, big-endian), version major, minor, encode type.
 */
public class PacketInputStreamOfPacketHeader extends ByteArrayInputStream {

	public PacketInputStreamOfPacketHeader() {
		super(new byte[] { (byte) (PacketConstants.MAGICNUMBER >> 8), (byte) PacketConstants.MAGICNUMBER,
				PacketConstants.VER_MAJOR, PacketConstants.VER_MINOR, PacketConstants.ENCODETYPE_NONE });
	}
}
