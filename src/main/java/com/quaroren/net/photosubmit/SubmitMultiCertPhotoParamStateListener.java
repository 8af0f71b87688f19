/*
 * Reads one server response stream, parses its JSON into a ResponseSingle of
 * IMultiResCredProcessDataImp, and routes it to exactly one abstract callback.
 * onSegmentInputstream handles only JSON packets: json collects the whole stream through string,
 * decodes it as UTF-8 and hands it to Gson, then stateful picks the callback. A response flagged
 * with an exception goes to onError(ResponseSingle), a heartbeat state goes to heartBeat, and each
 * of the four photo states gets the non-null photos plus each entry's nested data parsed into that
 * state's type. IO and JSON parse failures go to onError(Exception), and the finally block closes
 * the stream after either outcome.
 */
package com.quaroren.net.photosubmit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.GsonDateAdapter;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quaroren.access.sdk.common.CredPhotoStateType;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketType;
import com.quaroren.communication.ResponseSingle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 此类解析服务器返回的json数据，并转换为对象型数据，再回调相应的函数，
 * 同时资源（IO 文件流等等）由此类关闭。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
abstract class SubmitMultiCertPhotoParamStateListener implements PacketReceiver.IStateListener {

	// The anonymous subclass keeps the full generic type, including the nested data type, which a
	// plain Class object would lose to erasure; Gson needs it to build the inner objects. It holds
	// no per-response state, so one static instance is shared.
	private static TypeToken<ResponseSingle<IMultiResCredProcessDataImp>> token = new TypeToken<ResponseSingle<IMultiResCredProcessDataImp>>(){};


	@Override
	public void onSegmentInputstream(InputStream inps, PacketType pt) {
		try{
			// Packet types other than JSON match no case, so nothing is dispatched, but the
			// finally block still closes the stream.
			switch(pt)
			{
			  case JSON:
				  stateful(json(inps));
			      break;
			}
		}catch(IOException e){
			// IOException comes from reading the stream and JsonParseException from Gson; either
			// aborts dispatch, so no state callback runs for that packet.
			onError(e);
		}catch(JsonParseException e){
			onError(e);
		}finally{
			// A failed close is reported as well, so one packet can produce two onError(Exception)
			// calls: one for a parse failure and one for the close.
			try {
				inps.close();
			} catch (IOException e) {
				onError(e);
			}
		}
	}

	// Receives the whole response when the server marked it with an exception, before its data is
	// read.
	protected abstract void onError(ResponseSingle<IMultiResCredProcessDataImp> pereps);
	
	protected abstract void onError(Exception ex);
	
	/**
	 * 收到服务器等待心跳信息时的通知。
	 */
	protected abstract void heartBeat();
	
	/**
	 * 不合格通知。
	 */
	protected abstract void unqualified(List<ICertPhotoImp> photos, IDataUnqualifiedReasonImp data, CredPhotoStateType state);
	
	/**
	 * 人工处理通知。
	 */
	protected abstract void analyseByHumen(List<ICertPhotoImp> photos, List<IDataByHumenImp> datas, CredPhotoStateType state);
	
	/**
	 * 电脑处理通知。
	 */
	protected abstract void analyseByMachine(List<ICertPhotoImp> photos, List<IDataByMachineImp> datas, CredPhotoStateType state);
	
	/**
	 * 证件迁出通知。
	 */
	protected abstract void decorateCred(List<ICertPhotoImp> photos, List<IDataByDecorateCredImp> datas, CredPhotoStateType state);

