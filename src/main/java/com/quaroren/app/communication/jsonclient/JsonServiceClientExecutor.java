package com.quaroren.app.communication.jsonclient;

import com.google.gson.JsonParseException;
import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * One JSON call: the request object is posted as JSON to the routed endpoint and the reply is
 * read as getResultType(). Any failure comes back as ExecuteException with the failure as cause.
 */
public abstract class JsonServiceClientExecutor<P, T> implements IExecutor<T> {

	private final String endpoint;
	private final P request;

	public JsonServiceClientExecutor(String endpoint, P request) {
		this.endpoint = endpoint;
		this.request = request;
	}

	@Override
	public T execute() throws ExecuteException {
		EndPointRouter.RouterMatchResult route = EndPointRouter.get().append(endpoint);
		try {
			String json = GsonFactory.SingleTon.create().toJson(request);
			return consume(HttpClientFactory.get().create().post(route.endpoint, headers(route), json).getEntity());
		} catch (IOException e) {
			throw new ExecuteException(e);
		} catch (HttpResponseException e) {
			throw new ExecuteException(e);
		}
	}

	/** Headers sent with the call; none by default. */
	protected Header[] headers(EndPointRouter.RouterMatchResult route) {
		return new Header[0];
	}

	/**
	 * 将返回结果中空字符串的data替换为null后解析json
	 */
	protected T consume(HttpEntity entity) throws ExecuteException {
		try {
			String result = EntityUtils.toString(entity, "UTF-8").replaceFirst("\"data\":\"\"", "\"data\":null");
			return GsonFactory.SingleTon.create().fromJson(result, getResultType());
		} catch (IOException e) {
			throw new ExecuteException(e);
		} catch (JsonParseException e) {
			throw new ExecuteException(e);
		}
	}

	/**
	 * 具体需要返回的类型
	 */
	protected abstract Type getResultType();
}
