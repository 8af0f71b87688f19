package com.quaroren.asynctask.runtime;

import android.content.res.Resources;

/**
 * 仅仅在后台执行的AsyncTask
 * 
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class SilentAsyncTask<Params,Progress,Result>extends ProgressAsyncTask<Params, Progress, Result>{

	public SilentAsyncTask(String name) {
		super(name);
	}

	/**
	 * @param res
	 * @param name
	 */
	public SilentAsyncTask(Resources res, String name) {
		super(res, name);
	}
	
	@Override
	protected IProgressable createProgress() {
		return null;
	}

}
