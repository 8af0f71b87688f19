/*
 * Fetches one photo's info for the current CloudAlbum user and repackages the result into a fresh
 * ResponseSingle.
 */
package com.quaroren.net.cloudalbum.service;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.ExecGetPhotoInfo;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

public class ServiceCredPhotoInfo implements IExecutor<ResponseSingle<PhotoInfo>> {
	protected static final String TAG = "ServiceCredPhotoInfo";
	private long photoid;
	
	public ServiceCredPhotoInfo(long photoid) {
		this.photoid = photoid;
	}

	@Override
	public ResponseSingle<PhotoInfo> execute() throws ExecuteException {
		// The user id is read when execute runs, not at construction, so it reflects the latest
		// onCreate.
		CloudAlbum cloudAlbum = CloudAlbumConfig.instance
				.getCloudAlbum();
		ExecGetPhotoInfo egpi = new ExecGetPhotoInfo(cloudAlbum.getUserId(),photoid);
		ResponseSingle<PhotoInfo> response = egpi.execute();
		if(response.hasException()){
			// On failure, the exception, request number and session key are carried over.
			ResponseSingle<PhotoInfo> responseSingle = new ResponseSingle<>();
			responseSingle.setException(response.getException());
			responseSingle.setRequestNo(response.getRequestNo());
			responseSingle.setSessionKey(response.getSessionKey());
			return responseSingle;
		}
		// On success only the data is carried over; request number and session key are not set.
		ResponseSingle<PhotoInfo> responseSingle = new ResponseSingle<>();
		responseSingle.setData(response.getData());
		return responseSingle;
	}

}
