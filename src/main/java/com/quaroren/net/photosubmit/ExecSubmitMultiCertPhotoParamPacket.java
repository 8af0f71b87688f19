/*
 * Runs a multi-photo submission and passes its progress to an optional native listener. execute
 * gives the request to ExecSubmitMultiCertPhotoParamPacketInneral along with an adapter. The inner
 * executor calls the adapter, which converts each SDK-side photo, data and state object into its
 * native counterpart before forwarding it. The adapter reads the outer stateListener field on
 * every callback, so a null listener drops all events while the upload itself still runs.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.access.sdk.common.CredPhotoStateType;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.photosubmit.request.CredPhotoMultiSubmitParam;
import com.quaroren.net.photosubmit.response.CertPhoto;
import com.quaroren.net.photosubmit.response.CertPhotoStateTypeNative;
import com.quaroren.net.photosubmit.response.DataByHumen;
import com.quaroren.net.photosubmit.response.DataUnqualifiedReason;
import com.quaroren.net.photosubmit.response.MultiResCredProcessData;

import java.io.IOException;
import java.util.List;

/**
 * 
 * 提交证件照
 */
public class ExecSubmitMultiCertPhotoParamPacket implements
		IExecutor<Void> {

	/**
	 * Wrapped anew on each execute call; the same payload object is used again if execute runs
	 * twice.
	 */
	private CredPhotoMultiSubmitParam params;
	/**
	 * May be null; every adapter callback checks it through isListenerAct before forwarding.
	 */
	private SubmitMultiCertPhotoParamStateListenerNative stateListener;

	public ExecSubmitMultiCertPhotoParamPacket(CredPhotoMultiSubmitParam param,
			SubmitMultiCertPhotoParamStateListenerNative stateListener) {
		super();
		this.params = param;
		this.stateListener = stateListener;
	}


	@Override
	public Void execute() throws ExecuteException {
		// The request is wrapped in a new QuarorenRequest on every call. The inner executor is given
		// the adapter below, not stateListener, so its callbacks reach the caller only after
		// conversion to native types.
		return new ExecSubmitMultiCertPhotoParamPacketInneral(new QuarorenRequest<CredPhotoMultiSubmitParam>(params), submitCertPhotoParamStateListener).execute();
	}
	
	private boolean isListenerAct() {
		return stateListener != null;
	}
	
	/**
	 * Field initializers run before the constructor body, so this adapter already exists when
	 * execute passes it on. Its type must also be a PacketReceiver.IStateListener for the inner
	 * constructor to accept it.
	 */
	private SubmitMultiCertPhotoParamStateListener submitCertPhotoParamStateListener = new SubmitMultiCertPhotoParamStateListener() {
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
			if (isListenerAct()) {
				stateListener.close();
			}
		}

		// With a listener set, the photo list is cloned without a null check. The decoration data
		// is converted only when non-null, so the native listener gets null in that slot when no
		// data arrived. The state is mapped to the native type by its value.
		@Override
		protected void decorateCred(List<ICertPhotoImp> certPhotos,
				List<IDataByDecorateCredImp> dataByDecorateCreds,
				CredPhotoStateType state) {
			if (isListenerAct()) {
				List<CertPhoto> cp = CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos);
				List dc = null;
				if (dataByDecorateCreds != null) {
					dc = DataByDecorateCredCloneUtil
							.cloneCertPhotoList(dataByDecorateCreds);
				}

				stateListener.decorateCred(cp, dc, CertPhotoStateTypeNative
						.get(state.getValue()));
			}

		}

		// Same pattern as decorateCred: photos cloned unconditionally, machine-analysis data only
		// when present.
		@Override
		protected void analyseByMachine(List<ICertPhotoImp> certPhotos,
				List<IDataByMachineImp> dataByMachines, CredPhotoStateType state) {
			if (isListenerAct()) {
				List<CertPhoto> cp = CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos);
				List dc = null;
				if (dataByMachines != null) {
					dc = DataByMachineCloneUtil
							.cloneDataByMachineList(dataByMachines);
				}

				stateListener.analyseByMachine(cp, dc, CertPhotoStateTypeNative
						.get(state.getValue()));
			}

		}

		// Here both the photo list and the reason are optional; each is converted only when
		// present, and null is passed through otherwise.
		@Override
		protected void unqualified(List<ICertPhotoImp> certPhotos,
				IDataUnqualifiedReasonImp unqualifiedReasonImp,
				CredPhotoStateType state) {
			if (isListenerAct()) {
				List<CertPhoto> cp = null;
				if (certPhotos != null) {
					cp = CertPhotoCloneUtil.cloneCertPhotoList(certPhotos);
				}
				DataUnqualifiedReason dur = null;
				if(unqualifiedReasonImp!=null){
					dur = CertParamsToNativeConvertUtil
							.convertIDataUnqualifiedReason(unqualifiedReasonImp);
				}

				stateListener.unqualified(cp, dur, CertPhotoStateTypeNative
						.get(state.getValue()));
			}

		}

		// Both lists go to their clone utilities with no null check here.
		@Override
		protected void analyseByHumen(List<ICertPhotoImp> certPhotos,
				List<IDataByHumenImp> dataByHumens, CredPhotoStateType state) {
			if (isListenerAct()) {
				List<CertPhoto> cp = CertPhotoCloneUtil
						.cloneCertPhotoList(certPhotos);
				List<DataByHumen> dc = DataByHumenCloneUtil
						.cloneDataByHumenList(dataByHumens);

				stateListener.analyseByHumen(cp, dc, CertPhotoStateTypeNative
						.get(state.getValue()));
			}

		}

		@Override
		protected void onError(Exception e) {
			if (isListenerAct()) {
				stateListener.onError(e);
			}

		}

		// Rebuilds the response as a native ResponseSingle. The exception, request number and
		// session key are copied as is, and the data is replaced by a native clone; no other
		// property is set on the new object.
		@Override
		protected void onError(ResponseSingle<IMultiResCredProcessDataImp> response) {
			if (isListenerAct()) {
				ResponseSingle<MultiResCredProcessData> res = new ResponseSingle<MultiResCredProcessData>();
				res.setException(response.getException());
				res.setRequestNo(response.getRequestNo());
				res.setSessionKey(response.getSessionKey());

				MultiResCredProcessData cpd = MultiResCredProcessDataCloneUtil
						.cloneMultiResCredProcessData(response.getData());
				res.setData(cpd);
				stateListener.onError(res);
			}

		}

		@Override
		protected void heartBeat() {
			if (isListenerAct()) {
				stateListener.heartBeat();
			}

		}
	};

}
