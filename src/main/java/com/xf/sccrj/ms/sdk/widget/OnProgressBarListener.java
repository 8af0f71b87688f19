package com.xf.sccrj.ms.sdk.widget;

/**
 * Progress is reported as a pair, e.g. max 200, progress 50 is a quarter done.
 */
public interface OnProgressBarListener
{
	/**
	 * 
	 * @param max
	 *            最大值
	 * @param progress
	 *            当前进度值
	 */
	void onProgressChange(int max, int progress);
}
