/*
 * Converts photo-processing results from interface or *Imp types into the native response classes
 * by copying fields one by one. ResCredProcessData and convertCertPhoto build the top of the tree
 * and call the process-result, certificate and key/value converters for nested parts. The DataBy*
 * and reason converters handle the per-state payloads that the multi-photo executor parses. All
 * methods are static and hold no state, and most return null for null input instead of throwing.
 * Child objects are converted only when present, so an absent child stays unset on the result.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.access.sdk.data.credphoto.ICertParamKeyValue;
import com.quaroren.access.sdk.data.credphoto.ICertPhoto;
import com.quaroren.access.sdk.data.credphoto.ICertificate;
import com.quaroren.access.sdk.data.credphoto.IDataByDecorateCred;
import com.quaroren.access.sdk.data.credphoto.IDataByHumen;
import com.quaroren.access.sdk.data.credphoto.IDataByMachine;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;
import com.quaroren.access.sdk.data.credphoto.IProcessResult;
import com.quaroren.net.photosubmit.response.CertParamKeyValue;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.Certificate;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.ProcessResult;
import com.quaroren.net.photosubmit.response.ResCredProcessData;

public class CertParamsToNativeConvertUtil {
	
	/**
	 * Builds a native ResCredProcessData. Data and state are copied as they are, and the photo
	 * goes through convertCertPhoto, so its process result and certificate are converted too.
	 */
	public static ResCredProcessData ResCredProcessData(IResCredProcessDataImp data){
		if (data == null) return null;
		ResCredProcessData certPhotoState = new ResCredProcessData();
		certPhotoState.setData(data.getData());
		certPhotoState.setState(data.getState());
		ICertPhotoImp photo = data.getPhoto();
		// A null photo skips the setter and leaves the photo field at its default.
		if (photo != null) {
			CertPhoto certPhoto = convertCertPhoto(photo);
			certPhotoState.setPhoto(certPhoto);
		}
		return certPhotoState;
	}
	
	/**
	 * Copies the scalar photo fields, then converts the nested process result and certificate only
	 * when each is non-null.
	 */
	public static CertPhoto convertCertPhoto(ICertPhoto cert) {
		if (cert == null) return null;
		CertPhoto newCert = new CertPhoto();
		newCert.setCertPhotoId(cert.getPrePhotoId());
		newCert.setDesc(cert.getDesc());
		newCert.setGatherTime(cert.getGatherTime());
		newCert.setIsReceipt(cert.getIsReceipt());
		newCert.setMaskReceiptId(cert.getMaskReceiptId());
		newCert.setMaskTidPhotoId(cert.getMaskTidPhotoId());
		newCert.setOriginPhotoId(cert.getOriginPhotoId());
		// 证照密码
		newCert.setPassword(cert.getPassword());
		// 证件照图像存放网址
		newCert.setPicsUrl(cert.getPicsUrl());
		newCert.setPictureNo(cert.getPictureNo());
		newCert.setPrePhotoId(cert.getPrePhotoId());
		newCert.setReceiptId(cert.getReceiptId());
		newCert.setTidPhotoId(cert.getTidPhotoId());
		newCert.setTitle(cert.getTitle());
		newCert.setValidTime(cert.getValidTime());
		/**
		 * 适用地区
		 */
		newCert.setDistricts(cert.getDistricts());
		
		// The nested result is converted rather than shared, so the returned photo holds native
		// ProcessResult and Certificate objects.
		IProcessResult result = cert.getProcessResult();
		if (result != null) {
			ProcessResult pr = convertProcessResultToNative(result);
			newCert.setProcessResult(pr);
		}
		
		ICertificate certificate = cert.getCertificate();
		if (certificate != null) {
			Certificate certNative = convertCertificateToNative(certificate);
			newCert.setCertificate(certNative);
		}
		return newCert;

	}

	/**
	 * Performs the same mapping as convertCertPhoto, nested conversions included; both accept any
	 * ICertPhoto.
	 */
	public static CertPhoto convertICertPhoto(ICertPhoto cert) {
		if (cert == null) return null;
		CertPhoto newCert = new CertPhoto();
		newCert.setCertPhotoId(cert.getPrePhotoId());
		newCert.setDesc(cert.getDesc());
		newCert.setGatherTime(cert.getGatherTime());
		newCert.setIsReceipt(cert.getIsReceipt());
		newCert.setMaskReceiptId(cert.getMaskReceiptId());
		newCert.setMaskTidPhotoId(cert.getMaskTidPhotoId());
		newCert.setOriginPhotoId(cert.getOriginPhotoId());
		// 证照密码
		newCert.setPassword(cert.getPassword());
		// 证件照图像存放网址
		newCert.setPicsUrl(cert.getPicsUrl());
		newCert.setPictureNo(cert.getPictureNo());
		newCert.setPrePhotoId(cert.getPrePhotoId());
		newCert.setReceiptId(cert.getReceiptId());
		newCert.setTidPhotoId(cert.getTidPhotoId());
		newCert.setTitle(cert.getTitle());
		newCert.setValidTime(cert.getValidTime());
		/**
		 * 适用地区
		 */
		newCert.setDistricts(cert.getDistricts());
		
		IProcessResult result = cert.getProcessResult();
		if (result != null) {
			ProcessResult pr = convertProcessResultToNative(result);
			newCert.setProcessResult(pr);
		}
		
		ICertificate certificate = cert.getCertificate();
		if (certificate != null) {
			Certificate certNative = convertCertificateToNative(certificate);
			newCert.setCertificate(certNative);
		}
		return newCert;
	}

	/**
	 * The argument order must match the ProcessResult constructor's parameter order: picture
	 * number, state, error code, message, solution.
	 */
	public static ProcessResult convertProcessResultToNative(IProcessResult pr) {
		if (pr == null) return null;
		return new ProcessResult(/** 图片编码 */ pr.getPictureNo(), 
				/** 业务流程状态 */ pr.getState(), 
				/** 服务异常代码 */ pr.getErrCode(), 
				/** 服务流程信息 */ pr.getMessage(), 
				/** 解决方法 */ pr.getSolution());
	}

	/**
	 * Copies the size in millimetres plus the type, code, district and completeness fields, then
	 * converts params only when non-null. A null array leaves params unset rather than empty.
	 */
	public static Certificate convertCertificateToNative(ICertificate cert) {
		if (cert == null) return null;
		
		Certificate certNative = new Certificate();
		/**
		 * 证照类型
		 */
		certNative.setBaseId(cert.getBaseId());
		// 证照代码
		certNative.setCode(cert.getCode());
		certNative.setHeightMm(cert.getHeightMm());
		certNative.setWidthMm(cert.getWidthMm());
		/**
		 * 证照类型ID
		 */
		certNative.setCredTypeId(cert.getCredTypeId());
		/** 照片信息是否完善 */
		certNative.setCompleteInfo(cert.isCompleteInfo());
		certNative.setTidCount(cert.getTidCount());
		certNative.setDistrictCode(cert.getDistrictCode());
		certNative.setTitle(cert.getTitle());
		
		ICertParamKeyValue[] params = cert.getParams();
		if (params != null) {
			certNative.setParams(convertCertParamKeyValueArraysToNative(params));
		}
		return certNative;
	}

	/**
	 * Returns an array of the same length, with each key/value pair copied into a new native
	 * object at the same index. For example, three input pairs give a three-element array in the
	 * same order, and an empty input gives an empty array. Each element must be non-null, since
	 * getKey is called on it directly.
	 */
	public static CertParamKeyValue[] convertCertParamKeyValueArraysToNative(ICertParamKeyValue[] params) {
		/**
		 * <key,value>扩展参数
		 */
		if (params == null) return null;
		CertParamKeyValue[] cparams = new CertParamKeyValue[params.length];
		for (int i = 0; i < params.length; i++) {
			CertParamKeyValue v = new CertParamKeyValue();
			v.setKey(params[i].getKey());
			v.setValue(params[i].getValue());
			cparams[i] = v;
		}
		return cparams;
	}
	
	/**
	 * Returns a new DataByHumen carrying the same seven fields as the native input; null gives
	 * null.
	 */
	public static DataByHumen convertDataByHumenToNative(DataByHumen dataByHumen) {
		if (dataByHumen == null) return null;
		DataByHumen nativeDataByHumen = new DataByHumen();
		/**
		 * 被采集相册编号
		 */
		nativeDataByHumen.setAlbumId(dataByHumen.getAlbumId());
		/**
		 * 采集时间
		 */
		nativeDataByHumen.setGatherTime(dataByHumen.getGatherTime());
		/**
		 * 电子回执 遮罩后的Id
		 */
		nativeDataByHumen.setMaskReceiptId(dataByHumen.getMaskReceiptId());
		/**
		 * 用户证件照片 遮罩后 Id
		 */
		nativeDataByHumen.setMaskTidPhotoId(dataByHumen.getMaskTidPhotoId());
		/**
		 * 证件照原始图ID
		 */
		nativeDataByHumen.setPrePhotoId(dataByHumen.getPrePhotoId());
		/**
		 * 电子回执
		 */ 
		nativeDataByHumen.setReceiptPhotoUrl(dataByHumen.getReceiptPhotoUrl());
		/**
		 * 用户证件照片
		 */
		nativeDataByHumen.setTidPhotoUrl(dataByHumen.getTidPhotoUrl());
		return nativeDataByHumen;
	}

	/**
	 * Same seven-field mapping, read through the IDataByHumen interface. DataByHumenCloneUtil
	 * applies it to each payload the multi-photo executor parses.
	 */
	public static DataByHumen convertIDataByHumen(IDataByHumen dataByHumen) {
		if (dataByHumen == null) return null;
		DataByHumen nativeDataByHumen = new DataByHumen();
		/**
		 * 被采集相册编号
		 */
		nativeDataByHumen.setAlbumId(dataByHumen.getAlbumId());
		/**
		 * 采集时间
		 */
		nativeDataByHumen.setGatherTime(dataByHumen.getGatherTime());
		/**
		 * 电子回执 遮罩后的Id
		 */
		nativeDataByHumen.setMaskReceiptId(dataByHumen.getMaskReceiptId());
		/**
		 * 用户证件照片 遮罩后 Id
		 */
		nativeDataByHumen.setMaskTidPhotoId(dataByHumen.getMaskTidPhotoId());
		/**
		 * 证件照原始图ID
		 */
		nativeDataByHumen.setPrePhotoId(dataByHumen.getPrePhotoId());
		/**
		 * 电子回执
		 */ 
		nativeDataByHumen.setReceiptPhotoUrl(dataByHumen.getReceiptPhotoUrl());
		/**
		 * 用户证件照片
		 */
		nativeDataByHumen.setTidPhotoUrl(dataByHumen.getTidPhotoUrl());
		return nativeDataByHumen;
	}	

	/**
	 * There is no null check here; the input goes straight to the DataUnqualifiedReason copy
	 * constructor, so null handling is whatever that constructor does.
	 */
	public static DataUnqualifiedReason convertDataUnqualifiedReasonToNative(DataUnqualifiedReason dataUnqualifiedReason) {
		return new DataUnqualifiedReason(dataUnqualifiedReason);
	}

	/**
	 * Same delegation for the interface type. The multi-photo executor passes null here when no
	 * reason was parsed.
	 */
	public static DataUnqualifiedReason convertIDataUnqualifiedReason(IDataUnqualifiedReason dataUnqualifiedReason) {
		return new DataUnqualifiedReason(dataUnqualifiedReason);
	}

	/**
	 * Returns a new DataByDecorateCred carrying the eight fields of the native input; null gives
	 * null.
	 */
	public static DataByDecorateCred convertDataByDecorateCredToNative(DataByDecorateCred dataByDecorateCred) {
		if (dataByDecorateCred == null) return null;
		DataByDecorateCred nativeDataByDecorateCred = new DataByDecorateCred();
		/**
		 * 被采集相册编号
		 */
		nativeDataByDecorateCred.setAlbumId(dataByDecorateCred.getAlbumId());
		/**
		 * 证照原始图ID
		 */
		nativeDataByDecorateCred.setCertPhotoId(dataByDecorateCred.getCertPhotoId());
		/**
		 * 采集时间
		 */
		nativeDataByDecorateCred.setGatherTime(dataByDecorateCred.getGatherTime());
		/**
		 * 电子回执 遮罩后的Id
		 */
		nativeDataByDecorateCred.setMaskReceiptId(dataByDecorateCred.getMaskReceiptId());
		/**
		 * 用户证件照片 遮罩后 Id
		 */
		nativeDataByDecorateCred.setMaskTidPhotoId(dataByDecorateCred.getMaskTidPhotoId());
		/**
		 * 证件照原始图ID
		 */
		nativeDataByDecorateCred.setPrePhotoId(dataByDecorateCred.getPrePhotoId());
		/**
		 * 电子回执ID
		 */
		nativeDataByDecorateCred.setReceiptId(dataByDecorateCred.getReceiptId());
		/**
		 * 用户证件照片ID
		 */
		nativeDataByDecorateCred.setTidPhotoId(dataByDecorateCred.getTidPhotoId());
		return nativeDataByDecorateCred;
	}

	/**
	 * Interface-typed counterpart with the same eight fields. DataByDecorateCredCloneUtil applies
	 * it to each parsed decoration payload.
	 */
	public static DataByDecorateCred convertIDataByDecorateCred(IDataByDecorateCred dataByDecorateCred) {
		if (dataByDecorateCred == null) return null;
		DataByDecorateCred nativeDataByDecorateCred = new DataByDecorateCred();
		/**
		 * 被采集相册编号
		 */
		nativeDataByDecorateCred.setAlbumId(dataByDecorateCred.getAlbumId());
		/**
		 * 证照原始图ID
		 */
		nativeDataByDecorateCred.setCertPhotoId(dataByDecorateCred.getCertPhotoId());
		/**
		 * 采集时间
		 */
		nativeDataByDecorateCred.setGatherTime(dataByDecorateCred.getGatherTime());
		/**
		 * 电子回执 遮罩后的Id
		 */
		nativeDataByDecorateCred.setMaskReceiptId(dataByDecorateCred.getMaskReceiptId());
		/**
		 * 用户证件照片 遮罩后 Id
		 */
		nativeDataByDecorateCred.setMaskTidPhotoId(dataByDecorateCred.getMaskTidPhotoId());
		/**
		 * 证件照原始图ID
		 */
		nativeDataByDecorateCred.setPrePhotoId(dataByDecorateCred.getPrePhotoId());
		/**
		 * 电子回执ID
		 */
		nativeDataByDecorateCred.setReceiptId(dataByDecorateCred.getReceiptId());
		/**
		 * 用户证件照片ID
		 */
		nativeDataByDecorateCred.setTidPhotoId(dataByDecorateCred.getTidPhotoId());
		return nativeDataByDecorateCred;
	}

	/**
	 * Only hasReceipt and validTime are carried over, through the two-argument constructor; null
	 * gives null.
	 */
	public static DataByMachine convertDataByMachine(DataByMachine dataByMachine) {
		if (dataByMachine == null) return null;
		return new DataByMachine(dataByMachine.getHasReceipt(),
				dataByMachine.getValidTime());
	}
	
	/**
	 * Interface variant that DataByMachineCloneUtil applies to each parsed machine-analysis
	 * payload.
	 */
	public static DataByMachine convertIDataByMachine(IDataByMachine dataByMachine) {
		if (dataByMachine == null) return null;
		return new DataByMachine(dataByMachine.getHasReceipt(),
				dataByMachine.getValidTime());
	}
}
