/*
 * Samples the accelerometer, converts each axis to whole degrees and hands them to a listener as a
 * DeviceOrientationData that grades how far the phone is from its target pose. The sensor callback
 * thins events with a counter and turns each axis into degrees through an arccosine. It can
 * correct the result through CameraProfile, and calculateOrientation copies the buffer into a
 * fresh data object. DeviceOrientationData classifies degree[2] and degree[0] against a
 * CameraProfile threshold into codes from -2 to 2 and caches each result. start looks up and
 * registers the sensor once, and stop unregisters it so start can run again.
 */
package com.quaroren.opencvcamera.PhoneOrientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.util.ParcelUtils;

public class DeviceOrientationDetector {


	public static class DeviceOrientationData implements Parcelable {
		@Expose(deserialize = false, serialize = true)
		private int[] degree = new int[]{0, 0, 0};
		private CameraProfile cameraProfile;
		@Expose(deserialize = false, serialize = true)
		private int beforeAndafterState = Integer.MAX_VALUE;
		@Expose(deserialize = false, serialize = true)
		private int leftAndrightState  = Integer.MAX_VALUE;

		public DeviceOrientationData() {
		}

		/**
		 * Copies element by element into this object's own array, so later changes to the
		 * detector's buffer do not reach it.
		 */
		DeviceOrientationData(int[] paramdegree, CameraProfile cameraProfile) {
			copy(paramdegree, this.degree);
			this.cameraProfile = cameraProfile;
		}

		/**
		 * Only the degree array travels in a parcel; the profile comes from CameraProfile.get()
		 * and the states are recomputed on demand.
		 */
		public DeviceOrientationData(Parcel parcel) {
			this(ParcelUtils.readIntArray(parcel), CameraProfile.get());
		}

		{
			degree[0] = 0;
			degree[1] = 0;
			degree[2] = 0;
		}

		private void copy(int[] src, int[] dst) {
			for (int i = 0; i < src.length && i < dst.length; i++) {
				dst[i] = src[i];
			}
		}

		/**
		 * Copies only the angles and leaves any state already cached in this object as it was.
		 */
		public void clone(DeviceOrientationData paramGravityData) {
			copy(paramGravityData.degree, this.degree);
		}


		@Override
		public DeviceOrientationData clone() {
			DeviceOrientationData localGravityData = new DeviceOrientationData(this.degree, this.cameraProfile);
			localGravityData.leftAndrightState();
			localGravityData.beforeAndafterState();
			return localGravityData;
		}


		/**
		 * <pre>
		 *     args: degree[2]
		 * </pre>
		 * @return [-2,+2];
		 */
		public int beforeAndafterState() {

			// With threshold t the bands are 0 for 90-t < d < 90+t, 1 for 90+t <= d < 90+2t, 2 for
			// d >= 90+2t, -1 for 90-2t < d <= 90-t and -2 for d <= 90-2t; with t = 10, 95 gives 0,
			// 105 gives 1, 115 gives 2 and 75 gives -1.
			if (beforeAndafterState == Integer.MAX_VALUE) {

				if ((this.degree[2] > (90 - this.cameraProfile.thresholdFramingAccelerometer())) && (this.degree[2] < (this.cameraProfile.thresholdFramingAccelerometer() + 90))) {
					beforeAndafterState = 0;
				}
				if ((this.degree[2] >= (this.cameraProfile.thresholdFramingAccelerometer() + 90)) && (this.degree[2] < (this.cameraProfile.thresholdFramingAccelerometer() * 2 + 90))) {
					beforeAndafterState = 1;
				}
				if (this.degree[2] >= (this.cameraProfile.thresholdFramingAccelerometer() * 2 + 90)) {
					beforeAndafterState = 2;
				}
				if ((this.degree[2] <= (90 - this.cameraProfile.thresholdFramingAccelerometer())) && (this.degree[2] > (90 - this.cameraProfile.thresholdFramingAccelerometer() * 2))) {
					beforeAndafterState = -1;
				}
				if (this.degree[2] <= (90 - this.cameraProfile.thresholdFramingAccelerometer() * 2)) {
					beforeAndafterState = -2;
				}
			}

			return beforeAndafterState;

		}
		/**
		 * <pre>
		 *     args: degree[0]
		 * </pre>
		 * @return [-2,+2];
		 */
		//the left is positive number and right is invert number
		public int leftAndrightState() {

			// Same bands as beforeAndafterState but on degree[0] with the sign reversed: with t =
			// 10, 105 gives -1 and 75 gives 1.
			if (leftAndrightState == Integer.MAX_VALUE) {

				if ((this.degree[0] > 90 - this.cameraProfile.thresholdFramingAccelerometer()) && (this.degree[0] < this.cameraProfile.thresholdFramingAccelerometer() + 90)) {
					leftAndrightState = 0;
				}
				if ((this.degree[0] >= (this.cameraProfile.thresholdFramingAccelerometer() + 90)) && (this.degree[0] < (this.cameraProfile.thresholdFramingAccelerometer() * 2 + 90))) {
					leftAndrightState = -1;
				}
				if (this.degree[0] >= (this.cameraProfile.thresholdFramingAccelerometer() * 2 + 90)) {
					leftAndrightState = -2;
				}
				if ((this.degree[0] <= (90 - this.cameraProfile.thresholdFramingAccelerometer())) && (this.degree[0] > (90 - this.cameraProfile.thresholdFramingAccelerometer() * 2))) {
					leftAndrightState = 1;
				}
				if (this.degree[0] <= (90 - this.cameraProfile.thresholdFramingAccelerometer() * 2)) {
					leftAndrightState = 2;
				}

			}

			return leftAndrightState;

		}


