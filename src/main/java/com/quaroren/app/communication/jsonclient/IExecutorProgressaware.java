/*
 * Executor variant that also takes a sink for publishing progress values while it runs.
 */
package com.quaroren.app.communication.jsonclient;

public interface IExecutorProgressaware<T, P> extends IExecutor<T> {
	T execute(IPublishProgress<P> progress) throws ExecuteException;
}
