/*
 * Runs an IExecutor request behind a ProgressGifDialog, first checking connectivity with
 * NetworkHelper so that no request is sent while offline. doInBackgroundHandledCancel classifies
 * an ExecuteException by its immediate cause, calls exactly one empty protected hook, and stores a
 * ProgressErrorException in the inherited errormsg field. The result, or null after a failure or
 * when offline, goes with the executor to populate.onData. createProgress supplies a
 * ProgressDialogWrapper that shows and dismisses the dialog only while its Context is alive and
 * turns error reports into a long toast.
 */
package com.quaroren.asynctask;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.net.NetworkHelper;

import org.apache.http.conn.ConnectionPoolTimeoutException;

public class StandarJsonServiceAsyncTask<T> extends ProgressAsyncTask<Void, Integer, T> {
	protected IExecutor<T> executor;
	protected IDataPopulate<T> populate;
	protected Context context;
	protected T t;

	public StandarJsonServiceAsyncTask(IExecutor<T> executor, IDataPopulate<T> populate, Context context, String cancelmsg) {
		super(context.getResources(), cancelmsg);
		this.context = context;
		this.executor = executor;
		this.populate = populate;
	}

	@Override
	protected T doInBackgroundHandledCancel(Void[] params) {
		try {
			// When offline, errormsg holds the network-abnormal text without a wrapped exception,
			// and onNetworkError gets a new ExecuteException built from the same text.
			if(NetworkHelper.get().isConnected()) {
				return executor.execute();
			}else {
				errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal));
				onNetworkError(new ExecuteException(res.getString(R.string.at_err_network_abnormal)));
				return null;
			}
		} catch (ExecuteException e) {
			// Stays 0 unless the cause is an HttpResponseException, and it is only read inside
			// that branch.
			int errorcode = 0;
			Throwable cause = e.getCause();
			if (cause != null) {
				// Parse errors come first; JsonParseException is a RuntimeException, so none of
				// the IO branches would catch it.
				if(cause instanceof JsonParseException) {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegalentity),res.getString(R.string.at_err_as_protocol_illegalentity), e);
				} else if (cause instanceof HttpResponseException) {
					errorcode = ((HttpResponseException) HttpResponseException.class.cast(cause)).getErrorcode();
					// For example, 504 → onServerErr with err_server, 400 → onError with the 400
					// text, and 418 → onNetworkError with the network-abnormal text.
					if (errorcode >= 500) {
						onServerErr(e);
						errormsg = new ProgressErrorException(res.getString(R.string.err_server), res.getString(R.string.err_server), e);
					} else if ((400 == errorcode) || (404 == errorcode)) {
						onError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal400), res.getString(R.string.at_err_as_protocol_illegal400), e);
					} else if ((401 == errorcode) || (403 == errorcode)) {
						onAuthenedError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_illegal401), res.getString(R.string.at_err_as_protocol_illegal401), e);
					} else {
						onNetworkError(e);
						errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal), e);
					}
				} else if (cause instanceof ConnectionPoolTimeoutException) {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out), res.getString(R.string.at_err_connection_time_out), e);
				} else if (cause instanceof java.io.IOException && !(cause instanceof java.net.SocketException)) {
					onIOException(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_as_protocol_io_exception), res.getString(R.string.at_err_as_protocol_io_exception), e);
				} else if (cause instanceof java.net.SocketException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_time_out), res.getString(R.string.at_err_connection_time_out), e);
				} else if(cause instanceof NetworkErrorException) {
					onNetworkError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_network_abnormal), res.getString(R.string.at_err_network_abnormal),e);
				} else {
					onError(e);
					errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server), res.getString(R.string.at_err_connection_server),e);
				}
			} else {
				// With no cause, the failure is reported through onError with the
				// connection-server text.
				onError(e);
				errormsg = new ProgressErrorException(res.getString(R.string.at_err_connection_server), res.getString(R.string.at_err_connection_server),e);
			}
		}
		// Reached only after a caught failure, since the success and offline paths return earlier.
		return null;
	}

	@Override
	protected void onPostExecuteHandledCancelException(T result) {
		// Called after success and failure alike, so onData must accept a null result.
		populate.onData(executor, result);
	}

	@Override
	protected IProgressable<Integer> createProgress() {
		return new ProgressDialogWrapper(context);
	}

	/**
	 * Adapts ProgressGifDialog to IProgressable<Integer>; setMax, update and
	 * setCanceledOnTouchOutside are no-ops, so only show, dismiss and error affect the screen.
	 */
	static class ProgressDialogWrapper implements IProgressable<Integer> {
		private ProgressGifDialog progressdlg;
		private Context context;

		/**
		 * Touch-outside cancelling is disabled once here, and the wrapper's own
		 * setCanceledOnTouchOutside cannot change it later.
		 */
		public ProgressDialogWrapper(Context context) {
			this.progressdlg = new ProgressGifDialog(context);
			progressdlg.setCanceledOnTouchOutside(false);
			this.context = context;
		}

		public ProgressDialogWrapper(Context context, int flag) {
			this.progressdlg = new ProgressGifDialog(context, flag);
			this.context = context;
		}

		@Override
		public void setCancelable(boolean flag) {
			progressdlg.setCancelable(flag);
		}

		@Override
		public void show() {
			if (isAlive(context)) {
				progressdlg.show();
			}
		}

		@Override
		public void setMax(int max) {

		}

		@Override
		public void setCanceledOnTouchOutside(boolean flag) {
		}

		@Override
		public void update(Integer progress) {

		}

		@Override
		public void dismiss() {
			// The dialog is not dismissed once the Activity is finishing or destroyed, while
			// isShowing and error still reach the dialog directly.
			if (isAlive(context)) {
				progressdlg.dismiss();
			}
		}

		@Override
		public void error(ProgressErrorException e) {
			// Dismisses only a showing dialog, then shows a long toast with getDlgMessage().
			if (progressdlg.isShowing()) {
				progressdlg.dismiss();
			}
			Toast.makeText(context, e.getDlgMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public boolean isShowing() {
			return progressdlg.isShowing();
		}

		@Override
		public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
			progressdlg.setOnDismissListener(listener);
		}

		@Override
		public boolean isDismissAuto() {
			return true;
		}

	}

	/**
	 * Null or finishing means dead; Activity.isDestroyed() was added in API 17, so below that
	 * level the finishing check is the only check.
	 */
	protected static boolean isActivityAlive(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return false;
		} 
		if (Build.VERSION.SDK_INT < 17) {
			return true;
		} else {
			if (activity.isDestroyed()) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * A non-Activity context has no window to lose, so non-null means alive.
	 */
	protected static boolean isAlive(Context context) {
		if (context instanceof Activity) {
			return isActivityAlive((Activity) context);
		}else{
			return context != null;
		}
	}
	
	/**
	 * Empty hooks for subclasses; each failed or offline run calls exactly one of them.
	 */
	protected void onAuthenedError(ExecuteException e) {}
	protected void onServerErr(ExecuteException e) {}
	protected void onNetworkError(ExecuteException e) {}
	protected void onError(ExecuteException e) {}
	protected void onIOException(ExecuteException e) {}

	@Override
	protected void onCancelledProgressDismissed(T result) {}

}
