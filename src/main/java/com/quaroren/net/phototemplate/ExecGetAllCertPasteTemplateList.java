/*
 * Fetches all paste templates. execute runs the internal request executor, then convert copies the
 * response metadata and maps each raw item to CertPasteTemplateInfo. A missing payload leaves the
 * result's data unset, but the session key, request number and exception still carry over.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;

public class ExecGetAllCertPasteTemplateList implements
		IExecutor<ResponseCollection<CertPasteTemplateInfo>>,
		IConvert<ResponseCollection<ICertPasteTemplateInfoImp>, ResponseCollection<CertPasteTemplateInfo>> {

	public ExecGetAllCertPasteTemplateList() {
	}

	@Override
	public ResponseCollection<CertPasteTemplateInfo> execute() throws ExecuteException {
		// A new internal executor is made for each call, so no state is kept between calls. An
		// ExecuteException from it passes straight to the caller.
		ExecGetAllCertPasteTemplateListInneral executor = new ExecGetAllCertPasteTemplateListInneral();
		ResponseCollection<ICertPasteTemplateInfoImp> response = executor.execute();
		return convert(response);
	}

	@Override
	public ResponseCollection<CertPasteTemplateInfo> convert(ResponseCollection<ICertPasteTemplateInfoImp> source) {
		ResponseCollection<CertPasteTemplateInfo> ret = new ResponseCollection<CertPasteTemplateInfo>();
		// Metadata is copied before the data, so the returned response carries the exception even
		// when the payload is null.
		AccessSdkUtils.cloneResponse(source, ret);
		// Skipping a null payload avoids a call into the clone utility with null.
		if (DataCheckUtil.isDataNotNull(source.getData())) {
			ret.setData(CertPasteTemplateCloneUtil.cloneCertPastemplateInfoCollection(source.getData()));
		}
		return ret;
	}

}
