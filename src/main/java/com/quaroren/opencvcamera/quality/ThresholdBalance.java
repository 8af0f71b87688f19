/*
 * Records where a face-skin measurement sits: a gravity point and left and right ellipses, each
 * kept both in its local coordinates and shifted by a fixed offset into the full image. gravity()
 * must run before rightEllipse(), because the shifted right ellipse is moved by gravity.x. scale()
 * rebuilds the whole record for another image size.
 */
package com.quaroren.opencvcamera.quality;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.cvservice.CVUtils;
import com.quaroren.opencvcamera.utils.RectUtils;

import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;

public class ThresholdBalance {

    @Expose(serialize = true, deserialize = false)
    Point gravity;

    /**
     * 在原图上的重心
     */
    @Expose(serialize = true, deserialize = false)
    Point gravityOffset;

    @Expose(serialize = true, deserialize = false)
    double similar;

    @Expose(serialize = true, deserialize = false)
    RotatedRect leftEllipse;

    @Expose(serialize = true, deserialize = false)
    RotatedRect leftEllipseOffset;

    @Expose(serialize = true, deserialize = false)
    RotatedRect rightEllipse;

    @Expose(serialize = true, deserialize = false)
    RotatedRect rightEllipseOffset;

    /**
     * Fixed at construction and applied through CVUtils.offset to produce every ...Offset value.
     */
    @Expose(serialize = true, deserialize = false)
    private final Point offset;

    ThresholdBalance(final Point offset) {
        this.offset = offset;
    }

    /**
     * Must be called before rightEllipse(), which reads gravity.x.
     */
    void gravity(final Point gravity) {
        this.gravity = gravity;

        // gravityOffset is a copy of gravity, so CVUtils.offset leaves gravity in local
        // coordinates.
        this.gravityOffset = new Point(gravity.x, gravity.y);
        CVUtils.offset(this.gravityOffset, this.offset);
    }

    void leftEllipse(final RotatedRect leftEllipse) {
        this.leftEllipse = leftEllipse;

        // The shifted copy is built by pointOffset, so the stored local ellipse keeps its original
        // center.
        this.leftEllipseOffset = pointOffset(leftEllipse);
    }

    void rightEllipse(final RotatedRect rightEllipse, final double width) {
        this.rightEllipse = rightEllipse;

        // Mirrors the right ellipse horizontally within width before shifting it. The center x
        // becomes width minus x and the angle changes sign; y and size stay the same. Example:
        // width 200, center x 150 and angle 30 give x 50 and angle -30.
        RotatedRect stand = new RotatedRect(
                new Point(width - this.rightEllipse.center.x, this.rightEllipse.center.y),
                this.rightEllipse.size,
                -this.rightEllipse.angle
        );
        this.rightEllipseOffset = pointOffset(stand);
        // After the offset shift, the mirrored center is moved right by the local gravity x.
        this.rightEllipseOffset.center.x += this.gravity.x;
    }

    /**
     * Copies the center before offsetting it, so the input ellipse is never changed. Size and
     * angle carry over unchanged.
     */
    private RotatedRect pointOffset(final RotatedRect leftEllipse) {
        Point tmp = new Point(leftEllipse.center.x, leftEllipse.center.y);
        CVUtils.offset(tmp, this.offset);
        return new RotatedRect(tmp, leftEllipse.size, leftEllipse.angle);
    }

    public Point getGravity() {
        return gravity;
    }

    public Point getGravityOffset() {
        return gravityOffset;
    }

    public double getSimilar() {
        return similar;
    }

    public RotatedRect getLeftEllipse() {
        return leftEllipse;
    }

    public RotatedRect getLeftEllipseOffset() {
        return leftEllipseOffset;
    }

    public RotatedRect getRightEllipse() {
        return rightEllipse;
    }

    public RotatedRect getRightEllipseOffset() {
        return rightEllipseOffset;
    }

    public ThresholdBalance scale(final float factor) {
        // The copy carries offset, gravity and the four ellipses, scaled, and the same similar.
        ThresholdBalance thresholdBalance = new ThresholdBalance(
                RectUtils.scale(this.offset, factor)
        );
        // Goes through gravity() so gravityOffset is recomputed from the scaled gravity and the
        // scaled offset. this.gravity must therefore be non-null.
        thresholdBalance.gravity(RectUtils.scale(this.gravity, factor));
        thresholdBalance.similar = this.similar;
        // The stored ellipses are scaled directly rather than recomputed, so null ellipses stay
        // null.
        thresholdBalance.leftEllipse = scale(this.leftEllipse, factor);
        thresholdBalance.leftEllipseOffset = scale(this.leftEllipseOffset, factor);
        thresholdBalance.rightEllipse = scale(this.rightEllipse, factor);
        thresholdBalance.rightEllipseOffset = scale(this.rightEllipseOffset, factor);
        return thresholdBalance;
    }

    /**
     * Scales center and both axes by the same factor. Uniform scaling keeps shape and orientation,
     * so the angle is copied unchanged.
     */
    private static RotatedRect scale(final RotatedRect ellipse, final float factor) {
        return null == ellipse ? null : new RotatedRect(RectUtils.scale(ellipse.center, factor),
                new Size(ellipse.size.width * factor, ellipse.size.height * factor), ellipse.angle);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("gravity").append(":").append(gravity).append("\n");
        sb.append("gravityOffset").append(":").append(gravityOffset).append("\n");
        sb.append("similar").append(":").append(similar).append("\n");
        sb.append("leftEllipse").append(":").append(leftEllipse).append("\n");
        sb.append("leftEllipseOffset").append(":").append(leftEllipseOffset).append("\n");
        sb.append("rightEllipse").append(":").append(rightEllipse).append("\n");
        sb.append("rightEllipseOffset").append(":").append(rightEllipseOffset).append("\n");
        sb.append("offset").append(":").append(offset).append("\n");
        return sb.toString();
    }
}
