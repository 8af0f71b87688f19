/*
 * Static OpenCV helpers for a camera pipeline: extracting outer contours, shifting and
 * intersecting rectangles and points, deriving head and body regions, drawing and measuring
 * histograms, and swapping an image's background. redressBodyHull chains bodyBound,
 * intersectBodyHullWithBound, polygon filling, a pixel comparison, findContours and convexHull to
 * trim a person contour to the area below the head. Most methods return new Mats or MatOfPoints
 * that hold native memory, so the caller releases them (release(List) does this for contour
 * lists); the offset overloads change their arguments in place.
 */
package com.quaroren.opencvcamera.cvservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class CVUtils {

	private CVUtils() {
	}

	/**
	 * Runs Canny edge detection with the two hysteresis thresholds, then keeps only the outermost
	 * contours, storing every boundary pixel (CHAIN_APPROX_NONE); the temporary Mats are released
	 * here and the caller owns the returned contours.
	 */
	public static List<MatOfPoint> findContours(final Mat src, final double thresh1, final double thresh2) {
		final Mat canny = new Mat();
		Imgproc.Canny(src, canny, thresh1, thresh2);
		final Mat hierarchy = new Mat();
		final ArrayList<MatOfPoint> contours = new ArrayList<MatOfPoint>();
		Imgproc.findContours(canny, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE);
		canny.release();
		hierarchy.release();
		return contours;
	}

	/**
	 * Binarises src at 128 (values above become 255, the rest 0) and returns only outer contours,
	 * compressed to segment end points by CHAIN_APPROX_SIMPLE.
	 */
	public static List<MatOfPoint> findContours(final Mat src) {
		final Mat threshSrc = new Mat(src.width(), src.height(), CvType.CV_8UC1);
		Imgproc.threshold(src, threshSrc, 128, 255, Imgproc.THRESH_BINARY);

		final Mat hierarchy = new Mat();
		final ArrayList<MatOfPoint> contours = new ArrayList<MatOfPoint>();
		Imgproc.findContours(threshSrc, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
		hierarchy.release();
		threshSrc.release();
		return contours;
	}
	/**
	 * Rect.contains treats the right and bottom edges as outside, and br() lies one past the last
	 * pixel, so a target that shares rect's right or bottom edge gives false; a rect tested
	 * against itself gives false.
	 */
	public static boolean rectContain(Rect rect, Rect target) {
		Point tl = target.tl();
		Point br = target.br();
		return rect.contains(tl) && rect.contains(br);
	}

	/**
	 * The points are copied out with toArray, and fromArray writes them back, because shifting the
	 * copied array alone leaves the Mat data unchanged.
	 */
	public static void offset(final List<MatOfPoint> target, final Point offset) {
		for (final MatOfPoint contour : target) {
			final Point[] pp = contour.toArray();
			for (final Point p : pp) {
				offset(p, offset);
			}
			contour.fromArray(pp);
		}
	}

	public static void offset(final Point target, final Point offset) {
		target.x += offset.x;
		target.y += offset.y;
	}

	/**
	 * A null array is ignored; each element is shifted in place.
	 */
	public static void offset(final Rect[] target, final Point offset) {
		if (Objects.isNull(target)) {
			return;
		}

		for (final Rect r : target) {
			offset(r, offset);
		}
	}

	/**
	 * The fields are ints, so the compound assignment truncates the double offset toward zero;
	 * x=10 with offset.x=2.7 becomes 12.
	 */
	public static void offset(final Rect target, final Point offset) {
		target.x += offset.x;
		target.y += offset.y;
	}
	/**
	 * Widens the head by 20% of its width on each side and raises it by a third of its height.
	 * Example head (10,50,100,90): marginX=20, x=-10 gives overflow -10 and x=0; y=50-30=20;
	 * width=100+40-10=130; height=126. Only the left and top edges are clamped at 0.
	 */
	public static Rect headrect4DetectBg(final Rect head) {
		final int marginX = (int) (head.width * 0.2f);
		int x = head.x - marginX;
		// the part cut off at the left edge is taken from the width
		int overflow = 0;
		if (x < 0) {
			overflow = x;
			x = 0;
		}
		final int marginY = head.height / 3;
		int y = Math.max(0, head.y - marginY);
		final int width = Integer.valueOf(head.width + marginX * 2 + overflow);
		final int height = Double.valueOf(head.height * 1.4).intValue();
		return new Rect(x, y, width, height);
	}

	/**
	 * Pools the points of all contours and takes one convex hull over them. Imgproc.convexHull
	 * outputs indices into the pooled array, so the indices are mapped back to points.
	 */
	public static MatOfPoint convexHull(final List<MatOfPoint> contours) {

		final List<Point> ps = new ArrayList<>();
		for (final MatOfPoint mop : contours) {
			ps.addAll(mop.toList());
		}

		final MatOfInt convexHullMat = new MatOfInt();
		final Point[] array = new Point[ps.size()];
		ps.toArray(array);
		final MatOfPoint ms = new MatOfPoint(array);
		Imgproc.convexHull(ms, convexHullMat);
		// ps is reused to collect the hull points in the order of the returned indices.
		ps.clear();
		final int[] indexs = convexHullMat.toArray();
		for (final int idx : indexs) {
			ps.add(array[idx]);
		}
		convexHullMat.release();
		ms.release();
		return new MatOfPoint(ps.toArray(new Point[0]));
	}

	
	
	

	/**
	 * bodyMarginPercent widens the body polygon sideways as a fraction of head.width. size must
	 * match the coordinate space of head and src, because both shapes are drawn into Mats of that
	 * size.
	 */
	public static MatOfPoint redressBodyHull(Rect head, MatOfPoint src, Size size, float bodyMarginPercent) {
		final Point[] points = bodyBound(src);
		final MatOfPoint bound = intersectBodyHullWithBound(head, points, bodyMarginPercent);
		
		// The polygon is drawn as 255 on a background of 1 and src as 255 on a background of 2.
		// Backgrounds 1 and 2 never equal each other or 255, so CMP_EQ gives 255 only where both
		// fills cover the pixel, which is their intersection.
		final Mat bodyFill = new Mat(size, CvType.CV_8U, new Scalar(1));
		Imgproc.fillPoly(bodyFill, Collections.singletonList(bound), new Scalar(255));
		
		
		final Mat humanFill = new Mat(size, CvType.CV_8U, new Scalar(2));
		Imgproc.fillPoly(humanFill, Collections.singletonList(src), new Scalar(255));
		

		final Mat dst = new Mat();
		Core.compare(bodyFill, humanFill, dst, Core.CMP_EQ);
		// dst is already 0 or 255, so the 128 threshold inside findContours leaves it unchanged.
		final List<MatOfPoint> contours =findContours(dst);
		final MatOfPoint result = convexHull(contours);
		bound.release();
		bodyFill.release();
		humanFill.release();
		dst.release();
		release(contours);
		return result;
	}
/**
 * Builds a six-point outline below the head. It starts at the head's bottom-right corner, steps
 * out by bodyMarginPercent×head.width and down by head.width/3.5 to shoulder level, and runs down
 * to the contour's lowest y. It then crosses left, rises back to shoulder level and ends at the
 * head's bottom-left corner. Example: head (100,50,80,80), margin 0.5, lowest y 400 gives
 * (180,130), (220,152.86), (220,400), (60,400), (60,152.86), (100,130).
 */
private static MatOfPoint intersectBodyHullWithBound(final Rect head, final Point[] points, final float bodyMarginPercent) {
		
		final Point leftHandEdge = points[0];//most left x
		final Point rightHandEdge = points[1];//most right x
		final Point bottomHandEdge = points[2];//most bottom y 
		final Point[] pp = new Point[6];

		pp[0] = head.br();
		pp[1] = new Point(pp[0].x + head.width * bodyMarginPercent, pp[0].y + head.width / 3.5);
		pp[2] = new Point(pp[1].x, bottomHandEdge.y);
		pp[3] = new Point(head.tl().x - head.width * bodyMarginPercent, pp[2].y);
		if(pp[3].x<0) {
			pp[3].x = 0;
		}
		pp[4] = new Point(pp[3].x, pp[1].y);
		pp[5] = new Point(head.tl().x, pp[0].y);

		// Both sides are pulled inward to the contour's leftmost or rightmost x when that lies
		// inside the margin, so the outline never reaches past the person.
		if(leftHandEdge.x>pp[3].x) {
			pp[3].x = leftHandEdge.x;
			pp[4].x = leftHandEdge.x;
		}
		if(rightHandEdge.x<pp[1].x) {
			pp[1].x = rightHandEdge.x;
			pp[2].x = rightHandEdge.x;
		}
		return new MatOfPoint(pp);
	}
	/**
	 * A MatOfPoint is an N×1 two-channel Mat, so get returns {x, y}. The result is ordered
	 * leftmost, rightmost, lowest, and intersectBodyHullWithBound reads it by that index. Strict
	 * comparisons keep the first point on ties. An empty src returns the start values: (MAX_VALUE,
	 * MAX_VALUE), (0,0), (0,0).
	 */
	private static Point[] bodyBound(final MatOfPoint src) {
		double left[] = new double[] {Double.MAX_VALUE, Double.MAX_VALUE};
		double right[] = new double[] {0d, 0d};
		double bottom[] = new double[] {0d, 0d};
		for(int r = 0; r<src.rows(); r++) {
			for(int c = 0; c<src.cols(); c++) {
				double[] p = src.get(r, c);
				if(p[0]<left[0]) 
					left = p;
				if(p[0]>right[0]) 
					right = p;
				if(p[1]>bottom[1])
					bottom = p;
			}
		}
		return new Point[] {new Point(left), new Point(right), new Point(bottom)};
	}
	
	/**
	 * Full-width strip from the head's bottom edge to the bottom of src; a head with y=40 and
	 * height=60 in a 480-row src gives Rect(0,100,width,380).
	 */
	public static Rect bodyrect(final Rect head, final Mat src) {
		final int headlength = head.y + head.height;
		int width = src.width();
		return new Rect(0, headlength, width, src.height() - headlength);
	}

	

	public static void release(final List<MatOfPoint> src) {
		for (final MatOfPoint mop : src) {
			mop.release();
		}
	}

	

	/**
	 * Starts from a three-channel image filled with newBackgroundColor. dst2 marks the src pixels
	 * that equal foregroundColor, and foreground is copied only through that mask, so every other
	 * pixel keeps the new background.
	 */
	public static Mat background(final Mat src, final Mat foreground, final Scalar foregroundColor,
			final Scalar newBackgroundColor) {
		final Mat dst = new Mat(foreground.size(), CvType.CV_8UC3, newBackgroundColor);
		final Mat mask = new Mat(1, 1, CvType.CV_8U, foregroundColor);
		final Mat dst2 = new Mat();
		Core.compare(src, mask, dst2, Core.CMP_EQ);
		foreground.copyTo(dst, dst2);
		mask.release();
		dst2.release();
		return dst;

	}
	

	/**
	 * Draws one vertical line per bin at column i, rising m[i] pixels from the bottom row. When
	 * maxvalue > 0, m is first rescaled in place to [1, maxvalue], so the caller's histogram is
	 * changed; passing size.height makes the tallest bar reach the top.
	 */
	public static Mat histImage(final Size size, final Mat m, final int bins, final Scalar color,
			final Scalar bgColor, final int maxvalue) {
		final Mat histImage = new Mat(size, CvType.CV_8UC1, bgColor);
		if(maxvalue>0)
			Core.normalize(m, m, 1, maxvalue, Core.NORM_MINMAX, -1);
		for (int i = 0; i < bins; i++) {
			Imgproc.line(histImage, new Point(i, histImage.rows()),
					new Point(i, histImage.rows() - Math.round(m.get(i, 0)[0])), color, 1, 8, 0);
		}
		return histImage;
	}

	/**
	 * One-channel histogram of the given channel, with histSize bins over [minRange, maxRange);
	 * the upper bound is excluded, and only pixels where mask is non-zero count. calcHist writes a
	 * float histSize×1 result over the zero Mat, so a range of 0..256 with 256 bins gives one bin
	 * per byte value.
	 */
	public static Mat calacHist(final Mat m, final Mat mask, final int histSize, final int minRange, final int maxRange,
			final int channel) {
		final Mat hist = Mat.zeros(histSize, 1, CvType.CV_8UC1);
		final MatOfFloat ranges = new MatOfFloat(minRange, maxRange);
		final MatOfInt histRows = new MatOfInt(histSize);
		final MatOfInt channels = new MatOfInt(channel);
		Imgproc.calcHist(Collections.singletonList(m), channels, mask, hist, histRows, ranges);
		ranges.release();
		histRows.release();
		channels.release();
		return hist;
	}
	/**
	 * Returns {smallest, largest} bin value. The inner Math.round returns a long, which widens to
	 * float for the outer Math.round, which returns an int. An empty Mat gives {Integer.MAX_VALUE,
	 * Integer.MIN_VALUE}.
	 */
	public static int[] histRange(final Mat hist) {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for(int i =0; i<hist.cols(); i++) {
			for(int j = 0; j<hist.rows(); j++) {
				double[] d = hist.get(j, i);
			
				int value = Math.round(   Math.round(d[0]));
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
		}
		return new int[] {min, max};
	}

	/**
	 * Rectangles that only touch or do not meet give null. (0,0,10,10) with (5,5,10,10) gives
	 * Rect(5,5,5,5); (0,0,10,10) with (10,0,5,5) gives tlnew.x=10, which is not below 10, so the
	 * result is null.
	 */
	public static Rect intersect(final Rect rect, final Rect other) {
		final Point tl = rect.tl();
		final Point br = rect.br();
		final Point tl2 = other.tl();
		final Point br2 = other.br();
		final Point tlnew = new Point(Math.max(tl.x, tl2.x), Math.max(tl.y, tl2.y));
		final Point brnew = new Point(Math.min(br.x, br2.x), Math.min(br.y, br2.y));
		return (tlnew.x < brnew.x && tlnew.y < brnew.y) ? new Rect(tlnew, brnew) : null;
	}

	/**
	 * Overwrites dst in place, so references held by other objects see the new values.
	 */
	public static void copy(final Rect src, final Rect dst) {
		dst.x = src.x;
		dst.y = src.y;
		dst.width = src.width;
		dst.height = src.height;
	}

	/**
	 * Reads target as interleaved x,y pairs: even indices get offset.x and odd indices get
	 * offset.y. A new array is returned, so {1,2,3,4} shifted by (10,20) gives {11,22,13,24}.
	 */
	public static double[] offsetFeature66(final double[] target, final Point offset) {
		if (Objects.isNull(target)) {
			return null;
		}
		final double[] offsetFeatures = new double[target.length];
		for (int i = 0; i < target.length; i += 2) {
			offsetFeatures[i] = target[i] + offset.x;
		}
		for (int i = 1; i < target.length; i += 2) {
			offsetFeatures[i] = target[i] + offset.y;
		}
		return offsetFeatures;
	}

}
