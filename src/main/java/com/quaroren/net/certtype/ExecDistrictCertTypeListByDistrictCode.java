/*
 * Fetches the certificate types of one district code and returns them as DistrictCertType objects.
 * Each execute call builds a new package-private executor, runs it, and passes its
 * IDistrictCredTypeImp response to convert. convert copies the response through AccessSdkUtils and
 * maps the data list only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 获取某个地区下的证照列表
 */
public class ExecDistrictCertTypeListByDistrictCode implements
		IExecutor<ResponseCollection<DistrictCertType>>, IConvert<ResponseCollection<IDistrictCredTypeImp>, ResponseCollection<DistrictCertType>> {

	/**
	 * Fixed at construction and passed unchecked to the inner executor on every execute call.
	 */
	private final String districtCode;

	public ExecDistrictCertTypeListByDistrictCode(String districtCode) {
		super();
		this.districtCode = districtCode;
	}

	public ResponseCollection<DistrictCertType> execute() throws ExecuteException {
		return convert(new ExecDistrictCertTypeListByDistrictCodeInneral(districtCode).execute());
	}

	public ResponseCollection<DistrictCertType> convert(ResponseCollection<IDistrictCredTypeImp> imp) {
		ResponseCollection<DistrictCertType> result = new ResponseCollection<DistrictCertType>();
		AccessSdkUtils.cloneResponse(imp, result);
		// When the data check fails, setData is skipped and the result keeps whatever the new
		// collection and cloneResponse left there.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			result.setData(DistrictCertTypeCloneUtil.cloneDistrictCertTypeList(imp.getData()));
		}
		return result;
	}
}
