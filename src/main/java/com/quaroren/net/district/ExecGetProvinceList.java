/*
 * Fetches the province list of credential-handling districts and converts it to
 * CredHandlingDistrict objects. execute runs ExecGetProvinceListInneral, which takes no
 * parameters, and passes the raw collection to convert. convert calls AccessSdkUtils.cloneResponse
 * into a new collection response and maps each element through transformation.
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
import java.util.Iterator;
import java.util.List;

public class ExecGetProvinceList implements
		IExecutor<ResponseCollection<CredHandlingDistrict>>,
		IConvert<ResponseCollection<CredHandlingDistrict>, ResponseCollection<ICredHandlingDistrictImp>> {

	@Override
	public ResponseCollection<CredHandlingDistrict> convert(
			ResponseCollection<ICredHandlingDistrictImp> res) {
		ResponseCollection<CredHandlingDistrict> responseCollection = new ResponseCollection<CredHandlingDistrict>();
		AccessSdkUtils.cloneResponse(res, responseCollection);
		List<CredHandlingDistrict> list = new ArrayList<CredHandlingDistrict>();
		// An exception in the response, null data or empty data all yield an empty list, never
		// null.
		if (!res.hasException()) {
			Collection<ICredHandlingDistrictImp> cchdi = res.getData();
			if (null != cchdi && !cchdi.isEmpty()) {
				Iterator<ICredHandlingDistrictImp> it = cchdi.iterator();
				while (it.hasNext()) {
					list.add(transformation(it.next()));
				}
			}
		}
		responseCollection.setData(list);
		return responseCollection;
	}

	@Override
	public ResponseCollection<CredHandlingDistrict> execute() throws ExecuteException {
		ExecGetProvinceListInneral getter = new ExecGetProvinceListInneral();
		ResponseCollection<ICredHandlingDistrictImp> res = getter.execute();
		return convert(res);

	}

	/**
	 * A null element maps to an empty CredHandlingDistrict instead of being skipped. With no
	 * exception, the list therefore has one entry per element of the data.
	 */
	private CredHandlingDistrict transformation(ICredHandlingDistrictImp cd) {
		CredHandlingDistrict cdt = new CredHandlingDistrict();
		if (null != cd) {
			cdt.setCode(cd.getCode());
			cdt.setEnabled(cd.isEnabled());
			cdt.setLevel(cd.getLevel());
			cdt.setName(cd.getName());
			cdt.setParentCode(cd.getParentCode());
			cdt.setStandardName(cd.getStandardName());
		}
		return cdt;
	}
}
