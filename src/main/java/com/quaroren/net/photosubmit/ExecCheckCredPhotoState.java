/*
 * Queries one photo's processing state and detail by picture number and returns it as a native
 * ResCredProcessData response. execute runs ExecCheckCredPhotoStateDetailInneral, and convert then
 * copies the session key, request number and any exception onto a new response. The payload is
 * wrapped only when there is no exception and the data is non-null.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.photosubmit.response.ResCredProcessData;

/**
 * 查询照片状态(服务内部转成nativejava端口类型)
 */
public class ExecCheckCredPhotoState implements IExecutor<ResponseSingle<ResCredProcessData>>, IConvert<ResponseSingle<ResCredProcessData>, ResponseSingle<IResCredProcessDataImp>> {

	private String picNo;
	
	public ExecCheckCredPhotoState(String picNo) {
		super();
		this.picNo = picNo;
	}

	@Override
	public ResponseSingle<ResCredProcessData> execute() throws ExecuteException {
		ExecCheckCredPhotoStateDetailInneral execCheckCredPhotoStateInneral = new ExecCheckCredPhotoStateDetailInneral(picNo);
		ResponseSingle<IResCredProcessDataImp> res = execCheckCredPhotoStateInneral.execute();
		return convert(res);
	}

	@Override
	public ResponseSingle<ResCredProcessData> convert(
			ResponseSingle<IResCredProcessDataImp> source) {
		ResponseSingle<ResCredProcessData> des = new ResponseSingle<ResCredProcessData>();
		/**
		 * 转成native的时候将session复制
		 */
		AccessSdkUtils.cloneResponse(source, des);
		// When there is an exception the payload is skipped, so callers must check hasException
		// before reading the data.
		if (source.hasException()) {
			return des;
		}
		IResCredProcessDataImp res = source.getData();
		if (res != null) {
			// The payload is built with the ResCredProcessData copy constructor, not with
			// CertParamsToNativeConvertUtil.
			des.setData(new ResCredProcessData(res));
		}
		return des;
	}
}
