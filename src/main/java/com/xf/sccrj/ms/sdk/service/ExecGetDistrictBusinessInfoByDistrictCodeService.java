/*
 * Fetches one DistrictBusinessInfo record for a district code. Unlike most sibling services,
 * execute wraps the code in a QuarorenRequest itself and passes the finished request to Req. Req's
 * constructor only binds that request to the endpoint. The authenticated executor sends it, and
 * the reply is read as ResponseSingle<DistrictBusinessInfo>.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.DistrictBusinessInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据arcgis节点（国办节点或下一级节点）code得到(属性，办事信息)
 */
public class ExecGetDistrictBusinessInfoByDistrictCodeService implements IExecutor<ResponseSingle<DistrictBusinessInfo>> {

	private final String distriCode;

	public ExecGetDistrictBusinessInfoByDistrictCodeService(String distriCode) {
		this.distriCode = distriCode;
	}

	@Override
	public ResponseSingle<DistrictBusinessInfo> execute() throws ExecuteException {
		// The code is not checked here, so null or empty values go to the server as given.
		return new Req(new QuarorenRequest<String>(distriCode)).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<DistrictBusinessInfo>> {

		public Req(QuarorenRequest<String> request) {
			super(RestInterfaceUrl.getDistrictBusinessInfoByDistrictCode,
					request);
		}

		@Override
		protected Type getResultType() {
			// Gson needs this full generic type to build the single-result wrapper around
			// DistrictBusinessInfo.
			return new TypeToken<ResponseSingle<DistrictBusinessInfo>>() {
			}.getType();
		}
	}

}
