/*
 * Runs a background job on the thread pool while an optional progress display from the subclass is
 * shown before the work, fed published values and then dismissed or given an error. Subclasses
 * supply the work, the result handler and the cancel handler. doInBackground and onPostExecute are
 * final, so the cancel check and the error check always run before those handlers. Dismissing the
 * display while the task is unfinished or cancelled stops the task through the dismiss listener.
 */
package com.quaroren.asynctask.runtime;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.quaroren.util.TaskUtils;

/**
 * 带Progress的AsycnTask基类。
 * 
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class ProgressAsyncTask<Params,Progress,Result>extends android.os.AsyncTask<Params, Progress,Result> 
				implements IPublishProgress<Progress> {
	private static final String TAG="ProgressAsyncTask";
    /**
     * Null when createProgress returned null; every use checks for that.
     */
    private IProgressable<Progress> dlgProgress=null;
    private String taskName=null;
    /**
     * A subclass sets this during the work; if it is non-null at completion, the display gets the
     * error and the result handler is skipped.
     */
    protected ProgressErrorException errormsg=null;
    protected Resources res=null;
    
    public ProgressAsyncTask(String name) {
    	this(null,name);
	}

	public ProgressAsyncTask(Resources res, String name) {
    	taskName=name;
    	Log.w(TAG, taskName + " instanced");
    	this.res=res;
	}
    
    public void exec(Params... params) {
		// Callers must start the task on the main thread; on any other thread it fails at once
		// with IllegalStateException.
		if(!TaskUtils.isMainThread()) throw new IllegalStateException("must execute task in main thread.");
		// From API 11 a plain execute runs tasks one at a time, so the thread pool executor is
		// chosen to let tasks run in parallel.
		if(Build.VERSION.SDK_INT>=11){
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,params);
		}else{
			execute(params);
		}
	}

	/**
	 * 创建响应的progress。 
	 * <br>当返回null时ProgressAsyncTask将不再去负责任何进度显示、聚焦窗口、屏蔽。
	 * @return
	 */
	protected abstract IProgressable<Progress> createProgress();
	
    protected void onPreExecute(){
		Log.w(TAG, taskName + " start execute");
        // A task cancelled before it starts creates no display.
        if(isCancelled())return;
    	dlgProgress = createProgress();
    	if(dlgProgress != null){
    		// The listener lets a dismissal of the display stop the running task.
    		dlgProgress.setOnDismissListener(onProgressCancelListener);
        	dlgProgress.show();
    	}
    }
    /* (non-Javadoc)
     * @see com.quaroren.asynctask.runtime.IPublishProgress#progress(PROGRESS[])
     */
    public void progress(Progress... values){
    	this.publishProgress(values);
    }
    
	@Override
	protected final Result doInBackground(Params... params) {
			try {
				if(isCancelled())
					return null;
				return doInBackgroundHandledCancel(params);
			} finally{
				Log.w(TAG, taskName + " background done");
			}
	}
	
	protected abstract Result doInBackgroundHandledCancel(Params[] params) ;
	
	@Override
	protected void onProgressUpdate(Progress... values) {
		if(values != null && values.length > 0){
			if(dlgProgress != null){//校验
				// Only the first value of each publish call reaches the display.
				dlgProgress.update(values[0]);
			}
		}
	}
	
	@Override
	protected final void onPostExecute(Result results) {
		if(errormsg != null) {
			if(dlgProgress != null)//校验
				dlgProgress.error(errormsg);
			else
				Log.e(TAG, "async execute failure, but no dlg progress was set:" + errormsg.getMessage());
			// On error the display is not auto-dismissed and onPostExecuteHandledCancelException
			// is not called.
			return;
		}
		// Only a display that is still showing and asks for auto dismissal is closed here.
		if(dlgProgress!=null&&dlgProgress.isShowing()&&dlgProgress.isDismissAuto()){
			try{
				dlgProgress.dismiss();
			}catch( Exception e){
				//这里可能丢弃主窗体的异常,但是不影响运行
			}
		}
		onPostExecuteHandledCancelException(results);
	}

	protected abstract void onPostExecuteHandledCancelException(Result results) ;
	
	@Override
	protected void onCancelled(Result result) {
		super.onCancelled(result);
		Log.w(TAG, taskName + " canceld");
		// 取消引起的对话框关闭
		if(dlgProgress != null && dlgProgress.isShowing()){
			dlgProgress.dismiss();
		}
		// A null result skips the subclass hook, so a task cancelled before its work began, which
		// returns null, never reaches it.
		if (result != null) {
			onCancelledProgressDismissed(result);
		}
	}
	
	protected abstract void onCancelledProgressDismissed(Result result) ;
	
	protected void onProgressDismiss() {
		
	}

	private DialogInterface.OnDismissListener onProgressCancelListener=new DialogInterface.OnDismissListener(){

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// A dismissal before the task reaches FINISHED, or after a cancel, runs the subclass
			// hook and then stops the task by name.
			if(!Status.FINISHED.equals(getStatus())||isCancelled()){
				onProgressDismiss();
				TaskUtils.stop(ProgressAsyncTask.this, taskName);
			}
		}
	};
}
