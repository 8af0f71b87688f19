/*
 * Holds one detected face: a head rectangle, its centre, and optional landmarks (eyes, nose, jaw,
 * mouth, face rectangle and a flat x,y feature array). The constructor and the package-private
 * setters multiply each value by the face's fixed scale factor as it is stored. scale, offset and
 * scaleoffset build new Faces mapped into another image's coordinates and never change this one.
 * Eye line, eye centre and mouth centre are derived on first request and cached. The object
 * travels between Android components as a Parcelable, so writeToParcel and the Parcel constructor
 * must read and write fields in the same order.
 */
package com.quaroren.opencvcamera.facedetections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.cvservice.CVUtils;
import com.quaroren.util.ParcelUtils;

import java.util.Objects;

import org.opencv.core.Point;
import org.opencv.core.Rect;

public class Face implements Parcelable {

	@Expose(deserialize = false, serialize = true)
	public final Rect head;

	/**
	 * Computed with integer division from the scaled head; head (10,20,101,51) gives centre
	 * (60,45).
	 */
	@Expose(deserialize = false, serialize = true)
	public final Point center;
	@Expose(deserialize = false, serialize = true)
	private Point eyeLeft, eyeRight;

	/**
	 * The factor that the constructor and the package-private setters multiply into incoming
	 * coordinates; 1 keeps them unchanged.
	 */
	@Expose(deserialize = false, serialize = true)
	private final double scale;

	@Expose(deserialize = false, serialize = true)
	private Rect mouth, face;

	@Expose(deserialize = false, serialize = true)
	private Point nose, jaw;

	private double[] features;

	/**
	 * eyeline, eyecenter and mouthCenter are caches filled on first request and are not written to
	 * the Parcel.
	 */
	@Expose(deserialize = false, serialize = true)
	private Point[] eyeline;
	@Expose(deserialize = false, serialize = true)
	private Point eyecenter;
	@Expose(deserialize = false, serialize = true)
	private Point mouthCenter;

	Face(final Rect head) {
		this(head, 1);
	}

	/**
	 * scale is assigned first because scale(Rect) reads it while the head is converted.
	 */
	Face(final Rect head, final double scale) {
		this.scale = scale;
		this.head = scale(head);
		this.center = new Point(this.head.x + this.head.width / 2, this.head.y + this.head.height / 2);
	}

	/**
	 * Works on a copy so the caller's rect is untouched. The int fields take the scaled double
	 * through compound assignment, which truncates; x=15 with scale 0.5 becomes 7.
	 */
	private Rect scale(final Rect rect) {
		if (Objects.isNull(rect)) {
			return null;
		}
		final Rect dsrRect = new Rect();
		dsrRect.x = rect.x;
		dsrRect.y = rect.y;
		dsrRect.width = rect.width;
		dsrRect.height = rect.height;
		if (scale != 1d) {
			dsrRect.x *= scale;
			dsrRect.y *= scale;
			dsrRect.width *= scale;
			dsrRect.height *= scale;
		}
		return dsrRect;
	}

	private Point scale(final Point point) {
		if (Objects.isNull(point)) {
			return null;
		}
		final Point destPoint = new Point(point.x, point.y);
		if (scale != 1d) {
			destPoint.x *= scale;
			destPoint.y *= scale;
		}

		return destPoint;
	}

	private Rect[] scale(final Rect[] rects) {
		if (Objects.isNull(rects)) {
			return null;
		}
		if (scale != 1d) {
			for (final Rect rect : rects) {
				scale(rect);
			}
		}
		return null;
	}

	public Point getEyeLeft() {
		return eyeLeft;
	}

	public Point getEyeRight() {
		return eyeRight;
	}

	public double[] feature() {
		return features;
	}

	public Rect face() {
		return face;
	}

	public Point nose() {
		return nose;
	}

	public Rect mouth() {
		return mouth;
	}

	public Point jaw() {
		return jaw;
	}

	/**
	 * Once computed from mouth with integer division, the value stays cached, and mouth(Rect) does
	 * not clear it.
	 */
	public Point mouthCenter() {
		if (Objects.isNull(mouthCenter) && !Objects.isNull(mouth)) {
			mouthCenter = new Point(mouth.x + mouth.width / 2, mouth.y + mouth.height / 2);
		}
		return mouthCenter;
	}

	/**
	 * The cached array holds the eyeLeft and eyeRight objects themselves, not copies.
	 */
	public Point[] eyeLine() {
		if (!Objects.isNull(eyeline)) {
			return eyeline;
		}

		if (Objects.isNull(eyeLeft) || Objects.isNull(eyeRight)) {
			return null;
		}
		eyeline = new Point[2];
		eyeline[0] = eyeLeft;
		eyeline[1] = eyeRight;
		return eyeline;

	}

