/*
 * Shows an explanatory picture in a dialog built from the xf_dialog_ocr_explain layout. The
 * one-argument constructor applies the xf_ocr_dialog style, and a touch outside the dialog closes
 * it.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import com.xf.sccrj.ms.sdk.R;

public class OCRExplainDialog extends FixedWidthDialog
{
	private ImageView mImageView;

	public OCRExplainDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	public OCRExplainDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public OCRExplainDialog(Context context)
	{
		super(context, R.style.xf_ocr_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xf_dialog_ocr_explain);
		mImageView = (ImageView) findViewById(R.id.xf_dialog_ocr_img);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置ImageView的图片资源
	 */
	public void setImg(int resId)
	{
		// Only works after onCreate has looked up mImageView, which happens on first show or
		// create. Before that the field is null.
		mImageView.setImageResource(resId);
	}
}
