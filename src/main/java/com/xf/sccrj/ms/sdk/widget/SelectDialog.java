/*
 * Shows a list of strings as tappable rows in a dialog and reports the index of the tapped row to
 * an OnSelectListener after dismissing. Each row stores its list index as its view tag, and
 * onClick reads it back.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.xf.sccrj.ms.sdk.R;

import java.util.List;

public class SelectDialog extends FixedWidthDialog implements View.OnClickListener
{
	private List<String> dataList;// 初始化数据的list
	private Context context;
	private OnSelectListener onSelectListener;

	public SelectDialog(Context context, List<String> list, OnSelectListener onSelectListener)
	{
		super(context, R.style.xf_ocr_dialog);
		this.context = context;
		this.dataList = list;
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xf_dialog_choice_linear);
		this.setCanceledOnTouchOutside(true);
		LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_choice_linear_lv);
		// A null or empty list leaves the container empty. The dialog still shows and closes on
		// outside touch.
		if (dataList != null && dataList.size() > 0)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				ItemChoiceView itemView = new ItemChoiceView(context);
				itemView.setContentText(dataList.get(i));
				itemView.setTag(i);
				itemView.setOnClickListener(this);
				ll.addView(itemView);
			}
		}
	}

	public interface OnSelectListener
	{
		void onSelect(int position);
	}

	@Override
	public void onClick(View v)
	{
		this.dismiss();
		if (onSelectListener != null)
		{
			// The tag set in onCreate is an Integer, so its string parses back to the same index.
			// For example, the third row gives 2.
			int positon = Integer.parseInt(v.getTag().toString());
			onSelectListener.onSelect(positon);
		}
	}
}
