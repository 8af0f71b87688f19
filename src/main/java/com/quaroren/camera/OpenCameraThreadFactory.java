/*
 * Standalone registry repeating the opening-thread logic of OpenCVClassLoaderFactory. registThread
 * caches a subclass constructor taking a boolean or Boolean, a Context and an IOpenCameraCallback,
 * and create invokes it. create needs a prior successful registThread, otherwise the null
 * constructor throws an unwrapped NullPointerException.
 */
package com.quaroren.camera;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class OpenCameraThreadFactory {
	private static final String TAG = "OpenCameraThreadFactory";

	private static enum SingletonHolder {
		INSTANCE;
		OpenCameraThreadFactory factory = new OpenCameraThreadFactory();
	}

	public static OpenCameraThreadFactory factory() {
		return SingletonHolder.INSTANCE.factory;
	}

	/**
	 * Kept apart from the OpenCVClassLoaderFactory cache, so registering with one does not
	 * configure the other.
	 */
	private Constructor<? extends OpenCameraThread> constructor;

	@SuppressWarnings("unchecked")
	public void registThread(
			@SuppressWarnings("rawtypes") Class<? extends OpenCameraThread> thread)
			throws NoSuchMethodException {
		try {
			Log.w(TAG, "regisThread");
			// Tries the primitive boolean first, then the Boolean wrapper; a second failure
			// propagates.
			this.constructor = (Constructor<? extends OpenCameraThread>) thread
					.getDeclaredConstructor(Boolean.TYPE, Context.class,
							IOpenCameraCallback.class);
		} catch (NoSuchMethodException exception) {
			@SuppressWarnings("rawtypes")
			Class<? extends OpenCameraThread> thread2 = thread;
			Class<?>[] args = new Class<?>[] { Boolean.class, Context.class,
					IOpenCameraCallback.class };
			this.constructor = (Constructor<? extends OpenCameraThread>) thread2
					.getDeclaredConstructor(args);
		}
	}

	public OpenCameraThread create(boolean front, Context context,
			IOpenCameraCallback onResultListener) throws CameraOpenException {
		try {
			// front is autoboxed. Since no setAccessible call is made, a non-public constructor
			// fails with IllegalAccessException, which is wrapped like the other reflective
			// errors.
			return this.constructor.newInstance(front, context,
					onResultListener);
		} catch (InstantiationException exception) {
			throw new CameraOpenException(
					"instantiation open camera thread err.", exception);
		} catch (IllegalAccessException exception2) {
			throw new CameraOpenException(
					"instantiation open camera thread err.", exception2);
		} catch (IllegalArgumentException exception3) {
			throw new CameraOpenException(
					"instantiation open camera thread err.", exception3);
		} catch (InvocationTargetException exception4) {
			throw new CameraOpenException(
					"instantiation open camera thread err.", exception4);
		}
	}

}
