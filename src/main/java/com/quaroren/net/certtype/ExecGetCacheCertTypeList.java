/*
 * Fetches the cached certificate type list and returns it as CacheCertType objects. execute runs a
 * new package-private executor, and convert copies its ICacheCertTypeImp response. The data is
 * mapped with CertTypeCloneUtil.cloneCacheCertTypeCollection only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.CacheCertType;

/**
 * 获取缓存证照列表
 */
public class ExecGetCacheCertTypeList implements IExecutor<ResponseCollection<CacheCertType>>, IConvert<ResponseCollection<ICacheCertTypeImp>, ResponseCollection<CacheCertType>> {

	public ResponseCollection<CacheCertType> execute() throws ExecuteException {
		// A new inner executor is built on each call, so this object can be executed more than
		// once.
		return convert(new ExecGetCacheCertTypeListInneral().execute());
	}

	public ResponseCollection<CacheCertType> convert(ResponseCollection<ICacheCertTypeImp> imp) {
		ResponseCollection<CacheCertType> result = new ResponseCollection<CacheCertType>();
		AccessSdkUtils.cloneResponse(imp, result);
		// Skipped when the data check fails, so the result carries no converted list.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			result.setData(CertTypeCloneUtil.cloneCacheCertTypeCollection(imp.getData()));
		}
		return result;
	}
}
