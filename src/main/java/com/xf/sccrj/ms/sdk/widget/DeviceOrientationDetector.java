/*
 * Turns accelerometer readings into per-axis tilt angles and hands them to a listener as
 * DeviceOrientationData snapshots. start registers a listener on the default accelerometer and
 * stop unregisters it. While registered, one event in six becomes three angles of 0 to 180
 * degrees, optionally passed through CameraProfile alignment, and is copied into a new
 * DeviceOrientationData. That snapshot sorts the x and z angles into bands around 90 degrees using
 * the profile's framing threshold, and caches each band the first time it is asked for.
 */
package com.xf.sccrj.ms.sdk.widget;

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

    private SensorManager mySensorManager;
    /**
     * Non-null exactly while accelerometerListener is registered; start and stop both decide what
     * to do from this field.
     */
    private Sensor sensor;

    /**
     * Reused buffer for the latest x, y and z angles; each DeviceOrientationData copies it, so
     * later events never change a snapshot already delivered.
     */
    private int[] values = new int[]{0, 0, 0};

    private final IDeviceOrientationListener listener;

    private final CameraProfile cameraProfile;

    private boolean enableAline;

    public DeviceOrientationDetector(Context ctx, DeviceOrientationDetector.IDeviceOrientationListener listener, boolean enableAline) {
        mySensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        cameraProfile = CameraProfile.get();
        this.enableAline=enableAline;
    }

    private int cnt_do_delay = 0;


    /**
     * Delivery happens once the counter exceeds this, so 5 gives one delivery per six events.
     */
    private static final int DO_DELAY_COUNT = 5;

    public DeviceOrientationDetector(Context ctx, DeviceOrientationDetector.IDeviceOrientationListener listener) {
        this(ctx,listener,true);
    }

    /**
     * Does nothing if not started; clearing sensor lets a later start register again.
     */
    public void stop() {
        if (sensor != null) {
            mySensorManager.unregisterListener(accelerometerListener);
            sensor = null;
        }
    }

    /**
     * Returns false when the device has no default accelerometer; a call while already started
     * keeps the existing registration and returns true.
     */
    public boolean start() {
        if (sensor == null) {
            sensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor == null) {
                return false;
            }
            mySensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return true;
    }

    private SensorEventListener accelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Counter trace: events 1 to 6 raise it from 0 to 6 without delivering; event 7
                // sees 6 > 5, delivers and resets it to 0, and the increment below makes it 1, so
                // the next delivery is event 13.
                if (cnt_do_delay > DO_DELAY_COUNT) {
                    // x and y go through the plane alignment and z through the verticality
                    // alignment.
                    values[0] = enableAline?cameraProfile.alineAccelerometerPlane(todegree(event.values[0])):todegree(event.values[0]);
                    values[1] = enableAline?cameraProfile.alineAccelerometerPlane(todegree(event.values[1])):todegree(event.values[1]);
                    values[2] = enableAline?cameraProfile.alineAccelerometerVerticality(todegree(event.values[2])):todegree(event.values[2]);
                    calculateOrientation();
                    cnt_do_delay = 0;
                }
                cnt_do_delay++;
            }
        }


        // Clamps to ±10 so the acos argument stays within [-1, 1], then converts to whole degrees,
        // truncated: 0 gives 90, 5 gives 60, 10 or more gives 0, and -10 or less gives 180.
        private int todegree(final float f) {
            float fout =  f > 10 ? 10 : (f < -10 ? -10 :  f);
            return (int) (Math.acos(fout / 10) * 180 / Math.PI);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * Each call builds a fresh snapshot from values; with no listener the reading is dropped.
     */
    private void calculateOrientation() {
        if(listener!=null) {
            listener.onStateChangeds(new DeviceOrientationData(values, cameraProfile));
        }
    }


    /**
     * Snapshot of three axis angles with lazily computed tilt bands; Integer.MAX_VALUE in a band
     * field means not yet computed.
     */
    public static class DeviceOrientationData implements Parcelable {
        /**
         * Gson writes these fields but never reads them back.
         */
        @Expose(deserialize = false, serialize = true)
        private int[] degree = {0, 0, 0};
        @Expose(deserialize = false, serialize = true)
        private int beforeAndafterState = Integer.MAX_VALUE;
        @Expose(deserialize = false, serialize = true)
        private int leftAndrightState = Integer.MAX_VALUE;

        /**
         * Supplies the threshold to both band methods, which need it non-null; only the no-arg
         * constructor leaves it unset.
         */
        private CameraProfile cameraProfile;

        public static final Parcelable.Creator<DeviceOrientationData> CREATOR
                = new Parcelable.Creator<DeviceOrientationData>() {
            public DeviceOrientationData[] newArray(int size) {
                return new DeviceOrientationData[size];
            }

            public DeviceOrientationData createFromParcel(Parcel in) {
                return new DeviceOrientationData(in);
            }
        };

        public DeviceOrientationData() {

        }

        /**
         * Copies at most three entries, so a shorter array leaves the remaining angles at 0.
         */
        DeviceOrientationData(int[] degree, CameraProfile cameraProfile) {
            copy(degree, this.degree);
            this.cameraProfile = cameraProfile;
        }

        /**
         * Reads back only the angles and takes the local CameraProfile.get(), so the bands are
         * recomputed on this side.
         */
        public DeviceOrientationData(Parcel in) {
            this(ParcelUtils.readIntArray(in), CameraProfile.get());
        }

        private void copy(int[] from, int[] to) {
            for (int i = 0; i < from.length && i < to.length; i++) {
                to[i] = from[i];
            }
        }

        /**
         * Copies only the angles of other; the cached bands and the profile stay as they were.
         */
        public void clone(DeviceOrientationData other) {
            copy(other.degree, this.degree);
        }

        /**
         * Same angles and profile in a new instance, with both bands computed on it straight away.
         */
        public DeviceOrientationData clone() {
            DeviceOrientationData ret = new DeviceOrientationData(degree, this.cameraProfile);
            ret.leftAndrightState();
            ret.beforeAndafterState();
            return ret;
        }


        /**
         * Bands the z angle d around 90 with threshold t: d ≤ 90−2t gives −2, d up to 90−t gives
         * −1, d strictly inside 90±t gives 0, d below 90+2t gives 1, and anything above that gives
         * 2. With t = 10, 95 gives 0, 100 gives 1, 110 gives 2, 80 gives −1 and 70 gives −2.
         */
        public int beforeAndafterState() {
            if (beforeAndafterState == Integer.MAX_VALUE) {
                if (degree[2] > 90 - cameraProfile.thresholdFramingAccelerometer() && degree[2] < (90 + cameraProfile.thresholdFramingAccelerometer())) {
                    beforeAndafterState = 0;
                }
                if (degree[2] >= (90 + cameraProfile.thresholdFramingAccelerometer()) && degree[2] < (90 + 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    beforeAndafterState = 1;
                }
                if (degree[2] >= (90 + 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    beforeAndafterState = 2;
                }
                if (degree[2] <= (90 - cameraProfile.thresholdFramingAccelerometer()) && degree[2] > (90 - 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    beforeAndafterState = -1;
                }
                if (degree[2] <= (90 - 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    beforeAndafterState = -2;
                }
            }
            return beforeAndafterState;
        }


        /**
         * Same bands on the x angle with the signs swapped: with t = 10, 100 gives −1, 110 gives
         * −2, 80 gives 1 and 70 gives 2.
         */
        public int leftAndrightState() {
            if (leftAndrightState == Integer.MAX_VALUE) {
                if (degree[0] > 90 - cameraProfile.thresholdFramingAccelerometer() && degree[0] < (90 + cameraProfile.thresholdFramingAccelerometer())) {
                    leftAndrightState = 0;
                }
                if (degree[0] >= (90 + cameraProfile.thresholdFramingAccelerometer()) && degree[0] < (90 + 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    leftAndrightState = -1;
                }
                if (degree[0] >= (90 + 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    leftAndrightState = -2;
                }
                if (degree[0] <= (90 - cameraProfile.thresholdFramingAccelerometer()) && degree[0] > (90 - 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    leftAndrightState = 1;
                }
                if (degree[0] <= (90 - 2 * cameraProfile.thresholdFramingAccelerometer())) {
                    leftAndrightState = 2;
                }
            }
            return leftAndrightState;
        }


        /**
         * 设备手机不平,手机平放或远远侧放,均返回-false
         */
        public boolean isOk() {
            leftAndrightState();
            beforeAndafterState();
            // True only when both angles lie strictly inside 90±t; with t = 10, x 88 and z 95
            // pass, while z 100 fails.
            return leftAndrightState() == 0 && beforeAndafterState() == 0;
        }

        public int getVerticalityDegree() {
            return degree[2];
        }

        /**
         * The y angle is stored, but no getter or band reads it.
         */
        public int getPlaneDegree() {
            return degree[0];
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Only the angles are parcelled; the bands and the profile are not.
         */
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.write(dest, degree);
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer();
            sb.append("degree").append(":")
                    .append("planeDegree:").append(degree[0])
                    .append("verticalityDegree:").append(degree[2])
                    .append("\n")
                    .append("beforeAndafterState").append(":").append(String.valueOf(beforeAndafterState())).append("\n")
                    .append("leftAndrightState").append(":").append(String.valueOf(leftAndrightState())).append("\n")
            ;
            return sb.toString();
        }

    }

    public interface IDeviceOrientationListener {
        void  onStateChangeds(DeviceOrientationData data);
    }

}
