/*
 * Fetches the children of a parent code as ICredHandlingDistrictImp items and converts them into
 * SDK CredHandlingDistrict objects. execute runs ExecGetChildrenInneral and passes its response
 * straight to convert, which copies the response through AccessSdkUtils.cloneResponse and then
 * replaces the data with a freshly built list.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.CredHandlingDistrict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecGetChildren implements IExecutor<ResponseCollection<CredHandlingDistrict>>,
		IConvert<ResponseCollection<CredHandlingDistrict>, ResponseCollection<ICredHandlingDistrictImp>> {

	public ExecGetChildren(String parentCode) {
		this.parentCode = parentCode;
	}

	@Override
	public ResponseCollection<CredHandlingDistrict> convert(ResponseCollection<ICredHandlingDistrictImp> sourceObject) {
		ResponseCollection<ICredHandlingDistrictImp> source=sourceObject;
		ResponseCollection<CredHandlingDistrict> result =new ResponseCollection<CredHandlingDistrict>();
		AccessSdkUtils.cloneResponse(source, result);
		Collection<ICredHandlingDistrictImp> temp;
		List<CredHandlingDistrict> data=new ArrayList<CredHandlingDistrict>();
		// An exception, a null collection or an empty one all leave data as an empty list, never
		// null.
		if(!source.hasException()){
			temp = source.getData();
			if(temp!=null && !temp.isEmpty()){
				for (ICredHandlingDistrictImp district : temp) {
					data.add(this.transformation(district));
				}
			}
		}
		result.setData(data);
		return result;
	}

	@Override
	public ResponseCollection<CredHandlingDistrict> execute() throws ExecuteException {
		// ExecuteException from the inner call is not caught, so convert only runs on a response
		// that actually came back.
		return convert(new ExecGetChildrenInneral(parentCode).execute());
	}

	private CredHandlingDistrict transformation(ICredHandlingDistrictImp district){
		CredHandlingDistrict cdist=new CredHandlingDistrict();
		// A null element still produces an empty CredHandlingDistrict, so the output list has the
		// same size as the source collection.
		if (district!=null) {
			cdist.setCode(district.getCode());
			cdist.setEnabled(district.isEnabled());
			cdist.setLevel(district.getLevel());
			cdist.setName(district.getName());
			cdist.setParentCode(district.getParentCode());
			cdist.setStandardName(district.getStandardName());
		}
		return cdist;
	}

	private String parentCode;
}
