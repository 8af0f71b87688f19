package com.quaroren.app.communication.jsonclient;

/**
 * Kind of a segment in a packet stream; code() is the byte that marks it on the wire.
 */
public enum PacketType {
	JSON, BINARY;

	public byte code() {
		return (byte) (ordinal() + 1);
	}

	public static PacketType of(int code) {
		for (PacketType type : values()) {
			if (type.code() == code) {
				return type;
			}
		}
		throw new IllegalArgumentException("unknown packet type " + code);
	}
}
