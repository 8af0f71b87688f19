package com.quaroren.app.communication.jsonclient;

import com.quaroren.app.communication.packet.PacketReader;

import org.apache.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Splits a packet reply into its segments and hands each to the listener, until the reply ends.
 */
public class PacketReceiver {

	private final HttpEntity entity;
	private final IStateListener listener;

	public PacketReceiver(HttpEntity entity, IStateListener listener) {
		this.entity = entity;
		this.listener = listener;
	}

	/** Blocks until the whole reply was read. */
	public void start() throws IOException {
		InputStream content = entity.getContent();
		try {
			PacketReader reader = new PacketReader(content, GsonFactory.SingleTon.create());
			byte[] segment;
			while ((segment = reader.readData()) != null) {
				listener.onSegmentInputstream(new ByteArrayInputStream(segment), reader.type());
			}
		} finally {
			content.close();
		}
	}

	public interface IStateListener extends ICloseable {
		/** The request started; closing the handle aborts it. */
		void onStart(ICloseable closeable);

		void onSegmentInputstream(InputStream ins, PacketType type);

		void onEnd();
	}
}
