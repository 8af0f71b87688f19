/*
 * Builds a two-button confirm dialog with an optional title and message, and fills the
 * xf_dialog_quaroren_confirm layout from constructor fields in onCreate. Every shorter constructor
 * chains down to the eight-argument one with null button text, so the layout's own labels stay.
 * dismissEnum decides which button press dismisses the dialog before the matching listener
 * callback runs.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

public class QuarorenConfirmDialog extends FixedWidthDialog
{
	/**
	 * NONE keeps the dialog open for both buttons. LEFTDISMISS and RIGHTDISMISS dismiss only on
	 * that side, and BOTHDISMISS dismisses on either.
	 */
	public static enum ConfirmDialogClickDismissEnum
	{
		NONE, LEFTDISMISS, RIGHTDISMISS, BOTHDISMISS,
	}

	public static interface OnConfirmDialogBtnClickListener
	{
		void onLeftClick(View v);

		void onRightClick(View v);
	}

	private static final int TITLE_MAX_LENGTH = 16;
	private String title;
	private String content;
	private String btnLeftStr;
	private String btnRightStr;
	/**
	 * The constructor always replaces this initial value with its argument. A null argument
	 * matches no constant, so neither button dismisses.
	 */
	private ConfirmDialogClickDismissEnum dismissEnum = ConfirmDialogClickDismissEnum.BOTHDISMISS;
	private OnConfirmDialogBtnClickListener listener;

	public QuarorenConfirmDialog(Context context, String title, String content, String btnLeftStr, String btnRightStr,
			boolean cancel, OnConfirmDialogBtnClickListener listener, ConfirmDialogClickDismissEnum dismissEnum)
	{
		super(context, R.style.xf_ocr_dialog);
		// This flag only controls closing on outside touch, not back-key cancelling. The shorter
		// constructors pass true.
		this.setCanceledOnTouchOutside(cancel);
		this.listener = listener;
		this.title = title;
		this.content = content;
		this.btnLeftStr = btnLeftStr;
		this.btnRightStr = btnRightStr;
		this.dismissEnum = dismissEnum;
	}

	public QuarorenConfirmDialog(Context context, String title, String content, boolean cancel,
			OnConfirmDialogBtnClickListener listener, ConfirmDialogClickDismissEnum dismissEnum)
	{
		// The two-argument constructor leads through the three- and four-argument ones (null
		// content), then the five-argument one (cancel true), then the six-argument one
		// (BOTHDISMISS), and ends here with null button text.
		this(context, title, content, null, null, cancel, listener, dismissEnum);
		this.listener = listener;
		this.title = title;
		this.content = content;
		this.dismissEnum = dismissEnum;
	}

	public QuarorenConfirmDialog(Context context, String title, String content, boolean cancel,
			OnConfirmDialogBtnClickListener listener)
	{
		this(context, title, content, cancel, listener, ConfirmDialogClickDismissEnum.BOTHDISMISS);
	}

	public QuarorenConfirmDialog(Context context, String title, String content, OnConfirmDialogBtnClickListener listener)
	{
		this(context, title, content, true, listener);
	}

	public QuarorenConfirmDialog(Context context, String title, OnConfirmDialogBtnClickListener listener)
	{
		this(context, title, null, listener);
	}

	public QuarorenConfirmDialog(String title, Context context, OnConfirmDialogBtnClickListener listener)
	{
		this(context, title, null, listener);
	}

	public QuarorenConfirmDialog(Context context, String title)
	{
		this(context, title, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xf_dialog_quaroren_confirm);
		Button btnLeft = (Button) findViewById(R.id.dxc_btn_left);
		Button btnRight = (Button) findViewById(R.id.dxc_btn_right);
		TextView titleView = (TextView) findViewById(R.id.dxc_tv_title);
		TextView contentView = (TextView) findViewById(R.id.dxc_tv_content);

		if (!TextUtils.isEmpty(btnLeftStr))
		{
			btnLeft.setText(btnLeftStr);
		}
		if (!TextUtils.isEmpty(btnRightStr))
		{
			btnRight.setText(btnRightStr);
		}

		// 当标题为空的时候 隐藏
		if (!TextUtils.isEmpty(title))
		{
			titleView.setText(title);
			// Titles over 16 characters are left-aligned, and shorter ones are centered. For
			// example, a 17-character title goes left.
			if (title.length() > TITLE_MAX_LENGTH)
				titleView.setGravity(Gravity.LEFT);
			else
				titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}

		// 内容为空就隐藏
		if (!TextUtils.isEmpty(content))
		{
			contentView.setText(content);
		}
		else
		{
			contentView.setVisibility(View.GONE);
		}
		
		btnRight.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismiss is requested before the callback, so the listener runs with the dialog
				// already closing. A null listener means a press only applies the dismiss rule.
				if (dismissEnum == ConfirmDialogClickDismissEnum.RIGHTDISMISS
						|| dismissEnum == ConfirmDialogClickDismissEnum.BOTHDISMISS)
					dismiss();
				if (listener != null)
				{
					listener.onRightClick(v);
				}
			}
		});
		btnLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The left button follows the same rule, with LEFTDISMISS in place of
				// RIGHTDISMISS.
				if (dismissEnum == ConfirmDialogClickDismissEnum.LEFTDISMISS
						|| dismissEnum == ConfirmDialogClickDismissEnum.BOTHDISMISS)
					dismiss();
				if (listener != null)
				{
					listener.onLeftClick(v);
				}

			}
		});
	}

}
