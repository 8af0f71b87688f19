/*
 * Fetches certificate types for an array of ids and returns them as CertType objects. execute runs
 * a new package-private executor with the ids. convert copies the response and maps the data
 * collection with CertTypeCloneUtil only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.CertType;

/**
 * 根据id数组获取证照列表
 */
public class ExecGetCertTypeListByIds implements IExecutor<ResponseCollection<CertType>>, IConvert<ResponseCollection<ICredTypeImp>, ResponseCollection<CertType>> {

	/**
	 * Held by reference, not copied.
	 */
	private long[] ids;

	public ExecGetCertTypeListByIds(long[] ids) {
		super();
		// Changes the caller makes to the array before execute alter the ids that are sent.
		this.ids = ids;
	}

	public ResponseCollection<CertType> execute() throws ExecuteException {
		return convert(new ExecGetCertTypeListByIdsInneral(ids).execute());
	}

	public ResponseCollection<CertType> convert(ResponseCollection<ICredTypeImp> imp) {
		ResponseCollection<CertType> response = new ResponseCollection<CertType>();
		AccessSdkUtils.cloneResponse(imp, response);
		// Skipped when the data check fails, so the response carries no converted list.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			response.setData(CertTypeCloneUtil.cloneCertTypeCollection(imp.getData()));
		}
		return response;
	}
}
