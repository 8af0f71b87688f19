/*
 * Fetches info for a collection of photo ids on behalf of the current user and returns the
 * executor's response unchanged.
 */
package com.quaroren.net.cloudalbum.service;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.cloudalbum.ExecGetPhotoInfosById;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

import java.util.Collection;

public class ServiceCredPhotoList implements IExecutor<ResponseCollection<PhotoInfo>> {
	protected static final String TAG = "ServiceCredPhotoList";
	private Collection<Long> phtotIds;
	protected final CloudAlbum cloudAlbum = CloudAlbumConfig.instance
			.getCloudAlbum();
	/**
	 * userId and clientId are captured when this object is constructed, so a later onCreate does
	 * not change them for this instance.
	 */
	private Long userId = cloudAlbum.getUserId();
	private String clientId = cloudAlbum.getSslClientId();
	private String appId;
	
	public ServiceCredPhotoList(Collection<Long> phtotIds) {
		this.phtotIds = phtotIds;
	}

	@Override
	public ResponseCollection<PhotoInfo> execute() throws ExecuteException {
		// The ids collection is passed on as given, with no null or empty check here.
		ExecGetPhotoInfosById gpibi = new ExecGetPhotoInfosById(phtotIds,userId);
		ResponseCollection<PhotoInfo> response = gpibi.execute();
		return response;
	}

}
