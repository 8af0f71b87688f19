/*
 * Queries the processing state of several photos in one request and reports the outcome twice:
 * first through a listener callback, then as the returned native MultiResCredProcessData response.
 * The batch's shared state decides how Gson parses each record's data payload: human analysis,
 * decoration, unqualified reason or machine analysis. Each of these goes to its own listener
 * method, together with the record photos converted by the clone utilities. An exception in the
 * response, or a state outside these four, goes to onError instead, and the converted response is
 * still returned.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.GsonDateAdapter;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.MultiResCredProcessData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询多个照片状态，只判断状态到 CertPhotoStateTypeNative  返回类型基于native
 */
public class ExecCheckMultiCredPhotoState implements IExecutor<ResponseSingle<MultiResCredProcessData>>, IConvert<ResponseSingle<MultiResCredProcessData>, ResponseSingle<IMultiResCredProcessDataImp>> {

	private SubmitMultiCertPhotoParamStateListenerNative stateListener;
	
	private String[] picNos;
	
	public ExecCheckMultiCredPhotoState(String[] picNos,
			SubmitMultiCertPhotoParamStateListenerNative stateListener) {
		super();
		this.picNos = picNos;
		// A null listener is rejected at construction, so execute can call it without a null
		// check.
		if (stateListener == null) 
		{
			throw new IllegalArgumentException("stateListener is null");
		}
		this.stateListener = stateListener;
	}

	@Override
	public ResponseSingle<MultiResCredProcessData> execute()
			throws ExecuteException {
		// The inner executor is rebuilt on each execute call, so each call sends a new request.
		ExecCheckMultiCredPhotoStateDetailInneral execCheckCredPhotoStateInneral = new ExecCheckMultiCredPhotoStateDetailInneral(picNos);
		ResponseSingle<IMultiResCredProcessDataImp> res = execCheckCredPhotoStateInneral.execute();
		// 先回调监听，再转换返回
		if (!res.hasException()) {
			IMultiResCredProcessDataImp data = res.getData();
			// One state covers the whole batch; every record's payload is parsed according to this
			// shared state.
			CertPhotoStateTypeNative state = CertPhotoStateTypeNative.get(data.getState());
			switch (state) {

			case AnalyseByHumen:// 人工分析
				// Photos and parsed payloads are appended in the same loop, so index i of both
				// lists belongs to the same record, and a null photo still takes its slot.
				List<ICertPhotoImp> certPhotos = new ArrayList<ICertPhotoImp>();
				List<IDataByHumenImp> dataByHumens = new ArrayList<IDataByHumenImp>();
				for (IResCredProcessDataImp resCredProcessData : data
						.getResCredProcessDatas()) {
					certPhotos.add(resCredProcessData.getPhoto());
					// Parses the record's raw data payload into the human-analysis implementation
					// type, using a freshly built Gson for each record.
					dataByHumens.add(gson().fromJson(resCredProcessData.getData(), IDataByHumenImp.class));
				}
				// Both lists are converted to native types before the callback and passed with the
				// resolved state.
				stateListener.analyseByHumen(CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos), DataByHumenCloneUtil
						.cloneDataByHumenList(dataByHumens), state);
				break;
			// Follows the same pattern as human analysis, with payloads parsed as
			// IDataByDecorateCredImp and converted by DataByDecorateCredCloneUtil.
			case DecorateCred:// decorate ID 
				List<ICertPhotoImp> certPhotos_decorateCred = new ArrayList<ICertPhotoImp>();
				List<IDataByDecorateCredImp> dataByDecorateCreds = new ArrayList<IDataByDecorateCredImp>();
				for (IResCredProcessDataImp resCredProcessData : data
						.getResCredProcessDatas()) {
					certPhotos_decorateCred.add(resCredProcessData.getPhoto());
					dataByDecorateCreds.add(gson().fromJson(resCredProcessData.getData(), IDataByDecorateCredImp.class));
				}
				stateListener.decorateCred(CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos_decorateCred),
						DataByDecorateCredCloneUtil
								.cloneCertPhotoList(dataByDecorateCreds),
						state);
				break;
			case Unqualified://Photo unqualified
				List<ICertPhotoImp> certPhotos_Unqualified = new ArrayList<ICertPhotoImp>();
				// Only one reason is passed on. Each record that passes the check overwrites it,
				// so the last one parsed wins, and it stays null when the batch has no records.
				IDataUnqualifiedReasonImp iDataUnqualifiedReason = null;
				for (IResCredProcessDataImp resCredProcessData : data
						.getResCredProcessDatas()) {
					certPhotos_Unqualified.add(resCredProcessData.getPhoto());
					if (state.getValue() == data.getState()) {
						iDataUnqualifiedReason = gson().fromJson(resCredProcessData.getData(), IDataUnqualifiedReasonImp.class);
					}
				}
				stateListener.unqualified(CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos_Unqualified),
						CertParamsToNativeConvertUtil.convertIDataUnqualifiedReason(iDataUnqualifiedReason) , state);
				break;
			// After conversion by DataByMachineCloneUtil, machine-analysis payloads carry only
			// receipt presence and validity time.
			case AnalyseByMachine:// 机器分析
				List<ICertPhotoImp> certPhotos_analyseByMachine = new ArrayList<ICertPhotoImp>();
				List<IDataByMachineImp> datasByMachines = new ArrayList<IDataByMachineImp>();
				for (IResCredProcessDataImp resCredProcessData : data
						.getResCredProcessDatas()) {
					certPhotos_analyseByMachine.add(resCredProcessData
							.getPhoto());
					datasByMachines.add(gson().fromJson(resCredProcessData.getData(), IDataByMachineImp.class));
				}
				stateListener
						.analyseByMachine(CertPhotoCloneUtil.cloneCertPhotoList(certPhotos_analyseByMachine),
								DataByMachineCloneUtil.cloneDataByMachineList(datasByMachines),
								state);
				break;
		
			// Any other state ends in onError, but the response is still converted and returned
			// below.
			default:
				stateListener.onError(new UnsupportedOperationException("un support PhotoUploadState."));
				break;
			}
		} else {
			// Only the exception's message is forwarded, wrapped in a new IllegalAccessException.
			// The original exception object stays in the returned response.
			stateListener.onError(new IllegalAccessException(res.getException().getMessage()));
		}
		// Conversion runs after the listener, so callers see the callback before execute returns.
		return convert(res);
	}
	
	/**
	 * Builds a new Gson with GsonDateAdapter registered for Date fields, HTML escaping disabled
	 * and special floating-point values allowed; every payload parse calls it.
	 */
	private Gson gson() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new GsonDateAdapter());
		builder.disableHtmlEscaping();
		builder.serializeSpecialFloatingPointValues();
		return builder.create();
	}

	/**
	 * Copies the session key, request number and any exception. The payload is converted with
	 * MultiResCredProcessDataCloneUtil only when there is no exception and the data is non-null.
	 */
	@Override
	public ResponseSingle<MultiResCredProcessData> convert(
			ResponseSingle<IMultiResCredProcessDataImp> source) {
		ResponseSingle<MultiResCredProcessData> des = new ResponseSingle<MultiResCredProcessData>();
		/**
		 * 转成native的时候将session复制
		 */
		AccessSdkUtils.cloneResponse(source, des);
		if (source.hasException()) {
			return des;
		}

		IMultiResCredProcessDataImp res = source.getData();
		if (res != null) {
			des.setData(MultiResCredProcessDataCloneUtil.cloneMultiResCredProcessData(res));
		}
		return des;
	}
	
}
