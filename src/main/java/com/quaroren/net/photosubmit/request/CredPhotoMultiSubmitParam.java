/*
 * One photo submitted for several certificates: album, cut-photo, user and photo ids plus a list
 * of Certificate values. There is no constructor with arguments, so every value comes in through
 * the ICredPhotoMultiSubmitParam setters.
 */
package com.quaroren.net.photosubmit.request;

import com.quaroren.access.sdk.data.credphoto.ICredPhotoMultiSubmitParam;
import com.quaroren.net.photosubmit.response.Certificate;
import java.util.List;

/**
 * 多证件照提交参数: one photo submitted for several certificates.
 */
public class CredPhotoMultiSubmitParam implements ICredPhotoMultiSubmitParam<Certificate> {

	/**
	 * Each of the four long ids stays 0 until its setter is called.
	 */
	private long albumId;
	private long cutPhotoId;
	private long userId;
	private long photoId;
	/**
	 * Stays null until setCertificates is called; the list is stored and returned as given, not
	 * copied.
	 */
	private List<Certificate> certificates;

	@Override
	public long getAlbumId() {
		return albumId;
	}

	@Override
	public long getCutPhotoId() {
		return cutPhotoId;
	}

	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public long getPhotoId() {
		return photoId;
	}

	@Override
	public List<Certificate> getCertificates() {
		return certificates;
	}

	@Override
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	@Override
	public void setCutPhotoId(long cutPhotoId) {
		this.cutPhotoId = cutPhotoId;
	}

	@Override
	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	@Override
	public void setCertificates(List<Certificate> certificates) {
		this.certificates = certificates;
	}
}
