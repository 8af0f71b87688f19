/*
 * Watches the accelerometer and tells a listener whether the device is shaking or still. start
 * registers a sensor listener, and each delivered event goes to sensorChanged. sensorChanged skips
 * the events between samples, turns the change in acceleration since the previous sample into an
 * integer score, stores it in a queue built with length 10, and averages the queue. postResult
 * compares that average with speedShreshold and calls onShake or onSilent. stop unregisters the
 * listener and makes the next sample a fresh baseline.
 */
package com.quaroren.opencvcamera.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.quaroren.util.FixLenghtQueue;

@Deprecated
public class DeviceShakeDetector {

	/**
	 * Counts the events skipped since the last sample; it starts at 0, and stop does not reset it.
	 */
	private int cnt_device_shake_detect;

	private static final int CNT_DEVICE_SHAKE_DETECT_INTERVAL = 5;

	private final static String TAG = "DeviceShakeDetector";

	public interface IShakeListener {

		/**
		 * detect device shake.
		 */
		abstract void onShake();

		/**
		 * detect device not move.
		 */
		abstract void onSilent();
	}

	private FixLenghtQueue<Integer> cntDeviceShakeDataHolder;

	private Sensor sensor;
	private SensorManager sensorManager;

	private float lastX;
	private float lastY;
	private float lastZ;

	private Context context;
	private IShakeListener shakeListener;
	/**
	 * Threshold on the averaged score, where the score is the change in acceleration times 1000.
	 */
	private int speedShreshold = 135;

	private boolean detecting;

	private int updateIntervalTime = 46;

	public int getSpeedShreshold() {
		return speedShreshold;
	}

	public void setSpeedShreshold(int speedShreshold) {
		this.speedShreshold = speedShreshold;
	}

	public int getUpdateIntervalTime() {
		return updateIntervalTime;
	}

	public void setUpdateIntervalTime(int updateIntervalTime) {
		this.updateIntervalTime = updateIntervalTime;
	}

	public DeviceShakeDetector(Context context, IShakeListener shakeListener) {
		super();
		this.context = context;
		this.shakeListener = shakeListener;
		this.cntDeviceShakeDataHolder = new FixLenghtQueue<Integer>(10);
	}

	public void start() {
		// A second start without a stop does nothing. detecting is set even when no accelerometer
		// was found, so start stays a no-op until stop is called.
		if (detecting)
			return;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {// 获取加速度传感器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// 注册传感器监听器
		if (sensor != null) {
			sensorManager.registerListener(sensorEventListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		detecting = true;
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
		mFirst = true;
		detecting = false;
	}

	// 传感器数值改变监听器
	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			sensorChanged(event);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private boolean mFirst = true;

	private void sensorChanged(SensorEvent event) {

		// Starting from 0, the first six events are skipped and the seventh is sampled; after that
		// the counter restarts at 1, so five events are skipped between samples.
		if (cnt_device_shake_detect <= CNT_DEVICE_SHAKE_DETECT_INTERVAL) {
			cnt_device_shake_detect++;
			return;
		}

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// The first sample after construction or stop only sets the baseline, because there is no
		// previous reading to take a difference from.
		if (mFirst) {
			lastX = x;
			lastY = y;
			lastZ = z;
			mFirst = false;
			return;
		}

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// Scaling by 1000 before the int cast keeps three decimal places: a change of (0.1, 0, 0)
		// gives 100, which counts as silent against the default threshold of 135.
		int res = (int) caculateSensorChange(deltaX, deltaY, deltaZ);
		Log.w(TAG, "sensorChanged:" + res);
		cntDeviceShakeDataHolder.append(res);
		analysis();

		// the current event already counts as the first one of the next interval
		cnt_device_shake_detect = 1;
	}

	private double caculateSensorChange(float deltaX, float deltaY, float deltaZ) {
		Log.w(TAG, "delta:" + deltaX + "deltay:" + deltaY + " deltaZ:" + deltaZ);
		double value = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

		return value * 1000;
	}

	private void analysis() {
		if (cntDeviceShakeDataHolder.size() <= cntDeviceShakeDataHolder.size()) {
			int sum = 0;
			for (Integer i : cntDeviceShakeDataHolder) {
				sum += i;
			}
			// Integer average over every score held, including scores from before a stop, since
			// stop does not clear the queue; the size is at least 1 because a value was just
			// appended.
			int average = sum / cntDeviceShakeDataHolder.size();
			postResult(average);
		}
	}

	private void postResult(int average) {
		if (average < speedShreshold) {
			if (shakeListener != null)
				shakeListener.onSilent();
		} else {
			if (shakeListener != null)
				shakeListener.onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
