/*
 * Turns the orientation sensor's azimuth, pitch and roll into offsets from the last reading whose
 * pitch lay inside a window around -90 degrees, and forwards light readings. An in-window reading
 * becomes the new reference and is reported as zeros with good set to 1. An out-of-window reading
 * is reported as its difference from that reference with good set to 0. OrientationSensorStateData
 * wraps the flag and offsets and sorts them into direction codes. Readings are processed only
 * while a listener is set, and start and stop guard registration with the opening flag.
 */
package com.quaroren.opencvcamera.PhoneOrientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Arrays;

public class CheckPhoneOrientationByOrientationSensor implements SensorEventListener {
	private static final String TAG = "CheckPhoneOrientationByOrientationSensor";


	private SensorManager mySensorManager;
	private Sensor orientationSensor;
	private boolean opening = false;

	public static class OrientationSensorStateData {
		private int good = 0;
		private float[] angles = new float[3];

		{
			angles[0] = 0;
			angles[1] = 0;
			angles[2] = 0;
		}

		/**
		 * Keeps the caller's array rather than a copy; the detector passes its own angles buffer,
		 * which later events overwrite.
		 */
		OrientationSensorStateData(int paramGood, float[] angle) {
			this.angles = angle;
			this.good = paramGood;
		}

		public int returnGood() {
			return this.good;
		}

		public int xState() {
			if (good == 0 && this.angles[1] > 0) {
				return 1;
			} else if (good == 0 && this.angles[1] < 0) {
				return 2;
			} else {
				return 0;
			}
		}

		public int zState() {
			if (good == 0 && this.angles[2] > 0) {
				//往前倾要旬左移话
				return 1;
			} else if (good == 0 && this.angles[2] < 0) {
				return 2;
			} else {
				return 0;
			}
		}

		//the left is positive number and right is invert number
		public int leftAndRigthState() {//旁边的侧分面
			if (this.good == 0 && this.angles[2] > 0) {
				//往前倾要旬左移话
				if (this.angles[2] > 0 && this.angles[2] < 2) {
					return 1;
				} else {
					return 2;
				}
			} else if (this.good == 0 && this.angles[2] < 0) {
				if (this.angles[2] < 0 && this.angles[2] > -2) {
					return -1;
				} else {
					return -2;
				}
			} else {
				return 0;
			}
		}

		//before is right direction
		public int BeforeAndAfterState() {//离对焦平面的距离？
			if (this.good == 0 && this.angles[1] > 0) {
				//往前要向后
				if (this.angles[1] > 0 && this.angles[1] < 2) {
					return 1;
				} else {
					return 2;
				}
			} else if (this.good == 0 && this.angles[1] < 0) {
				if (this.angles[1] < 0 && this.angles[1] > -2) {
					return -1;
				} else {
					return -2;
				}
			} else {
				return 0;
			}
		}

		public float[] getAngle() {
			return this.angles;
		}
	}

	public interface IOrientationSensorListener {
		void onStateChanged(OrientationSensorStateData stateData);

		void onLightUpdate(float light);
	}

	private int good = 0;
	private float[] angles = new float[3];
	private float[] angles_right = new float[3];
	private float[] angles_error = new float[3];

	{
		angles[0] = 0;
		angles[1] = 0;
		angles[2] = 0;

		angles_right[0] = 0;
		angles_right[1] = 0;
		angles_right[2] = 0;

		angles_error[0] = 0;
		angles_error[1] = 0;
		angles_error[2] = 0;
	}

	private IOrientationSensorListener listener;

	public CheckPhoneOrientationByOrientationSensor(Context context, float absZeroRadius) {
		mySensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		this.orientationSensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Example: a radius of 5, or -5, gives the open pitch window (-95, -85).
		float radius = Math.abs(absZeroRadius);
		yMin = (-90f - radius);
		yMax = (-90f + radius);
	}

	public void setListener(IOrientationSensorListener paramIGyroscopeListener) {
		this.listener = paramIGyroscopeListener;
	}

	/**
	 * Instance field initializers run before the constructor body, so declaring these after the
	 * constructor does not overwrite the values it sets.
	 */
	private float yMin = 0;
	private float yMax = 0;

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Many sensors return 3 values, one for each axis.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float azimuth = event.values[0];
			float pitch = event.values[1];
			float roll = event.values[2];
			Log.w(TAG, Arrays.toString(event.values));
			if (listener != null) {
				//如果在正常范围，给出的值都是零值
				//如果在错误范围，给出的值是相对上次正常值的偏差
				if ((pitch > yMin) && (pitch < yMax)) {//如果在正常范围之间
					good = 1;//good
					this.angles_right[0] = azimuth;
					this.angles_right[1] = pitch;
					this.angles_right[2] = roll;
				} else {
					good = 0;
					this.angles_error[0] = azimuth;
					this.angles_error[1] = pitch;
					this.angles_error[2] = roll;
				}
				if (good == 0) {
					// Until an in-range reading arrives the reference is all zeros, so the offset
					// equals the raw reading; with reference pitch -90 and current pitch -80,
					// angles[1] becomes 10.
					this.angles[0] = this.angles_error[0] - this.angles_right[0];
					this.angles[1] = this.angles_error[1] - this.angles_right[1];
					this.angles[2] = this.angles_error[2] - this.angles_right[2];
				} else {
					this.angles[0] = 0;
					this.angles[1] = 0;
					this.angles[2] = 0;
				}

				this.listener.onStateChanged(new OrientationSensorStateData(this.good, this.angles));
			}

		} else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
			if (listener != null) {
				listener.onLightUpdate(event.values[0]);
			}
		}
	}

	public void start() {
		if (!opening) {
			mySensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
			// Both registrations share this listener, so the single unregister call in stop
			// removes both.
			mySensorManager.registerListener(this, mySensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_UI);
			opening = true;
		}
	}

	public void stop() {
		if (opening) {
			mySensorManager.unregisterListener(this);
			opening = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
