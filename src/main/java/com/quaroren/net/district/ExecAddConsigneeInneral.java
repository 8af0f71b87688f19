/*
 * Authenticated JSON executor that sends a ConsigneeParam, wrapped in a QuarorenRequest, to the
 * add-consignee endpoint under the as/ prefix and reads back a ResponseSingle of Long.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.district.request.ConsigneeParam;

import java.lang.reflect.Type;

class ExecAddConsigneeInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<ConsigneeParam>, ResponseSingle<Long>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.Consignee_addConsignee;
	private static final TypeToken<ResponseSingle<Long>> token = new TypeToken<ResponseSingle<Long>>() {
	};

	public ExecAddConsigneeInneral(String name, String mobile, String telephone, String address, String districtCode,
                                   String bestTime) {
		// ConsigneeParam takes its arguments in a different order (name, address, districtCode,
		// mobile, telephone, bestTime) than this constructor, so keep the mapping by name when
		// editing either side.
		super(endpoint, new QuarorenRequest<ConsigneeParam>(new ConsigneeParam(name, address, districtCode, mobile,
                telephone, bestTime)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}
