/*
 * Fetches one certificate type for a district by its base type id and returns it as a
 * DistrictCertType. execute passes both strings to a new package-private executor. convert copies
 * the ResponseSingle and maps the data with DistrictCertTypeCloneUtil only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 根据基础证照类型ID和地区获取证照信息
 */
public class ExecGetDistrictCertTypeByBaseIdAndDistrictCode implements IExecutor<ResponseSingle<DistrictCertType>>,
		IConvert<ResponseSingle<IDistrictCredTypeImp>, ResponseSingle<DistrictCertType>> {

	private String districtCode;
	private String certTypeBaseId;

	/**
	 * Both parameters are Strings, so swapped arguments still compile. For example, passing a base
	 * id first would be sent as the district code.
	 */
	public ExecGetDistrictCertTypeByBaseIdAndDistrictCode(String districtCode, String certTypeBaseId) {
		super();
		this.districtCode = districtCode;
		this.certTypeBaseId = certTypeBaseId;
	}

	public ResponseSingle<DistrictCertType> execute() throws ExecuteException {
		// Fields go to the inner executor in the same order, districtCode and then certTypeBaseId.
		// An ExecuteException propagates before convert runs.
		return convert(new ExecGetDistrictCertTypeByBaseIdAndDistrictCodeInneral(districtCode, certTypeBaseId).execute());
	}

	public ResponseSingle<DistrictCertType> convert(ResponseSingle<IDistrictCredTypeImp> imp) {
		ResponseSingle<DistrictCertType> response = new ResponseSingle<DistrictCertType>();
		AccessSdkUtils.cloneResponse(imp, response);
		// Skipped when the data check fails, so the response carries no DistrictCertType and
		// callers must handle empty data.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			response.setData(DistrictCertTypeCloneUtil.cloneDistrictCertType(imp.getData()));
		}
		return response;
	}

}
