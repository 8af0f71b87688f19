/*
 * Each write must be paired with its read in the same order; booleans and enums are stored as a
 * single int each.
 */
package com.quaroren.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers for values Parcel has no plain method for: booleans, enums, arrays that may be
 * null, and arrays of Parcelables.
 */
public class ParcelUtils {

	private ParcelUtils() {
	}

	public static boolean readBoolean(Parcel in) {
		// Any nonzero int reads as true; writeBoolean writes 1 or 0.
		return in.readInt() != 0;
	}

	public static void writeBoolean(Parcel dest, boolean value) {
		dest.writeInt(value ? 1 : 0);
	}

	/**
	 * Does the same as writeBoolean(dest, value), with the arguments in the other order.
	 */
	public static void writeBoolean(boolean value, Parcel dest) {
		writeBoolean(dest, value);
	}

	public static <E extends Enum<E>> E readEnum(Parcel in, E[] values) {
		int ordinal = in.readInt();
		// -1 stands for null; any other value indexes values, so writer and reader need the same
		// enum order. For example, ordinal 2 gives values[2].
		return ordinal < 0 ? null : values[ordinal];
	}

	public static void writeEnum(Enum<?> value, Parcel dest) {
		// Only the ordinal is stored, so reordering the enum's constants changes what parcels
		// written earlier read back as.
		dest.writeInt(value == null ? -1 : value.ordinal());
	}

	public static double[] readDoubleArray(Parcel in) {
		return in.createDoubleArray();
	}

	public static void write(Parcel dest, double[] values) {
		dest.writeDoubleArray(values);
	}

	public static float[] readFloatArray(Parcel in) {
		return in.createFloatArray();
	}

	public static void write(Parcel dest, float[] values) {
		dest.writeFloatArray(values);
	}

	public static int[] readIntArray(Parcel in) {
		return in.createIntArray();
	}

	public static void write(Parcel dest, int[] values) {
		dest.writeIntArray(values);
	}

	public static <T extends Parcelable> T[] readParcelArray(Parcel in, Parcelable.Creator<T> creator) {
		return in.createTypedArray(creator);
	}

	public static void writeParcel(Parcel dest, Parcelable[] values) {
		// Flags are 0, so the array is written as a plain value and not as a return value;
		// readParcelArray reads it back with the matching creator.
		dest.writeTypedArray(values, 0);
	}
}
