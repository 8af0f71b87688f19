/*
 * Runs the photo upload screen. onCreateView reads the CredInfo and two URIs from the launching
 * intent, registers a ProgressAgent with the shared upload manager, and starts mRunnable on a
 * background thread. Progress updates drive the bar, tip text, gif and CredSubmitDelegate's item
 * lists. The finished result is routed by its result type, or by its exception class when the type
 * is null. Success returns RESULT_OK with the URIs and picture number; failures either finish with
 * result code 8001 and failure details or show a dialog. Back and the title's left button ask for
 * confirmation before cancelling.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.exception.CredPhotoExpiredException;
import com.xf.sccrj.ms.sdk.exception.HandlePhotoFailException;
import com.xf.sccrj.ms.sdk.exception.NoIntServerviceException;
import com.xf.sccrj.ms.sdk.exception.OutInterfaceException;
import com.xf.sccrj.ms.sdk.module.EmptyActivity;
import com.xf.sccrj.ms.sdk.module.camera.upload.CredInfo;
import com.xf.sccrj.ms.sdk.module.camera.upload.CredUploadResult;
import com.xf.sccrj.ms.sdk.module.camera.upload.CredUploadResultType;
import com.xf.sccrj.ms.sdk.module.camera.upload.SingleTonUploadCredPhotoManager;
import com.xf.sccrj.ms.sdk.widget.NumberProgressBar;
import com.xf.sccrj.ms.sdk.widget.QuarorenAlertDialog;
import com.xf.sccrj.ms.sdk.widget.QuarorenConfirmDialog;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.util.TaskUtils;

import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 *
 * 照片上传页面
 */
public class CredSubmitActivity extends BaseTitleActivity {
	private static final String TAG = "CredSubmitActivity";

	/**
	 * Keys used both ways: EXTRA_CREDINFO, EXTRA_ORIURI and EXTRA_TIEURI are read in onCreateView
	 * and written back, together with EXTRA_PICNO, in the RESULT_OK data from uploadSuccess.
	 */
	public static final String EXTRA_CREDINFO = "EXTRA_CREDINFO";
	public static final String EXTRA_ORIURI = "EXTRA_ORIURI";
	public static final String EXTRA_TIEURI = "EXTRA_TIEURI";

	public static final String EXTRA_PICNO = "EXTRA_PICNO";

	private Context mContext;

	private CredInfo mCredInfo;
	private Uri oriUri;
	private Uri tieUri;

	private CredUploadResult mCredUploadResult;

	/**
	 * Fetched once per activity; the give-up and retake buttons set it to null so a running
	 * upload's result is ignored.
	 */
	private SingleTonUploadCredPhotoManager mPhotoManager = SingleTonUploadCredPhotoManager
			.get();
	private GifImageView mGifImageView;

	private NumberProgressBar mNumberProgressBar;

	private CredSubmitDelegate mCredSubmitDelegate;
	private TextView mTextViewTip;

	private Thread mUploadThread;

	/**
	 * Runs off the main thread, first from onCreateView and again on each reload from
	 * handleErrorEvent, and reads the manager's result right after upload returns.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// The local copy keeps the upload call working if the field is nulled meanwhile; the
			// second check rereads the field so a cancelled upload is not reported.
			final SingleTonUploadCredPhotoManager manager = mPhotoManager;
			if (manager != null) {
				manager.upload(mContext, mCredInfo);

				if (mPhotoManager != null) {
					mCredUploadResult = manager.getUploadCredResult();
					if (mCredUploadResult != null) {
						CredUploadResultType type = mCredUploadResult
								.getResultType();
						// A null type marks an error result; only results flagged isError are
						// dispatched, any other null-type result is dropped.
						if (type == null) {

							// 此处为异常处理
							if (mCredUploadResult.isError()) {
								Exception exception = mCredUploadResult
										.getException();
								dealException(exception);
							}

						} else {

							dealResultType(type);
						}
					}
				}

			}

		}

	};

	@Override
	protected int getContentView() {
		return R.layout.xf_activity_cred_submit;
	}

	@Override
	protected void onCreateView(View paramView) {
		mContext = this;

		Intent intent = getIntent();

		if (intent.hasExtra(EXTRA_CREDINFO)) {
			mCredInfo = intent.getParcelableExtra(EXTRA_CREDINFO);
		}

		if (intent.hasExtra(EXTRA_ORIURI)) {
			oriUri = intent.getParcelableExtra(EXTRA_ORIURI);
		}

		if (intent.hasExtra(EXTRA_TIEURI)) {
			tieUri = intent.getParcelableExtra(EXTRA_TIEURI);
		}

		// Without a CredInfo no views are bound and no upload starts, so the screen stays idle.
		if (mCredInfo == null) {
			return;
		}

		mNumberProgressBar = (NumberProgressBar) findViewById(R.id.xf_credsubmit_number_progress);

		mGifImageView = (GifImageView) findViewById(R.id.xf_credsubmit_gif);

		mGifImageView.setImageResource(R.drawable.xf_progress_01);

		mTextViewTip = (TextView) findViewById(R.id.xf_credsubmit_text);

		mCredSubmitDelegate = new CredSubmitDelegate(paramView);

		// Registered before the thread starts so that the first progress updates already reach
		// this screen.
		mPhotoManager.setProgress(new ProgressAgent());

		mUploadThread = new Thread(mRunnable);

		mUploadThread.start();
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.xf_submit_progress;
	}

	@Override
	protected void leftClick() {
		giveUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the manager, recycles the gif drawable set from the gif resources, and
		// interrupts the upload thread started in onCreateView.
		if (mPhotoManager != null) {
			mPhotoManager.onDestory();
		}

		if (mGifImageView != null) {
			GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
			if (gifDrawable != null) {
				gifDrawable.recycle();
			}
		}

		if (mUploadThread != null) {
			mUploadThread.interrupt();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to the same confirmation as the title's left button.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			giveUp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only update does work; the dialog-style members are no-ops and report not showing, because
	 * progress is drawn by this screen's own views.
	 */
	private class ProgressAgent implements IProgressable<Integer> {

