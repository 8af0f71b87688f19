/*
 * Streams a request object and binary files to an upload endpoint over HTTP and feeds the reply to
 * a packet listener. Each constructor chooses the XF_ENDID and XF_APPDOMAIN headers, uses the
 * default binary MIME type and turns encrypt on. execute creates an agent and opens a closeable
 * request with a ten-minute timeout. It reports that request to the listener, posts the entity
 * from createPostEntity and hands the response entity to a PacketReceiver, and the listener's
 * onEnd runs whether or not this succeeds.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.auth.AuthJsonFileUploadStream;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.http.HttpResponseResult;
import com.quaroren.app.communication.http.HttpServiceAgent;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.app.communication.packet.JsonFileUploadStream;
import com.quaroren.communication.QuarorenRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHeader;

public class ExecUploadPhotoClient implements IExecutor<Void> {
    private BasicHeader[] namespaceheader;
    private PacketReceiver.IStateListener packetListener;

    private Object params;
    private FileTypeBinary[] inputs;
    /**
     * Chooses the stream type in createPostEntity; each constructor here sets it to true.
     */
    private boolean encrypt;
    private String endpoint;
    private String contentType;

    private final static int LONG_TIMEOUT = 10 * 60 * 1000;//上传文件10分钟超时

    /**
     * 使用指定的AppDomain和EndId作为请求头
     */
    public ExecUploadPhotoClient(String endpoint, String appDomain, String endId, QuarorenRequest<?> params, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        this.packetListener = packetListener;
        this.contentType = ContentType.DEFAULT_BINARY.getMimeType();
        this.namespaceheader = new BasicHeader[]{
                new BasicHeader("XF_ENDID", endId),
                new BasicHeader("XF_APPDOMAIN", appDomain)
        };

        this.encrypt = true;
        this.endpoint = endpoint;
        this.params = params;
        this.inputs = inputs;
    }

    /**
     * 只使用指定的EndId作为请求头
     */
    public ExecUploadPhotoClient(String endpoint, String endId, QuarorenRequest<?> params, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        this.packetListener = packetListener;
        this.contentType = ContentType.DEFAULT_BINARY.getMimeType();
        // Only XF_ENDID is sent; no XF_APPDOMAIN header is added.
        this.namespaceheader = new BasicHeader[]{
                new BasicHeader("XF_ENDID", endId)
        };
        this.encrypt = true;
        this.endpoint = endpoint;
        this.params = params;
        this.inputs = inputs;
    }

    /**
     * 默认使用AuthClientContext里的EndId和AppDomain的值，不需要进行配置
     */
    public ExecUploadPhotoClient(String endpoint, QuarorenRequest<?> params, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        this.packetListener = packetListener;
        this.contentType = ContentType.DEFAULT_BINARY.getMimeType();
        // The values are read from AuthClientContext once, at construction, so later context
        // changes do not affect this instance.
        this.namespaceheader = new BasicHeader[]{
                new BasicHeader("XF_ENDID", AuthClientContext.getEndId()),
                new BasicHeader("XF_APPDOMAIN", AuthClientContext.getAppDomain()),
        };
        this.encrypt = true;
        this.endpoint = endpoint;
        this.params = params;
        this.inputs = inputs;
    }

    @Override
    public Void execute() throws ExecuteException {
        try {
            HttpServiceAgent agent = HttpClientFactory.get().create();
            // The listener receives the closeable handle through onStart before the POST is sent.
            ICloseable closable = agent.createCloseableRequest(endpoint, Long.valueOf(LONG_TIMEOUT).intValue());
            packetListener.onStart(closable);
            HttpResponseResult result = agent.post(closable, namespaceheader, createPostEntity(), contentType);
            // The response body is handed to a PacketReceiver that reports to the same listener;
            // start is called inside the try, ahead of onEnd in the finally block.
            PacketReceiver receiver = new PacketReceiver(result.getEntity(), packetListener);
            receiver.start();
        } catch (IOException e) {
            throw new ExecuteException(e);
        } catch (ParseException e) {
            throw new ExecuteException(e);
        } catch (HttpResponseException e) {
            throw new ExecuteException(e);
        } finally {
            packetListener.onEnd();
        }
        // Results reach the caller only through the listener, so the return value is always null.
        return null;

    }

    /**
     * Protected so subclasses can supply a different body; the length -1 tells InputStreamEntity
     * the content length is unknown.
     */
    protected HttpEntity createPostEntity() throws UnsupportedEncodingException, IOException {
        if (encrypt)
            return new InputStreamEntity(new AuthJsonFileUploadStream(params, inputs), -1);
        return new InputStreamEntity(new JsonFileUploadStream(params, inputs), -1);
    }


}
