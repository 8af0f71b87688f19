/*
 * Builds an upload stream by chaining, in order, a packet header, the bean as UTF-8 JSON from the
 * shared Gson passed through convert(), and one binary part per file; a null file array adds no
 * binary parts.
 */
package com.quaroren.app.communication.packet;

import com.quaroren.app.communication.jsonclient.GsonFactory;

import java.io.IOException;

/**
 * json and file upload stream
 */
public class JsonFileUploadStream extends CombinatedInputStream {

	/**
	 * json后需要传取参数
	 * 
	 * @param bean
	 * @param binarys
	 * @throws IOException
	 */
	public JsonFileUploadStream(Object bean, FileTypeBinary... binarys)
			throws IOException {
		super();
		// packet header
		PacketInputStreamOfPacketHeader packetHeadStream = new PacketInputStreamOfPacketHeader();
		append(packetHeadStream);
		// json body
		PacketInputStreamOfJson jsonstream = new PacketInputStreamOfJson(
				convert(GsonFactory.SingleTon.create().toJson(bean)
						.getBytes("UTF-8")));
		append(jsonstream);
		// packet binary

		if (binarys != null)
			for (FileTypeBinary binary : binarys) {
				PacketInputStreamOfBinary binarystream = new PacketInputStreamOfBinary(
						binary);
				append(binarystream);
			}
	}

	/**
	 * Hook for transforming the JSON bytes; it runs from the constructor, so an override sees its
	 * subclass fields still uninitialized.
	 */
	protected byte[] convert(byte[] b){
		
		return b;
	}
}
