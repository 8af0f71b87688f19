/*
 * Fetches one effect template selected by a type base id. execute sends the id through the
 * internal executor, then convert copies the metadata and maps the single raw item to
 * CertEffectTemplateInfo. When the payload is null, the result's data stays unset while the
 * metadata still carries over.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

public class ExecGetCertEffectTemplateByCertTypeBaseId implements
		IExecutor<ResponseSingle<CertEffectTemplateInfo>>,
		IConvert<ResponseSingle<ICertEffectTemplateInfoImp>, ResponseSingle<CertEffectTemplateInfo>> {

	/**
	 * Fixed at construction and sent unchanged on every execute call.
	 */
	private String certTypeBaseId;

	public ExecGetCertEffectTemplateByCertTypeBaseId(String certTypeBaseId) {
		super();
		this.certTypeBaseId = certTypeBaseId;
	}

	@Override
	public ResponseSingle<CertEffectTemplateInfo> execute() throws ExecuteException {
		// A new executor is made for each call and wraps the id as its request.
		ExecGetCertEffectTemplateByCertTypeBaseIdInneral executor = new ExecGetCertEffectTemplateByCertTypeBaseIdInneral(
				certTypeBaseId);
		ResponseSingle<ICertEffectTemplateInfoImp> response = executor.execute();
		return convert(response);
	}

	@Override
	public ResponseSingle<CertEffectTemplateInfo> convert(ResponseSingle<ICertEffectTemplateInfoImp> source) {
		ResponseSingle<CertEffectTemplateInfo> ret = new ResponseSingle<CertEffectTemplateInfo>();
		AccessSdkUtils.cloneResponse(source, ret);
		// The private clone below reads fields without checking them, so this check keeps a null
		// payload from throwing.
		if (DataCheckUtil.isDataNotNull(source.getData())) {
			ret.setData(cloneCertEffectTemplateInfo(source.getData()));
		}
		return ret;
	}

	/**
	 * Applies the same field mapping as CertEffectTemplateCloneUtil, with positions converted by
	 * the single-value clone.
	 */
	private CertEffectTemplateInfo cloneCertEffectTemplateInfo(ICertEffectTemplateInfoImp source) {
		return new CertEffectTemplateInfo(source.certPhotoUrl,
		TemplatePositionCloneUtil.cloneTemplatePositionInfo(source
				.photoPositions), source.credTypeId, source.credTypeBaseId);
	}
}
