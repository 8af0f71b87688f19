package com.quaroren.app.communication.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Name/value parameters of a form post or a query string, in the order added.
 */
public class RequestParams {

	private final List<NameValuePair> pairs = new ArrayList<NameValuePair>();

	public void add(String key, String value) {
		pairs.add(new BasicNameValuePair(key, value));
	}

	List<NameValuePair> pairs() {
		return pairs;
	}
}
