/*
 * Requests a district list from "as/open/base/getDistrictOfProvince". execute() creates a new Req,
 * sends it through the authenticated JSON client and returns the reply decoded as a ResponseList
 * of District.
 */
package com.xf.sccrj.ms.sdk.service.district;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.district.District;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * Takes no input. The request body is an empty QuarorenRequest of Void.
 */
public class ExecGetDistrictOfProvince implements IExecutor<ResponseList<District>> {

	@Override
	public ResponseList<District> execute() throws ExecuteException {


		return new Req().execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseList<District>> {


		public Req() {
			// The diamond resolves to QuarorenRequest<Void>, taken from the request type that Req
			// declares in its superclass.
			super("as/open/base/getDistrictOfProvince", new QuarorenRequest<>());
		}

		@Override
		protected Type getResultType() {
			return new TypeToken<ResponseList<District>>(){}.getType();
		}
	}
}
