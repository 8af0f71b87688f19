/*
 * Fetches the full certificate type list and returns it as CertType objects. execute runs a new
 * package-private executor and then passes its ICredTypeImp response to convert, which copies the
 * response and maps the data collection only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.CertType;

/**
 * 获取所有证照列表
 */
public class ExecGetAllCertTypeList implements IExecutor<ResponseCollection<CertType>>, IConvert<ResponseCollection<ICredTypeImp>, ResponseCollection<CertType>> {

	public ResponseCollection<CertType> execute() throws ExecuteException {
		// Any ExecuteException from the inner call propagates unchanged.
		return convert(new ExecGetAllCertTypeListInneral().execute());
	}

	public ResponseCollection<CertType> convert(ResponseCollection<ICredTypeImp> imp) {
		ResponseCollection<CertType> result = new ResponseCollection<CertType>();
		AccessSdkUtils.cloneResponse(imp, result);
		// Mapping goes through CertTypeCloneUtil and is skipped when the data check fails.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			result.setData(CertTypeCloneUtil.cloneCertTypeCollection(imp.getData()));
		}
		return result;
	}
}
