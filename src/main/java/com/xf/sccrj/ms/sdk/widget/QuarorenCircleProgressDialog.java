/*
 * Shows a progress dialog from the xf_dialog_quaroren_circle_progress layout with an optional
 * message line, sized to wrap its content in both directions. Messages can be set from any thread:
 * they are stored in a field and written to the TextView on the main thread. onStart re-applies
 * the stored message, so text set before showing appears. The IProgressable callbacks do no
 * display work, and isDismissAuto answers true.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.util.TaskUtils;

public class QuarorenCircleProgressDialog extends FixedWidthDialog implements IProgressable<Integer>
{
	private TextView tvMsg;
	private boolean isCreated;
	private String message;

	public QuarorenCircleProgressDialog(Context context)
	{
		this(context, R.style.xf_ocr_dialog);
	}

	public QuarorenCircleProgressDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public QuarorenCircleProgressDialog(Context context, String msg)
	{
		this(context, R.style.xf_ocr_dialog);
		message = msg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xf_dialog_quaroren_circle_progress);
		tvMsg = (TextView) findViewById(R.id.dxcp_tv_msg);
		// updateText checks this flag and ignores calls until the view lookup above has run.
		isCreated = true;
	}

	@Override
	protected void onStart()
	{
		showMessage();
		super.onStart();
	}

	public void showMessage(String message)
	{
		this.message = message;
		showMessage();
	}

	public void errMessage(String message)
	{
		this.message = message;
		showMessage();
	}

	private void showMessage()
	{
		if (TaskUtils.isMainThread())
		{
			updateText(message);
		}
		else
		{
			// Off the main thread the update is posted to the view's handler. If the view has no
			// handler yet, nothing is applied now, but the stored message is shown by the next
			// onStart.
			Handler h = tvMsg.getHandler();
			if (h != null)
			{
				h.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Reads the field when the runnable runs, so if several posts queue up,
						// the latest message wins.
						updateText(message);
					}
				});
			}
		}
	}

	protected void updateText(String msg)
	{
		if (isCreated)
		{
			if (TextUtils.isEmpty(msg))
			{
				tvMsg.setVisibility(View.GONE);
			}
			else
			{
				tvMsg.setVisibility(View.VISIBLE);
				tvMsg.setText(msg);
			}
		}
	}

	@Override
	public void setMax(int max)
	{
	}

	@Override
	public void update(Integer progressInfo)
	{
	}

	@Override
	public void error(ProgressErrorException e)
	{
	}

	@Override
	public boolean isDismissAuto()
	{
		return true;
	}

	@Override
	protected void adjustWidth()
	{
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

}
