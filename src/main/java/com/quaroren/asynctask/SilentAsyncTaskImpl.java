/*
 * Runs an IExecutor request with no progress dialog and turns any ExecuteException into a
 * user-facing message. doInBackgroundHandledCancel checks connectivity through NetworkHelper
 * before calling provider.execute(). On failure it follows the cause chain to its deepest
 * exception and chooses a string resource and one empty protected hook by that exception's type or
 * HTTP status. It stores the message as a ProgressErrorException in the inherited errormsg field,
 * and the result, or null after any failure, goes with the provider to populate.onData.
 */
package com.quaroren.asynctask;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.asynctask.runtime.SilentAsyncTask;
import com.quaroren.net.NetworkHelper;

public class SilentAsyncTaskImpl<T> extends SilentAsyncTask<Void, Integer, T> {
	/**
	 * provider produces the result, and populate receives it together with provider once the task
	 * completes.
	 */
	protected IExecutor<T> provider;
	protected IDataPopulate<T> populate;
	protected Context context;

	public SilentAsyncTaskImpl(IExecutor<T> provider, IDataPopulate<T> populate, Context context, String cancelmsg) {
		super(context.getResources(), cancelmsg);
		this.provider = provider;
		this.populate = populate;
		this.context = context;
	}

	@Override
	protected T doInBackgroundHandledCancel(Void[] params) {
		try {
			// When offline, no request is sent: errormsg gets the network-abnormal text with no
			// wrapped exception, and onNetworkError receives a freshly built ExecuteException.
			if(NetworkHelper.get().isConnected()) {
				return provider.execute();
			}else {
				errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal));
				onNetworkError(new ExecuteException(res.getString(R.string.at_err_network_abnormal)));
				return null;
			}
		} catch (ExecuteException e) {
			Throwable cause = e.getCause();
			// walk down to the root cause
			while(true) {
				// Stops at the first exception whose getCause() is null. For ExecuteException →
				// IOException → SocketTimeoutException the loop ends on the
				// SocketTimeoutException, so only that innermost type is classified below; an
				// HttpResponseException that itself wraps another exception is classified by what
				// it wraps.
				if(cause == null || cause.getCause() == null) {
					break;
				} else {
					cause = cause.getCause();
				}
			}
			if(cause != null) {
				if(cause instanceof HttpResponseException) {
					int errorcode = ((HttpResponseException)HttpResponseException.class.cast(cause)).getErrorcode();
					// Any code of 500 or above is a server error, 400/404 and 401/403 get their
					// own texts, and anything else, e.g. 302 or 429, falls to the network-abnormal
					// branch.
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
				} else if (cause instanceof java.net.SocketTimeoutException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out), res.getString(R.string.at_err_connection_time_out),e);
				} else if(cause instanceof org.apache.http.conn.ConnectTimeoutException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out),res.getString(R.string.at_err_connection_time_out), e);
				} else if(cause instanceof org.apache.http.conn.ConnectionPoolTimeoutException) {
					onError(e);
					errormsg= new ProgressErrorException(res.getString(R.string.at_err_connection_time_out),res.getString(R.string.at_err_connection_time_out), e);
				} else if(cause instanceof java.io.IOException && !(cause instanceof java.net.SocketException)) {
					onIOException(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_io_exception), res.getString(R.string.at_err_as_protocol_io_exception), e);
				} else if(cause instanceof java.net.SocketException) {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out),res.getString(R.string.at_err_connection_time_out), e);
				} else if(cause instanceof org.apache.http.conn.HttpHostConnectException) {
					onError(e);
					errormsg = new ProgressErrorException(e.getMessage(), e.getMessage(), e);
				} else if(cause instanceof NetworkErrorException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal),e);
				} else {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server), res.getString(R.string.at_err_connection_server),e);
				}
			} else {
				// With no cause at all, the ExecuteException's own message becomes the displayed
				// text.
				onError(e);
				errormsg = new ProgressErrorException(e.getMessage() ,e.getMessage(), e);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecuteHandledCancelException(T result) {
		// Called after success and failure alike; after a failure result is null, so onData
		// implementations must accept null.
		populate.onData(provider, result);
	}

	/**
	 * Empty hooks for subclasses; every failed run calls exactly one of them with the
	 * ExecuteException, from inside doInBackgroundHandledCancel.
	 */
	protected void onAuthenedError(ExecuteException e) {}
	protected void onServerErr(ExecuteException e) {}
	protected void onNetworkError(ExecuteException e) {}
	protected void onError(ExecuteException e) {}
	protected void onIOException(ExecuteException e) {}

	@Override
	protected void onCancelledProgressDismissed(T result) {}
}
