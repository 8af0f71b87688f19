package com.quaroren.opencvcamera.standard;

import org.opencv.core.Point;
import org.opencv.core.Rect;

/**
 * Places a photo standard on a picture from the face found in it: the standard's scale comes from
 * the face width or, in the eye scheme, the eye distance, each matched to the middle of the
 * standard's range; the top margin of the scheme's feature places it vertically and the eyes'
 * midpoint centres it.
 */
public class CredStandardCropper {

    private static final int SCHEME_EYES = 1;
    private static final int SCHEME_JAW = 2;

    private final int frameWidth;
    private final int frameHeight;
    private final Rect face;
    private final Point headTop;
    private final Point eyeLeft;
    private final Point eyeRight;
    private final Point jaw;

    public CredStandardCropper(int frameWidth, int frameHeight, Rect face, Point headTop,
                               Point eyeLeft, Point eyeRight, Point jaw) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.face = face;
        this.headTop = headTop;
        this.eyeLeft = eyeLeft;
        this.eyeRight = eyeRight;
        this.jaw = jaw;
    }

    /**
     * The standard's rect as fractions of the frame, moved inside the frame when it overlaps an
     * edge; null when the face lacks a point the scheme needs or the rect is larger than the
     * frame.
     */
    public RectFloat crop(IStandardCropLocation location) {
        if (face == null || headTop == null || eyeLeft == null || eyeRight == null || jaw == null) {
            return null;
        }
        double eyesX = (eyeLeft.x + eyeRight.x) / 2;
        double eyesY = (eyeLeft.y + eyeRight.y) / 2;
        double scale;
        double top;
        int scheme = location.getLocationScheme();
        if (scheme == SCHEME_EYES) {
            scale = Math.hypot(eyeRight.x - eyeLeft.x, eyeRight.y - eyeLeft.y)
                    / middle(location.getEyeDistanceMin(), location.getEyeDistanceMax());
            top = eyesY - scale * middle(location.getEyeMarginTopMin(), location.getEyeMarginTopMax());
        } else {
            scale = face.width / middle(location.getHeadMinWidth(), location.getHeadMaxWidth());
            top = scheme == SCHEME_JAW
                    ? jaw.y - scale * middle(location.getJawMarginTopMin(), location.getJawMarginTopMax())
                    : headTop.y - scale * middle(location.getHeadMarginTopMin(), location.getHeadMarginTopMax());
        }
        double width = scale * location.getWidth();
        double height = scale * location.getHeight();
        if (!(scale > 0) || width > frameWidth || height > frameHeight) {
            return null;
        }
        double left = Math.min(Math.max(0, eyesX - width / 2), frameWidth - width);
        top = Math.min(Math.max(0, top), frameHeight - height);
        RectFloat rect = new RectFloat();
        rect.x = (float) (left / frameWidth);
        rect.y = (float) (top / frameHeight);
        rect.width = (float) (width / frameWidth);
        rect.height = (float) (height / frameHeight);
        return rect;
    }

    private static double middle(int min, int max) {
        return (min + max) / 2d;
    }

    /**
     * A rect in fractions of the frame's width and height.
     */
    public static class RectFloat {
        public float x;
        public float y;
        public float width;
        public float height;

        @Override
        public String toString() {
            return "RectFloat{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
        }
    }
}
