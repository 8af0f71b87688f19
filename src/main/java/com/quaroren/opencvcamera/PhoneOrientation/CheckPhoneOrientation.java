/*
 * Reads the gravity and light sensors and forwards both to one registered listener. Each gravity
 * event copies the three axis values into a buffer and wraps that buffer in a StateData, whose
 * methods classify the tilt. Each light event passes its first value on unchanged. start registers
 * whichever of the two sensors exist and stop unregisters both, and the opening flag keeps
 * repeated calls from registering twice.
 */
package com.quaroren.opencvcamera.PhoneOrientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class CheckPhoneOrientation {
	/**
	 * 声明两个个传感器对象
	 */
	private SensorManager mySensorManager;
	private Sensor lightSensor;
	private Sensor gravitySensor;
	private boolean opening = false;

	private MySensorEventListener mySensorEventListener = new MySensorEventListener();

	public static class StateData {
		private float angles[] = new float[3];
		private int good = 0;

		{
			angles[0] = 0;
			angles[1] = 0;
			angles[2] = 0;
		}

		/**
		 * The array is kept by reference, not copied; from calculateOrientation it is the
		 * detector's values buffer, which the next gravity event overwrites.
		 */
		StateData(float[] angle) {
			this.angles = angle;
		}

		/**
		 * Sets good to 1 only when angles[1] is at least 9.6, since the value is subtracted from
		 * 9.8 and compared with 0.2: 9.7 leaves 0.1 and counts as good, 9.0 leaves 0.8 and does
		 * not.
		 */
		public int returnGood() {
			if ((9.8f - +this.angles[1]) > 0.2f) {
				good = 0;
			} else {
				good = 1;
			}
			return good;
		}

		/**
		 * Reads the good flag left by returnGood, which starts at 0, so until returnGood is called
		 * any positive x yields 1 and any negative x yields 2.
		 */
		public int xState() {
			if (good == 0 && this.angles[0] >0 )
				return 1;
			else if (good == 0 && this.angles[0] < 0)
				return 2;
			else
				return 0;
		}

		public int yState() {
			return 0;
		}

		public int zState() {
			if (good == 0 && this.angles[2] > 0)//往前倾要旬左移话
				return 1;
			else if (good == 0 && this.angles[2] < 0)
				return 2;
			else
				return 0;
		}


		public float[] getAngle() {
			return this.angles;
		}
	}

	public interface IGyroscopeListener {
		void onStateChanged(StateData stateData);

		void onLightUpdate(float light);
	}

	/**
	 * Latest gravity reading per axis, shared with every StateData handed out.
	 */
	private float[] values = new float[3];
	private IGyroscopeListener listener;

	public CheckPhoneOrientation(Context context) {
		mySensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		this.gravitySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		this.lightSensor = mySensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
	}

	public void setListener(IGyroscopeListener paramIGyroscopeListener) {
		this.listener = paramIGyroscopeListener;
	}

	private void calculateOrientation() {

		if (this.listener != null) {
			this.listener.onStateChanged(new StateData(values));
		}
	}

	public void start() {
		if (!opening) {
			if (gravitySensor != null) {
				mySensorManager.registerListener(mySensorEventListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (lightSensor != null) {
				mySensorManager.registerListener(mySensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			opening = true;
		}
	}

	public void stop() {
		if (opening) {
			mySensorManager.unregisterListener(mySensorEventListener);
			opening = false;
		}
	}


	/**
	 * 随着传感器数据的变化，实时通知监听者
	 */
	class MySensorEventListener implements SensorEventListener {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
				values[0] = event.values[0];
				values[1] = event.values[1];
				values[2] = event.values[2];

				calculateOrientation();
			} else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

				if (listener != null) {
					listener.onLightUpdate(event.values[0]);
				}

			}

		}
	}
}
