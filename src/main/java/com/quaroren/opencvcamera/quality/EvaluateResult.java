/*
 * Holds every measurement one frame's quality evaluation produces, so the results can be read
 * back, sent between Android components as a Parcelable, or written to JSON with Gson. Producers
 * fill it through setters. Consumers read getters and the derived checks (brightness, colour cast,
 * background). The nested BrightnessExceptionResult carries the brightness verdict.
 * ThresholdBalance carries the face-skin balance geometry. scale() makes a resized copy for a
 * different frame size. The Parcel constructor and writeToParcel must list the parcelled fields in
 * exactly the same order; the geometry fields are not parcelled and come back null or 0.
 */
package com.quaroren.opencvcamera.quality;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.Defrtodetect;
import com.quaroren.opencvcamera.PhoneOrientation.DeviceOrientationDetector;
import com.quaroren.opencvcamera.PhoneOrientation.LumDetector;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.util.ParcelUtils;

import java.util.List;

import org.opencv.core.Point;

public class EvaluateResult implements Parcelable {

    /**
     * Brightness verdict built from two numbers; the two flags are always derived from them in the
     * constructor, so only the numbers need to be stored or parcelled.
     */
    public static class BrightnessExceptionResult implements Parcelable {

        @Expose(serialize = true, deserialize = false)
        private final float cast;

        @Expose(serialize = true, deserialize = false)
        private final float da;

        /**
         * True when cast is below 1.0; isBrightnessOk() on the outer result returns this flag.
         */
        @Expose(serialize = true, deserialize = false)
        private boolean normalize;

        /**
         * True when da is negative; offset() gives the size of da without its sign.
         */
        @Expose(serialize = true, deserialize = false)
        private boolean dark;

        /**
         * Worked example: cast 0.8 and da -12 give normalize = true, dark = true and offset() =
         * 12. With cast 1.0 and da 5, both flags are false.
         */
        BrightnessExceptionResult(final float cast, final float da) {
            this.cast = cast;
            this.da = da;
            this.normalize = this.cast < 1.f;
            this.dark = this.da < 0;
        }

        /**
         * Reads cast then da, the same order writeToParcel writes them. The flags are rebuilt by
         * the main constructor instead of being read.
         */
        public BrightnessExceptionResult(final Parcel parcel) {
            this(parcel.readFloat(), parcel.readFloat());
        }

        public boolean isNormalize() {
            return normalize;
        }

        public boolean isDark() {
            return dark;
        }

        public float cast() {
            return cast;
        }

        /**
         * Magnitude of da. The direction is reported separately by isDark().
         */
        public float offset() {
            return Math.abs(da);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the two source numbers are written; the receiving side recomputes normalize and
         * dark from them.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeFloat(this.cast);
            dest.writeFloat(this.da);
        }

