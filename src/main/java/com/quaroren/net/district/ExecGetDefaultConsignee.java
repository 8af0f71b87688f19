/*
 * Fetches the default consignee without any parameter and converts it into an SDK Consignee.
 * execute runs ExecGetDefaultConsigneeInneral and passes the response to convert, which copies it
 * through AccessSdkUtils.cloneResponse.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.Consignee;

public class ExecGetDefaultConsignee implements IExecutor<ResponseSingle<Consignee>>,
		IConvert<ResponseSingle<Consignee>, ResponseSingle<IConsigneeImp>> {


	@Override
	public ResponseSingle<Consignee> execute() throws ExecuteException {
		ResponseSingle<IConsigneeImp> responseSingle = new ExecGetDefaultConsigneeInneral().execute();
		return this.convert(responseSingle);
	}

	@Override
	public ResponseSingle<Consignee> convert(ResponseSingle<IConsigneeImp> sourceObject) {
		ResponseSingle<IConsigneeImp> source=sourceObject;
		ResponseSingle<Consignee> target=new ResponseSingle<Consignee>();
		AccessSdkUtils.cloneResponse(source, target);
		// Data is set only when the response has no exception and non-null data; otherwise target
		// keeps what cloneResponse left, so callers must allow for no data.
		if(!source.hasException() && source.getData() != null){
			target.setData(new Consignee(source.getData()));
		}
		return target;
	}
}