		@Override
		public void setCancelable(boolean isCancel) {
		}

		@Override
		public void setCanceledOnTouchOutside(boolean isCancel) {
		}

		@Override
		public boolean isDismissAuto() {
			return false;
		}

		@Override
		public void setOnDismissListener(DialogInterface.OnDismissListener l) {
		}

		@Override
		public void show() {
		}

		@Override
		public void dismiss() {
		}

		@Override
		public boolean isShowing() {
			return false;
		}

		@Override
		public void setMax(int max) {
		}

		@Override
		public void error(ProgressErrorException e) {

		}

		@Override
		public void update(final Integer progress) {

			// update can arrive from the upload thread, so view changes go through handlerPost;
			// CredSubmitDelegate.show ignores calls that are not on the main thread.
			handlerPost(new Runnable() {

				@Override
				public void run() {

					if (mNumberProgressBar != null) {
						mNumberProgressBar.setProgress(progress);
					}

					if (mCredSubmitDelegate != null) {
						mCredSubmitDelegate.show(progress);
					}

					if (mTextViewTip != null) {
						// At 15 the tip still reads uploading, but the delegate (which tests below
						// 15) already flushes its left list; at 16 the tip switches to handling
						// and the second gif is shown.
						if (progress <= 15) {
							mTextViewTip.setText(R.string.cert_uploading);
						} else {
							mTextViewTip.setText(R.string.cert_handing);
							mGifImageView
									.setImageResource(R.drawable.xf_progress_02);
						}
					}

				}
			});

		}

	}

	private void giveUp() {
		// Left button gives up: it releases and nulls the manager, then finishes with
		// RESULT_CANCELED; the right button only closes the dialog and the upload continues.
		new QuarorenConfirmDialog(
				mContext,
				getString(R.string.s_alert_content_commit1),
				getString(R.string.s_alert_content_commit2),
				getString(R.string.giveUp),
				getString(R.string.carryOn),
				false,
				new QuarorenConfirmDialog.OnConfirmDialogBtnClickListener() {

					@Override
					public void onLeftClick(View v) {

						if (mPhotoManager != null) {
							mPhotoManager.onDestory();
							mPhotoManager = null;
						}

						setResult(Activity.RESULT_CANCELED);
						finish();
					}

					@Override
					public void onRightClick(View v) {
					}
				},
				QuarorenConfirmDialog.ConfirmDialogClickDismissEnum.BOTHDISMISS).show();

	}

	/**
	 * An empty CMS URL falls back to the fault dialog; otherwise the failure details, fixed base
	 * id and district code go back to the caller as an EmptyActivity intent under result code
	 * 8001, without starting it.
	 */
	private void handleFailure(int errCode) {

		String cmsUrl = mCredUploadResult.getCmsUrl();
		if (TextUtils.isEmpty(cmsUrl)) {

			showDialogByFault();

		} else {

			Intent intent = new Intent(CredSubmitActivity.this,
					EmptyActivity.class);
			intent.putExtra("cls", AnalyseFailureFragment.class.getName());
			intent.putExtra("failuremsg_url", cmsUrl);
			intent.putExtra("extra_baseid", "C04");
			intent.putExtra("extra_district_code", "440100000");
			intent.putExtra("credphotouri", oriUri);
			intent.putExtra("failuremsg",
					mCredUploadResult.getErrMessage());
			intent.putExtra("extra_error_code", errCode);

			setResult(8001, intent);

			finish();

		}

	}

