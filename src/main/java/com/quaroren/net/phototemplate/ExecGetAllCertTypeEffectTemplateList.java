/*
 * Fetches all effect templates. execute runs the internal executor, then convert copies the
 * metadata and maps each raw item to CertEffectTemplateInfo. A null payload leaves the result's
 * data unset.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

public class ExecGetAllCertTypeEffectTemplateList implements
		IExecutor<ResponseCollection<CertEffectTemplateInfo>>,
		IConvert<ResponseCollection<ICertEffectTemplateInfoImp>, ResponseCollection<CertEffectTemplateInfo>> {

	@Override
	public ResponseCollection<CertEffectTemplateInfo> execute() throws ExecuteException {
		ExecGetAllCertTypeEffectTemplateListInneral executor = new ExecGetAllCertTypeEffectTemplateListInneral();
		// Each call makes its own executor and request, so the instance can be reused.
		ResponseCollection<ICertEffectTemplateInfoImp> response = executor.execute();
		return convert(response);
	}

	@Override
	public ResponseCollection<CertEffectTemplateInfo> convert(ResponseCollection<ICertEffectTemplateInfoImp> source) {
		ResponseCollection<CertEffectTemplateInfo> ret = new ResponseCollection<CertEffectTemplateInfo>();
		AccessSdkUtils.cloneResponse(source, ret);
		// The effect collection clone iterates the source directly, so this check keeps a null
		// payload from throwing.
		if (DataCheckUtil.isDataNotNull(source.getData())) {
			ret.setData(CertEffectTemplateCloneUtil.cloneCertEffectTemplateInfoCollection(source.getData()));
		}
		return ret;
	}

}
