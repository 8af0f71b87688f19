package com.quaroren.net;

/**
 * A small HTTP server on a local port (NanoHTTPD from org.nanohttpd); subclasses answer in serve().
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(int port) {
		super(port);
	}
}