	/**
	 * Posted to the UI thread because failures are detected on the upload thread; OK just finishes
	 * the screen.
	 */
	private void showDialogByFault() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new QuarorenAlertDialog(CredSubmitActivity.this, getString(
						R.string.error_submit_photo_cms_null), null,
						getString(R.string.againShoot), false,
						new QuarorenAlertDialog.OnAlertDialogBtnClickListener() {

							@Override
							public void onClick(View v) {

								finish();
							}

						}).show();
			}
		});
	}

	/**
	 * Off the main thread it reposts itself, so the dialog is always built on the main thread.
	 */
	private void handleErrorEvent(final String errorMessage) {
		if (TaskUtils.isMainThread()) {

			new QuarorenConfirmDialog(
					this,
					errorMessage,
					null,
					getString(R.string.credcam_submit_retake),
					getString(R.string.credcam_submit_reload),
					false,
					new QuarorenConfirmDialog.OnConfirmDialogBtnClickListener() {

						@Override
						public void onLeftClick(View v) {

							if (mPhotoManager != null) {
								mPhotoManager.onDestory();
								mPhotoManager = null;
							}

							finish();
						}

						@Override
						public void onRightClick(View v) {

							// Reload reuses mRunnable and the same manager, and the delegate and
							// tip are reset so progress replays from the start.
							new Thread(mRunnable).start();

							if (mCredSubmitDelegate != null) {
								mCredSubmitDelegate.reset();
								mTextViewTip.setText(R.string.cert_uploading);
								mGifImageView
										.setImageResource(R.drawable.xf_progress_01);
							}
						}
					},
					QuarorenConfirmDialog.ConfirmDialogClickDismissEnum.BOTHDISMISS).show();

		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					handleErrorEvent(errorMessage);
				}
			});
		}
	}

	private void handleTimeOutEvent() {

		String message = getString(R.string.credcam_submit_error);

		handleErrorEvent(message);

	}

	/**
	 * A TimeoutException leads to the retake/reload dialog; the four SDK exceptions go to
	 * handleFailure with their class's error code; any other exception shows the fault dialog.
	 */
	private void dealException(Exception ex) {

		if (ex instanceof TimeoutException) {

			Log.e(TAG, "超时");

			handleTimeOutEvent();

		} else if (ex instanceof NoIntServerviceException) {
			Log.e(TAG, "不在服务时间");

			handleFailure(NoIntServerviceException.getErrCode());

		} else if (ex instanceof OutInterfaceException) {
			Log.e(TAG, "外部接口统一编码异常");
			handleFailure(OutInterfaceException.getErrCode());
		} else if (ex instanceof HandlePhotoFailException) {
			Log.e(TAG, "处理图片失败异常");
			handleFailure(HandlePhotoFailException.getErrCode());
		} else if (ex instanceof CredPhotoExpiredException) {
			Log.e(TAG, "递交图片过期");
			handleFailure(CredPhotoExpiredException.getErrCode());
		} else {

			Log.e(TAG, "其他错误");

			showDialogByFault();
		}
	}

	/**
	 * Working only logs, leaving the screen as it is; Fail is reported with the fixed code 4001.
	 */
	private void dealResultType(CredUploadResultType type) {
		if (CredUploadResultType.Success.equals(type)) {

			uploadSuccess();

		} else if (CredUploadResultType.Working.equals(type)) {

			// 不需要任何操作，做个缺省的处理
			Log.e(TAG, "Working state");

		} else if (CredUploadResultType.Fail.equals(type)) {

			Log.e(TAG, "Fail state");

			handleFailure(4001);
		} else {

			// 无此状态，记录错误日志
			Log.e(TAG, "another state");
		}
	}

	private void uploadSuccess() {

		// The bar is set to 100 through handlerPost because this runs on the upload thread.
		handlerPost(new Runnable() {

			@Override
			public void run() {
				mNumberProgressBar.setProgress(100);
			}
		});

		if (mCredUploadResult != null) {

			String picNo = mCredUploadResult.getPicNo();

			Intent data = new Intent();
			data.putExtra(CredSubmitActivity.EXTRA_ORIURI, oriUri);
			data.putExtra(CredSubmitActivity.EXTRA_TIEURI, tieUri);
			data.putExtra(CredSubmitActivity.EXTRA_PICNO, picNo);
			data.putExtra(CredSubmitActivity.EXTRA_CREDINFO, mCredInfo);
			setResult(Activity.RESULT_OK, data);
			finish();

		}
	}
}
