package com.quaroren.opencvcamera.utils;

import android.graphics.PointF;
import android.graphics.RectF;

import com.quaroren.opencvcamera.facedetections.Face;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;

/**
 * Conversions between OpenCV (x, y, width, height) and Android (left, top, right, bottom)
 * rectangles, and scaling of rects and points.
 */
public class RectUtils {

    /**
     * Android rect to OpenCV rect.
     */
    public static Rect acrect(android.graphics.Rect rect) {
        return new Rect(rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * OpenCV rect to Android float rect.
     */
    public static RectF cafrect(Rect rect) {
        return new RectF(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
    }

    /**
     * Float rect to int rect, each side rounded.
     */
    public static android.graphics.Rect rectf(RectF rect) {
        return new android.graphics.Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    public static android.graphics.Rect scale(android.graphics.Rect rect, float scale) {
        return new android.graphics.Rect((int) (rect.left * scale), (int) (rect.top * scale), (int) (rect.right * scale), (int) (rect.bottom * scale));
    }

    /**
     * A scaled copy; a scale of 1 gives a plain copy.
     */
    public static Rect scale(Rect rect, float scale) {
        return new Rect((int) (rect.x * scale), (int) (rect.y * scale), (int) (rect.width * scale), (int) (rect.height * scale));
    }

    public static Point scale(Point point, float scale) {
        return new Point(point.x * scale, point.y * scale);
    }

    public static List<PointF> scale(List<PointF> points, float scale) {
        List<PointF> scaled = new ArrayList<PointF>(points.size());
        for (PointF point : points) {
            scaled.add(new PointF(point.x * scale, point.y * scale));
        }
        return scaled;
    }

    /**
     * Length of the line between the two points.
     */
    public static double distance(Point[] line) {
        return Math.hypot(line[1].x - line[0].x, line[1].y - line[0].y);
    }

    /**
     * Angle of the eye line against the horizontal, in degrees (-90..90, whichever eye comes first).
     */
    public static double eyesAngel(Point[] line) {
        return Math.toDegrees(Math.atan((line[1].y - line[0].y) / (line[1].x - line[0].x)));
    }

    /**
     * The region of an ID photo around the face, inside the frame: twice the head's width, 3:4,
     * with the head in its upper part.
     */
    public static Rect credOrginalSize(Size frame, Face face) {
        Rect head = face.head;
        double width = head.width * 2;
        double height = width * 4 / 3;
        double x = head.x + head.width / 2d - width / 2;
        double y = head.y - head.height / 2d;
        int left = (int) Math.max(0, x);
        int top = (int) Math.max(0, y);
        int right = (int) Math.min(frame.width, x + width);
        int bottom = (int) Math.min(frame.height, y + height);
        return new Rect(left, top, right - left, bottom - top);
    }
}
