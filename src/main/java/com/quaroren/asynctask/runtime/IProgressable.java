/*
 * Abstracts a progress display that the task code drives: showing and dismissing it, reporting an
 * error or a progress value, and dialog-style cancel and dismiss settings.
 */
package com.quaroren.asynctask.runtime;

import android.content.DialogInterface;

public interface IProgressable<Progress>{
    public void show();
    public void dismiss();
    public void error(ProgressErrorException e);
    public void update(Progress progress);

	void setMax(int max);
	boolean isShowing();
	
	boolean isDismissAuto();
	public void setCancelable(boolean cancelable) ;
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);
	public void setOnDismissListener(DialogInterface.OnDismissListener listener);
}
