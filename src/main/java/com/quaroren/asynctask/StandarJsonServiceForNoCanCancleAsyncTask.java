/*
 * Runs a JSON request in the background behind an indeterminate ProgressDialog that has a Cancel
 * button, then hands the result to an IDataPopulate. doInBackgroundHandledCancel checks
 * connectivity and calls the executor. It catches any Throwable, sorts ExecuteException causes
 * into protected hooks that do nothing by default, stores a localized message in errormsg and
 * returns null. onPostExecuteHandledCancelException passes the result and executor to
 * populate.onData. The dialog wrapper shows errors as a Toast.
 */
package com.quaroren.asynctask;

import android.accounts.NetworkErrorException;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.net.NetworkHelper;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.conn.ConnectionPoolTimeoutException;

public class StandarJsonServiceForNoCanCancleAsyncTask<T> extends ProgressAsyncTask<Void, Integer, T>{
    /**
     * Performs the request and is also passed back to populate.onData, so the receiver can tell
     * which request produced the data.
     */
    private IExecutor<T> executor;
    private IDataPopulate<T> populate;
    /**
     * Wraps a ProgressDialog: max and progress are forwarded, errors become a long Toast instead
     * of dialog content, and touch-outside settings are ignored.
     */
    static class ProgressDialogWrapper implements IProgressable<Integer> {
        private Context context;
        /**
         * Left package-visible so createProgress can set indeterminate mode and the Cancel button
         * directly.
         */
        ProgressDialog progressdlg;
        
        public ProgressDialogWrapper(Context context) {
            progressdlg = new ProgressDialog(context);
            this.context=context;
        }
        
        public ProgressDialogWrapper(Context context, int theme) {
            progressdlg = new ProgressDialog(context, theme);
            this.context=context;
        }
        
        @Override
        public void setMax(int max) {
            progressdlg.setMax(max);
        }
        
        @Override
        public void update(Integer progress) {
            // Unboxes the value, so a null progress value throws NullPointerException.
            progressdlg.setProgress(progress.intValue());
        }
        
        @Override
        public void setCancelable(boolean cancelable) {
            if (progressdlg != null)
                progressdlg.setCancelable(cancelable);
        }
        
        @Override
        public void show() {
            // Showing only when not already visible makes repeated show calls harmless.
            if (progressdlg != null && !progressdlg.isShowing())
                progressdlg.show();
        }
        
        @Override
        public void dismiss() {
            if (progressdlg != null && progressdlg.isShowing())
                progressdlg.dismiss();
        }

        @Override
        public void error(ProgressErrorException error) {
            // Uses the stored context for the Toast; the dialog itself is not dismissed by this
            // method.
            Toast.makeText(context, error.getDlgMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean isShowing() {
            return progressdlg.isShowing();
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            progressdlg.setOnDismissListener(listener);
        }
        
        public boolean isDismissAuto(){
            return true;
        }

        @Override
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        }
    }
    private Context context;

	public StandarJsonServiceForNoCanCancleAsyncTask(IExecutor<T> executor,IDataPopulate<T> populate,Context context, String message) {
        // The superclass call reads context.getResources() first, so context must be non-null.
        super(context.getResources(), message);
        if (context != null) {
            this.context = context;
            this.executor = executor;
            this.populate = populate;
        }
	}

