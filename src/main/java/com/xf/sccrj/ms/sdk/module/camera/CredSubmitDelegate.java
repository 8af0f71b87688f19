/*
 * Animates two columns of detection labels on the submit screen. The constructor loads the labels
 * from two string-array resources into working lists and keeps untouched copies. show(progress)
 * adds one left label per call while progress is below 15. At the first call at 15 or more it adds
 * every remaining left label, and from then on adds one right label per call. reset clears the
 * added views and refills the lists from the copies so a reload replays the sequence.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.util.TaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CredSubmitDelegate {
	private ViewGroup mLinearLayoutLeft;
	private ViewGroup mLinearLayoutRigth;

	private LayoutInflater mLayoutInflater;

	/**
	 * Working lists shrink as labels are shown; the Temp lists stay whole for reset.
	 */
	private List<String> mHasDets;
	private List<String> mWaitDets;

	private List<String> mHasDetTemps;
	private List<String> mWaitDetTemps;

	/**
	 * Ensures the remaining left labels are flushed only once per run.
	 */
	private boolean isWorkDone = false;
	private View mView;

	public CredSubmitDelegate(View paramView) {

		mView = paramView;

		mLinearLayoutLeft = (ViewGroup) mView
				.findViewById(R.id.xf_credsubmit_container1);
		mLinearLayoutRigth = (ViewGroup) mView
				.findViewById(R.id.xf_credsubmit_container2);

		mLayoutInflater = LayoutInflater.from(mView.getContext());

		mHasDets = new ArrayList<String>();
		mHasDetTemps = new ArrayList<String>();

		mWaitDets = new ArrayList<String>();
		mWaitDetTemps = new ArrayList<String>();

		String[] tempHas = mView.getResources().getStringArray(
				R.array.xf_hasDectItem);
		mHasDets.addAll(Arrays.asList(tempHas));
		mHasDetTemps.addAll(mHasDets);

		String[] tempWait = mView.getResources().getStringArray(
				R.array.xf_waitDectItem);

		mWaitDets.addAll(Arrays.asList(tempWait));
		mWaitDetTemps.addAll(mWaitDets);

	}

	private void showList1() {
		if (!mHasDets.isEmpty()) {
			String one = mHasDets.remove(0);

			addLeftView(one);
		}
	}

	/**
	 * Leaves the list intact; isWorkDone in show keeps it from running twice.
	 */
	private void showList1Fast() {
		for (String temp : mHasDets) {
			addLeftView(temp);
		}
	}

	private void addLeftView(String temp) {
		// Inflated against the container for its layout params but not attached, so the 13dp top
		// margin can be set before adding.
		View detView = mLayoutInflater.inflate(
				R.layout.xf_credcam_studio_submit_has_dect_item,
				mLinearLayoutLeft, false);
		TextView tv = (TextView) detView.findViewById(R.id.tvLabel);
		tv.setText(temp);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detView.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, getSize(13),
				layoutParams.rightMargin, layoutParams.bottomMargin);
		mLinearLayoutLeft.addView(detView, layoutParams);
	}

	private void showList2() {
		if (!mWaitDets.isEmpty()) {
			String one = mWaitDets.remove(0);
			addRight(one);
		}
	}

	private void addRight(String one) {
		View detView = mLayoutInflater.inflate(
				R.layout.xf_credcam_studio_submit_wait_dect_item,
				mLinearLayoutRigth, false);
		TextView tv = (TextView) detView.findViewById(R.id.tvLabel);
		tv.setText(one);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detView.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, getSize(13),
				layoutParams.rightMargin, layoutParams.bottomMargin);
		mLinearLayoutRigth.addView(detView, layoutParams);
	}

	/**
	 * Converts dp to whole pixels, truncating; for example 13dp at density 2.0 gives 26px. Falls
	 * back to system resources without a context.
	 */
	private int getSize(float dp) {
		Resources r;
		Context context = mView.getContext();
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	public void reset() {
		// Keeps the first child of each container and removes the rest.
		mLinearLayoutLeft.removeViews(1, mLinearLayoutLeft.getChildCount() - 1);

		mLinearLayoutRigth.removeViews(1,
				mLinearLayoutRigth.getChildCount() - 1);

		if (mHasDets == null) {
			mHasDets = new ArrayList<String>();
		}
		mHasDets.clear();
		mHasDets.addAll(mHasDetTemps);

		if (mWaitDets == null) {
			mWaitDets = new ArrayList<String>();
		}

		mWaitDets.clear();
		mWaitDets.addAll(mWaitDetTemps);

		isWorkDone = false;
	}

	/**
	 * Example: with progress 5, 10, 15, 20, the first two calls each add one left label, 15
	 * flushes the rest and adds the first right label, and 20 adds the next one. Calls off the
	 * main thread are ignored.
	 */
	public void show(int progress) {

		if (TaskUtils.isMainThread()) {

			if (progress < 15) {
				showList1();
			} else {
				if (!isWorkDone) {
					showList1Fast();

					isWorkDone = true;
				}

				showList2();
			}
		}
	}
}
