/*
 * Builds a single-button alert with an optional title and an optional message, and fills the
 * xf_dialog_quaroren_alert layout from fields in onCreate. Every constructor except the
 * nine-argument one chains into the seven-argument one and passes null for any text it lacks. A
 * null or empty title or message hides that view, and empty button text keeps the layout's own
 * label. Only the nine-argument constructor sets title size, title color and content size.
 * Pressing the button can dismiss the dialog before the listener is called.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;

/**
 * 自定义Alert添加title和单个按钮
 */
public class QuarorenAlertDialog extends FixedWidthDialog
{
	public static interface OnAlertDialogBtnClickListener
	{
		void onClick(View v);
	}

	/**
	 * Titles longer than this many characters are left-aligned, and shorter ones are centered. For
	 * example, a 20-character title goes left and a 10-character one is centered.
	 */
	private static final int TITLE_MAX_LENGTH = 16;
	private String title;
	private float titleSize;
	private int titleColor;
	private String content;
	private float contentSize;
	private String btnStr;
	private OnAlertDialogBtnClickListener listener;
	/**
	 * Decides whether the button dismisses the dialog. The nine-argument constructor never sets
	 * it, so with that constructor it stays false and the button leaves the dialog open.
	 */
	private boolean isClickDimiss;
	// 内容区域的内边距
	private static final int CONTENT_PADDING_LEFT = 0;
	/**
	 * Padding in pixels, applied only when a non-zero content size is given.
	 */
	private static final int CONTENT_PADDING_TOPE = 20;
	private static final int CONTENT_PADDING_RIGHT = 0;
	private static final int CONTENT_PADDING_BOTTOM = 20;

	public QuarorenAlertDialog(Context context, String title, String content, String btnStr, boolean cancel,
			boolean isClickDimiss, OnAlertDialogBtnClickListener listener)
	{
		super(context, R.style.xf_ocr_dialog);
		this.content = content;
		this.title = title;
		this.btnStr = btnStr;
		// Governs back-key cancelling only. onCreate separately turns off closing on outside
		// touch.
		setCancelable(cancel);
		this.isClickDimiss = isClickDimiss;
		this.listener = listener;
	}

	/**
	 * @param context
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param isClickDimiss
	 *            点击按钮是否关闭
	 * @param btnStr
	 *            按钮的文案
	 * @param listener
	 *            回调
	 */
	public QuarorenAlertDialog(Context context, String title, String content, boolean isClickDimiss, String btnStr,
			OnAlertDialogBtnClickListener listener)
	{
		this(context, title, content, btnStr, false, isClickDimiss, listener);
	}

	public QuarorenAlertDialog(Context context, String title, String content, String btnStr, boolean cancel,
			OnAlertDialogBtnClickListener listener)
	{
		this(context, title, content, btnStr, cancel, true, listener);
	}

	/**
	 * @param context
	 * @param title
	 *            标题
	 * @param titleSize
	 *            标题文字大小 （0默认） 单位sp
	 * @param titleColor
	 *            标题文字颜色值（0默认）
	 * @param content
	 *            提示内容
	 * @param contentSize
	 *            内容文字大小（0默认） 单位sp
	 * @param btnStr
	 *            按钮文字
	 * @param cancel
	 *            是否可取消
	 * @param listener
	 *            回调
	 */
	public QuarorenAlertDialog(Context context, String title, float titleSize, int titleColor, String content,
			float contentSize, String btnStr, boolean cancel, OnAlertDialogBtnClickListener listener)
	{
		super(context, R.style.xf_ocr_dialog);
		this.title = title;
		this.titleSize = titleSize;
		this.titleColor = titleColor;
		this.content = content;
		this.contentSize = contentSize;
		this.btnStr = btnStr;
		setCancelable(cancel);
		this.listener = listener;
	}

	public QuarorenAlertDialog(Context context, String title, String content, String btnStr,
			OnAlertDialogBtnClickListener listener)
	{
		this(context, title, content, btnStr, false, listener);
	}

	/**
	 * The context comes third here. This passes null button text, so the layout's default label
	 * stays, with cancel false and dismiss on click.
	 */
	public QuarorenAlertDialog(String title, String content, Context context, OnAlertDialogBtnClickListener listener)
	{
		this(context, title, content, null, listener);
	}

	public QuarorenAlertDialog(Context context, String title, String btnStr, OnAlertDialogBtnClickListener listener)
	{
		// Passes null content, so only the title and the button show. The dialog is not cancelable
		// and the button dismisses it.
		this(context, title, null, btnStr, false, true, listener);
	}

	public QuarorenAlertDialog(Context context, String title, OnAlertDialogBtnClickListener listener)
	{
		this(context, title, null, listener);
	}

	public QuarorenAlertDialog(Context context, String title)
	{
		this(context, title, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xf_dialog_quaroren_alert);
		this.setCanceledOnTouchOutside(false);
		Button btn = (Button) findViewById(R.id.dxa_btn);
		TextView titleView = (TextView) findViewById(R.id.dxa_tv_title);
		TextView contentView = (TextView) findViewById(R.id.dxa_tv_content);

		if (!TextUtils.isEmpty(btnStr))
		{
			btn.setText(btnStr);
		}

		// 当标题为空的时候 隐藏
		if (!TextUtils.isEmpty(title))
		{
			if (title.length() > TITLE_MAX_LENGTH)
				titleView.setGravity(Gravity.LEFT);
			else
				titleView.setGravity(Gravity.CENTER_HORIZONTAL);
			titleView.setText(title);
			// Zero keeps the layout's size, and any other value is taken in sp.
			if (titleSize != 0)
				titleView.setTextSize(titleSize);
			if (titleColor != 0)
				titleView.setTextColor(titleColor);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}

		// 内容为空就隐藏
		if (!TextUtils.isEmpty(content))
		{
			contentView.setText(content);
			// A custom content size also re-centres the content. Wrap-content params centered in
			// the parent replace the layout's own params, with 20 px padding above and below. A
			// size of zero leaves the layout untouched.
			if (contentSize != 0f)
			{
				contentView.setTextSize(contentSize);
				contentView.setGravity(Gravity.CENTER_HORIZONTAL);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentView.setPadding(CONTENT_PADDING_LEFT, CONTENT_PADDING_TOPE, CONTENT_PADDING_RIGHT,
						CONTENT_PADDING_BOTTOM);
				contentView.setLayoutParams(lp);
			}
		}
		else
		{
			contentView.setVisibility(View.GONE);
		}

		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismiss is requested before the listener runs. The listener may be null, and a
				// press then only dismisses.
				if (isClickDimiss)
					dismiss();
				if (listener != null)
				{
					listener.onClick(v);
				}
			}
		});
	}

}
