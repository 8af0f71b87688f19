/*
 * Performs the authenticated call for child-district certificate types, sending the type id and
 * district code as a single IChildDistrictCredTypeParamImp payload.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取下级地区证照列表
 */
class ExecGetChildDistrictCertTypeListByCertTypeAndDistrictInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<IChildDistrictCredTypeParamImp>, ResponseCollection<IDistrictCredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/districtCredType/getChildDistrictCredTypeByCredTypeAndDistrict";
	/**
	 * Keeps the ResponseCollection<IDistrictCredTypeImp> generic argument at run time.
	 */
	private static final TypeToken<ResponseCollection<IDistrictCredTypeImp>> token = new TypeToken<ResponseCollection<IDistrictCredTypeImp>>() {

	};

	ExecGetChildDistrictCertTypeListByCertTypeAndDistrictInneral(long certTypeId, String districtCode) {
		// The two arguments are packed in this order into one parameter object, which becomes the
		// whole request body.
		super(endpoint, new QuarorenRequest<IChildDistrictCredTypeParamImp>(new IChildDistrictCredTypeParamImp(certTypeId, districtCode)));
	}

	/**
	 * Returns the captured collection type for the response.
	 */
	@Override
	protected Type getResultType() {
		return token.getType();
	}
}