        public static final Creator<BrightnessExceptionResult> CREATOR = new Creator<BrightnessExceptionResult>() {

            @Override
            public BrightnessExceptionResult[] newArray(final int size) {
                return new BrightnessExceptionResult[size];
            }

            @Override
            public BrightnessExceptionResult createFromParcel(final Parcel source) {
                return new BrightnessExceptionResult(source);
            }
        };

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("cast").append(":").append(cast).append("\n");
            sb.append("da").append(":").append(da).append("\n");
            sb.append("normalize").append(":").append(normalize).append("\n");
            sb.append("dark").append(":").append(dark).append("\n");
            return sb.toString();
        }
    }

    /**
     * Leaves every field at its declared default: focus and sharpness NaN,
     * backgroundComplexityScore -1, facePoseOk true, the remaining flags false, numbers 0 and
     * references null.
     */
    public EvaluateResult() {
    }

    public static final Creator<EvaluateResult> CREATOR = new Creator<EvaluateResult>() {

        @Override
        public EvaluateResult[] newArray(final int size) {
            return new EvaluateResult[size];
        }

        @Override
        public EvaluateResult createFromParcel(final Parcel source) {
            return new EvaluateResult(source);
        }
    };

    /**
     * Each read must mirror the matching write in writeToParcel, in the same position and with the
     * same type. A single mismatch shifts every later value. A null Parcelable written on one side
     * reads back as null here.
     */
    public EvaluateResult(final Parcel source) {
        this();
        this.cropRect = source.readParcelable(Rect.class.getClassLoader());
        this.frameWidth = source.readInt();
        this.frameHeight = source.readInt();
        this.face = source.readParcelable(Face.class.getClassLoader());
        this.orignalFace = source.readParcelable(Face.class.getClassLoader());
        this.focus = source.readFloat();
        this.sharpness = source.readFloat();
        this.brightness = source.readParcelable(BrightnessExceptionResult.class.getClassLoader());
        this.colorException = source.readParcelable(Defrtodetect.ColorExceptionResult.class.getClassLoader());
        this.backgroundComplexityScore = source.readDouble();
        // The three flags come in the order dark, complexity, pose, matching writeToParcel.
        this.backgroundDark = ParcelUtils.readBoolean(source);
        this.backgroundComplexity = ParcelUtils.readBoolean(source);
        this.facePoseOk = ParcelUtils.readBoolean(source);
        this.lumen = source.readParcelable(LumDetector.LumData.class.getClassLoader());
        this.faceInOutline = source.readInt();
        this.deviceOrientationData = source.readParcelable(DeviceOrientationDetector.DeviceOrientationData.class.getClassLoader());
        this.contrast = source.readInt();

        this.evaluateWidth = source.readInt();
        this.evaluateHeight = source.readInt();

        // Each gravity point travels as an {x, y} double array or as null. A null array leaves the
        // field null instead of creating a point.
        double[] fullGravityData = ParcelUtils.readDoubleArray(source);
        if (fullGravityData != null) this.fullGravity = new Point(fullGravityData);

        double[] headGravityData = ParcelUtils.readDoubleArray(source);
        if (headGravityData != null) this.headGravity = new Point(headGravityData);

        double[] bodyGravityData = ParcelUtils.readDoubleArray(source);
        if (bodyGravityData != null) this.bodyGravity = new Point(bodyGravityData);

        // boundsaliency and faceBrightAvg are the last two values; any new parcelled field must be
        // added after them on both sides.
        this.boundsaliency = source.readInt();
        this.faceBrightAvg=source.readInt();
    }

    /**
     * A result without a detected face still carries the frame and background data.
     */
    public boolean hasFace() {
        return null != face;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    public void setFrameWidth(final int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public void setFrameHeight(final int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public Face getFace() {
        return this.face;
    }

    public void setFace(final Face face) {
        this.face = face;
    }

    public void setOrignalFace(final Face orignalFace) {
        this.orignalFace = orignalFace;
    }

    public Face getOrignalFace() {
        return orignalFace;
    }

    public Rect getCropRect() {
        return this.cropRect;
    }

    public void setCropRect(final Rect cropRect) {
        this.cropRect = cropRect;
    }

    public float getFocus() {
        return focus;
    }

    public void setFocus(float focus) {
        this.focus = focus;
    }

    public void setSharpness(final float sharpness) {
        this.sharpness = sharpness;
    }

    public float getSharpness() {
        return sharpness;
    }

    /**
     * Requires setBrightness to have run; it only forwards
     * BrightnessExceptionResult.isNormalize().
     */
    public boolean isBrightnessOk() {
        return brightness.isNormalize();
    }

    public BrightnessExceptionResult getBrightness() {
        return brightness;
    }

    void setBrightness(final BrightnessExceptionResult brightness) {
        this.brightness = brightness;
    }

    /**
     * Requires colorException to be set; the verdict comes entirely from its castNormalize().
     */
    public boolean isColorExceptionOk() {
        return this.colorException.castNormalize();
    }

    public Defrtodetect.ColorExceptionResult getColorException() {
        return colorException;
    }

    public void setColorException(Defrtodetect.ColorExceptionResult colorException) {
        this.colorException = colorException;
    }

    public Point getFullGravity() {
        return fullGravity;
    }

    public void setFullGravity(Point fullGravity) {
        this.fullGravity = fullGravity;
    }

    public Point getHeadGravity() {
        return headGravity;
    }

    public void setHeadGravity(Point headGravity) {
        this.headGravity = headGravity;
    }

    public Point getBodyGravity() {
        return bodyGravity;
    }

    public void setBodyGravity(Point bodyGravity) {
        this.bodyGravity = bodyGravity;
    }

    public List<PointF> getErodedContours() {
        return erodedContours;
    }

    public void setErodedContours(List<PointF> erodedContours) {
        this.erodedContours = erodedContours;
    }


    /**
     * Computed lazily. If no width is stored yet and both head extremes are known, it is rightmost
     * x minus leftmost x and is kept for later calls. Example: left x 120 and right x 300 give
     * 180. If either point is missing it returns 0.
     */
    public double getHeadWidth() {
        if (headWidth == 0 && mostLeftHeadPt != null && mostRightHeadPt != null) {
            headWidth = mostRightHeadPt.x - mostLeftHeadPt.x;
        }
        return headWidth;
    }

    public Point getHeadtopPt() {
        return headtopPt;
    }

    public void setHeadtopPt(Point headtopPt) {
        this.headtopPt = headtopPt;
    }

    public Point getMostLeftHeadPt() {
        return mostLeftHeadPt;
    }

    public void setMostLeftHeadPt(Point mostLeftHeadPt) {
        this.mostLeftHeadPt = mostLeftHeadPt;
    }

    public Point getMostRightHeadPt() {
        return mostRightHeadPt;
    }

    public void setMostRightHeadPt(Point mostRightHeadPt) {
        this.mostRightHeadPt = mostRightHeadPt;
    }

    public Point getMostLeftFacePt() {
        return mostLeftFacePt;
    }

    public void setMostLeftFacePt(Point mostLeftFacePt) {
        this.mostLeftFacePt = mostLeftFacePt;
    }

    public Point getMostRightFacePt() {
        return mostRightFacePt;
    }

    public void setMostRightFacePt(Point mostRightFacePt) {
        this.mostRightFacePt = mostRightFacePt;
    }

    public ThresholdBalance getFaceskinThresholdBalance() {
        return faceskinThresholdBalance;
    }

    public void setFaceskinThresholdBalance(ThresholdBalance faceskinThresholdBalance) {
        this.faceskinThresholdBalance = faceskinThresholdBalance;
    }

    /**
     * @return 是否背景复杂度过高，或者太暗 {true 不合格} {false 合格}
     */
    public boolean isBackgroundComplexity() {
        return backgroundComplexity;
    }

    /**
     * @return 背景是否当前导致识别失败的主要原因， {true 太暗} {false 不是主要原因}
     */
    public boolean isBackgroundDark() {
        return this.backgroundDark;
    }

    /**
     * 背景太暗
     */
    public void setBackgroundDark() {
        this.backgroundDark = true;
        this.backgroundComplexity = true;
    }

    /**
     * 背景复杂度ok
     */
    public void setBackgroundComplexityOk() {
        this.backgroundComplexity = false;
        this.backgroundDark = false;
    }

    /**
     * 背景复杂度太高
     */
    public void setBackgroundComplexityScore(double score) {
        this.backgroundComplexityScore = score;
        this.backgroundComplexity = true;
    }


    public double getBackgroundComplexityScore() {
        return backgroundComplexityScore;
    }

    /**
     * True only when neither flag is set. Because setBackgroundDark sets both, checking complexity
     * alone would give the same answer after any of the shown setters.
     */
    public boolean isBackgroundComplexityOk() {
        return (!isBackgroundDark() && !isBackgroundComplexity());
    }


    /**
     * 设置 环境光结果
     */
    public void setEnvLumen(LumDetector.LumData lumen) {
        this.lumen = lumen;
    }

    public LumDetector.LumData getEnvLumen() {
        return this.lumen;
    }

    /**
     * 设置 多框测试，低辨率工脸框到框内的点个数
     */
    public void setFaceInOutline(int inc) {
        this.faceInOutline = inc;
    }

    /**
     * 设置陀螺仪的角度信息
     */
    public void setDeviceOrientation(DeviceOrientationDetector.DeviceOrientationData orientation) {
        this.deviceOrientationData = orientation;
    }

    public DeviceOrientationDetector.DeviceOrientationData getDeviceOrientationData() {
        return this.deviceOrientationData;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    /**
     * 获取对比度分数值
     */
    public int getContrast() {
        return contrast;
    }

    /**
     * 获取人脸在框内的点个数，仅限多框测试使用
     */
    public int getFaceInOutline() {
        return faceInOutline;
    }

    /**
     * Stores the size the evaluation ran at. scale() copies these two values unchanged.
     */
    public void evaluateSize(int evaluateWidth, int evaluateHeight) {
        this.evaluateWidth = evaluateWidth;
        this.evaluateHeight = evaluateHeight;
    }

    public int getEvaluateWidth() {
        return evaluateWidth;
    }

    public int getEvaluateHeight() {
        return evaluateHeight;
    }

    public void setBoundSaliency(int boundsaliency){this.boundsaliency=boundsaliency;}

    public int getBoundsaliency() {
        return boundsaliency;
    }

    public void setFaceBrightness(int faceBrightAvg){this.faceBrightAvg=faceBrightAvg;}

    public int getFaceBrightAvg() {
        return faceBrightAvg;
    }
    // 原图的数据
    @Expose(serialize = true, deserialize = false)
    private Rect cropRect;
    @Expose(serialize = true, deserialize = false)
    private int frameWidth;     // 原始帧宽度
    @Expose(serialize = true, deserialize = false)
    private int frameHeight;
    @Expose(serialize = true, deserialize = false)
    private Face face;          // 检测出人脸数据
    @Expose(serialize = true, deserialize = false)
    private Face orignalFace;   // 人脸修正前数据
    /**
     * NaN marks "not measured", which stays distinct from a real score of 0. Comparisons against
     * NaN are always false, so test it with Float.isNaN.
     */
    @Expose(serialize = true, deserialize = false)
    private float focus = Float.NaN;        // 清晰度数值
    @Expose(serialize = true, deserialize = false)
    private float sharpness = Float.NaN;
    // 亮度数据
    @Expose(serialize = true, deserialize = false)
    private BrightnessExceptionResult brightness;
    // 色彩异常数据
    @Expose(serialize = true, deserialize = false)
    private Defrtodetect.ColorExceptionResult colorException;

    // 重心
    @Expose(serialize = true, deserialize = false)
    private Point fullGravity;
    @Expose(serialize = true, deserialize = false)
    private Point headGravity;
    @Expose(serialize = true, deserialize = false)
    private Point bodyGravity;

    // 头像左右两点，头顶点
    @Expose(serialize = true, deserialize = false)
    private double headWidth;
    @Expose(serialize = true, deserialize = false)
    private Point headtopPt;
    @Expose(serialize = true, deserialize = false)
    private Point mostLeftHeadPt;
    @Expose(serialize = true, deserialize = false)
    private Point mostRightHeadPt;

    // 脸部左右两点
    @Expose(serialize = true, deserialize = false)
    private Point mostLeftFacePt;
    @Expose(serialize = true, deserialize = false)
    private Point mostRightFacePt;

    /**
     * Excluded from JSON in both directions and not parcelled. Only scale() carries it over.
     */
    @Expose(serialize = false, deserialize = false)
    private List<PointF> erodedContours;
    @Expose(serialize = true, deserialize = false)
    private ThresholdBalance faceskinThresholdBalance;

    @Expose(serialize = true, deserialize = false)
    private boolean backgroundComplexity = false;   //背景复杂度是否过高
    @Expose(serialize = true, deserialize = false)
    private boolean backgroundDark = false;         //背景过暗导致中央区域复杂度
    @Expose(serialize = true, deserialize = false)
    private boolean facePoseOk = true;              // 姿态角是否合格
    /**
     * -1 means no score was recorded. setBackgroundComplexityScore replaces it.
     */
    @Expose(serialize = true, deserialize = false)
    private double backgroundComplexityScore = -1;  //背景复杂度分数
    @Expose(serialize = true, deserialize = false)
    private LumDetector.LumData lumen;

    // 人脸在框内点数
    @Expose(serialize = true, deserialize = false)
    private int faceInOutline;
    // 陀螺仪返回
    @Expose(serialize = true, deserialize = false)
    private DeviceOrientationDetector.DeviceOrientationData deviceOrientationData;

    //对比度
    @Expose(serialize = true, deserialize = false)
    private int contrast;
    /**
     * Size the evaluation ran at, kept separately from the frame size and never rescaled.
     */
    @Expose(serialize = true, deserialize = false)
    private int evaluateWidth;
    @Expose(serialize = true, deserialize = false)
    private int evaluateHeight;
    // 边界显著性
    @Expose(serialize = true, deserialize = false)
    private int boundsaliency;

    // 脸部亮度计算
    @Expose(serialize = true, deserialize = false)
    private int faceBrightAvg;

    /**
     * 把评测结果 变更尺寸
     */
    public EvaluateResult scale(final float scaleFactor) {
        // Builds a new result. Geometry tied to pixel positions is multiplied by scaleFactor;
        // scores, flags and sensor data are copied as they are.
        EvaluateResult evaluateResult = new EvaluateResult();
        // These objects are assigned by reference, so the copy and the original share the same
        // brightness, colour, crop rectangle, original face, lumen and orientation instances.
        evaluateResult.brightness = this.brightness;
        evaluateResult.colorException = this.colorException;
        evaluateResult.cropRect = this.cropRect;
        evaluateResult.erodedContours = null == this.erodedContours ? null : RectUtils.scale(this.erodedContours, scaleFactor);
        // face must be non-null here. Unlike the other geometry, it has no null check.
        evaluateResult.face = this.face.scale(scaleFactor);
        evaluateResult.orignalFace = this.orignalFace;
        evaluateResult.faceskinThresholdBalance = null == this.faceskinThresholdBalance ? null : this.faceskinThresholdBalance.scale(scaleFactor);
        evaluateResult.focus = this.focus;
        evaluateResult.sharpness = this.sharpness;
        // Frame size is truncated toward zero: 641 × 0.5 = 320.5 becomes 320.
        evaluateResult.frameWidth = (int) (this.frameWidth * scaleFactor);
        evaluateResult.frameHeight = (int) (this.frameHeight * scaleFactor);
        evaluateResult.headtopPt = null == this.headtopPt ? null : RectUtils.scale(this.headtopPt, scaleFactor);
        // Copies the stored width scaled. If it was still 0, the copy's getHeadWidth() can compute
        // it later from its own scaled head points.
        evaluateResult.headWidth = (double) scaleFactor * this.headWidth;
        evaluateResult.mostLeftFacePt = null == this.mostLeftFacePt ? null : RectUtils.scale(this.mostLeftFacePt, scaleFactor);
        evaluateResult.mostLeftHeadPt = null == this.mostLeftHeadPt ? null : RectUtils.scale(this.mostLeftHeadPt, scaleFactor);
        evaluateResult.mostRightFacePt = null == this.mostRightFacePt ? null : RectUtils.scale(this.mostRightFacePt, scaleFactor);
        evaluateResult.mostRightHeadPt = null == this.mostRightHeadPt ? null : RectUtils.scale(this.mostRightHeadPt, scaleFactor);
        evaluateResult.bodyGravity = null == this.bodyGravity ? null : RectUtils.scale(this.bodyGravity, scaleFactor);
        evaluateResult.fullGravity = null == this.fullGravity ? null : RectUtils.scale(this.fullGravity, scaleFactor);
        evaluateResult.headGravity = null == this.headGravity ? null : RectUtils.scale(this.headGravity, scaleFactor);
        evaluateResult.backgroundComplexity = this.backgroundComplexity;
        evaluateResult.backgroundComplexityScore = this.backgroundComplexityScore;
        evaluateResult.backgroundDark = this.backgroundDark;
        evaluateResult.facePoseOk = this.facePoseOk;
        evaluateResult.lumen = lumen;
        evaluateResult.deviceOrientationData = deviceOrientationData;
        evaluateResult.contrast = contrast;
        // The evaluation size is not multiplied, so it keeps describing the resolution the
        // evaluation actually ran at.
        evaluateResult.evaluateWidth = evaluateWidth;
        evaluateResult.evaluateHeight = evaluateHeight;
        evaluateResult.boundsaliency = boundsaliency;
        evaluateResult.faceBrightAvg = faceBrightAvg;

        return evaluateResult;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here defines the wire format read by the Parcel constructor. Keep both
        // lists in step.
        dest.writeParcelable(this.cropRect, flags);
        dest.writeInt(this.frameWidth);
        dest.writeInt(this.frameHeight);
        dest.writeParcelable(this.face, flags);
        dest.writeParcelable(this.orignalFace, flags);
        dest.writeFloat(this.focus);
        dest.writeFloat(this.sharpness);
        dest.writeParcelable(this.brightness, flags);
        dest.writeParcelable(this.colorException, flags);
        dest.writeDouble(this.backgroundComplexityScore);
        ParcelUtils.writeBoolean(this.backgroundDark, dest);
        ParcelUtils.writeBoolean(this.backgroundComplexity, dest);
        ParcelUtils.writeBoolean(this.facePoseOk, dest);
        dest.writeParcelable(this.lumen, flags);

        dest.writeInt(this.faceInOutline);
        dest.writeParcelable(this.deviceOrientationData, flags);
        dest.writeInt(this.contrast);

        dest.writeInt(this.evaluateWidth);
        dest.writeInt(this.evaluateHeight);

        // A point is flattened to {x, y}, and null is passed through so the reader can restore a
        // null field.
        ParcelUtils.write(dest, null == this.fullGravity ? null : new double[]{fullGravity.x, fullGravity.y});
        ParcelUtils.write(dest, null == this.headGravity ? null : new double[]{headGravity.x, headGravity.y});
        ParcelUtils.write(dest, null == this.bodyGravity ? null : new double[]{bodyGravity.x, bodyGravity.y});
        dest.writeInt(this.boundsaliency);
        dest.writeInt(this.faceBrightAvg);
    }

}
