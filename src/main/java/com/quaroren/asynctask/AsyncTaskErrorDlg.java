/*
 * Runs an executor in a background task and passes its result to an IDataPopulate callback. When
 * execute() throws, the failure is stored in the inherited errormsg as a ProgressErrorException,
 * onError(ExecuteException) is called and null is returned. The progress object shows nothing. Its
 * error() method turns an HTTP error code or a pool timeout found in that exception chain into a
 * toast, then calls onError(Context, Throwable).
 */
package com.quaroren.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.asynctask.runtime.SilentAsyncTask;

import org.apache.http.conn.ConnectionPoolTimeoutException;

/**
 * 
 * 异步错误提示错误dialog
 * 
 *
 * @param <T>
 */
public class AsyncTaskErrorDlg<T> extends SilentAsyncTask<Void, Integer, T> {
	
	/**
	 * context
	 */
	private Context context;
	
	/**
	 * 远程数据提供者
	 */
	private IExecutor<T> provider;
	/**
	 * 数据绑定
	 */
	private IDataPopulate<T> populate;
	
	/**
	 * 
	 * @param provider
	 * @param populate
	 * @param context
	 * @param waitingMsg
	 */
	public AsyncTaskErrorDlg(IExecutor<T> provider,IDataPopulate<T> populate, Context context,String waitingMsg) {
		super(waitingMsg);
		this.context = context;
		this.provider = provider;
		this.populate = populate;
	}

	/**
	 * 处理异常，形成 错误log提示框
	 * @param e
	 */
	protected void onError(ExecuteException e){
		// Empty hook called after the failure has been recorded in errormsg.
		;
	}
	@Override
	protected T doInBackgroundHandledCancel(Void[] params) {
		try {
			return this.provider.execute();
		} catch (ExecuteException e) {
			//记录错误信息
			errormsg = new ProgressErrorException("","",e);
			//调用状态改变
			this.onError(e);
		}
		// Reached only after an ExecuteException, so populate receives null if the post-execute
		// hook runs.
		return null;
	}

	@Override
	protected void onPostExecuteHandledCancelException(T result) {
		//绑定数据
		populate.onData(provider, result);
	}

	@Override
	protected IProgressable<Integer> createProgress() {
	    // Every display method is a no-op and isShowing() is false, so no dialog appears;
	    // isDismissAuto() returns true.
	    return new IProgressable<Integer>() { 
	        @Override 
	        public void update(Integer arg0) {} 

	        @Override 
	        public void show() {} 
	         
	        @Override 
	        public void setOnDismissListener(DialogInterface.OnDismissListener arg0) {} 
	         
	        @Override 
	        public void setMax(int max) {} 
	         
	        @Override 
	        public void setCancelable(boolean arg0) {} 
	         
	        @Override 
	        public void setCanceledOnTouchOutside(boolean arg0) {} 
	         
	        @Override 
	        public boolean isShowing() { return false; } 
	         
	        @Override 
	        public void dismiss() {} 
	         
	        @Override 
	        public boolean isDismissAuto() { return true; } 

	        @Override
	        public void error(ProgressErrorException error) { 
	        	
	        	// The expected chain is ProgressErrorException, then ExecuteException, then the
	        	// HTTP or pool exception; each level is checked for null and type before
	        	// unwrapping.
	        	Throwable cause = error.getCause();
	        	if(null != cause){
	        		if(cause instanceof ExecuteException){
	        			ExecuteException ee = ExecuteException.class.cast(cause);
	        			Throwable t = ee.getCause();
	        			if(null != t){
	        				if(t instanceof HttpResponseException){
	        					HttpResponseException re = HttpResponseException.class.cast(t);
	        					int errcode = re.getErrorcode();
	        					 // Code mapping: 400, 401 to 403, and 404 to 499 each get their
	        					 // own message, and 500 or above gets the internal text. Any code
	        					 // below 400, e.g. 302, gets the internal text followed by the
	        					 // number.
	        					 if (errcode == 400) {
				                    Toast.makeText(context, context.getString(R.string.at_err_as_protocol_illegal400), Toast.LENGTH_SHORT).show();
				                } else if (errcode > 400 && errcode < 404) {
				                    Toast.makeText(context, context.getString(R.string.at_err_as_protocol_illegal401), Toast.LENGTH_SHORT).show();
				                } else if (errcode >= 404 && errcode < 500) {
				                    Toast.makeText(context, context.getString(R.string.at_err_as_protocol_illegal404), Toast.LENGTH_SHORT).show();
				                } else if(errcode >= 500){
				                    Toast.makeText(context, context.getString(R.string.at_err_as_internal), Toast.LENGTH_SHORT).show();
				                }else{
			        				Toast.makeText(context, context.getString(R.string.at_err_as_internal)+" "+errcode, Toast.LENGTH_SHORT).show();
				                }
	        				}else if(t instanceof ConnectionPoolTimeoutException){
	        					// A pool timeout gets the network message; other causes show no
	        					// toast here.
	        					Toast.makeText(context, context.getString(R.string.at_err_network_abnormal), Toast.LENGTH_SHORT).show();
	        				}
	        					
	        			}
	        		}
	        	}
	        	
	    		// Runs for every error, with or without a toast; cause may be null.
	    		AsyncTaskErrorDlg.this.onError(context, cause);
	        } 
	         
	    }; 
	}
	
    /**
     * Empty hook for extra error handling; current is the ProgressErrorException's cause.
     */
    protected void onError(Context context, Throwable current) {
	}

	/**
	 * Does nothing on cancellation, so populate is not called from this hook.
	 */
	@Override
	protected void onCancelledProgressDismissed(T result) {
		// 当程序中断
		
	}
}
