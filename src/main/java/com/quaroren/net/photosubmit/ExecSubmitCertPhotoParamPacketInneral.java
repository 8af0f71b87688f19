/*
 * Uploads a wrapped CredPhotoSubmitParam to the submit endpoint as a streamed POST body. It gives
 * PacketServiceClientExecutor the endpoint, the state listener and a MIME type, then supplies the
 * body through createPostEntity.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketServiceClientExecutor;
import com.quaroren.app.communication.packet.JsonFileUploadStream;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.photosubmit.request.CredPhotoSubmitParam;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;

class ExecSubmitCertPhotoParamPacketInneral extends
		PacketServiceClientExecutor {

	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_submit;
	private QuarorenRequest<CredPhotoSubmitParam> params;

	public ExecSubmitCertPhotoParamPacketInneral(
			QuarorenRequest<CredPhotoSubmitParam> params,
			PacketReceiver.IStateListener stateListener) {
		// By default the MIME type is Apache's binary octet-stream type.
		this(params, ContentType.DEFAULT_BINARY.getMimeType(), stateListener);
	}

	public ExecSubmitCertPhotoParamPacketInneral(
			QuarorenRequest<CredPhotoSubmitParam> params, String mimeType,
			PacketReceiver.IStateListener stateListener) {
		super(endpoint, stateListener, mimeType);
		this.params = params;
	}

	@Override
	protected HttpEntity createPostEntity()
			throws UnsupportedEncodingException, IOException {
		// The length -1 tells InputStreamEntity the size is unknown, so the JsonFileUploadStream
		// over params is sent without a fixed content length.
		InputStreamEntity entity = new InputStreamEntity(
				new JsonFileUploadStream(params), -1);
		return entity;
	}

}
