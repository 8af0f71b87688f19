/*
 * Public entry point that fetches all three photo templates for a credential type base id and a
 * district code in one request. execute runs ExecGetCombineTemplateInfoInneral and hands its reply
 * to convert. convert copies the response envelope and, when data is present, rebuilds a
 * CombineTemplateInfo from the paste, effect and receipt parts. Each part goes through its own
 * clone utility.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.phototemplate.response.CombineTemplateInfo;

/**
 * 根据凭证类型基础编号和区域编号获取组合拍照模板信息。
 *
 */
public class ExecGetCombineTemplateInfo implements
		IExecutor<ResponseSingle<CombineTemplateInfo>>,
		IConvert<ResponseSingle<ICombineTemplateInfoImp>, ResponseSingle<CombineTemplateInfo>> {

	private String certTypeBaseId;
	private String districtCode;

	/**
	 * 构造方法，需要凭证类型基础编号和区域编号
	 * @param certTypeBaseId
	 * @param districtCode
	 */
	public ExecGetCombineTemplateInfo(String certTypeBaseId, String districtCode) {
		this.certTypeBaseId = certTypeBaseId;
		this.districtCode = districtCode;
	}

	@Override
	public ResponseSingle<CombineTemplateInfo> execute()
			throws ExecuteException {

		// Both stored values are passed in constructor order: base id first, then district code.
		return convert(new ExecGetCombineTemplateInfoInneral(this.certTypeBaseId,
				this.districtCode).execute());
	}

	@Override
	public ResponseSingle<CombineTemplateInfo> convert(
			ResponseSingle<ICombineTemplateInfoImp> in) {
		ResponseSingle<CombineTemplateInfo> out = new ResponseSingle<CombineTemplateInfo>();
		AccessSdkUtils.cloneResponse(in, out);
		if (DataCheckUtil.isDataNotNull(in.getData())) {
			out.setData(cloneCombineTemplateInfo(in.getData()));
		}
		return out;
	}

	/**
	 * The three parts are cloned and passed in the order the CombineTemplateInfo constructor takes
	 * them: paste, effect, receipt. Any null part is handled by the clone utility it is passed to,
	 * not here.
	 */
	private CombineTemplateInfo cloneCombineTemplateInfo(
			ICombineTemplateInfoImp in) {
		CombineTemplateInfo out = new CombineTemplateInfo(
				CertPasteTemplateCloneUtil.cloneCertPasteTemplateInfo(in.getTidPhotoTemplateInfo()),
				CertEffectTemplateCloneUtil.cloneCertEffectTemplateInfo(in.getCertPhotoTemplateInfo()),
				CertReceiptTemplateCloneUtil.cloneCertReceiptTemplateInfo(in.getReceiptPhotoTemplateInfo())
				);
		return out;
	}

}