	/**
	 * Averages the eyes and truncates to whole pixels; eyes at (10,20) and (15,25) give (12,22).
	 */
	public Point eyeCenter() {
		if (Objects.isNull(eyecenter)) {
			if (!Objects.isNull(eyeLeft) && !Objects.isNull(eyeRight)) {
				final int eyeCenterX = Double.valueOf((eyeLeft.x + eyeRight.x) / 2d).intValue();
				final int eyeCenterY = Double.valueOf((eyeLeft.y + eyeRight.y) / 2d).intValue();
				eyecenter = new Point(eyeCenterX, eyeCenterY);
			}
		}
		return eyecenter;
	}

	/**
	 * Gives the eye-line slope in degrees, truncated toward zero, between -90 and 90. 360 means no
	 * eyes are known. Eyes at (0,0) and (10,10) give 45; equal x values divide by zero and give
	 * ±90, or 0 when both eyes coincide.
	 */
	public int angelEyeline() {
		final Point[] eyeline = eyeLine();
		if (Objects.isNull(eyeline)) {
			return 360;
		}
		final Point p1 = eyeline[0];
		final Point p2 = eyeline[1];
		final double angle = Math.atan((p2.y - p1.y) / (p2.x - p1.x)) / Math.PI * 180;
		return Double.valueOf(angle).intValue();
	}

	/**
	 * Copies the array before scaling, so the caller's array is untouched; null clears the
	 * features.
	 */
	void feature(final double[] feature) {
		if (feature != null) {
			features = new double[feature.length];
			System.arraycopy(feature, 0, features, 0, features.length);
			for (int i = 0; i < features.length; i++) {
				features[i] *= scale;
			}
		} else {
			features = null;
		}

	}

	void face(final Rect face) {
		this.face = scale(face);
	}

	void eyeLeft(final Point eye) {
		this.eyeLeft = scale(eye);
	}

	void eyeRight(final Point eye) {
		this.eyeRight = scale(eye);
	}

	/**
	 * Stores the given points unscaled and clears the cached line and centre so they are rebuilt
	 * from the new eyes. A non-null array needs at least two entries.
	 */
	public void eyeLine(final Point reye[]) {
		if (Objects.isNull(reye)) {
			return;
		}
		eyeLeft = reye[0];
		eyeRight = reye[1];
		eyeline = null;
		eyecenter = null;

	}

	void nose(final Point nose) {
		this.nose = scale(nose);
	}

	void mouth(final Rect mouth) {
		this.mouth = scale(mouth);
	}

	void jaw(final Point jaw) {
		this.jaw = scale(jaw);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The derived caches are not written, so they are rebuilt on first request after the Face is
	 * read back from a Parcel.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		writeRect(head, dest, flags);
		writePoint(center, dest, flags);
		writePoint(eyeLeft, dest, flags);
		writePoint(eyeRight, dest, flags);
		dest.writeDouble(scale);
		writeRect(mouth, dest, flags);
		writeRect(face, dest, flags);
		writePoint(nose, dest, flags);
		writePoint(jaw, dest, flags);
		ParcelUtils.write(dest, features);
	}

	/**
	 * Each landmark passes through the new face's setters, which multiply this face's stored
	 * values by the new factor. Factors therefore compound: a face stored at 0.5 and scaled by 2
	 * is back at its original coordinates.
	 */
	public Face scale(final float scale) {
		final Face faceNew = new Face(head, scale);
		faceNew.face(face);
		faceNew.eyeLeft(eyeLeft);
		faceNew.eyeRight(eyeRight);
		faceNew.mouth(mouth);
		faceNew.nose(nose);
		faceNew.jaw(jaw);
		faceNew.feature(features);
		return faceNew;
	}

	/**
	 * The new Face has scale 1, so its setters only copy. Every present landmark is shifted on a
	 * fresh object, leaving this face unchanged, and the features are shifted pairwise by
	 * offsetFeature66.
	 */
	public Face offset(final Point offsetPoint) {
		final Rect offsetHead = new Rect(head.x, head.y, head.width, head.height);
		CVUtils.offset(offsetHead, offsetPoint);
		final Face faceNew = new Face(offsetHead);
		if (face != null) {
			faceNew.face(face);
			CVUtils.offset(faceNew.face, offsetPoint);
		}
		if (eyeLeft != null) {
			final Point offsetEyeLeft = new Point(eyeLeft.x, eyeLeft.y);
			CVUtils.offset(offsetEyeLeft, offsetPoint);
			faceNew.eyeLeft(offsetEyeLeft);
		}
		if (eyeRight != null) {
			final Point offsetEyeRight = new Point(eyeRight.x, eyeRight.y);
			CVUtils.offset(offsetEyeRight, offsetPoint);
			faceNew.eyeRight(offsetEyeRight);
		}

		if (mouth != null) {
			final Rect offsetMouth = new Rect(mouth.x, mouth.y, mouth.width, mouth.height);
			CVUtils.offset(offsetMouth, offsetPoint);
			faceNew.mouth(offsetMouth);
		}

		if (nose != null) {
			final Point offsetNose = new Point(nose.x, nose.y);
			CVUtils.offset(offsetNose, offsetPoint);
			faceNew.nose(offsetNose);
		}

		if (jaw != null) {
			final Point offsetJaw = new Point(jaw.x, jaw.y);
			CVUtils.offset(offsetJaw, offsetPoint);
			faceNew.jaw(offsetJaw);
		}
		if (features != null) {
			final double offsetFeatures[] = CVUtils.offsetFeature66(features, offsetPoint);
			faceNew.feature(offsetFeatures);
		}

		return faceNew;
	}

