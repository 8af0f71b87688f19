/*
 * Single-element enum holding the process-wide CloudAlbum instance that the service classes share.
 */
package com.quaroren.net.cloudalbum.service;

public enum CloudAlbumConfig {

	instance;

	private CloudAlbum cloudAlbum = new CloudAlbum();

	public CloudAlbum getCloudAlbum() {
		return cloudAlbum;
	}
}
