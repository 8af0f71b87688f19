/*
 * Posts the given text as a JSON-serialized CommRequest to the free-text voice endpoint and
 * returns the response body as a stream. Any IOException, ParseException or HttpResponseException
 * from the call is rethrown wrapped in ExecuteException.
 */
package com.quaroren.net.voice;

import com.quaroren.app.communication.CommRequest;
import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.app.communication.jsonclient.IExecutor;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.ParseException;

public class ExecVoiceOfText implements IExecutor<InputStream> {
	private final static String endpoint = "service/voice/voiceFree";

	final private CommRequest<String> param;

	public ExecVoiceOfText(String str) {
		this.param = new CommRequest<String>(
				str);
	}

	@Override
	public InputStream execute() throws ExecuteException {
		try {
			// The endpoint path is appended to the router's base, and the request body is the Gson
			// JSON of param. The caller receives the raw entity stream and must read it.
			return HttpClientFactory.get().create().post(EndPointRouter.get().append(endpoint).endpoint, GsonFactory.SingleTon.create().toJson(param)).getEntity().getContent();
		} catch (IOException e) {
			throw new ExecuteException(e);
		} catch (ParseException e) {
			throw new ExecuteException(e);
		} catch (HttpResponseException e) {
			throw new ExecuteException(e);
		}
	}

}
