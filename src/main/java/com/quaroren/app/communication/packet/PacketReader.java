package com.quaroren.app.communication.packet;

import com.google.gson.Gson;
import com.quaroren.app.communication.jsonclient.PacketType;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a packet stream segment by segment. The stream starts with the packet header; each segment
 * is SOH, packet type, file type, payload length (4 bytes, big-endian), STX, payload, ETX.
 */
public class PacketReader {

	protected final Gson gson;
	private final DataInputStream input;
	private boolean headerRead;
	private PacketType type;

	public PacketReader(InputStream is, Gson g) {
		this.input = new DataInputStream(is);
		this.gson = g;
	}

	/** The head of a segment, as the writers put it before the payload. */
	static byte[] segmentHead(PacketType type, int fileType, long length) {
		return new byte[] { PacketConstants.SOH, type.code(), (byte) fileType, (byte) (length >> 24),
				(byte) (length >> 16), (byte) (length >> 8), (byte) length, PacketConstants.STX };
	}

	/** The payload of the next segment, or null at the end of the stream. */
	public byte[] readData() throws IOException {
		if (!headerRead) {
			headerRead = true;
			if (input.readUnsignedShort() != PacketConstants.MAGICNUMBER) {
				throw new IOException("not a packet stream");
			}
			input.skipBytes(3);
		}
		int soh = input.read();
		if (soh == -1) {
			return null;
		}
		type = PacketType.of(input.readByte());
		input.readByte();
		int length = input.readInt();
		if (soh != PacketConstants.SOH || input.readByte() != PacketConstants.STX) {
			throw new IOException("broken packet segment");
		}
		byte[] data = new byte[length];
		input.readFully(data);
		if (input.readByte() != PacketConstants.ETX) {
			throw new EOFException("packet segment not closed");
		}
		return data;
	}

	/** The next segment as JSON text; null at the end of the stream. */
	public String readAsJson() throws IOException, IllegalArgumentException {
		byte[] data = readData();
		if (data == null) {
			return null;
		}
		if (type != PacketType.JSON) {
			throw new IllegalArgumentException("segment is " + type + ", not JSON");
		}
		return new String(data, StandardCharsets.UTF_8);
	}

	/** Type of the segment read last. */
	public PacketType type() {
		return type;
	}
}
