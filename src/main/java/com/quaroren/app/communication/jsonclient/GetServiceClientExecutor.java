/*
 * Base for JSON GET calls. The constructor turns a request bean into RequestParams once. execute()
 * sends those params with the subclass's headers to the endpoint through the agent from
 * createAgent(). It then hands the response headers to header() and parses the body into
 * getResultType() with Gson. consume() does the parsing after replacing an empty-string data field
 * with null, and execute() parses a second time only when consume() returns null. Every I/O,
 * parse, HTTP response or client failure reaches the caller as ExecuteException.
 */
package com.quaroren.app.communication.jsonclient;

import com.google.gson.Gson;
import com.quaroren.app.communication.http.HttpClientException;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.http.HttpResponseResult;
import com.quaroren.app.communication.http.HttpServiceAgent;
import com.quaroren.app.communication.http.RequestParams;
import com.quaroren.app.communication.utils.TmriRequestParamUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public abstract class GetServiceClientExecutor<P, T> implements IExecutor<T> {
	/**
	 * Shared by every instance; its date conversion decides how Date fields of the bean are
	 * written into the request parameters.
	 */
	private static final TmriRequestParamUtils requestParamsUtils = new TmriRequestParamUtils();

	private String endpoint;

	private RequestParams params;

	public GetServiceClientExecutor(String endpoint, P bean) {
		this.endpoint = endpoint;
		this.params = requestParamsUtils.param(bean);
	}

	@Override
	public T execute() throws ExecuteException {
		try {
			// ClientProtocolException extends IOException, so a protocol failure here is caught by
			// the IOException branch below.
			HttpEntity httpresultentity = post();
			T resultconsumed = consume(httpresultentity);
			if (resultconsumed != null)
				return resultconsumed;
			else {
				String s_result = EntityUtils.toString(httpresultentity);
				return gson().fromJson(s_result, getResultType());
			}
		} catch (IOException e) {
			throw new ExecuteException(e);
		} catch (ParseException e) {
			throw new ExecuteException(e);
		} catch (HttpResponseException e) {
			throw new ExecuteException(e);
		} catch (HttpClientException e) {
			throw new ExecuteException(e);
		}
	}

	protected Gson gson() {
		return GsonFactory.SingleTon.create();
	}

	/**
	 * 将返回结果中空字符串的data替换为null后解析json
	 * 
	 * @param httpResultEntity
	 * @return
	 * @throws ExecuteException
	 */
	protected T consume(HttpEntity httpResultEntity) throws ExecuteException {
		try {
			// Example: {"code":0,"data":""} becomes {"code":0,"data":null}; only the first match
			// is changed, and only when there is no space around the colon.
			String s_result = EntityUtils.toString(httpResultEntity)
					.replaceFirst("\"data\":\"\"", "\"data\":null");
			return GsonFactory.SingleTon.create().fromJson(s_result,
					getResultType());
		} catch (Exception e) {
			throw new ExecuteException(e);
		}
	}

	/**
	 * 发送请求并获取返回消息
	 * 
	 * @return {@link HttpEntity} 网络返回数据
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws HttpResponseException
	 * @throws HttpClientException
	 */
	private HttpEntity post() throws ClientProtocolException, IOException,
			HttpResponseException, HttpClientException {
		HttpServiceAgent httpService = createAgent();
		HttpResponseResult response = httpService.get(this.endpoint, headers(),
				params);
		// Runs before the entity is returned, so a subclass sees the response headers before any
		// body parsing happens.
		header(response.getHeader());
		HttpEntity resultentity = response.getEntity();
		return resultentity;
	}

	protected abstract Header[] headers();

	/**
	 * http response header,it is a call back method
	 */
	protected abstract void header(Header[] responseheaders);

	/**
	 * 具体需要返回的类型
	 */
	protected abstract Type getResultType();

	/**
	 * HttpServiceAgent
	 */
	protected HttpServiceAgent createAgent() throws HttpClientException {
		return HttpClientFactory.get().create();
	}

}
