/*
 * Looks up one credential-handling district by code and returns it as a CredHandlingDistrict.
 * execute runs ExecGetHandleDistrictByCodeInneral with the stored code and passes the raw response
 * to convert. convert calls AccessSdkUtils.cloneResponse into a new ResponseSingle and copies the
 * fields into a fresh object through transformation.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.CredHandlingDistrict;

public class ExecGetHandleDistictByCode implements
		IExecutor<ResponseSingle<CredHandlingDistrict>>,
		IConvert<ResponseSingle<CredHandlingDistrict>, ResponseSingle<ICredHandlingDistrictImp>> {
	private String code;

	public ExecGetHandleDistictByCode(String code) {
		this.code = code;
	}

	@Override
	public ResponseSingle<CredHandlingDistrict> convert(ResponseSingle<ICredHandlingDistrictImp> res) {
		ResponseSingle<CredHandlingDistrict> responseSingle = new ResponseSingle<CredHandlingDistrict>();
		AccessSdkUtils.cloneResponse(res, responseSingle);
		CredHandlingDistrict chd = new CredHandlingDistrict();
		// When the response has an exception or no data, the result still carries an empty
		// CredHandlingDistrict, so a null check cannot reveal a missing district.
		if (!res.hasException()) {
			if (res.getData() != null)
				transformation((ICredHandlingDistrictImp)res.getData(), chd);
		}
		responseSingle.setData(chd);
		return responseSingle;
	}

	@Override
	public ResponseSingle<CredHandlingDistrict> execute() throws ExecuteException {
		ExecGetHandleDistrictByCodeInneral getter = new ExecGetHandleDistrictByCodeInneral(code);
		ResponseSingle<ICredHandlingDistrictImp> res = getter.execute();
		return convert(res);
	}

	/**
	 * Fills the given target in place instead of returning a new object. A null source leaves the
	 * target untouched.
	 */
	private void transformation(ICredHandlingDistrictImp cd, CredHandlingDistrict cdt) {
		if (null != cd) {
			cdt.setCode(cd.getCode());
			cdt.setEnabled(cd.isEnabled());
			cdt.setLevel(cd.getLevel());
			cdt.setName(cd.getName());
			cdt.setParentCode(cd.getParentCode());
			cdt.setStandardName(cd.getStandardName());
		}
	}
}
