/*
 * Fetches server time points for a GetTimeParam. execute builds a new Req around the final
 * parameter, and Req wraps it in a QuarorenRequest for getServerTime. The authenticated executor
 * sends it, and getResultType tells Gson to read a ResponseList<GetYysjInnerReturn>.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.GetYysjInnerReturn;
import com.xf.sccrj.ms.sdk.entity.param.GetTimeParam;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取服务器时间点
 */
public class ExecGetServerTimeService
		implements IExecutor<ResponseList<GetYysjInnerReturn>> {

	/**
	 * Final, so an instance always sends the same parameter object, though that object's fields
	 * may change between calls.
	 */
	private final GetTimeParam mParam;

	public ExecGetServerTimeService(GetTimeParam param) {
		this.mParam = param;
	}

	@Override
	public ResponseList<GetYysjInnerReturn> execute() throws ExecuteException {
		return new Req(mParam).execute();
	}

	private class Req
			extends AuthJsonServiceClientExecutor<QuarorenRequest<GetTimeParam>, ResponseList<GetYysjInnerReturn>> {

		public Req(GetTimeParam param) {
			super(RestInterfaceUrl.getServerTime,
					new QuarorenRequest<GetTimeParam>(param));
		}

		@Override
		protected Type getResultType() {
			return new TypeToken<ResponseList<GetYysjInnerReturn>>() {
			}.getType();
		}
	}

}
