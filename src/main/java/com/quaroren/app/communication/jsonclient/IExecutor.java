/*
 * Runs one operation and returns its typed result, reporting failure as ExecuteException.
 */
package com.quaroren.app.communication.jsonclient;

public interface IExecutor<T> {
	T execute() throws ExecuteException;
}
