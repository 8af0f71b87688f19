/*
 * Calls the service time check endpoint with an empty request and declares a boolean single
 * response as its result type.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecCheckServiceTimeInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<Boolean>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_checkServiceTime;
	/**
	 * The anonymous subclass keeps ResponseSingle's Boolean argument at runtime for getResultType.
	 */
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>(){};

	public ExecCheckServiceTimeInneral(){
		// The request is built with no payload because the check takes no parameters.
		super(endpoint, new QuarorenRequest<Void>());
	}
	
	@Override
	protected Type getResultType() {
		return token.getType();
	}

}
