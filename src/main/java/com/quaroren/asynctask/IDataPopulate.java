/*
 * Callback contract delivering a T value together with an IExecutor of the same type.
 */
package com.quaroren.asynctask;

import com.quaroren.app.communication.jsonclient.IExecutor;

public interface IDataPopulate<T> {
	void onData(IExecutor<T> resulthandler,T data);
}
