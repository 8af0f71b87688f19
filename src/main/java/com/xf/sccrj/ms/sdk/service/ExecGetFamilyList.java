/*
 * Loads the Nation list from the nations endpoint. execute creates a new Req carrying an empty
 * QuarorenRequest<Void>. The authenticated executor sends it and decodes the reply as
 * ResponseList<Nation>.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.Nation;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetFamilyList implements IExecutor<ResponseList<Nation>>{

	@Override
	public ResponseList<Nation> execute() throws ExecuteException {
		return new Req().execute();
	}
	
	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>,ResponseList<Nation>>{

		public Req() {
			super(RestInterfaceUrl.getFamilyList, new QuarorenRequest<Void>());
		}

		@Override
		protected Type getResultType() {
			// Supplies the generic list type to Gson; without it the elements would not be read as
			// Nation.
			return new TypeToken<ResponseList<Nation>>(){}.getType();
		}
		
	}

}
