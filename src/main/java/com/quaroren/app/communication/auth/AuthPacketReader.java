/*
 * Returns each incoming packet as JSON text, decrypting it first when a client id was supplied.
 * With a null client id it defers unchanged to PacketReader.readAsJson; otherwise it takes the raw
 * bytes from readData, passes them with the app domain and client id to the IDecrypt given at
 * construction, decodes the result as UTF-8 and records that the decrypting path ran.
 */
package com.quaroren.app.communication.auth;

import com.google.gson.Gson;
import com.quaroren.app.communication.packet.PacketReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.entity.mime.MIME;

public class AuthPacketReader extends PacketReader {

	private String appDomain;
	private String clientId;
	private IDecrypt decrypt;
	private boolean teaEncrypt;
	
	public AuthPacketReader(String appDomain, String clientId,InputStream is,Gson g,IDecrypt decrypt) {
		super(is, g);
		this.decrypt = decrypt;
		this.appDomain = appDomain;
		this.clientId = clientId;
	}
	
	@Override
	public String readAsJson() throws IOException,IllegalArgumentException {
		if(clientId == null)
			return super.readAsJson();
		byte[] data = super.readData();
		byte[] str = null;
		try {
			str = decrypt.decrypt(appDomain, clientId, new ByteArrayInputStream(data));
		} catch (Exception e) {
			// Any failure inside decrypt reaches the caller as an IOException wrapping the cause.
			throw new IOException(e);
		}
		String json = new String(str,MIME.UTF8_CHARSET);
		// Only set here, so it stays true for this reader once any read has been decrypted.
		teaEncrypt = true;
		return json;
	}

	public boolean isTeaEncrypt() {
		return teaEncrypt;
	}
}
