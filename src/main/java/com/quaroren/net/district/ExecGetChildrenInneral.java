/*
 * Authenticated JSON executor that sends a parent code to the CredHandlingDistrict_getChildren
 * endpoint under the as/ prefix and reads back a ResponseCollection of ICredHandlingDistrictImp.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetChildrenInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<ICredHandlingDistrictImp>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.CredHandlingDistrict_getChildren;
	private static final TypeToken<ResponseCollection<ICredHandlingDistrictImp>> token =
			new TypeToken<ResponseCollection<ICredHandlingDistrictImp>>(){};

	public ExecGetChildrenInneral(String parentCode) {
		super(endpoint, new QuarorenRequest<String>(parentCode));

	}

	@Override
	protected Type getResultType() {
		// Returns the full parameterized type from the static TypeToken, built once and shared by
		// all instances.
		return token.getType();
	}

}
