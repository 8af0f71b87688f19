/*
 * Base class for album-bound executors, bound to one album simple name (DEFAULT_ALBUM_SIMPLENAME
 * by default) and reading session state from the shared CloudAlbum. addAlbum first looks the album
 * up by name and creates it only when that lookup returns an exception. It then records the id
 * through generatedAlbum, so later albumId calls find it. Subclasses override execute, which
 * returns null here.
 */
package com.quaroren.net.cloudalbum.service;

import android.util.Log;

import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.ExecAddAlbum;
import com.quaroren.net.cloudalbum.ExecGetAlbumInfo;
import com.quaroren.net.cloudalbum.response.AlbumInfo;

public abstract class ServiceAddAlbum<T> implements IExecutor<T> {
	protected final CloudAlbum cloudAlbum = CloudAlbumConfig.instance
			.getCloudAlbum();
	private String simpleName;

	protected static final String TAG = "ServiceAddAlbum";

	public ServiceAddAlbum(String simpleName) {
		this.simpleName = simpleName;
	}
	public ServiceAddAlbum() {
		this(CloudAlbum.DEFAULT_ALBUM_SIMPLENAME);
	}

	/**
	 * 相册有无存在判断
	 * 
	 * @return 是否不存在
	 */
	protected final boolean albumNotExist() {
		return !cloudAlbum.hasAlbum(simpleName);
	}

	/**
	 * 获取用户标识符
	 * @return 用户ID
	 */
	protected final Long userId() {
		return cloudAlbum.getUserId();
	}

	/**
	 * 获取相册标识
	 * @return 相册ID
	 */
	protected final Long albumId() {
		return cloudAlbum.albumIdOfSimpleName(simpleName);
	}

	/**
	 * 获取网络请求ID
	 * @return 请求ID
	 */
	protected final String clientId() {
		return cloudAlbum.getSslClientId();
	}

	/**
	 * 创建相册
	 * 
	 * @return 是否创建成功
	 * @throws ExecuteException
	 *             执行创建异常
	 */
	protected final ResponseObject<String> addAlbum()
			throws ExecuteException {
		String name = simpleName;
		Long userId = cloudAlbum.getUserId();
		cloudAlbum.getSslClientId();
		ExecGetAlbumInfo e = new ExecGetAlbumInfo(name,userId);
		ResponseSingle<AlbumInfo> responseInfo = e.execute();
		// Any exception from the lookup, not only a missing album, leads to a create attempt.
		if (responseInfo.hasException()) {
			ResponseObject<String> result = createAlbum(userId, name);
			return result;
		} else {
			cloudAlbum.generatedAlbum(simpleName, responseInfo.getData().getAlbumId());
			// An empty ResponseObject stands for success in both branches.
			return new ResponseObject<String>();
		}
	}

	private ResponseObject<String> createAlbum(Long userId, String name)
			throws ExecuteException {
		ResponseObject<String> result = new ResponseObject<String>();
		// The simple name is passed as each of the three string arguments.
		ExecAddAlbum e = new ExecAddAlbum(userId,name,name,name,1);
		ResponseSingle<Long> response = e.execute();
		if (response.hasException()) {
			// Failure is reported as error code 3 under the cloud album module id, with the server
			// message copied in. The album map is left unchanged.
			result.err(Module.cloudAlbum.getModuleId(), 3);
			result.setMessage(response.getException().getMessage());
			Log.e(TAG,
					"add album err,reason: "
							+ response.getException().getMessage());
		} else {
			cloudAlbum.generatedAlbum(simpleName, response.getData());
		}
		return result;
	}

	protected String getZipPasswd() {
		return cloudAlbum.getZippasswd();
	}

	@Override
	public T execute() throws ExecuteException {
		return null;
	}
}
