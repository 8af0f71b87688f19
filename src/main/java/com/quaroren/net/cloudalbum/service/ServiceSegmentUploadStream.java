/*
 * Feeds a caller-supplied stream, its length and a file name into the single-upload base class.
 * The constructor splits picName into a base name and an extension and resolves the upload type
 * from that extension. The hooks then return the stored values.
 */
package com.quaroren.net.cloudalbum.service;

import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ServiceSegmentUploadStream extends ServiceSegmentUploadNoZip {

	private PacketUploadFileType filetype;
	private String filexts;
	private InputStream inputstream;

	private long len;
	private String fileName;

	public ServiceSegmentUploadStream(InputStream stream, long length, String albumname,String picName) {
		super(albumname);
		filexts = FileUtils.getFileExtension(picName);
		fileName=FileUtils.getFileNameWithoutExtension(picName);
		// Any extension without a matching type throws, so construction fails.
		filetype = PacketUploadFileType.ofExtension(filexts);
		this.inputstream = stream;
		this.len = length;
	}

	@Override
	protected String filename() {
		return fileName;
	}

	@Override
	protected PacketUploadFileType filetype() {
		return this.filetype;
	}

	@Override
	protected InputStream credPhotoStream() throws IOException {
		// Returns the caller's stream as it is, and it is read when the base class builds its
		// binary.
		return inputstream;
	}

	@Override
	protected long fileLength() {
		// The caller's length is not checked against the stream; it becomes the FileTypeBinary
		// length.
		return this.len;
	}

}
