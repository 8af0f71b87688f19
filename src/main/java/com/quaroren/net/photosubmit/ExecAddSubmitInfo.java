/*
 * Public entry point that reports whether a photo submission succeeded. execute builds an
 * ExecAddSubmitInfoInneral from the stored imei, photo id and result flag, and returns its
 * response unchanged, with no native conversion.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecAddSubmitInfo implements IExecutor<ResponseSingle<Boolean>>{
	
	private String imei;
	private String uniquePhotoId;
	private int submitResult; 
	
	public ExecAddSubmitInfo(String imei, String uniquePhotoId,
			int submitResult) {
		super();
		this.imei = imei;
		this.uniquePhotoId = uniquePhotoId;
		this.submitResult = submitResult;
	}

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		// A new inner executor is created on each call, so calling execute twice sends two
		// requests.
		ExecAddSubmitInfoInneral execAddSubmitInfo = new ExecAddSubmitInfoInneral(imei, uniquePhotoId, submitResult);
		ResponseSingle<Boolean> svcRes;
		svcRes = execAddSubmitInfo.execute();
		return svcRes;
	}
	
}
