/*
 * Request parameters for submitting a credential photo: four long ids and a Certificate. The class
 * implements the SDK's ICredPhotoSubmitParam and can be passed through an Android Parcel.
 */
package com.quaroren.net.photosubmit.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.credphoto.ICredPhotoSubmitParam;
import com.quaroren.net.photosubmit.response.Certificate;

public class CredPhotoSubmitParam implements ICredPhotoSubmitParam<Certificate>, Parcelable {

		  /**
		   * The Parcelable creator that Android uses to rebuild instances; it delegates to the
		   * Parcel constructor.
		   */
		  public static Creator<CredPhotoSubmitParam> CREATOR = new Creator<CredPhotoSubmitParam>() {

			@Override
			public CredPhotoSubmitParam[] newArray(int size) {
				return new CredPhotoSubmitParam[size];
			}

			@Override
			public CredPhotoSubmitParam createFromParcel(Parcel source) {
				return new CredPhotoSubmitParam(source);
			}
		};

		/**
		 * Each id defaults to 0 until set, and the certificate defaults to null.
		 */
		private long userId;
		private long albumId;
		private long photoId;
		private long cutPhotoId;
		private Certificate certificate;

	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public long getAlbumId() {
		return albumId;
	}

	@Override
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	@Override
	public long getPhotoId() {
		return photoId;
	}

	@Override
	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	@Override
	public long getCutPhotoId() {
		return cutPhotoId;
	}

	@Override
	public void setCutPhotoId(long cutPhotoId) {
		this.cutPhotoId = cutPhotoId;
	}

	@Override
	public Certificate getCertificate() {
		return certificate;
	}

	@Override
	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}

	public CredPhotoSubmitParam(){}

 		   @Override
		   public int describeContents() {
			// Returns 0 because no file descriptors are written.
			return 0;
		}

		/**
		 * The read order must match writeToParcel exactly: four longs, then the certificate. For
		 * example, with userId 5 and albumId 7 written in that order, swapping the first two reads
		 * would give albumId 5.
		 */
		public CredPhotoSubmitParam(Parcel source){
			this.userId = source.readLong();
			this.albumId = source.readLong();
			this.photoId = source.readLong();
			this.cutPhotoId = source.readLong();
			// Certificate's class loader is needed to find and build that class from the parcel,
			// and a null certificate written by writeParcelable reads back as null.
			this.certificate = source.readParcelable(Certificate.class.getClassLoader());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(this.userId);
			dest.writeLong(this.albumId);
			dest.writeLong(this.photoId);
			dest.writeLong(this.cutPhotoId);
			// Writes the certificate's class name and then its contents, which is why the read
			// side must pass a class loader.
			dest.writeParcelable(this.certificate, flags);
	}
}
