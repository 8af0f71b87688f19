/*
 * Fetches one paste template selected by a type base id. execute sends the id through the internal
 * executor, then convert copies the metadata and maps the raw item with
 * CertPasteTemplateCloneUtil. A null payload leaves the result's data unset.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;

public class ExecGetCertPasteTemplateByCertTypeBaseId implements
		IExecutor<ResponseSingle<CertPasteTemplateInfo>>,
		IConvert<ResponseSingle<ICertPasteTemplateInfoImp>, ResponseSingle<CertPasteTemplateInfo>> {

	/**
	 * Fixed at construction and sent unchanged on every execute call.
	 */
	private String certTypeBaseId;

	public ExecGetCertPasteTemplateByCertTypeBaseId(String certTypeBaseId) {
		super();
		this.certTypeBaseId = certTypeBaseId;
	}

	@Override
	public ResponseSingle<CertPasteTemplateInfo> execute() throws ExecuteException {
		// A new executor is made for each call, and an ExecuteException from it skips conversion.
		ExecGetCertPasteTemplateByCertTypeBaseIdInneral executor = new ExecGetCertPasteTemplateByCertTypeBaseIdInneral(certTypeBaseId);
		ResponseSingle<ICertPasteTemplateInfoImp> response = executor.execute();
		return convert(response);
	}

	@Override
	public ResponseSingle<CertPasteTemplateInfo> convert(ResponseSingle<ICertPasteTemplateInfoImp> source) {
		ResponseSingle<CertPasteTemplateInfo> ret = new ResponseSingle<CertPasteTemplateInfo>();
		AccessSdkUtils.cloneResponse(source, ret);
		// The clone also returns null for a null source, so this check only skips an empty setData
		// call.
		if (DataCheckUtil.isDataNotNull(source.getData())) {
			ret.setData(CertPasteTemplateCloneUtil.cloneCertPasteTemplateInfo(source.getData()));
		}
		return ret;
	}

}
