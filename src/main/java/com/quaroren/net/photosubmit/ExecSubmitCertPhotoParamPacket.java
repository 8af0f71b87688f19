/*
 * Submits a credential photo parameter set and relays progress callbacks to an optional native
 * listener. execute wraps params in a QuarorenRequest and passes it, with the adapter listener, to
 * the packet executor, returning what that executor returns. Each adapter callback is forwarded
 * only when stateListener is non-null. Before forwarding, the adapter converts SDK interface types
 * to this package's response classes with CertParamsToNativeConvertUtil, and maps the state type
 * through CertPhotoStateTypeNative.get of its numeric value.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.access.sdk.common.CredPhotoStateType;
import com.quaroren.access.sdk.data.credphoto.ICertPhoto;
import com.quaroren.access.sdk.data.credphoto.IDataByDecorateCred;
import com.quaroren.access.sdk.data.credphoto.IDataByHumen;
import com.quaroren.access.sdk.data.credphoto.IDataByMachine;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.photosubmit.request.CredPhotoSubmitParam;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByDecorateCred;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataByMachine;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.ResCredProcessData;

import java.io.IOException;

/**
 * 用户证件照片提交.
 */
public class ExecSubmitCertPhotoParamPacket implements IExecutor<Void> {

	private CredPhotoSubmitParam params;
	/**
	 * This may be null; every callback in the adapter checks for it before forwarding.
	 */
	private SubmitCertPhotoParamStateListenerNative stateListener;

	public ExecSubmitCertPhotoParamPacket(CredPhotoSubmitParam params,
			SubmitCertPhotoParamStateListenerNative stateListener) {
		this.params = params;
		this.stateListener = stateListener;
	}

	@Override
	public Void execute() throws ExecuteException {
		// A fresh inner executor is built on each call, always with the adapter listener rather
		// than stateListener itself.
		ExecSubmitCertPhotoParamPacketInneral inneral = new ExecSubmitCertPhotoParamPacketInneral(
				new QuarorenRequest<CredPhotoSubmitParam>(params),
				submitCertPhotoParamStateListener);
		return inneral.execute();
	}

	/**
	 * Each forwarding method goes through this null check, so callers may pass no listener and
	 * still run the upload.
	 */
	private boolean isListenerAct() {
		return stateListener!=null;
	}
	
	/**
	 * The adapter reads stateListener through the outer instance when a callback fires, not when
	 * the adapter is created. This is why the field initializer running before the constructor
	 * body does no harm.
	 */
	private SubmitCertPhotoParamStateListener submitCertPhotoParamStateListener = new SubmitCertPhotoParamStateListener() {

		@Override
		public void onStart(ICloseable closeable) {
			if (isListenerAct()) {
				stateListener.onStart(closeable);
			}
		}

		@Override
		public void onEnd() {
			if (isListenerAct()) {
				stateListener.onEnd();
			}
		}

		@Override
		public void close() throws IOException {
			// With no listener attached, close does nothing.
			if (isListenerAct()) {
				stateListener.close();
			}
		}

		@Override
		protected void onError(Exception e) {
			if (isListenerAct()) {
				stateListener.onError(e);
			}
		}

		@Override
		protected void onError(ResponseSingle<IResCredProcessDataImp> res) {
			// A new response is built from the exception, request number, session key and
			// converted data; no other field of res is copied.
			if (isListenerAct()) {
				ResponseSingle<ResCredProcessData> s_res = new ResponseSingle<ResCredProcessData>();
				s_res.setException(res.getException());
				s_res.setRequestNo(res.getRequestNo());
				s_res.setSessionKey(res.getSessionKey());
				ResCredProcessData s_data = CertParamsToNativeConvertUtil
						.ResCredProcessData(res.getData());
				s_res.setData(s_data);
				stateListener.onError(s_res);
			}
		}

		@Override
		protected void analyseByHumen(ICertPhoto photo, IDataByHumen data,
				CredPhotoStateType credPhotoStateType) {
			if (isListenerAct()) {
				// The photo and data are converted here without null guards, unlike in unqualified
				// and decorateCred.
				CertPhoto s_photo = CertParamsToNativeConvertUtil
						.convertICertPhoto(photo);
				DataByHumen s_data = CertParamsToNativeConvertUtil
						.convertIDataByHumen(data);
				stateListener.analyseByHumen(s_photo, s_data,
						CertPhotoStateTypeNative.get(credPhotoStateType
								.getValue()));
			}
		}

		@Override
		protected void unqualified(ICertPhoto photo, IDataUnqualifiedReason data,
				CredPhotoStateType credPhotoStateType) {
			if (isListenerAct()) {
				// In this callback a null photo or data is passed on as null instead of being
				// converted.
				CertPhoto s_photo = photo != null ? CertParamsToNativeConvertUtil
						.convertICertPhoto(photo) : null;
				DataUnqualifiedReason s_data = data != null ? CertParamsToNativeConvertUtil
						.convertIDataUnqualifiedReason(data) : null;
				stateListener.unqualified(s_photo, s_data,
						CertPhotoStateTypeNative.get(credPhotoStateType
								.getValue()));
			}
		}

		@Override
		protected void decorateCred(ICertPhoto photo, IDataByDecorateCred data,
				CredPhotoStateType credPhotoStateType) {
			if (isListenerAct()) {
				// A null photo or data is forwarded as null; non-null values are converted first.
				CertPhoto s_photo = photo != null ? CertParamsToNativeConvertUtil
						.convertICertPhoto(photo) : null;
				DataByDecorateCred s_data = data != null ? CertParamsToNativeConvertUtil
						.convertIDataByDecorateCred(data) : null;
				stateListener.decorateCred(s_photo, s_data,
						CertPhotoStateTypeNative.get(credPhotoStateType
								.getValue()));
			}
		}

		@Override
		protected void analyseByMachine(ICertPhoto photo, IDataByMachine data,
				CredPhotoStateType credPhotoStateType) {
			if (isListenerAct()) {
				// The photo is converted without a guard, while null machine data is passed on as
				// null.
				CertPhoto s_photo = CertParamsToNativeConvertUtil
						.convertICertPhoto(photo);
				DataByMachine s_data = data != null ? CertParamsToNativeConvertUtil
						.convertIDataByMachine(data) : null;
				stateListener.analyseByMachine(s_photo, s_data,
						CertPhotoStateTypeNative.get(credPhotoStateType
								.getValue()));
			}
		}

		@Override
		protected void heartBeat() {
			if (isListenerAct()) {
				// Heartbeats carry no payload and are forwarded as is.
				stateListener.heartBeat();
			}
		}
	};
}
