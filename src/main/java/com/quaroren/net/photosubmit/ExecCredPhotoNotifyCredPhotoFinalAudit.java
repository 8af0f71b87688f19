/*
 * Keeps one picture number and, on each execute, passes it to a new final audit notify executor,
 * returning its boolean response as is.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecCredPhotoNotifyCredPhotoFinalAudit implements IExecutor<ResponseSingle<Boolean>> {

	private String picNo;
	
	public ExecCredPhotoNotifyCredPhotoFinalAudit(String picNo){
		this.picNo = picNo;
	}
	
	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		// A new inner executor per call means repeated executions send separate requests.
		ExecCredPhotoNotifyCredPhotoFinalAuditInneral inneral = new ExecCredPhotoNotifyCredPhotoFinalAuditInneral(
				picNo);
		return inneral.execute();
	}

}
