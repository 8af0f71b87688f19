/*
 * Shared registry that builds camera-opening threads and framing-focus controllers by reflection
 * from classes registered at run time. A register method caches the matching constructor of a
 * concrete subclass, and the paired create method invokes it with its arguments. The two halves
 * are independent, so each create works only after its own register has succeeded. Register
 * methods return this, so calls can be chained on factory().
 */
package com.quaroren.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class OpenCVClassLoaderFactory {

	private static final String TAG = "OpenCVClassLoaderFactory";

	/**
	 * Null until registOpenCameraThread succeeds.
	 */
	private Constructor<? extends OpenCameraThread> openCameraThreadConstructor;

	/**
	 * Null until registFramingFocusThread succeeds.
	 */
	private Constructor<? extends AbsFramingFocus> framingFocusConstructor;

	/**
	 * The instance is built once, when the JVM first initializes the enum holder.
	 */
	public static OpenCVClassLoaderFactory factory() {
		return SingletonHolder.INSTANCE.factory;
	}

	@SuppressWarnings("unchecked")
	public OpenCVClassLoaderFactory registOpenCameraThread(
			@SuppressWarnings("rawtypes") Class<? extends OpenCameraThread> thread)
			throws NoSuchMethodException {
		try {
			Log.w(TAG, "regisThread");
			// A primitive boolean first parameter is tried first, then the catch retries with the
			// Boolean wrapper. If neither exists, the second NoSuchMethodException reaches the
			// caller and the previously cached constructor stays.
			this.openCameraThreadConstructor = (Constructor<? extends OpenCameraThread>) thread
					.getDeclaredConstructor(Boolean.TYPE, Context.class,
							IOpenCameraCallback.class);
		} catch (NoSuchMethodException exception) {
			@SuppressWarnings("rawtypes")
			Class<? extends OpenCameraThread> thread2 = thread;
			Class<?>[] args = new Class<?>[] { Boolean.class, Context.class,
					IOpenCameraCallback.class };
			this.openCameraThreadConstructor = (Constructor<? extends OpenCameraThread>) thread2
					.getDeclaredConstructor(args);
		}
		return this;
	}

	public OpenCVClassLoaderFactory registFramingFocusThread(
			@SuppressWarnings("rawtypes") Class<? extends AbsFramingFocus> thread)
			throws NoSuchMethodException {
		try {
			Log.w(TAG, "registFramingFocusThread");
			// The two ints are analysis height then width, matching the AbsFramingFocus
			// constructor order.
			this.framingFocusConstructor = (Constructor<? extends AbsFramingFocus>) thread
					.getDeclaredConstructor(View.class,
							ICameraDeviceController.class, Handler.class,
							Integer.TYPE, Integer.TYPE, IFocusCallback.class);
		} catch (NoSuchMethodException exception) {
			throw exception;
		}
		return this;
	}

	public AbsFramingFocus createFramingFocus(View framingView,
			ICameraDeviceController deviceController, Handler handler,
			int h, int w, IFocusCallback focusListener) throws RuntimeException {
		try {
			// setAccessible allows non-public constructors. Reflective failures, and the
			// NullPointerException from an unregistered constructor, all become an unchecked
			// RuntimeException.
			this.framingFocusConstructor.setAccessible(true);
			return this.framingFocusConstructor.newInstance(framingView,
					deviceController, handler, h, w, focusListener);
		} catch (InstantiationException exception) {
			throw new RuntimeException(
					"instantiation framingFocus thread err.", exception);
		} catch (IllegalAccessException exception2) {
			throw new RuntimeException(
					"instantiation framingFocus thread err.", exception2);
		} catch (IllegalArgumentException exception3) {
			throw new RuntimeException(
					"instantiation framingFocus thread err.", exception3);
		} catch (InvocationTargetException exception4) {
			throw new RuntimeException(
					"instantiation framingFocus thread err.", exception4);
		} catch (NullPointerException exception5) {
			throw new RuntimeException(
					"instantiation framingFocus thread err.", exception5);
		}
	}

	public OpenCameraThread createOpenCameraThread(boolean front,
			Context context, IOpenCameraCallback onResultListener)
			throws CameraOpenException {
		try {
			// Reflection unboxes the Boolean for a primitive parameter, so both registered shapes
			// work. An unregistered constructor throws a NullPointerException that is not wrapped
			// in CameraOpenException.
			return this.openCameraThreadConstructor.newInstance(
					Boolean.valueOf(front), context, onResultListener);
		} catch (InstantiationException exception) {
			throw new CameraOpenException("instantiation open camera thread err.", exception);
		} catch (IllegalAccessException exception2) {
			throw new CameraOpenException("instantiation open camera thread err.", exception2);
		} catch (IllegalArgumentException exception3) {
			throw new CameraOpenException("instantiation open camera thread err.", exception3);
		} catch (InvocationTargetException exception4) {
			throw new CameraOpenException("instantiation open camera thread err.", exception4);
		}
	}

	private enum SingletonHolder {
		INSTANCE;
		OpenCVClassLoaderFactory factory = new OpenCVClassLoaderFactory();
	}
}