	/**
	 * 分发json数据到相关的函数进行处理。
	 *
	 * @param multiResCredProcess 服务器返回的处理结果
	 */
	private void stateful(ResponseSingle<IMultiResCredProcessDataImp> multiResCredProcess){

                // The exception check must come before getData, so a failed response never reaches
                // the state dispatch below.
                if(multiResCredProcess.hasException())
                {
                	onError(multiResCredProcess);
                	return;
                }

		IMultiResCredProcessDataImp imp = multiResCredProcess.getData();

		// The heartbeat is compared against the raw state number before any mapping, and it
		// returns at once without building lists or calling any photo callback.
		if(CommonStateEnum.HEATBEAT.getState() == imp.getState()){heartBeat(); return;}

		// Any mapped state other than the four cases below falls to the default branch and is
		// reported as an UnsupportedOperationException.
		CredPhotoStateType state = CredPhotoStateType.get(imp.getState());

		switch(state){
			case Unqualified:
				// Each entry overwrites this reason, so the last entry's data wins; with no
				// entries it stays null when passed to unqualified.
				IDataUnqualifiedReasonImp unqualifiedReason = null;

				List<ICertPhotoImp> unqualifiedResCredProcessDatas = new ArrayList<ICertPhotoImp>();
				for(IResCredProcessDataImp resCredProcessData : imp.getResCredProcessDatas())
				{
					ICertPhotoImp photo = resCredProcessData.getPhoto();
					if (photo!=null)
						unqualifiedResCredProcessDatas.add(photo);
					if(CredPhotoStateType.Unqualified.getValue() == imp.getState())
					{
						// Each entry carries its own JSON payload, which is parsed separately with
						// a freshly built Gson.
						unqualifiedReason = gson().fromJson(resCredProcessData.getData(), IDataUnqualifiedReasonImp.class);
					}
				}

				unqualified(unqualifiedResCredProcessDatas, unqualifiedReason, state);
				break;
			case AnalyseByHumen:
				List<ICertPhotoImp> analyseByHumenResCredProcessDatas = new ArrayList<ICertPhotoImp>();
				List<IDataByHumenImp> dataByHumens = new ArrayList<IDataByHumenImp>();
				for(IResCredProcessDataImp resCredProcessData : imp.getResCredProcessDatas())
				{

                    // Null photos are skipped, but a data object is still added for every entry,
                    // so the photos list can be shorter than dataByHumens and the two lists need
                    // not line up by index; the machine and decorate cases work the same way.
                    ICertPhotoImp photo = resCredProcessData.getPhoto();
                    if (photo!=null)
                        analyseByHumenResCredProcessDatas.add(photo);
                    dataByHumens.add(gson().fromJson(resCredProcessData.getData(), IDataByHumenImp.class));
				}
				analyseByHumen(analyseByHumenResCredProcessDatas, dataByHumens, state);
				break;
			case AnalyseByMachine:
				List<ICertPhotoImp> analyseByMachineResCredProcessDatas = new ArrayList<ICertPhotoImp>();
				List<IDataByMachineImp> dataByMachines = new ArrayList<IDataByMachineImp>();
				for(IResCredProcessDataImp resCredProcessData : imp.getResCredProcessDatas())
				{
                    ICertPhotoImp photo = resCredProcessData.getPhoto();
                    if (photo!=null)
                    	analyseByMachineResCredProcessDatas.add(photo);
                    dataByMachines.add(gson().fromJson(resCredProcessData.getData(), IDataByMachineImp.class));

				}
				analyseByMachine(analyseByMachineResCredProcessDatas, dataByMachines, state);
				break;
			case DecorateCred:
				List<ICertPhotoImp> certPhotoCertPhotoProcessDatas = new ArrayList<ICertPhotoImp>();
				List<IDataByDecorateCredImp> decorateCredDatas = new ArrayList<IDataByDecorateCredImp>();
				for(IResCredProcessDataImp resCredProcessData : imp.getResCredProcessDatas())
				{
                    ICertPhotoImp photo = resCredProcessData.getPhoto();
                    if (photo!=null)
                    	certPhotoCertPhotoProcessDatas.add(photo);
                    decorateCredDatas.add(gson().fromJson(resCredProcessData.getData(), IDataByDecorateCredImp.class));

				}
				decorateCred(certPhotoCertPhotoProcessDatas, decorateCredDatas, state);
				break;
                default:
                    onError(new UnsupportedOperationException("un support PhotoUploadState."));
                    break;
		}
	}
	
	// Builds a new Gson on every call, so it runs once for the whole response and once per entry.
	// It registers GsonDateAdapter for Date fields, turns off HTML escaping and allows NaN and
	// Infinity when serializing.
	private Gson gson(){
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new GsonDateAdapter());
		builder.disableHtmlEscaping(); 		// 不转义HTML字符
		builder.serializeSpecialFloatingPointValues();
		return builder.create();
	}
	
	/**
	 * 将输入流中的json数据转换成字符串数据，然后再将字符串数据转换成相应的对象。
	 *
	 * @param inps 服务器返回的输入流。
	 * @return 解析json数据后的对象{@link ResponseSingle}
	 * @throws IOException 读取输入流发生错误。
	 */
	private ResponseSingle<IMultiResCredProcessDataImp> json(InputStream inps) throws IOException{
		String serverInfo = string(inps); 
		// Logs the full response body at error level before parsing.
		Log.e("MultiStateListener", "json: " + serverInfo);
		return gson().fromJson(serverInfo, token.getType());
	}
	
	/**
	* 将输入流中的数据进行字符串转换。
	*
	* @param inps 服务器返回的输入流。
	* @return 字符串后的内容。
	* @throws IOException 读取输入流发生错误。
	*/
	private String string(InputStream inps) throws IOException{
		// Reads in 256-byte chunks into a growing buffer; for example, a 600-byte body arrives as
		// reads of 256, 256 and 88 bytes before read returns -1.
		byte[] tmp = new byte[256];
		ByteArrayBuffer buffers = new ByteArrayBuffer(256);
		int length;
		while(-1 != (length = inps.read(tmp))){
			if(0 < length)buffers.append(tmp, 0, length);
		}
		// Bytes are decoded only after the whole stream is read, so a multi-byte UTF-8 character
		// split across two chunks still decodes correctly.
		return new String(buffers.toByteArray(), Charset.forName("UTF-8"));
	}
}
