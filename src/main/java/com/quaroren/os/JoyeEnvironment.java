package com.quaroren.os;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * What the SDK reads about the app and the device it runs on: data and cache folders, assets,
 * the device make, the screen, the install's union id. onCreate must run first.
 */
public enum JoyeEnvironment {
	Instance;

	private static final String PREFS = "joye_environment";
	private static final String KEY_UNION_ID = "union_id";

	private Application application;

	public void onCreate(Application application) {
		this.application = application;
	}

	/** A folder of the app's private data, made when missing. */
	public File appDataDir(String subDir) {
		File dir = new File(application.getFilesDir(), subDir);
		dir.mkdirs();
		return dir;
	}

	public InputStream getAssetsFile(String path) throws IOException {
		return application.getAssets().open(path);
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getBuildIncremental() {
		return Build.VERSION.INCREMENTAL;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/** Cache folder of the ID-photo camera. */
	public File getCredcamDir() {
		return new File(application.getCacheDir(), "credcam");
	}

	/** Folder for temporary upload files. */
	public File getCredtempDir() {
		return new File(application.getCacheDir(), "credtemp");
	}

	public int getScreenWidth() {
		return application.getResources().getDisplayMetrics().widthPixels;
	}

	/** An id of this install, made once and kept. */
	public synchronized String getUnionID() {
		SharedPreferences prefs = application.getSharedPreferences(PREFS, 0);
		String id = prefs.getString(KEY_UNION_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_UNION_ID, id).apply();
		}
		return id;
	}

	public int getVersionCode() {
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Whether the device runs at least the given API level. */
	public boolean fitSdk(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
