/*
 * Authenticated JSON executor that sends a single picture number to the state-detail endpoint and
 * reads the reply as ResponseSingle<IResCredProcessDataImp>.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 
 * 根据图片编码查询照片采集状态和详细内容<br> 
 * 该服务内部转成nativejava端口类型
 * 
 */
class ExecCheckCredPhotoStateDetailInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<IResCredProcessDataImp>> {

	/**
	 * The endpoint is the CredPhoto_checkCredPhotoStateDetail path with "as/" in front of it.
	 */
	private final static String endpoint = "as/" + RestInterfaceUrl.CredPhoto_checkCredPhotoStateDetail;

	/**
	 * The static TypeToken keeps the generic response type available to Gson at run time, despite
	 * erasure.
	 */
	private final static TypeToken<ResponseSingle<IResCredProcessDataImp>> token = new TypeToken<ResponseSingle<IResCredProcessDataImp>>() {
	};

	public ExecCheckCredPhotoStateDetailInneral(String picNo) {
		super(endpoint, new QuarorenRequest<String>(picNo));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}
