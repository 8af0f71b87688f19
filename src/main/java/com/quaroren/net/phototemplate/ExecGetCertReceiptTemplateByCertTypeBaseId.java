/*
 * Public entry point that fetches a receipt photo template for a credential type base id. execute
 * builds the package-private request executor, runs it, and passes the raw reply to convert.
 * convert copies the response envelope with AccessSdkUtils. When data is present, it also sets a
 * CertReceiptTemplateInfo built by CertReceiptTemplateCloneUtil.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;

/**
 * 根据凭证类型基础编号获取凭证小票拍照模板
 *
 */
public class ExecGetCertReceiptTemplateByCertTypeBaseId implements
		IExecutor<ResponseSingle<CertReceiptTemplateInfo>>,
		IConvert<ResponseSingle<ICertReceiptTemplateInfoImp>, ResponseSingle<CertReceiptTemplateInfo>> {
	
	private String certTypeBaseId;

	/**
	 * 构造方法，需要凭证类型基础编号
	 * @param certTypeBaseId
	 */
	public ExecGetCertReceiptTemplateByCertTypeBaseId(String certTypeBaseId) {
		this.certTypeBaseId = certTypeBaseId;
	}

	@Override
	public ResponseSingle<CertReceiptTemplateInfo> execute()
			throws ExecuteException {

		// A new inner executor is built on every call, so one instance can be executed again with
		// the same id. An ExecuteException from the request skips convert and goes straight to the
		// caller.
		return convert(new ExecGetCertReceiptTemplateByCertTypeBaseIdInneral(
				this.certTypeBaseId).execute());
	}

	@Override
	public ResponseSingle<CertReceiptTemplateInfo> convert(
			ResponseSingle<ICertReceiptTemplateInfoImp> in) {
		ResponseSingle<CertReceiptTemplateInfo> out = new ResponseSingle<CertReceiptTemplateInfo>();
		AccessSdkUtils.cloneResponse(in, out);
		// When the data check fails, the returned response carries only what cloneResponse copied
		// and no template data.
		if (DataCheckUtil.isDataNotNull(in.getData())) {
			out.setData(CertReceiptTemplateCloneUtil
					.cloneCertReceiptTemplateInfo(in.getData()));
		}
		return out;
	}

}
