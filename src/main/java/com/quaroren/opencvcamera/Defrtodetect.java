/*
 * Holds image-check results for color cast and brightness as Parcelable values built from float
 * arrays. Each result class takes its raw floats in a fixed order and derives its flags in the
 * constructor. When written to a Parcel, only the raw floats are kept, so reading one back
 * rebuilds the flags through the same constructor. Color results record the direction of a cast as
 * a bit set of ColorExceptionState masks, while brightness results reduce to two booleans.
 */
package com.quaroren.opencvcamera;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.util.ParcelUtils;

/**
 * 检测结果。
 */
public class Defrtodetect {
	private static final String TAG = "Defrtodetect";

	/**
	 * 色彩异常检测结果。
	 */
	static public class ColorExceptionResult implements Parcelable {
		@Expose(serialize = true, deserialize = false)
		final private float cast;
		@Expose(serialize = true, deserialize = false)
		final private float greenDa;
		@Expose(serialize = true, deserialize = false)
		final private float blueDa;

		@Expose(serialize = true, deserialize = false)
		private byte exceptionState;

		/**
		 * Expects at least three floats in the order cast, green/red offset, yellow/blue offset. A
		 * shorter array throws ArrayIndexOutOfBoundsException.
		 */
		ColorExceptionResult(final float[] threshold) {
			cast = threshold[0];
			greenDa = threshold[1];
			blueDa = threshold[2];

			// When the cast is under the profile threshold, no direction bits are set, even if the
			// offsets are nonzero.
			if (castNormalize()) {
				exceptionState = ColorExceptionState.NORMAL.value();
			} else {
				// The axes are ORed independently, and an offset of exactly zero adds no bit.
				// Example: {above threshold, -0.3, 0.5} gives GREEN 0x02 | BLUE 0x08 = 0x0A.
				if (greenDa < 0) {
					exceptionState |= ColorExceptionState.GREEN.value();
				} else if (greenDa > 0) {
					exceptionState |= ColorExceptionState.RED.value();
				}

				if (blueDa < 0) {
					exceptionState |= ColorExceptionState.YELLOW.value();
				} else if (blueDa > 0) {
					exceptionState |= ColorExceptionState.BLUE.value();
				}
			} 
		}

		public ColorExceptionResult(Parcel in) {
			this(ParcelUtils.readFloatArray(in));
		}

		/**
		 * 偏移量
		 */
		public float cast() {
			return cast;
		}

		/**
		 * 红绿偏向程度
		 */
		public float redgreenOffset() {
			// The sign is dropped here. The direction lives only in exceptionState.
			return Math.abs(greenDa);
		}

		/**
		 * 黄蓝偏向程度
		 */
		public float yellowblueOffset() {
			return Math.abs(blueDa);
		}

		/**
		 * 判断色彩偏移在阀限内。
		 * 
		 * @return true:在阀限内;false:在阀限外。
		 */
		public boolean castNormalize() {
			// The threshold is read from CameraProfile on every call, whereas exceptionState was
			// fixed from the threshold at construction time.
			return cast() < CameraProfile.get().thresholdColorException();
		}

		/**
		 * 偏移颜色异常状态
		 */
		public byte exception() {
			return exceptionState;
		}

		@Override
		public String toString() {
			return new StringBuffer().append("cast:").append(cast).append("\n")
					.append("greenDa:").append(greenDa).append("\n")
					.append("blueDa:").append(blueDa).append("\n").toString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int paramInt) {
			// exceptionState is not written. It is recomputed when the Parcel constructor runs the
			// array constructor.
			ParcelUtils.write(dest, new float[] { cast, greenDa, blueDa });
		}

		public final static Parcelable.Creator<ColorExceptionResult> CREATOR = new Parcelable.Creator<ColorExceptionResult>() {
			public ColorExceptionResult[] newArray(int size) {
				return new ColorExceptionResult[size];
			}

			public ColorExceptionResult createFromParcel(Parcel source) {
				return new ColorExceptionResult(source);
			}
		};
	}

	static public class BrightnessExceptionResult implements Parcelable {
		@Expose(serialize = true, deserialize = false)
		final private float cast;
		@Expose(serialize = true, deserialize = false)
		final private float da;

		@Expose(serialize = true, deserialize = false)
		private boolean normalize;

		@Expose(serialize = true, deserialize = false)
		private boolean dark;

		/**
		 * Expects at least two floats, in the order cast and offset.
		 */
		BrightnessExceptionResult(final float[] threshold) {
			this.cast = threshold[0];
			this.da = threshold[1];

			// A cast below 1 counts as normal, with a fixed limit rather than a profile value. A
			// negative offset marks the image as dark.
			normalize = cast < 1;
			dark = da < 0;
		}

		public BrightnessExceptionResult(Parcel in) {
			this(ParcelUtils.readFloatArray(in));
		}

		public boolean isNormalize() {
			return this.normalize;
		}

		public boolean isDark() {
			return dark;
		}

		public float cast() {
			return cast;
		}

		public float offset() {
			return Math.abs(da);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the two floats are written, and both flags are re-derived on read.
			ParcelUtils.write(dest, new float[] { cast, da });
		}

		public final static Parcelable.Creator<BrightnessExceptionResult> CREATOR = new Parcelable.Creator<BrightnessExceptionResult>() {
			public BrightnessExceptionResult[] newArray(int size) {
				return new BrightnessExceptionResult[size];
			}

			public BrightnessExceptionResult createFromParcel(Parcel source) {
				return new BrightnessExceptionResult(source);
			}
		};

		@Override
		public String toString() {
			return new StringBuffer().append("cast:").append(cast).append("\n")
					.append("da:").append(da).append("\n")
					.append("normalize:").append(normalize).append("\n")
					.append("dark:").append(dark).append("\n").toString();
		}

	}

	/**
	 * The non-zero values are distinct single bits, so several directions can be combined in one
	 * byte.
	 */
	public enum ColorExceptionState {
		NORMAL((byte) 0x00),
		RED((byte) 0x01),
		GREEN((byte) 0x02),
		YELLOW((byte) 0x04),
		BLUE((byte) 0x08);

		private byte mask = 0x00;

		private ColorExceptionState(byte mask) {
			this.mask = mask;
		}

		/**
		 * Example: for state 0x06, GREEN and YELLOW return true and RED returns false. NORMAL has
		 * mask 0, so it returns false for every state.
		 */
		public boolean isOffset(byte state) {
			return ((state & mask) != 0x00);
		}

		public byte value() {
			return this.mask;
		}
	}
}
