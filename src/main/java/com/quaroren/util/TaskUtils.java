/*
 * Null-tolerant helpers that cancel AsyncTask, Timer, TimerTask and CountDownTimer work, close
 * streams and recycle bitmaps while discarding exceptions, plus a main-thread check.
 */
package com.quaroren.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {
	private final static String TAG = "TaskUtils";

	/**
	 * Skips null, already cancelled and finished tasks; otherwise cancel(true) may interrupt the
	 * running thread, and the log level shows whether the cancel succeeded.
	 */
	public static void stop(AsyncTask task, String tag) {
		if (task == null) {
			return;
		} else if (task.isCancelled()) {
			return;
		} else if (AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			return;
		} else {
			// success cancel
			if (task.cancel(true)) {
				Log.w(TAG, tag + " stop task success "
						+ task.getClass().getName());
			} else {
				Log.e(TAG, tag + " stop task failure "
						+ task.getStatus().name() + " "
						+ task.getClass().getName());
			}
		}
	}

	public static void stop(List<? extends AsyncTask> tasks, String tag) {
		if (tasks == null) {
			return;
		}
		for (AsyncTask iterator : tasks) {
			stop(iterator, tag);
		}
		// The list is emptied after each task is stopped, so it must be mutable; a fixed-size list
		// throws UnsupportedOperationException here.
		tasks.clear();
	}

	public static boolean isMainThread() {
		// True only on the thread that owns the main Looper, the Android UI thread.
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	public static void onDestroy(IDestroy destroy) {
		if (destroy != null) {
			destroy.onDestroy();
			Log.w(TAG, "ondestroy " + destroy.getClass().getName());
		}
	}

	public static void stop(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	public static void stop(TimerTask task) {
		if (task != null) {
			task.cancel();
		}
	}

	public static void stop(CountDownTimer count) {
		if (count != null) {
			count.cancel();
		}
	}

	public static void closeSafe(InputStream inputStream) {
		if (inputStream != null) {
			try {
				// Any Exception from close is caught and discarded.
				inputStream.close();
			} catch (Exception e) {

			}
		}
	}

	public static void closeSafe(OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {

			}
		}
	}
	public static void recycle(Bitmap bitmap) {
		// Skips already recycled bitmaps and discards any Exception thrown by recycle.
		if(bitmap != null && !bitmap.isRecycled()){
			try {
				bitmap.recycle();
			} catch (Exception e) {
				
			}
		}
	}
}
