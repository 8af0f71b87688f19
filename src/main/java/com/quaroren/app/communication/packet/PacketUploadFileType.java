package com.quaroren.app.communication.packet;

/**
 * File types a packet stream carries.
 */
public enum PacketUploadFileType {
	JPG
}
