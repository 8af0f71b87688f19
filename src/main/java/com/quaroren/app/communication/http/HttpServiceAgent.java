/*
 * Wraps the shared HttpClient for one caller. Every public call builds a GET or POST and goes
 * through execute. execute adds the given headers, binds this agent's cookie store to a fresh
 * context and rejects any non-2xx status. Successful responses are returned with the entity
 * unread, so the caller must consume it. An abortable post takes two steps: createCloseableRequest
 * returns the handle, and post(ICloseable, ...) fills it and sends it.
 */
package com.quaroren.app.communication.http;

import com.quaroren.app.communication.jsonclient.ICloseable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Makes the HTTP calls of one executor through the shared client, with the session's cookies.
 * A reply with a status other than 2xx is read off and thrown as HttpResponseException.
 */
public class HttpServiceAgent {

	private final CloseableHttpClient client;
	private final CookieStore cookieStore;

	HttpServiceAgent(CloseableHttpClient client, CookieStore cookieStore) {
		this.client = client;
		this.cookieStore = cookieStore;
	}

	public CookieStore getCookiesStore() {
		return cookieStore;
	}

	public HttpResponse get(String url) throws IOException, HttpResponseException {
		return execute(new HttpGet(url), null, null);
	}

	public HttpResponseResult get(String url, Header[] headers, RequestParams params)
			throws IOException, HttpResponseException, HttpClientException {
		URIBuilder uri;
		try {
			uri = new URIBuilder(url);
		} catch (URISyntaxException e) {
			throw new HttpClientException(e);
		}
		// A null params adds nothing; the query pairs are appended after any that the url already
		// has.
		if (params != null) {
			uri.addParameters(params.pairs());
		}
		try {
			return new HttpResponseResult(execute(new HttpGet(uri.build()), headers, null));
		} catch (URISyntaxException e) {
			throw new HttpClientException(e);
		}
	}

	public HttpResponse post(String url) throws IOException, HttpResponseException {
		return execute(new HttpPost(url), null, null);
	}

	public HttpResponse post(String url, String json) throws IOException, HttpResponseException {
		return post(url, null, json);
	}

	public HttpResponse post(String url, Header[] headers, String json) throws IOException, HttpResponseException {
		HttpPost post = new HttpPost(url);
		// APPLICATION_JSON carries charset UTF-8, so non-ASCII text in the JSON is sent as UTF-8.
		post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		return execute(post, headers, null);
	}

	/**
	 * A form post; the handler, when given, hears of a reply that is not 2xx.
	 */
	public HttpResponse post(String url, Header[] headers, RequestParams params, String contentType,
			ProgressHandlerInterface handler) throws IOException, HttpResponseException {
		HttpPost post = new HttpPost(url);
		// params is required here: null fails with NullPointerException before any request is
		// sent.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params.pairs(), "UTF-8");
		// contentType is a bare media type and the charset is appended, e.g.
		// application/x-www-form-urlencoded becomes application/x-www-form-urlencoded;
		// charset=UTF-8.
		entity.setContentType(contentType + "; charset=UTF-8");
		post.setEntity(entity);
		return execute(post, headers, handler);
	}

	/**
	 * A post whose time limit is its own and which the returned handle can abort.
	 */
	public ICloseable createCloseableRequest(String url, int timeout) {
		final HttpPost post = new HttpPost(url);
		// Replaces the client's default config for this request only; e.g. a timeout of 600000
		// allows ten minutes to connect and ten minutes between reads.
		post.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout).build());
		return new CloseableRequest(post);
	}

	public HttpResponseResult post(ICloseable request, Header[] headers, HttpEntity entity, String contentType)
			throws IOException, HttpResponseException {
		// The handle must come from createCloseableRequest; any other ICloseable fails the cast.
		HttpPost post = ((CloseableRequest) request).post;
		post.setEntity(entity);
		post.setHeader("Content-Type", contentType);
		return new HttpResponseResult(execute(post, headers, null));
	}

	private HttpResponse execute(HttpRequestBase request, Header[] headers, ProgressHandlerInterface handler)
			throws IOException, HttpResponseException {
		if (headers != null) {
			for (Header header : headers) {
				request.addHeader(header);
			}
		}
		HttpClientContext context = HttpClientContext.create();
		// A fresh context per call, bound to the shared store, so cookies set by one reply go out
		// on later calls made by any agent holding the same store.
		context.setCookieStore(cookieStore);
		HttpResponse response = client.execute(request, context);
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			// The error body is read in full, which consumes the entity; when the reply has no
			// entity, an empty array is passed instead.
			byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
			HttpResponseException e = new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
			if (handler != null) {
				// The handler hears the status, all response headers and the body before the
				// exception is thrown.
				handler.sendFailureMessage(status, response.getAllHeaders(), body, e);
			}
			throw e;
		}
		return response;
	}

	private static class CloseableRequest implements ICloseable {
		private final HttpPost post;

		CloseableRequest(HttpPost post) {
			this.post = post;
		}

		@Override
		public void close() throws IOException {
			// abort can be called from another thread and ends a blocked execute with an
			// IOException.
			post.abort();
		}
	}
}
