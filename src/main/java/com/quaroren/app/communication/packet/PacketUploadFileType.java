package com.quaroren.app.communication.packet;

/**
 * File types a packet stream carries.
 */
public enum PacketUploadFileType {
	JPG;

	/** The type of a file extension in any case; "jpeg" and a missing extension are JPG. */
	public static PacketUploadFileType ofExtension(String extension) {
		String ext = extension.toUpperCase();
		return valueOf(ext.isEmpty() || ext.equals("JPEG") ? "JPG" : ext);
	}
}
