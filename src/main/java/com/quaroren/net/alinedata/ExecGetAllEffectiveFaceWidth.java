/*
 * Fetches every effective face-width record and returns it as a collection of this package's
 * response beans. Each execute call builds a new inner executor, runs it, and passes the SDK-bean
 * response straight to convert; an ExecuteException from the request propagates unchanged. convert
 * starts a fresh response, hands both responses to AccessSdkUtils.cloneResponse, and then clones
 * each non-null element into a new list.
 */
package com.quaroren.net.alinedata;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <li>需求：获取所有有效的人脸数据</li>
 */
public class ExecGetAllEffectiveFaceWidth implements IExecutor<ResponseCollection<AlineFaceWidthEffectiveInfo>>, IConvert<ResponseCollection<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo>, ResponseCollection<AlineFaceWidthEffectiveInfo>>{

    public ExecGetAllEffectiveFaceWidth()
    {
    }
    
	@Override
	public ResponseCollection<AlineFaceWidthEffectiveInfo> execute()
			throws ExecuteException {
		return convert(new ExecGetAllEffectiveFaceWidthInneral().execute());
	}

    @Override
	public ResponseCollection<AlineFaceWidthEffectiveInfo> convert(
			ResponseCollection<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo> alineFaceWidthEffectiveInfoResponse
			){
		ResponseCollection<AlineFaceWidthEffectiveInfo> rif = new ResponseCollection<>();
		// Runs before the data is copied, so rif carries the cloned response even when there is no
		// data to convert.
		AccessSdkUtils.cloneResponse(alineFaceWidthEffectiveInfoResponse, rif);
		if(DataCheckUtil.isDataNotNull(alineFaceWidthEffectiveInfoResponse.getData())){
			Collection<com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo> list = alineFaceWidthEffectiveInfoResponse.getData();
			// A null or empty collection skips the copy, and rif keeps whatever data cloneResponse
			// left on it.
			if(list != null && !list.isEmpty()){
				List<AlineFaceWidthEffectiveInfo> returnList = new ArrayList<>(); 
				for(com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo obj : list ){
					// Null elements are dropped, so three entries with one null give a list of
					// two.
					if(obj != null){
						returnList.add(AlineFaceWidthEffectiveInfoCloneUtil.cloneAlineFaceWidthEffectiveInfo(obj));
					}
				}
				rif.setData(returnList);
			}
		}
		return rif;
	}


}
