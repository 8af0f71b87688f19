/*
 * Runs an IExecutor request with no progress dialog, calling provider.execute() straight away with
 * no connectivity check. An ExecuteException is classified by its immediate cause only, not the
 * root of the chain. HTTP status, pool timeout, IO or socket failures each pick a string resource
 * and one empty protected hook, and a ProgressErrorException is stored in the inherited errormsg
 * field. The result, or null after failure, goes with the provider to populate.onData.
 */
package com.quaroren.asynctask;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.asynctask.runtime.SilentAsyncTask;

public class SilentBufAsyncTaskImpl<T> extends SilentAsyncTask<Void, Integer, T> {
	protected IExecutor<T> provider;
	protected IDataPopulate<T> populate;
	protected Context context;
	public SilentBufAsyncTaskImpl(IExecutor<T> provider,IDataPopulate<T> populate,Context context,String cancelmsg) {
		super(context.getResources(),cancelmsg);
		this.context = context;
		this.provider = provider;
		this.populate = populate;
	}

	@Override
	protected T doInBackgroundHandledCancel(Void[] params) {
		try {
			return provider.execute();
		} catch (ExecuteException e) {
			// Only the first level of cause is inspected, so an HttpResponseException wrapped
			// inside another non-IO exception ends up in the final else as network-abnormal.
			Throwable cause = e.getCause();
			if(cause != null) {
				if(cause instanceof HttpResponseException) {
					int errorcode = ((HttpResponseException)HttpResponseException.class.cast(cause)).getErrorcode();
					// For example, 503 → onServerErr, 404 → onError with the 400 text, 403 →
					// onAuthenedError, and 302 → onNetworkError with the network-abnormal text.
					if(errorcode >= 500) {
						onServerErr(e);
						errormsg = new ProgressErrorException(res.getString(R.string.err_server), res.getString(R.string.err_server), e);
					} else if((400 == errorcode) || (404 == errorcode) ) {
						onError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal400), res.getString(R.string.at_err_as_protocol_illegal400), e);
					} else if((401 == errorcode) || (403 == errorcode)) {
						onAuthenedError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal401), res.getString(R.string.at_err_as_protocol_illegal401), e);
					} else {
						onNetworkError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal), e);
					}
				} else if(cause instanceof org.apache.http.conn.ConnectionPoolTimeoutException) {
					onError(e);
					errormsg= new ProgressErrorException(res.getString(R.string.at_err_connection_time_out),res.getString(R.string.at_err_connection_time_out), e);
				} else if(cause instanceof java.io.IOException && !(cause instanceof java.net.SocketException)) {
					onIOException(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_io_exception), res.getString(R.string.at_err_as_protocol_io_exception), e);
				} else if(cause instanceof java.net.SocketException) {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out),res.getString(R.string.at_err_connection_time_out), e);
				} else {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal), e);
				}
			} else {
				if(cause instanceof NetworkErrorException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal), e);
				} else {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server),res.getString(R.string.at_err_connection_server), e);
				}
			}
			// After a failure the result is null, and onPostExecuteHandledCancelException still
			// forwards it to populate.
			return null;
		}
	}

	@Override
	protected void onPostExecuteHandledCancelException(T result) {
		populate.onData(provider, result);
	}

	/**
	 * Empty hooks for subclasses; each failure calls exactly one of them with the
	 * ExecuteException.
	 */
	protected void onAuthenedError(ExecuteException e) {}
	protected void onServerErr(ExecuteException e) {}
	protected void onNetworkError(ExecuteException e) {}
	protected void onError(ExecuteException e) {}
	protected void onIOException(ExecuteException e) {}

	@Override
	protected void onCancelledProgressDismissed(T result) {}

}
