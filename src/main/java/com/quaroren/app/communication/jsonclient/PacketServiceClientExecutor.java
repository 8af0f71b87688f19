/*
 * Runs one long packet upload. The route gives the URL and namespace, the shared factory gives an
 * agent, and the agent's abortable post carries the entity built by the subclass. The listener
 * first receives the abort handle, then each reply segment through PacketReceiver, and finally
 * onEnd. I/O failures and non-2xx statuses come back wrapped in ExecuteException.
 */
package com.quaroren.app.communication.jsonclient;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.auth.HeaderConstants;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.http.HttpResponseResult;
import com.quaroren.app.communication.http.HttpServiceAgent;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Posts a packet stream to the routed endpoint and hands the segments of the reply to the listener.
 * The listener hears onStart before the post and onEnd after it, whatever the outcome.
 */
public abstract class PacketServiceClientExecutor implements IExecutor<Void> {

	/** 上传10分钟超时 */
	private static final int LONG_TIMEOUT = 10 * 60 * 1000;

	private final String endpoint;
	private final PacketReceiver.IStateListener listener;
	private final String contentType;

	public PacketServiceClientExecutor(String endpoint, PacketReceiver.IStateListener listener, String contentType) {
		this.endpoint = endpoint;
		this.listener = listener;
		this.contentType = contentType;
	}

	@Override
	public Void execute() throws ExecuteException {
		EndPointRouter.RouterMatchResult route = EndPointRouter.get().append(endpoint);
		try {
			HttpServiceAgent agent = HttpClientFactory.get().create();
			// The handle exists before the headers and entity are built, so the listener can abort
			// while the entity is still being built or sent. Its ten-minute limit replaces the
			// factory's connect and socket timeouts.
			ICloseable request = agent.createCloseableRequest(route.endpoint, LONG_TIMEOUT);
			listener.onStart(request);
			// String.valueOf turns a missing namespace, end id or end type into the text "null"
			// rather than leaving the header out; the user id is not sent.
			Header[] headers = {
					new BasicHeader(HeaderConstants.HEADER_APPDOMAIN, String.valueOf(route.namespace)),
					new BasicHeader(HeaderConstants.HEADER_ENDID, String.valueOf(AuthClientContext.getEndId())),
					new BasicHeader(HeaderConstants.HEADER_ENDTYPE, String.valueOf(AuthClientContext.getEndType())) };
			HttpResponseResult result = agent.post(request, headers, createPostEntity(), contentType);
			new PacketReceiver(result.getEntity(), listener).start();
		} catch (IOException e) {
			throw new ExecuteException(e);
		} catch (HttpResponseException e) {
			throw new ExecuteException(e);
		} finally {
			// Also runs when the call fails before onStart was heard, e.g. when the agent cannot
			// be created.
			listener.onEnd();
		}
		return null;
	}

	protected abstract HttpEntity createPostEntity() throws UnsupportedEncodingException, IOException;
}
