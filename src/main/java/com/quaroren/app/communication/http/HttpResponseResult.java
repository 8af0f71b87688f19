/*
 * Keeps the headers and entity of an HTTP response so they can be handed on together; the second
 * constructor reads both from an HttpResponse, and both constructors are package-private.
 */
package com.quaroren.app.communication.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * <p>响应结果<br>
 *
 */
public class HttpResponseResult {
	private final Header[] header;
    /**
     * 响应消息实体
     */
    private final HttpEntity entity;
	
	HttpResponseResult(Header[] header, HttpEntity entity){
		this.header=header;
		this.entity=entity;
	}
	HttpResponseResult(HttpResponse httpResponse){
		this(httpResponse.getAllHeaders(),httpResponse.getEntity());
	}
	public Header[] getHeader() {
		return header;
	}
	public HttpEntity getEntity() {
		return entity;
	}
	
}
