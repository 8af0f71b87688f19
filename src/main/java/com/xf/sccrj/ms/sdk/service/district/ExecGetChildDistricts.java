/*
 * Asks the service at "as/open/base/getChildDistricts" for the districts under a given code.
 * execute() wraps the stored code in a QuarorenRequest, hands it to a new authenticated Req, and
 * returns the parsed ResponseList of District.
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

public class ExecGetChildDistricts implements IExecutor<ResponseList<District>> {

	final private String code;

	public ExecGetChildDistricts(String code) {
		this.code = code;
	}

	@Override
	public ResponseList<District> execute() throws ExecuteException {


		return new Req(code).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseList<District>> {


		public Req(String code) {
			super("as/open/base/getChildDistricts", new QuarorenRequest<>(code));
		}

		@Override
		protected Type getResultType() {
			// An anonymous TypeToken subclass keeps the full generic type, which erasure would
			// drop, so the reply is parsed into District items.
			return new TypeToken<ResponseList<District>>(){}.getType();
		}
	}
}