		/**
		 * True only when both codes are 0, that is, when both graded angles lie strictly within
		 * the threshold of 90 degrees.
		 */
		public boolean isOk() {
			leftAndrightState();
			beforeAndafterState();
			return leftAndrightState() == 0 && beforeAndafterState() == 0;
		}

		public int getVerticalityDegree() {
			return this.degree[2];
		}

		public int getPlaneDegree() {
			return this.degree[0];
		}

		public void writeToParcel(Parcel paramParcel, int paramInt) {
			ParcelUtils.write(paramParcel, this.degree);
		}


		public String toString() {

			StringBuffer sb = new StringBuffer();

			sb.append("degree" + ":");
			sb.append("planeDegree" + ":" + degree[0]);
			sb.append("verticalityDegree" + ":" + degree[2]);
			sb.append("\n");

			sb.append("beforeAndafterState" + ":");
			sb.append(String.valueOf(beforeAndafterState()));
			sb.append("\n");

			sb.append("leftAndrightState" + ":");
			sb.append(String.valueOf(leftAndrightState()));
			sb.append("\n");

			return sb.toString();
		}

		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<DeviceOrientationData> CREATOR = new Parcelable.Creator<DeviceOrientationData>() {
			public DeviceOrientationData[] newArray(int paramInt) {
				return new DeviceOrientationData[paramInt];
			}

			public DeviceOrientationData createFromParcel(Parcel paramParcel) {
				return new DeviceOrientationData(paramParcel);
			}
		};
	}


	public static interface IDeviceOrientationListener {
		void onStateChangeds(DeviceOrientationData data);
	}

	private Sensor sensor;
	private SensorManager mySensorManager;
	private int[] values = new int[]{0, 0, 0};
	private final IDeviceOrientationListener listener;
	private final CameraProfile cameraProfile;
	private boolean enableAline;

	public DeviceOrientationDetector(Context context, IDeviceOrientationListener paramIPhoneOrientationListener, boolean paramBoolean) {
		this.mySensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = paramIPhoneOrientationListener;
		cameraProfile = CameraProfile.get();
		enableAline = paramBoolean;
	}

	public DeviceOrientationDetector(Context context, IDeviceOrientationListener paramIPhoneOrientationListener) {
		this(context, paramIPhoneOrientationListener, true);
	}


	//rad[0 - +pi] <---> dig[0 - +180]
	private static final int DO_DELAY_COUNT = 5;
	private int cnt_do_delay = 0;
	private SensorEventListener accelerometerListener = new SensorEventListener() {

		// Clamps to [-10, 10], divides by 10 and truncates the degrees toward zero: 10 gives 0,
		// -10 gives 180, 12 is clamped and also gives 0, and 9.8 gives about 11.
		private int todegree(float value) {

			//对参数进行了范围判定， 因为当使用momax的时候，参数会有>g的返回。
			//因为各个终端对线型数据的处理是不同的，
			//所以先截取到[-10, 10]之间。

			if ((double) value > 10D) {
				value = 10F;
			} else if ((double) value < -10D) {
				value = -10F;
			}
			return (int) (Math.acos(value / 10F) * 180D / Math.PI);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				// The counter is reset to 0 and then incremented, so the seventh event is the
				// first one used and after that only every sixth event is processed.
				if (cnt_do_delay > DO_DELAY_COUNT) {
					// Index 0 and index 1 go through the plane correction and index 2 through the
					// verticality correction; with enableAline false the raw degrees are used.
					values[0] = (enableAline) ? (cameraProfile.alineAccelerometerPlane(todegree(event.values[0]))) : (todegree(event.values[0]));
					values[1] = (enableAline) ? (cameraProfile.alineAccelerometerPlane(todegree(event.values[1]))) : (todegree(event.values[1]));
					values[2] = (enableAline) ? (cameraProfile.alineAccelerometerVerticality(todegree(event.values[2]))) : (todegree(event.values[2]));
					calculateOrientation();
					cnt_do_delay = 0;
				}
				cnt_do_delay++;
			}

		}
	};

	private void calculateOrientation() {
		if (this.listener != null) {
			this.listener.onStateChangeds(new DeviceOrientationData(values, this.cameraProfile));
		}
	}

	/**
	 * Returns false when the device has no accelerometer; a repeated call while registered does
	 * nothing and returns true.
	 */
	public boolean start() {
		if (this.sensor == null) {
			this.sensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速传感器
			if (sensor == null) {
				return false;    //not supported
			} else {
				this.mySensorManager.registerListener(this.accelerometerListener, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		return true;
	}

	public void stop() {
		if (sensor != null) {
			mySensorManager.unregisterListener(accelerometerListener);
			// Clearing the field lets a later start look the sensor up and register again; the
			// event counter is not reset.
			sensor = null;
		}
	}

}
