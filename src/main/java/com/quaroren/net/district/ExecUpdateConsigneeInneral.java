/*
 * Wraps the updated consignee fields in a ConsigneeParam and sends it to the updateConsignee
 * endpoint under "as/sec/". The reply is decoded as ResponseSingle<Boolean>.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.district.request.ConsigneeParam;

import java.lang.reflect.Type;

/**
 * <ul>
 * <li>快递地址修改Executor</li>
 * </ul>
 * 
 */
class ExecUpdateConsigneeInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<ConsigneeParam>, ResponseSingle<Boolean>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.Consignee_updateConsignee;

	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {

	};

	public ExecUpdateConsigneeInneral(long consigneeId, String name, String mobile,
			String telephone, String address, String districtCode, String bestTime) {
		// ConsigneeParam takes name, address, districtCode, mobile, telephone, bestTime, an order
		// that differs from this constructor's. Every argument after the id is a String, so a swap
		// compiles without error.
		super(endpoint, new QuarorenRequest<ConsigneeParam>(new ConsigneeParam(consigneeId, name,
				address, districtCode, mobile, telephone, bestTime)));

	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}
