/*
 * Base for IExecutor implementations, giving them an AS_NS header whose value is the namespace
 * held by NameSpaceConfig.instance.
 */
package com.quaroren.app.communication.jsonclient;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public abstract class AbstractExecutor<T> implements IExecutor<T> {

	protected final Header namespaceHeader() {
		return new BasicHeader("AS_NS", NameSpaceConfig.instance.getNamespace());
	}
	
	
}
