/*
 * Performs the authenticated JSON call for one district's certificate types, with the district
 * code as the only request payload.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取某个地区下的证照列表
 */
class ExecDistrictCertTypeListByDistrictCodeInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<IDistrictCredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private final static String endpoint = "as/open/districtCredType/getDistrictCredTypeList";
	/**
	 * The anonymous subclass keeps the generic argument at run time, which a plain class literal
	 * would lose through erasure.
	 */
	private static final TypeToken<ResponseCollection<IDistrictCredTypeImp>> token = new TypeToken<ResponseCollection<IDistrictCredTypeImp>>() {
	};

	ExecDistrictCertTypeListByDistrictCodeInneral(String districtCode) {
		super(endpoint, new QuarorenRequest<String>(districtCode));
	}

	/**
	 * Returns the captured ResponseCollection<IDistrictCredTypeImp> type for the response.
	 */
	protected Type getResultType() {
		return token.getType();
	}

}
