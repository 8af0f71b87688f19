/*
 * Receives streamed response segments, reads each JSON segment whole as UTF-8 text, parses it into
 * ResponseSingle<IResCredProcessDataImp>, and sends it to one abstract callback chosen by its
 * state. Parsing happens in two steps: the envelope first, then its data string into the class
 * that fits the state. Subclasses implement the callbacks. Read and parse failures go to
 * onError(Exception), and server-reported errors go to onError(ResponseSingle). The input stream
 * is closed after every segment, whatever its packet type.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.GsonDateAdapter;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quaroren.access.sdk.common.CredPhotoStateType;
import com.quaroren.access.sdk.data.credphoto.ICertPhoto;
import com.quaroren.access.sdk.data.credphoto.IDataByDecorateCred;
import com.quaroren.access.sdk.data.credphoto.IDataByHumen;
import com.quaroren.access.sdk.data.credphoto.IDataByMachine;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketType;
import com.quaroren.communication.ResponseSingle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

abstract class SubmitCertPhotoParamStateListener implements PacketReceiver.IStateListener {

    /**
     * Built once as an anonymous subclass so that the generic type
     * ResponseSingle<IResCredProcessDataImp> survives erasure and Gson knows what type the data
     * field has. All instances share it.
     */
    private static TypeToken<ResponseSingle<IResCredProcessDataImp>> token =
            new TypeToken<ResponseSingle<IResCredProcessDataImp>>() {
            };

    @Override
    public void onSegmentInputstream(InputStream inputStream, PacketType packetType) {
        // IOException and Gson's parse errors are routed to onError.
        try {
            // Only JSON packets are parsed. Other packet types are ignored, but their stream is
            // still closed in the finally block.
            switch (packetType) {
                case JSON:
                    ResponseSingle<IResCredProcessDataImp> parseJSON = json(inputStream);
                    stateful(parseJSON);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            this.onError(e);
        } catch (JsonParseException e) {
            this.onError(e);
        } finally {
            // A failure to close is also reported through onError(Exception), so one segment can
            // cause two onError calls, for example a parse error followed by a close error.
            try {
                inputStream.close();
            } catch (IOException e) {
                this.onError(e);
            }
        }

    }

    private void stateful(ResponseSingle<IResCredProcessDataImp> parseJSON) {
        // Checked before getData, so a response the server marks as an exception never reaches
        // heartBeat or the state callbacks.
        if (parseJSON.hasException()) {
            onError(parseJSON);
            return;
        }
        IResCredProcessDataImp data = parseJSON.getData();
        // Heartbeats are recognised by comparing raw ints before CredPhotoStateType.get is called,
        // so the heartbeat value is handled without going through CredPhotoStateType.
        if (CommonStateEnum.HEATBEAT.getState() == data.getState()) {
            heartBeat();
            return;
        }
        CredPhotoStateType fromJson = CredPhotoStateType.get(data.getState());
        // Only these four states have callbacks; any other state goes to onError with
        // UnsupportedOperationException.
        switch (fromJson) {
            case AnalyseByHumen:
                // The data string is parsed again, this time into the class for this state.
                // Because stateful runs inside the try block of onSegmentInputstream, a
                // JsonParseException thrown here still ends up in onError(Exception).
                analyseByHumen(data.getPhoto(), gson().fromJson(data.getData(), IDataByHumenImp.class), fromJson);
                break;
            case AnalyseByMachine:
                analyseByMachine(data.getPhoto(), gson().fromJson(data.getData(), IDataByMachineImp.class), fromJson);
                break;
            case DecorateCred:
                decorateCred(data.getPhoto(), gson().fromJson(data.getData(), IDataByDecorateCredImp.class), fromJson);
                break;
            case Unqualified:
                unqualified(data.getPhoto(), gson().fromJson(data.getData(), IDataUnqualifiedReasonImp.class), fromJson);
                break;
            default:
                onError(new UnsupportedOperationException("un support PhotoUploadState."));
                break;
        }
    }

    /**
     * Builds a new Gson on every call. It registers GsonDateAdapter so that the envelope and the
     * inner data parse Date the same way. Turning off HTML escaping and allowing special
     * floating-point values only affect serialization, not the parsing done here.
     */
    private Gson gson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new GsonDateAdapter());
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.serializeSpecialFloatingPointValues();
        return gsonBuilder.create();
    }

    /**
     * Reads the whole stream before parsing and uses the shared token so the nested generic type
     * is kept.
     */
    private ResponseSingle<IResCredProcessDataImp> json(InputStream stream) throws IOException {
        String string = string(stream);
        Gson gson = gson();
        ResponseSingle<IResCredProcessDataImp> fromJson = gson.fromJson(string, token.getType());
        return fromJson;
    }

    /**
     * Reads in 256-byte chunks into a growing ByteArrayBuffer until read returns -1, skipping
     * reads that return zero bytes. UTF-8 decoding happens only once, at the end, so a multi-byte
     * character split across chunks still decodes correctly. For example, a 600-byte body read in
     * full chunks arrives as 256, 256 and 88 bytes and then -1.
     */
    private String string(InputStream stream) throws IOException {
        ByteArrayBuffer array = new ByteArrayBuffer(256);
        byte[] segment = new byte[256];
        int length = -1;
        while ((length = stream.read(segment)) != -1) {
            if (length > 0) {
                array.append(segment, 0, length);
            }
        }
        return new String(array.toByteArray(), Charset.forName("UTF-8"));
    }


    //系统错误对应的异常。
    protected abstract void onError(ResponseSingle<IResCredProcessDataImp> single);

    //客户端错误。
    protected abstract void onError(Exception e);

    //心跳。
    protected abstract void heartBeat();

    //人工可识别照片信息
    protected abstract void analyseByHumen(ICertPhoto certPhoto, IDataByHumen byHumen, CredPhotoStateType type);

    //证件照存在瑕疵信息
    protected abstract void unqualified(ICertPhoto certPhoto, IDataUnqualifiedReason unqualifiedReason, CredPhotoStateType type);

    //电脑可识别照片信息
    protected abstract void analyseByMachine(ICertPhoto certPhoto, IDataByMachine byMachine, CredPhotoStateType type);

    //证件照制作完成信息
    protected abstract void decorateCred(ICertPhoto certPhoto, IDataByDecorateCred decorateCred, CredPhotoStateType type);

}
