/*
 * Posts a single picture number to the final audit notify endpoint and declares a boolean single
 * response as the result type.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecCredPhotoNotifyCredPhotoFinalAuditInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_notifyCredPhotoFinalAudit;
	/**
	 * The anonymous subclass preserves ResponseSingle<Boolean> so getResultType can hand back the
	 * full type.
	 */
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
	};

	public ExecCredPhotoNotifyCredPhotoFinalAuditInneral(String picNo) {
		// The picture number string is the whole payload.
		super(endpoint, new QuarorenRequest<String>(picNo));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}
