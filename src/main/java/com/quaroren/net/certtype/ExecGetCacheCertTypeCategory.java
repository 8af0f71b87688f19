/*
 * Fetches the cached certificate type catalogue and returns it as CredTypeCategory objects.
 * execute runs a new package-private executor and hands its ICredTypeCategoryImp response to
 * convert. convert copies the response through AccessSdkUtils and maps the data with
 * CredTypeCatetoryCloneUtil only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.CredTypeCategory;

/**
 * 获取缓存的证照目录
 */
public class ExecGetCacheCertTypeCategory implements IExecutor<ResponseCollection<CredTypeCategory>>, IConvert<ResponseCollection<ICredTypeCategoryImp>, ResponseCollection<CredTypeCategory>> {

	public ResponseCollection<CredTypeCategory> execute() throws ExecuteException {
		// An ExecuteException from the request propagates before convert is reached.
		return convert(new ExecGetCacheCertTypeCategoryInneral().execute());
	}

	public ResponseCollection<CredTypeCategory> convert(ResponseCollection<ICredTypeCategoryImp> imp) {
		ResponseCollection<CredTypeCategory> response = new ResponseCollection<CredTypeCategory>();
		AccessSdkUtils.cloneResponse(imp, response);
		// Skipped when the data check fails, leaving the response without a converted catalogue.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			response.setData(CredTypeCatetoryCloneUtil.cloneCredTypeCatetory(imp.getData()));
		}
		return response;
	}

}
