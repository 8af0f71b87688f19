/*
 * Requests the district list with an empty body, since the call takes no input. execute runs a
 * fresh inner req bound to RestInterfaceUrl.getDistricts, and the reply is parsed into
 * ResponseList<District>.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.District;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetDistrictsService implements IExecutor<ResponseList<District>>{

	@Override
	public ResponseList<District> execute() throws ExecuteException {
		return new req().execute();
	}
	
	private class req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>,ResponseList<District>>{
		/**
		 * An interface string initialised by a literal is a compile-time constant, which is what
		 * lets this inner class declare the field static.
		 */
		private static final String endpoint = RestInterfaceUrl.getDistricts;
		public req() {
			super(endpoint, new QuarorenRequest<Void>());
		}
		@Override
		protected Type getResultType() {
			return new TypeToken<ResponseList<District>>(){}.getType();
		}
	}

}
