/*
 * Fetches the consignee list with no request parameters and converts each IConsigneeImp into an
 * SDK Consignee. execute runs ExecGetConsigneeListInneral and passes its response to convert,
 * which copies it via AccessSdkUtils.cloneResponse and then sets a new list as data.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.Consignee;

import java.util.ArrayList;
import java.util.Collection;

public class ExecGetConsigneeList implements IExecutor<ResponseCollection<Consignee>>,
		IConvert<ResponseCollection<Consignee>, ResponseCollection<IConsigneeImp>> {

	public ExecGetConsigneeList() {
	}

	@Override
	public ResponseCollection<Consignee> execute() throws ExecuteException {
		ResponseCollection<IConsigneeImp> r = (ResponseCollection<IConsigneeImp>) new ExecGetConsigneeListInneral().execute();
		return convert(r);
	}

	@Override
	public ResponseCollection<Consignee> convert(ResponseCollection<IConsigneeImp> sourceObject) {
		ResponseCollection<Consignee> target = new ResponseCollection();
		AccessSdkUtils.cloneResponse(sourceObject, target);
		Collection<Consignee> consignees = new ArrayList();
		// Data is always set to a list, empty when the response has an exception or null data; an
		// empty source collection simply adds nothing, so no size check is needed.
		if(!sourceObject.hasException()){
			Collection<IConsigneeImp> source = sourceObject.getData();
			if(source != null){
				for (IConsigneeImp iConsigneeImp : source)
				{
					Consignee c = new Consignee(iConsigneeImp);
					consignees.add(c);
				}
			}
		}
		target.setData(consignees);
		return target ;
	}

}