	/**
	 * The offset is added after scaling, so offsetPoint is in the target image's coordinates; head
	 * x=10, scale 2 and offset x=5 give 25. The setters create new objects, so the in-place
	 * offsets never touch this face.
	 */
	public Face scaleoffset(final float scale, final Point offsetPoint) {
		final Face faceNew = new Face(head, scale);
		CVUtils.offset(faceNew.head, offsetPoint);
		if (face != null) {
			faceNew.face(face);
			CVUtils.offset(faceNew.face, offsetPoint);
		}

		if (eyeLeft != null) {
			faceNew.eyeLeft(eyeLeft);
			CVUtils.offset(faceNew.eyeLeft, offsetPoint);
		}
		if (eyeRight != null) {
			faceNew.eyeRight(eyeRight);
			CVUtils.offset(faceNew.eyeRight, offsetPoint);
		}

		if (mouth != null) {
			faceNew.mouth(mouth);
			CVUtils.offset(faceNew.mouth, offsetPoint);
		}

		if (nose != null) {
			faceNew.nose(nose);
			CVUtils.offset(faceNew.nose, offsetPoint);
		}

		if (jaw != null) {
			faceNew.jaw(jaw);
			CVUtils.offset(faceNew.jaw, offsetPoint);
		}
		if (features != null) {
			faceNew.feature(features);
			faceNew.features = CVUtils.offsetFeature66(faceNew.features, offsetPoint);
		}

		return faceNew;
	}

	public static final Parcelable.Creator<Face> CREATOR = new Creator<Face>() {

		@Override
		public Face[] newArray(final int size) {
			return new Face[size];
		}

		@Override
		public Face createFromParcel(final Parcel source) {
			return new Face(source);
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	Face(final Parcel in) {
		head = readRect(in);
		center = readPoint(in);
		eyeLeft = readPoint(in);
		eyeRight = readPoint(in);
		scale = in.readDouble();
		mouth = readRect(in);
		face = readRect(in);
		nose = readPoint(in);
		jaw = readPoint(in);
		features = ParcelUtils.readDoubleArray(in);

	}

	private static void writeRect(final Rect[] src, final Parcel dest, final int flags) {
		final int row = src == null ? -1 : src.length;
		dest.writeInt(row);
		if (row > 0) {
			for (final Rect rect : src) {
				writeRect(rect, dest, flags);
			}
		}
	}

	/**
	 * Writes a null flag, then the four ints only when the rect is present, which is the layout
	 * readRect expects.
	 */
	private static void writeRect(final Rect src, final Parcel dest, final int flags) {
		final boolean isNull = src == null;
		ParcelUtils.writeBoolean(isNull, dest);
		if (!isNull) {
			dest.writeInt(src.x);
			dest.writeInt(src.y);
			dest.writeInt(src.width);
			dest.writeInt(src.height);
		}
	}

	private static Rect[] readRectArray(final Parcel src) {
		final int row = src.readInt();
		if (row < 0) {
			return null;
		}
		final Rect rects[] = new Rect[row];
		for (int r = 0; r < row; r++) {
			rects[r] = readRect(src);
		}
		return rects;
	}

	private static Rect readRect(final Parcel src) {
		final boolean isNull = ParcelUtils.readBoolean(src);
		if (isNull) {
			return null;
		}
		return new Rect(src.readInt(), src.readInt(), src.readInt(), src.readInt());
	}

	/**
	 * Writes a null flag, then x and y as doubles only when the point is present, which readPoint
	 * reads back.
	 */
	private static void writePoint(final Point src, final Parcel dest, final int flags) {
		final boolean isNull = src == null;
		ParcelUtils.writeBoolean(isNull, dest);
		if (!isNull) {

			dest.writeDouble(src.x);
			dest.writeDouble(src.y);
		}
	}

	private static Point readPoint(final Parcel src) {
		final boolean isNull = ParcelUtils.readBoolean(src);
		if (isNull) {
			return null;
		}
		return new Point(src.readDouble(), src.readDouble());
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("head:").append(head).append("\n")
				.append("center:").append(center).append("\n")
				.append("eyeRight:").append(eyeRight).append("\n")
				.append("eyeLeft:").append(eyeLeft).append("\n")
				.append("mouth:").append(mouth).append("\n")
				.append("eyeline:").append(eyeline).append("\n")
				.append("scale:").append(scale).append("\n")
				.append("eyecenter:").append(eyecenter).append("\n")
				.append("mouthCenter:").append(mouthCenter).append("\n");
		return sb.toString();
	}
}