	@Override
	protected T doInBackgroundHandledCancel(Void[] params) {
		try {
			if(NetworkHelper.get().isConnected())
				return executor.execute();
			else {

				errormsg = new ProgressErrorException(
						res.getString(R.string.at_err_network_abnormal),
						res.getString(R.string.at_err_network_abnormal));
				onNetworkError(new ExecuteException(res.getString(R.string.at_err_network_abnormal)));
			}
		} catch (Throwable e){
			// A non-ExecuteException is wrapped in a new ExecuteException built from its
			// toString(), so the hooks keep their parameter type; the method returns immediately.
			if(!(e instanceof ExecuteException))
			{
				onError(new ExecuteException(e.toString()));
				errormsg = new ProgressErrorException(
						res.getString(R.string.at_err_connection_server),res.getString(R.string.at_err_connection_server),e);
				return null;
			}
			// Here SocketException is tested before the general IOException branch, giving the
			// same split: a ConnectException gets the network message and an EOFException the IO
			// message.
			Throwable cause = e.getCause();
			if(cause!=null)
			{
				//如果最终是JSON格式的转换引起的问题
				if(cause instanceof JsonParseException)
				{
				    onError((ExecuteException)e);
                    errormsg = new ProgressErrorException(
                            res.getString(R.string.at_err_as_protocol_illegalentity),
                            res.getString(R.string.at_err_as_protocol_illegalentity),e);
				}
				else if(cause instanceof HttpResponseException)
				{
					//得到异常错误对象
					HttpResponseException httpEx = HttpResponseException.class.cast(cause);
					// Example: 500 or 502 gives the server-error path, 400 or 404 the bad-request
					// path, 401 or 403 the authentication path, and any other code such as 302 the
					// network path.
					int errorcode = httpEx.getErrorcode();
					//如果是服务器的异常
					if(errorcode >= 500)
					{
					    onServerErr((ExecuteException)e);
						errormsg = new ProgressErrorException(
								res.getString(R.string.err_server),res.getString(R.string.err_server),e);
					}
					else if((400 == errorcode )||(404 == errorcode)){
					    onError((ExecuteException)e);
						errormsg = new ProgressErrorException(
								res.getString(R.string.at_err_as_protocol_illegal400),res.getString(R.string.at_err_as_protocol_illegal400),e);
					}
					else if((401== errorcode )||(403 == errorcode))
					{
					    onAuthenedError((ExecuteException)e);
						errormsg = new ProgressErrorException(
								res.getString(R.string.at_err_as_protocol_illegal401),res.getString(R.string.at_err_as_protocol_illegal401),e);
					}	
					else
					{
					    onNetworkError((ExecuteException)e);
						errormsg = new ProgressErrorException(
								res.getString(R.string.at_err_network_abnormal),res.getString(R.string.at_err_network_abnormal),e);
					}
				}
				else if(cause instanceof ConnectionPoolTimeoutException)
				{
				    // A pool timeout shares the network-abnormal text but goes to onError rather
				    // than onNetworkError.
				    onError((ExecuteException)e);
					errormsg = new ProgressErrorException(
							res.getString(R.string.at_err_network_abnormal),res.getString(R.string.at_err_network_abnormal),e);
				}
				else if(cause instanceof SocketException)
				{
				    onNetworkError((ExecuteException)e);
					errormsg = new ProgressErrorException(
							res.getString(R.string.at_err_network_abnormal),res.getString(R.string.at_err_network_abnormal),e);
				}
				else if(cause instanceof IOException)
				{
				    onIOException((ExecuteException)e);
					errormsg = new ProgressErrorException(
							res.getString(R.string.at_err_as_protocol_io_exception),res.getString(R.string.at_err_as_protocol_io_exception),e);
				}
				else if(cause instanceof NetworkErrorException)
				{
				    onNetworkError((ExecuteException)e);
					errormsg = new ProgressErrorException(
							res.getString(R.string.at_err_network_abnormal),res.getString(R.string.at_err_network_abnormal),e);
				}
				else{
					//其他异常原因
				    onError((ExecuteException)e);
					errormsg = new ProgressErrorException(
							res.getString(R.string.at_err_connection_server),res.getString(R.string.at_err_connection_server),e);
				}
			}
			else{
				// An ExecuteException with no cause is treated like an unrecognized cause.
				onError((ExecuteException)e);
				errormsg = new ProgressErrorException(
						res.getString(R.string.at_err_connection_server),res.getString(R.string.at_err_connection_server),e);
			}
		}
		return null;
	}

	/**
	 * A cancelled run's result is dropped without any callback.
	 */
	@Override
	protected void onCancelledProgressDismissed(T result) {
	}
    
    @Override
    protected void onPostExecuteHandledCancelException(T result) {
        // If this runs after a failure, result is the null returned by the background step, so
        // populate must handle null.
        populate.onData(executor,result);
    }
	
	/**
	 * 缺省不在主线程中做任何处理,缺省的项目支持也不支持在主线程中执行任何事情
	 * @Title: onIOException   
	 * @param e
	 * @return: void      
	 */
	protected void onIOException(ExecuteException e){
	    
	}
	
	/**
	 * 缺省不在主线程中做任何处理,缺省的项目支持也不支持在主线程中执行任何事情
	 * @Title: onServerErr   
	 * @param e
	 * @return: void      
	 */
	protected void onServerErr(ExecuteException e){
	    
	}
	
	/**
     * 缺省不在主线程中做任何处理,缺省的项目支持也不支持在主线程中执行任何事情
     * @Title: onAuthenedError   
     * @param e
     * @return: void      
     */
    protected void onAuthenedError(ExecuteException e){
        
    }
	
	/**
     * 缺省不在主线程中做任何处理,缺省的项目支持也不支持在主线程中执行任何事情
     * @Title: onError   
     * @param e
     * @return: void      
     */
    protected void onError(ExecuteException e){
        
    }
    
    /**
     * 缺省不在主线程中做任何处理,缺省的项目支持也不支持在主线程中执行任何事情
     * @Title: onNetworkError   
     * @param e
     * @return: void      
     */
   protected void onNetworkError(ExecuteException e)
   {
	   
   }
   
   @Override
   protected IProgressable<Integer> createProgress() {
       ProgressDialogWrapper wrapper = new ProgressDialogWrapper(context);
       // No total is set anywhere for this dialog, so indeterminate mode shows a spinner instead
       // of an empty bar.
       wrapper.progressdlg.setIndeterminate(true);          
       wrapper.progressdlg.setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.at_btn_cancel), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               // The dialog closes first so the UI responds even while the background thread is
               // still winding down.
               dialog.dismiss();               
               // The guard skips a second cancel; cancel(true) also asks for the worker thread to
               // be interrupted.
               if(!StandarJsonServiceForNoCanCancleAsyncTask.this.isCancelled())
                   StandarJsonServiceForNoCanCancleAsyncTask.this.cancel(true);                                
           }
       });
       return wrapper;
   }
}
