package com.quaroren.net.dataversion.request;

/**
 * 基础数据的类型: the data sets whose version the server keeps; getKey() names one in a version
 * request.
 */
public enum BasicDataUpdateTypeEnum {
	AlineFaceWidth, CertPhotoMask, CutStandard, CutOption, LicenseLibraryTemplate, CertPhotoEffect, TidCertPhoto, ReceiptCertPhoto;

	public String getKey() {
		return name();
	}
}
