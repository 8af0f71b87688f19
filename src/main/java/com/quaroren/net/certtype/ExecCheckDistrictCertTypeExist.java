/*
 * Asks the service whether a credential type is linked to a district. The constructor packs the
 * type id and the district code into one IDistrictCredTypeParamImp inside a QuarorenRequest for
 * the existsDistrictCredType endpoint, and the reply is parsed as ResponseSingle<Boolean>.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 判断身份证与适用行政地区关系是否存在接口的实现类
 */
public class ExecCheckDistrictCertTypeExist
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<IDistrictCredTypeParamImp>, ResponseSingle<Boolean>> {
	// 接口地址
	private static final String endpoint = "as/open/districtCredType/existsDistrictCredType";
	// 返回结果
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
	};

	public ExecCheckDistrictCertTypeExist(long credTypeId, String districtCode) {
		// The base executor takes a single request object, so both values have to travel inside
		// one IDistrictCredTypeParamImp.
		super(endpoint, new QuarorenRequest<IDistrictCredTypeParamImp>(
				new IDistrictCredTypeParamImp(credTypeId, districtCode)));
	}

	/**
	 * 获得调用返回结果的类型 接口的返回类型就是这里设置的返回类型
	 */
	@Override
	protected Type getResultType() {
		return token.getType();
	}
}
