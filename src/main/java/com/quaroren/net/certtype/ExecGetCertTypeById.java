/*
 * Fetches one certificate type by numeric id and returns it as a CertType. execute runs a new
 * package-private executor with the id. convert copies the ResponseSingle through AccessSdkUtils
 * and, when data is present, builds the CertType itself in cloneCertType rather than through
 * CertTypeCloneUtil.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.certtype.response.CertType;

/**
 * 根据id获取证照详情
 */
public class ExecGetCertTypeById implements IExecutor<ResponseSingle<CertType>>, IConvert<ResponseSingle<ICredTypeImp>, ResponseSingle<CertType>> {

	/**
	 * A primitive long, so it can never be null. Zero or negative values are passed on unchecked.
	 */
	private long certTypeId;

	public ExecGetCertTypeById(long certTypeId) {
		super();
		this.certTypeId = certTypeId;
	}

	public ResponseSingle<CertType> execute() throws ExecuteException {
		// An ExecuteException from the request propagates before convert runs.
		return convert(new ExecGetCertTypeByIdInneral(certTypeId).execute());
	}

	public ResponseSingle<CertType> convert(ResponseSingle<ICredTypeImp> imp) {
		ResponseSingle<CertType> response = new ResponseSingle<CertType>();
		AccessSdkUtils.cloneResponse(imp, response);
		// When the data check fails, the response keeps no CertType and callers must handle empty
		// data.
		if (DataCheckUtil.isDataNotNull(imp.getData())) {
			response.setData(cloneCertType(imp.getData()));
		}
		return response;
	}

	/**
	 * Copies each getter into the CertType constructor, so the argument order must match that
	 * constructor exactly. Param types are mapped through CertParamTypeCloneUtil.
	 */
	private CertType cloneCertType(ICredTypeImp imp) {
		CertType result = new CertType(imp.getId(), imp.getTitle(), imp.getCode(), imp.getBaseId(), imp.getTidCount(), imp.getBgColor(), imp.getWidthPx(),
				imp.getHeightPx(), imp.getWidthMm(), imp.getHeightMm(), imp.getOwnerPlatformId(), CertParamTypeCloneUtil.cloneCertParamTypeCollection(imp
						.getParamTypes()));
		return result;
	}

}
