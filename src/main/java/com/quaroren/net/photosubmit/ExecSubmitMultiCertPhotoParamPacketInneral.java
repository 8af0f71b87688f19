/*
 * Posts a multi-photo submission to the endpoint under the as/ prefix, streaming the wrapped
 * request as the body and reporting progress to the given PacketReceiver state listener.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketServiceClientExecutor;
import com.quaroren.app.communication.packet.JsonFileUploadStream;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.photosubmit.request.CredPhotoMultiSubmitParam;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;

public class ExecSubmitMultiCertPhotoParamPacketInneral extends PacketServiceClientExecutor {

	private static final String endpoint = "as/"+RestInterfaceUrl.CredPhoto_MultiSubmit;	
	private QuarorenRequest<CredPhotoMultiSubmitParam> params;
	
	public ExecSubmitMultiCertPhotoParamPacketInneral(QuarorenRequest<CredPhotoMultiSubmitParam> params, 
			                              PacketReceiver.IStateListener stateListener){
		// Defaults the content type to Apache's binary type, application/octet-stream.
		this(params,ContentType.DEFAULT_BINARY.getMimeType(),stateListener);		                              	
	}
	
	public ExecSubmitMultiCertPhotoParamPacketInneral(QuarorenRequest<CredPhotoMultiSubmitParam> params, String contentType,  
			PacketReceiver.IStateListener stateListener) {
		super(endpoint, stateListener , contentType);
		this.params = params;
	}

	@Override
	protected HttpEntity createPostEntity() throws UnsupportedEncodingException, IOException {
		
		
		// The body is read from a JsonFileUploadStream over the request. A length of -1 marks the
		// size as unknown, so no length is declared up front and the entity is streamed.
		return new InputStreamEntity(//content
                                    new JsonFileUploadStream(params),
                                    -1);       //length	
	}
}
