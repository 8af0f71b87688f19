package com.quaroren.asynctask;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while a task runs: a spinning ring (R.id.o_gifview) on a round panel.
 */
public class ProgressGifDialog extends Dialog {

	public ProgressGifDialog(Context context) {
		this(context, R.style.at_dialog);
	}

	public ProgressGifDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.asynctask_gifview);
	}
}
