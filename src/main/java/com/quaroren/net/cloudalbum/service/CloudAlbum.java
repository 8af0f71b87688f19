/*
 * Holds the client session state for the cloud album service: user id, SSL client id, app secret
 * and a map from album simple names to album ids. An onCreate overload has to run before the album
 * methods, because albums stays null until then. generatedAlbum updates the map and notifies the
 * listener, so a caller can persist the new id.
 */
package com.quaroren.net.cloudalbum.service;

import com.quaroren.app.communication.auth.ClientAuthUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudAlbum {
	public static final String DEFAULT_ALBUM_SIMPLENAME = "sc-ms-sdk-album-android";
	private Map<String, Long> albums;
	private Long userId;

	private IConfigUpdateListener listener;
	private String appSecret;
	private String sslClientId;

	private static final String zipPasswd = "525247";

	public interface IConfigUpdateListener {
		void onUpdatedAlbumId(String key, Long value);
	}

	CloudAlbum() {
	}

	public void onCreate(Long userId, Long value) {
		// The one- and two-argument overloads make the client id from the user id text followed by
		// a random UUID. For example, user 42 gives "42" plus a 36-character UUID.
		this.userId = userId;
		albums = new HashMap<String, Long>();
		albums.put(DEFAULT_ALBUM_SIMPLENAME, value);
		// clientId
		sslClientId = this.userId + UUID.randomUUID().toString();
	}

	public void onCreate(Long userId, Map<String, Long> albums) {
		this.userId = userId;
		// Copies the caller's map, so later changes to it do not reach this object.
		this.albums = new HashMap<String, Long>(albums);
		// clientId
		sslClientId = this.userId + UUID.randomUUID().toString();
	}

	public void onCreate(Long userId, String sslClientId, String appSecret,
			Map<String, Long> albums) {
		this.userId = userId;
		this.appSecret = appSecret;
		this.albums = new HashMap<String, Long>(albums);
		this.sslClientId = sslClientId;
	}

	public void onCreate(Long userId, String appSecret, String envId,
			Long albumId) {
		this.userId = userId;
		this.appSecret = appSecret;
		this.albums = new HashMap<String, Long>();
		this.albums.put(DEFAULT_ALBUM_SIMPLENAME, albumId);
		// In this overload the envId argument becomes the SSL client id.
		this.sslClientId = envId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public boolean hasUsrId() {
		if (userId == null || userId == 0l)
			return false;
		else
			return true;
	}

	public boolean hasAlbum(String simpleName) {
		// True only when the name is mapped and its id is above zero. The -1 and 0 values
		// therefore count as missing.
		return albums.containsKey(simpleName)
				&& albums.get(simpleName) > 0l ? true : false;
	}

	public void setListener(IConfigUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * 有TEA密钥时取其各项之和，否则用默认密码
	 */
	protected String getZippasswd() {
		// For example, a TEA key of {1, 2, 3, 4} gives the password "10". With no key, the fixed
		// constant is returned.
		int[] teaKey = ClientAuthUtil.getTeaKey();
		if (teaKey != null) {
			int sum = 0;
			for (int index : teaKey) {
				sum += index;
			}
			return Integer.toString(sum);
		}
		return zipPasswd;
	}

	public Long cropAlbumId() {
		return albumIdOfSimpleName(DEFAULT_ALBUM_SIMPLENAME);
	}

	public String getSslClientId() {
		return this.sslClientId;
	}

	protected void generatedAlbum(String simpleName, Long albumId) {
		albums.put(simpleName, albumId);
		if (listener != null) {
			listener.onUpdatedAlbumId(simpleName, albumId);
		}
	}

	protected Long albumIdOfSimpleName(String simpleName) {
		// -1 marks an unknown name, which hasAlbum's positive-id rule treats as absent.
		return (albums.containsKey(simpleName)) ? albums.get(simpleName) : -1L;
	}
}
