/*
 * Looks up one certificate type by title and returns it as a CertType. execute runs a new
 * package-private executor with the title. convert copies the response and maps the data with
 * CertTypeCloneUtil.cloneCertType only when it is present.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.certtype.response.CertType;

/**
 * 根据title查找证照信息
 */
public class ExecGetCertTypeByTitle implements IExecutor<ResponseSingle<CertType>>, IConvert<ResponseSingle<ICredTypeImp>, ResponseSingle<CertType>> {

	/**
	 * Passed unchecked, so a null or empty title reaches the request as given.
	 */
	private String title;

	public ExecGetCertTypeByTitle(String title) {
		super();
		this.title = title;
	}

	public ResponseSingle<CertType> execute() throws ExecuteException {
		// An ExecuteException from the lookup propagates before convert runs.
		return convert(new ExecGetCertTypeByTitleInneral(title).execute());
	}

	public ResponseSingle<CertType> convert(ResponseSingle<ICredTypeImp> imp) {
		ResponseSingle<CertType> response = new ResponseSingle<CertType>();
		AccessSdkUtils.cloneResponse(imp, response);
		// Skipped when the data check fails, so the response carries no CertType.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			response.setData(CertTypeCloneUtil.cloneCertType(imp.getData()));
		}
		return response;
	}
}
