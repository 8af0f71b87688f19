package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据从身份证类型id查询身份证类型是否存在 接口的实现类
 */
public class ExecCheckCertTypeExistsById extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<Boolean>> {

	//接口地址
	private static final String endpoint = "as/open/credType/existsCredTypeById";

	// 返回结果
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
	};

	/**
	 * The id is wrapped in QuarorenRequest and sent to the existsCredTypeById endpoint. The Boolean
	 * answer comes back in ResponseSingle.
	 */
	public ExecCheckCertTypeExistsById(long id) {
		super(endpoint, new QuarorenRequest<Long>(id));
	}

	/**
	 * 获得返回的参数类型
	 */
	@Override
	protected Type getResultType() {
		// The anonymous TypeToken subclass keeps the generic ResponseSingle<Boolean> type, which a
		// plain class literal would lose, so Gson can build the right result.
		return token.getType();
	}

}
