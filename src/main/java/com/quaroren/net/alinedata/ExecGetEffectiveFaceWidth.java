/*
 * Looks up the single effective face-width record for an exact brand, build incremental and model,
 * and returns it as this package's response bean. The three values are stored at construction and
 * handed to a new inner executor on every execute, and convert rewraps that executor's SDK
 * response.
 */
package com.quaroren.net.alinedata;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

public class ExecGetEffectiveFaceWidth implements IExecutor<ResponseSingle<AlineFaceWidthEffectiveInfo>>, IConvert<ResponseSingle<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo>,ResponseSingle<AlineFaceWidthEffectiveInfo>>{

	/**
	 * Set only in the constructor and read only by execute; null values are passed on unchecked.
	 */
	private String brand;
	
	private String buildIncremental;
	
	private String model;
	
	public ExecGetEffectiveFaceWidth(String brand, String buildIncremental, String model)
	{
		this.brand=brand;
		this.buildIncremental=buildIncremental;
		this.model=model;
	}
	
	@Override
	public ResponseSingle<AlineFaceWidthEffectiveInfo> execute()
			throws ExecuteException {
		return convert(new ExecGetEffectiveFaceWidthInneral(brand, buildIncremental, model).execute());
	}



    @Override
	public ResponseSingle<AlineFaceWidthEffectiveInfo> convert(ResponseSingle<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo> alineFaceWidthEffectiveInfoResponse){
		ResponseSingle<AlineFaceWidthEffectiveInfo> rif = new ResponseSingle<>();
		AccessSdkUtils.cloneResponse(alineFaceWidthEffectiveInfoResponse, rif);
		// When the SDK data is absent, rif is returned without converted data, so callers can get
		// a response whose data is unset.
		if(DataCheckUtil.isDataNotNull(alineFaceWidthEffectiveInfoResponse.getData())){
			rif.setData(AlineFaceWidthEffectiveInfoCloneUtil.cloneAlineFaceWidthEffectiveInfo(alineFaceWidthEffectiveInfoResponse.getData()));
		}
		return rif;
	}

}
