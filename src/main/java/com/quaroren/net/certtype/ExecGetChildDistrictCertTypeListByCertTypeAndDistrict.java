/*
 * Fetches the child-district entries of one certificate type under a given district, returned as
 * DistrictCertType objects. execute passes both fields to a new package-private executor, which
 * combines them into one parameter object. convert copies the response and maps the list only when
 * data is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 获取下级地区证照列表
 */
public class ExecGetChildDistrictCertTypeListByCertTypeAndDistrict implements
		IExecutor<ResponseCollection<DistrictCertType>>, IConvert<ResponseCollection<IDistrictCredTypeImp>, ResponseCollection<DistrictCertType>> {

	/**
	 * Used together with districtCode, since the request needs both values.
	 */
	private long certTypeId;
	/**
	 * Not checked, so null reaches the parameter object as given.
	 */
	private String districtCode;

	public ExecGetChildDistrictCertTypeListByCertTypeAndDistrict(long certTypeId, String districtCode) {
		super();
		this.certTypeId = certTypeId;
		this.districtCode = districtCode;
	}

	public ResponseCollection<DistrictCertType> execute() throws ExecuteException {
		// An ExecuteException from the request propagates before convert runs.
		return convert(new ExecGetChildDistrictCertTypeListByCertTypeAndDistrictInneral(certTypeId, districtCode).execute());
	}

	public ResponseCollection<DistrictCertType> convert(ResponseCollection<IDistrictCredTypeImp> imp) {
		ResponseCollection<DistrictCertType> result = new ResponseCollection<DistrictCertType>();
		AccessSdkUtils.cloneResponse(imp, result);
		// When the check fails, setData is skipped and the result keeps whatever the new
		// collection and cloneResponse left there.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			result.setData(DistrictCertTypeCloneUtil.cloneDistrictCertTypeList(imp.getData()));
		}
		return result;
	}

}
