/*
 * Fixed packet-format values: a magic number, control bytes, version 1.0 as major and minor bytes,
 * a no-encoding type code and a four-byte CTX sequence.
 */
package com.quaroren.app.communication.packet;

public class PacketConstants {

	private PacketConstants() {

	}

	public static final int MAGICNUMBER = 0x1234;

	public static final byte SOH = 0x01;

	public static final byte STX = 0x02;

	public static final byte VER_MAJOR = 0x01;

	public static final byte VER_MINOR = 0x00;

	public static final byte ENCODETYPE_NONE = 0x00;

	public static final byte ETX = 0x03;

	public static final byte[] CTX = new byte[] { (byte) 0x0F, 0x00, (byte) 0x0F, 0x00 };

}
