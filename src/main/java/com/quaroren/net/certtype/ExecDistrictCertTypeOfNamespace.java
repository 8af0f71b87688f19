/*
 * Fetches the certificate types of the current namespace, with no input, and returns them as
 * DistrictCertType objects. execute runs a new package-private executor and feeds its response to
 * convert. convert copies the response and maps the data only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 获取当前域下的证照
 */
public class ExecDistrictCertTypeOfNamespace implements
		IExecutor<ResponseCollection<DistrictCertType>>, IConvert<ResponseCollection<IDistrictCredTypeImp>, ResponseCollection<DistrictCertType>> {

	public ResponseCollection<DistrictCertType> execute() throws ExecuteException {

		// An ExecuteException from the request propagates before convert runs, so no partial
		// result is returned.
		return convert(new ExecDistrictCertTypeOfNamespaceInneral().execute());
	}

	public ResponseCollection<DistrictCertType> convert(ResponseCollection<IDistrictCredTypeImp> response) {
		ResponseCollection<DistrictCertType> result = new ResponseCollection<DistrictCertType>();
		AccessSdkUtils.cloneResponse(response, result);
		// Skipped when the data check fails, so the result carries no converted list.
		if (DataCheckUtil.isDataNotNull(response.getData())) {
			result.setData(DistrictCertTypeCloneUtil.cloneDistrictCertTypeList(response.getData()));
		}
		return result;
	}

}
