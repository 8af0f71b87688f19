/*
 * Public entry point that fetches the list of license library templates and takes no arguments.
 * execute runs the inner executor and passes the reply to convert. convert copies the collection
 * response envelope. When data is present, it turns the internal records into
 * CertEffectTemplateInfo items through CredEffectLicenseLibraryTemplateCloneUtil.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

/**
 * 获取出证库模板列表
 *
 */
public class ExecGetCredEffectLicenseLibraryTemplateList
		implements
		IExecutor<ResponseCollection<CertEffectTemplateInfo>>,
		IConvert<ResponseCollection<ICredEffectLicenseLibraryTemplateInfoImp>, ResponseCollection<CertEffectTemplateInfo>> {

	/**
	 * 构造方法
	 */
	public ExecGetCredEffectLicenseLibraryTemplateList() {

	}

	@Override
	public ResponseCollection<CertEffectTemplateInfo> execute()
			throws ExecuteException {

		// No input is needed, because the inner executor sends an empty request.
		return convert(new ExecGetCredEffectLicenseLibraryTemplateListInneral()
				.execute());
	}

	@Override
	public ResponseCollection<CertEffectTemplateInfo> convert(
			ResponseCollection<ICredEffectLicenseLibraryTemplateInfoImp> in) {
		ResponseCollection<CertEffectTemplateInfo> out = new ResponseCollection<CertEffectTemplateInfo>();
		AccessSdkUtils.cloneResponse(in, out);
		if (DataCheckUtil.isDataNotNull(in.getData())) {
			// Here the clone utility receives the whole collection's data in one call, not a
			// single record.
			out.setData(CredEffectLicenseLibraryTemplateCloneUtil
					.cloneCertEffectTemplateInfo(in.getData()));
		}
		return out;
	}
}
