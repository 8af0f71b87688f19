/*
 * Asks the server for a probable effective face-width record from a brand, a model and a list of
 * camera parameters. It has no build incremental, unlike the exact lookup. The inputs are kept as
 * fields and passed to a new inner executor on each execute. convert then clones the response and,
 * if data is present, the single SDK bean.
 */
package com.quaroren.net.alinedata;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.alinedata.request.CameraParameter;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

import java.util.List;

public class ExecGetProbablyEffectiveFaceWidth implements
		IExecutor<ResponseSingle<AlineFaceWidthEffectiveInfo>>,IConvert<ResponseSingle<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo>, ResponseSingle<AlineFaceWidthEffectiveInfo>> {

	private String brand;
	
	private String model;
	
	/**
	 * The list reference is stored as given, not copied, so changes the caller makes before
	 * execute are seen by it.
	 */
	private List<CameraParameter> cameraParamList;

	public ExecGetProbablyEffectiveFaceWidth(String brand, String model,
			List<CameraParameter> cameraParamList) {
		this.brand = brand;
		this.model = model;
		this.cameraParamList = cameraParamList;
	}
	
	@Override
	public ResponseSingle<AlineFaceWidthEffectiveInfo> execute()
			throws ExecuteException {
		// Every call creates a new inner executor from the current field values, so repeated calls
		// send separate requests.
		return convert(new ExecGetProbablyEffectiveFaceWidthInneral(brand, model, cameraParamList).execute());
	}


	@Override
	public ResponseSingle<AlineFaceWidthEffectiveInfo> convert(ResponseSingle<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo> alineFaceWidthEffectiveInfoResponse){
		ResponseSingle<AlineFaceWidthEffectiveInfo> rif = new ResponseSingle<>();
		AccessSdkUtils.cloneResponse(alineFaceWidthEffectiveInfoResponse, rif);
		// Without SDK data only the cloned response comes back, and its data is not set here.
		if(DataCheckUtil.isDataNotNull(alineFaceWidthEffectiveInfoResponse.getData())){
			rif.setData(AlineFaceWidthEffectiveInfoCloneUtil.cloneAlineFaceWidthEffectiveInfo(alineFaceWidthEffectiveInfoResponse.getData()));
		}
		return rif;
	}
}
