package com.quaroren.app.communication.auth;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.jsonclient.JsonServiceClientExecutor;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON call made as this client: it carries the app domain, end id, end type and, once
 * signed in, the user id.
 */
public abstract class AuthJsonServiceClientExecutor<P, T> extends JsonServiceClientExecutor<P, T> {

	public AuthJsonServiceClientExecutor(String endpoint, P request) {
		super(endpoint, request);
	}

	@Override
	protected Header[] headers(EndPointRouter.RouterMatchResult route) {
		List<Header> headers = new ArrayList<Header>();
		add(headers, HeaderConstants.HEADER_APPDOMAIN, route.namespace);
		add(headers, HeaderConstants.HEADER_ENDID, AuthClientContext.getEndId());
		add(headers, HeaderConstants.HEADER_ENDTYPE, AuthClientContext.getEndType());
		add(headers, HeaderConstants.HEADER_USERID, AuthClientContext.getUserId());
		return headers.toArray(new Header[headers.size()]);
	}

	private static void add(List<Header> headers, String name, String value) {
		if (value != null) {
			headers.add(new BasicHeader(name, value));
		}
	}
}
