/*
 * Fetches all receipt templates. execute runs the internal executor, then convert copies the
 * metadata and maps each raw item to CertReceiptTemplateInfo. A null payload leaves the data
 * unset.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;

public class ExecGetAllCertReceiptTemplateList implements
		IExecutor<ResponseCollection<CertReceiptTemplateInfo>>,
		IConvert<ResponseCollection<ICertReceiptTemplateInfoImp>, ResponseCollection<CertReceiptTemplateInfo>> {

	@Override
	public ResponseCollection<CertReceiptTemplateInfo> execute() throws ExecuteException {
		ExecGetAllCertReceiptTemplateListInneral executor = new ExecGetAllCertReceiptTemplateListInneral();
		// An ExecuteException from the internal call reaches the caller unchanged and skips
		// conversion.
		ResponseCollection<ICertReceiptTemplateInfoImp> response = executor.execute();
		return convert(response);
	}

	@Override
	public ResponseCollection<CertReceiptTemplateInfo> convert(ResponseCollection<ICertReceiptTemplateInfoImp> source) {
		ResponseCollection<CertReceiptTemplateInfo> ret = new ResponseCollection<CertReceiptTemplateInfo>();
		AccessSdkUtils.cloneResponse(source, ret);
		// This null check matters because the receipt collection clone has no null check of its
		// own and would throw.
		if (DataCheckUtil.isDataNotNull(source.getData())) {
			ret.setData(CertReceiptTemplateCloneUtil.cloneCertReceiptTemplateInfoCollection(source.getData()));
		}
		return ret;
	}

}
