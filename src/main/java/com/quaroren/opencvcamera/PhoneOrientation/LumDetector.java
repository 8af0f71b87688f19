/*
 * Reports ambient light readings and judges them against the minimum and maximum lux thresholds
 * from CameraProfile. start looks up the light sensor, creates a single LumData and registers for
 * updates. Each light event writes its lux value into that same object and hands it to the
 * listener. stop unregisters and clears the sensor so start can register again. LumData is
 * Parcelable, carries only the lux value and takes its profile from CameraProfile.get() when
 * rebuilt.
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

public class LumDetector {
	public static class LumData implements Parcelable {


		@Expose(deserialize = false, serialize = true)
		private float lum;
		private final CameraProfile cameraProfile;

		public LumData() {
			this(CameraProfile.get());
		}

		LumData(CameraProfile cameraProfile) {
			this.cameraProfile = cameraProfile;
		}

		/**
		 * Reads back the single float written by writeToParcel; the profile is not parcelled.
		 */
		public LumData(Parcel parcel) {
			this(CameraProfile.get());
			lum = parcel.readFloat();
		}

		void lum(float lum_v) {
			this.lum = lum_v;
		}

		/**
		 * Both bounds are inclusive, so a value equal to either threshold counts as ok, while
		 * isDark and isBright use strict comparisons.
		 */
		public boolean isOk() {
			//LUX For example, a bright room for reading is 300 to 500 lux.
			//LUX 因为每个用户对于这个区间的要求是不同的。
			//所以关于自定义的环境光线的范围，后期需要做一下指定。
			return lum <= cameraProfile.thresholdFramingLumMax() && lum >= cameraProfile.thresholdFramingLumMin();
		}

		public boolean isDark() {
			return lum < cameraProfile.thresholdFramingLumMin();
		}

		public boolean isBright() {
			return lum > cameraProfile.thresholdFramingLumMax();
		}


		public float getLum() {
			return lum;
		}

		public void clone(LumData paramLumData) {
			lum(paramLumData.lum);
		}


		@Override
		public LumData clone() {
			// The copy shares this object's profile and takes its lux value through
			// clone(LumData).
			LumData paramLumData = new LumData(this.cameraProfile);
			paramLumData.clone(this);
			return paramLumData;
		}

		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeFloat(lum);
		}

		@Override
		public String toString() {
			return String.valueOf(lum);
		}

		public int describeContents() {
			return 0;
		}

		public static final Creator<LumData> CREATOR = new Creator<LumData>() {
			public LumData[] newArray(int i) {
				return new LumData[i];
			}

			public LumData createFromParcel(Parcel paramParcel) {
				return new LumData(paramParcel);
			}
		};
	}


	public static interface ILumDetectorListener {
		void onData(LumData data);
	}

	private final ILumDetectorListener listener;
	private SensorManager sensorManager;
	private Sensor lumSensor;
	private LumData data;
	private CameraProfile cameraProfile;

	public LumDetector(Context context, ILumDetectorListener paramILumDetectorListener) {
		this.listener = paramILumDetectorListener;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.cameraProfile = CameraProfile.get();
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
				// The same LumData is updated and handed over on every event, so a listener that
				// keeps a reading should clone it; data exists only once start has found the
				// sensor.
				data.lum(event.values[0]);
				listener.onData(data);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
	 * Returns false when there is no light sensor; a repeated call while registered does nothing
	 * and returns true.
	 */
	public boolean start() {
		if (lumSensor == null) {
			lumSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);//环境光照传感器
			if (lumSensor == null) {
				return false;    //not supported
			} else {
				data = new LumData(cameraProfile);
				sensorManager.registerListener(sensorEventListener, lumSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		return true;
	}

	public void stop() {
		if (lumSensor != null) {
			sensorManager.unregisterListener(sensorEventListener);
			lumSensor = null;
		}
	}
}
