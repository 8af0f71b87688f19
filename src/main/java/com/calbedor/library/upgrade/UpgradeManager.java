/*
 * Checks a remote version descriptor and, when the server version is newer, shows a custom dialog
 * that offers to download and install an APK. checkUpgrade fetches the info, registers a
 * connectivity receiver and builds the dialog. The upgrade button goes through the permission
 * check to startDownload, whose listener updates the progress bar, notice and buttons held in
 * fields. A finished file is installed only if its package name and signatures match the running
 * app. Dismissing the dialog unregisters the receiver and cancels or releases the download, so
 * each shown dialog must be dismissed to balance the registration.
 */
package com.calbedor.library.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.calbedor.library.R;
import com.calbedor.library.rx.RxTransformUtil;
import com.calbedor.library.rx.http.HttpSubscriber;
import com.calbedor.library.rx.http.HttpUtil;
import com.calbedor.library.util.AppUtil;
import com.calbedor.library.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpgradeManager {

	/**
	 * Host activity, used for the dialog, receiver registration, permission checks and starting
	 * the installer.
	 */
	private Activity ctx;

	private ThinDownloadManager mManager;

	private Dialog mDialog;

	private TextView  mNotice;

	private ProgressBar mProgressBar;
	private ImageView mBtnUpgrade;
	private ImageView mBtnCancel;

	/**
	 * Registered in checkUpgrade when a dialog is shown and unregistered in OnDismissListener.
	 */
	private NetworkStatusReceiver mReceiver;

	/**
	 * Id the download manager returned for the current request; -1 means no download has been
	 * queued.
	 */
	private int mTaskID = -1;

	public UpgradeManager(Activity ctx) {
		this.ctx = ctx;
		mReceiver = new NetworkStatusReceiver();
	}

	/**
	 * Permission requested at runtime before the APK is written to the public Downloads folder.
	 */
	String[] permission=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/*********************************************Public Method*******************************************************/

	/**
	 * 检查版本更新
	 * @param url 升级接口
	 * @param isNeedToast 是否需要提示信息 true 弹出Toast
	 */
	public void checkUpgrade(String url,final boolean isNeedToast) {
		HttpUtil.getInstance().getData(url, UpgradeInfo.class)
				.compose(RxTransformUtil.defaultSchedulers())
				.subscribe(new HttpSubscriber<UpgradeInfo>() {
					@Override
					public void dealError(RuntimeException e) {
						if(isNeedToast){
							ToastUtil.getInstance().showToast("获取版本信息失败");
						}
					}
					@Override
					public void onNext(final UpgradeInfo info) {
						String clientVersion = AppUtil.getAppVersionName(ctx);
						Integer versionCode=AppUtil.getAppVersionCode(ctx);
						// 版本名数字与版本号按字符串拼接后比较
						if(Integer.valueOf("" + getVersionInt(clientVersion) + versionCode) < getVersionInt(info.getVersion())){
							// The receiver is registered before the dialog is built, so on a first
							// check a broadcast can reach setNetworkNotice while mNotice is unset;
							// that method returns early in that case.
							IntentFilter filter=new IntentFilter();
							filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
							ctx.registerReceiver(mReceiver,filter);
							mDialog=createUpgradeDialog(info);
							mDialog.show();
						}else if(isNeedToast) {
							ToastUtil.getInstance().showToast("已是最新版本");
						}
					}
				});
	}
	/*********************************************Public Method*******************************************************/

	/**
	 * 创建自定义对话框
	 */
	@SuppressWarnings("deprecation")
	private Dialog createUpgradeDialog(final UpgradeInfo info) {
		Dialog dialog=new Dialog(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		// An isForce of 1 means the dialog cannot be dismissed by touching outside it or pressing
		// back.
		dialog.setCanceledOnTouchOutside(info.getIsForce()!=1);
		dialog.setCancelable(info.getIsForce()!=1);
		dialog.setContentView(R.layout.layout_upgrade);
		centerStyle(dialog);
		dialog.setOnDismissListener(new OnDismissListener());
		((TextView) dialog.findViewById(R.id.tv_upgrade_title)).setText(info.getTitle());
		((TextView) dialog.findViewById(R.id.tv_version)).setText("最新版本 : v " + info.getVersion());
		((TextView) dialog.findViewById(R.id.tv_apk_count)).setText("大小 : " + info.getFsize() + "MB");
		((TextView) dialog.findViewById(R.id.tv_ptime)).setText("发布时间 : " + info.getPtime());
		((TextView) dialog.findViewById(R.id.tv_version_content)).setText(info.getChangelog());
		// Kept in fields because the download listener, the network receiver and the cancel button
		// change these views after this method returns.
		mProgressBar=(ProgressBar)dialog.findViewById(R.id.pgb_upgrade);
		mBtnUpgrade=(ImageView)dialog.findViewById(R.id.btn_upgrade);
		mBtnCancel = (ImageView)dialog.findViewById(R.id.btn_upgrade_close);
		mNotice=(TextView)dialog.findViewById(R.id.tv_notice);
		setNetworkNotice();
		mBtnUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A non-forced upgrade swaps the upgrade button for a cancel button. A forced one
				// only disables upgrade, so the download cannot be queued twice.
				if(info.getIsForce()!=1){
					mBtnUpgrade.setVisibility(View.INVISIBLE);
					mBtnCancel.setVisibility(View.VISIBLE);
				}else {
					mBtnUpgrade.setClickable(false);
				}
				// Stays indeterminate until onProgress reports its first value.
				mProgressBar.setIndeterminate(true);
				checkPermission(info);
			}
		});


		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});


		RelativeLayout layoutRoot = (RelativeLayout) dialog.findViewById(R.id.layout_upgrade_content);
		// The layout's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable background = (AnimationDrawable) layoutRoot.getBackground();
		//设置渐变动画
		background.setEnterFadeDuration(2000);
		background.setExitFadeDuration(2000);
		background.start();

		return dialog;
	}

	private void checkPermission(UpgradeInfo info) {
		// Runtime permissions apply from API 23, one above LOLLIPOP_MR1. Older versions download
		// directly.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
			int permissionResult = ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(permissionResult != PackageManager.PERMISSION_GRANTED){
				// Without the permission, the dialog is dismissed and the request is made with
				// code 10001. No download starts on this path.
				mDialog.dismiss();
				ctx.requestPermissions(permission, 10001);
			}else {
				startDownload(info);
			}
		}else {
			startDownload(info);
		}
	}

	private void startDownload(UpgradeInfo info){
		Uri uri= Uri.parse(info.getInstallUrl());
		// Always targets <Downloads>/<package name>.apk, so every download reuses the same path.
		Uri destinationUri= Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ File.separator+AppUtil.getAppPackageName(ctx)+".apk");
		// Releases any earlier manager so that this instance keeps only one live download manager.
		if(mManager!=null) mManager.release();
		mManager = new ThinDownloadManager();
		DownloadRequest request=new DownloadRequest(uri);
		// The file is kept on failure. On completion, the listener checks it before installing.
		request.setRetryPolicy(new DefaultRetryPolicy())
				.setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
				.setDeleteDestinationFileOnFailure(false).setStatusListener(new DownloadStatusListenerV1() {
			@Override
			public void onDownloadComplete( DownloadRequest downloadRequest) {
				// A file that fails the signature check is deleted, and the dialog returns to the
				// same retry state as a failed download.
				File apkFile = new File(downloadRequest.getDestinationURI().getPath());
				if (!isSignedAsApp(apkFile.getAbsolutePath())) {
					apkFile.delete();
					mBtnUpgrade.setVisibility(View.VISIBLE);
					mBtnCancel.setVisibility(View.INVISIBLE);
					mBtnUpgrade.setClickable(true);
					mNotice.setVisibility(View.VISIBLE);
					mNotice.setText("下载失败，请点击下载重试");
					return;
				}
				installApk(downloadRequest);
				mDialog.dismiss();
			}

			@Override
			public void onDownloadFailed( DownloadRequest downloadRequest, int i, String s) {
				mBtnUpgrade.setVisibility(View.VISIBLE);
				mBtnCancel.setVisibility(View.INVISIBLE);
				mBtnUpgrade.setClickable(true);
				mNotice.setVisibility(View.VISIBLE);
				mNotice.setText("下载失败，请点击下载重试");
			}

			@Override
			public void onProgress( DownloadRequest downloadRequest, long l, long l1, int i) {
				// Switches to determinate mode on the first callback; the last argument becomes
				// the bar's progress value.
				if(mProgressBar.isIndeterminate()){
					mProgressBar.setIndeterminate(false);
				}
				mProgressBar.setProgress(i);
			}
		});

		// Stored so OnDismissListener can query and cancel this request.
		mTaskID=mManager.add(request);
	}

	private void installApk(DownloadRequest request){
		final Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			String authorities = ctx.getPackageName() + ".provider";
			Uri apkUri = FileProvider.getUriForFile(ctx, authorities, new File(request.getDestinationURI().getPath()));
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			installIntent.setDataAndType(Uri.fromFile(new File(request.getDestinationURI().getPath())), "application/vnd.android.package-archive");
		}
		ctx.startActivity(installIntent);
		// The app's own process ends right after the installer is launched.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private boolean isSignedAsApp(String apkPath){
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		// The archive must parse, carry at least one signature and have the running app's package
		// name.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !ctx.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			Signature[] installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Signatures are compared as sets, so order and duplicates do not matter; any other
			// difference rejects the file.
			return installed != null && new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private int getVersionInt(String version){
		int versionInt=0;
		// Dots are removed and the rest is parsed as one number, so "2.10" becomes 210, and an
		// empty string gives 0. After trimming, the input must contain only digits and dots.
		if(!version.isEmpty()){
			versionInt=Integer.parseInt(version.trim().toLowerCase().replaceAll("\\.",""));
		}
		return versionInt;
	}

	private void setNetworkNotice(){
		if(mNotice==null) return;
		int netWorkType=AppUtil.getNetWorkType(ctx);
		// Any network type other than 4 shows the warning; type 4 hides it.
		if(4!=netWorkType){
			mNotice.setVisibility(View.VISIBLE);
			mNotice.setText("非WiFi网络确定下载吗?");
		}else{
			mNotice.setVisibility(View.INVISIBLE);
		}
	}

	private void centerStyle(Dialog dialog){
		Window window = dialog.getWindow();
		if(window==null) return;
		//背景透明
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// 添加动画
		window.setWindowAnimations(R.style.upgrade_dialog_anim_center);
		window.setGravity(Gravity.CENTER);
		//宽度和高度
		window.getDecorView().setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                70, dialog.getContext().getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                70, dialog.getContext().getResources().getDisplayMetrics()), 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
	}

	private class OnDismissListener implements Dialog.OnDismissListener{
		@Override
		public void onDismiss(DialogInterface dialogInterface) {
			// Balances the registerReceiver call in checkUpgrade.
			ctx.unregisterReceiver(mReceiver);
			if(mManager==null) return;
			// A queued request is cancelled unless its status is 16, 32 or 64; either way the
			// manager is released.
			if(mTaskID!=-1) {
				int satus=mManager.query(mTaskID);
				if(satus!=16 && satus!=32
						&& satus!=64) {
					mManager.cancel(mTaskID);
				}
			}
			mManager.release();
		}
	}

	public  class NetworkStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes the network warning whenever connectivity changes while the dialog is
			// registered.
			setNetworkNotice();
		}
	}
}
