/*
 * Asks the service whether a credential type with a given title exists. The constructor wraps the
 * title in a QuarorenRequest bound to the existsCredTypeByTitle endpoint, and getResultType tells
 * the base executor to parse the reply as ResponseSingle<Boolean>.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据身份证件名称查询类型是否存在接口实现类
 */
public class ExecCheckCertTypeExistsByTitle extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {

	//接口地址
	private static final String endpoint = "as/open/credType/existsCredTypeByTitle";

	// 返回结果
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
	};

	public ExecCheckCertTypeExistsByTitle(String title) {
		super(endpoint, new QuarorenRequest<String>(title));
	}

	/**
	 * 获得返回的结果类型
	 */
	@Override
	protected Type getResultType() {
		// The anonymous TypeToken subclass keeps the full generic type, which Gson needs because
		// erasure drops Boolean at runtime.
		return token.getType();
	}

}
