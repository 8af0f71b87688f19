/*
 * Grades a captured face photo on a 0-100 scale from measurements held in an EvaluateResult and
 * thresholds from the CameraProfile singleton. Each public scorer computes its sub-score on first
 * call, caches it in its field as a ScoreWeight (or a MutilScoreWeight grouping several
 * sub-scores) and returns the cached object afterwards. evaluate() calls all fourteen scorers in a
 * fixed order, collects them in the scores list and passes them to normalize, which weights each
 * score by its share of the summed weights. Several sub-scores are shaped by percentTo100Expr,
 * which falls exponentially from 100 at zero to 0 at a threshold. Others use linear bands split at
 * 60, which is also the pass mark that the veto mode of MutilScoreWeight checks.
 */
package com.quaroren.opencvcamera.quality;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.utils.RectUtils;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;

public class CredPhotoEvaluator{
    @Expose(deserialize = false, serialize = false)
    private static final String TAG = "CredPhotoEvaluator";
    @Expose(deserialize = false, serialize = false)
    private final EvaluateResult evaluate;
    @Expose(deserialize = false, serialize = false)
    private final CameraProfile cameraProfile;
    
    /**
     * -1 means not yet computed. Every sub-score is clamped to at least 0 and every weight is
     * non-negative, so after the first evaluate() the value is 0 or more and is never recomputed.
     */
    @Expose(deserialize = false, serialize = true)
    private int totalScore = -1;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreEarlyPhoto;
    /**
     * A weight of 0 removes a score from the weighted sum, and ScoreWeight marks zero-weight
     * scores as passing whatever their value.
     */
    @Expose(deserialize = false, serialize = false)
    private static final int weightEarlyPhoto = 0 ;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreRGB;
    @Expose(deserialize = false, serialize = false)
    private static final int weightRGB = 0 ;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreJPEGCompress;
    @Expose(deserialize = false, serialize = false)
    private static final int weightJPEGCompress =  0;

    @Expose(deserialize = false, serialize = true)
    private IScore scorePhotoCapacity;
    @Expose(deserialize = false, serialize = false)
    private static final int weightPhotoCapacity = 0;

    @Expose(deserialize = false, serialize = true)
    private IScore scorePhotoSize;
    @Expose(deserialize = false, serialize = false)
    private static final int weightPhotoSize = 0;


    @Expose(deserialize = false, serialize = true)
    private IScore scoreBackgound;
    @Expose(deserialize = false, serialize = false)
    private static final int weightBackgound = 10;
    

    @Expose(deserialize = false, serialize = true)
    private IScore scoreBorder;
    @Expose(deserialize = false, serialize = false)
    private static final int weightBorder = 0;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreFocus;
    @Expose(deserialize = false, serialize = false)
    private static final int weightFocus = 20;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreFaceClear;
    @Expose(deserialize = false, serialize = false)
    private static final int weightFaceClear = 20;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreSkew;
    @Expose(deserialize = false, serialize = false)
    private static final int weightSkew = 15;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreBrightness;
    @Expose(deserialize = false, serialize = false)
    private static final int weightBrightness = 20;

    @Expose(deserialize = false, serialize = true)
    private IScore scoreColorException;
    @Expose(deserialize = false, serialize = false)
    private static final int weightColorException = 20;

    @Expose(deserialize = false, serialize = true)
    private IScore scorePosture;
    @Expose(deserialize = false, serialize = false)
    private static final int weightPosture = 20;


    @Expose(deserialize = false, serialize = true)
    private IScore scoreFacePosition;
    @Expose(deserialize = false, serialize = false)
    private static final int weightFacePosition = 20;

    /**
     * Filled only by evaluate(); normalize casts each entry to ScoreWeight, so it must hold
     * ScoreWeight instances or subclasses.
     */
    @Expose(deserialize = false, serialize = false)
    private List<IScore> scores;
    /**
     * Shared weight of the first sub-score in both backgroundComprex and posture, paired with 60
     * and 30 respectively.
     */
    @Expose(deserialize = false, serialize = false)
    private static final int subWeightEyeCenterPosition = 50;

    public CredPhotoEvaluator(EvaluateResult evaluate) {
        super();
        this.evaluate = evaluate;
        this.cameraProfile = CameraProfile.get();
        scores = new ArrayList<>();
    }

    /**
     * Leaves evaluate null; every scorer except the six zero-weight placeholders dereferences it,
     * so evaluate() on this instance throws NullPointerException.
     */
    public CredPhotoEvaluator() {
        this(null);
    }
    
    public int evaluate(){
        // The guard makes the adds run once, so the list never gets duplicate entries; scorers
        // already called directly are reused from their cached fields.
        if(totalScore < 0){
            /**原片质量*/
            scores.add(earlyPhoto());
            /**jpeg图片压缩*/
            scores.add(jpegCompress());
            /**rgb24数据*/
            scores.add(rgb24Score());
            /**亮度*/
            scores.add(brightness());
            /**聚焦判断*/
            scores.add(focus());
            /**色彩异常*/
            scores.add(colorExection());
            /**姿态*/
            scores.add(posture());
            /**背景部复杂度*/
            scores.add(backgroundComprex());
            /**目标旁边区域*/
            scores.add(borderScore());
            /**清晰度*/
            scores.add(clarityScore());
            /**偏斜比率*/
            scores.add(skew());
            /**尺寸*/
            scores.add(photoSize());
            /**人脸位置*/
            scores.add(faceSizeAndAllocation());
            /**图片容量*/
            scores.add(photoCapacity());
            // The weights sum to 145, so each share is (int)(score*weight/145). Shares are
            // truncated, so all-100 scores give 13 for each of the six weight-20 scores, 10 for
            // skew and 6 for background, a total of 94.
            totalScore = normalize(scores);
        }
        return totalScore;
    }

    @Override
    public String toString() {
        // Scores not yet computed are still null and print as "null".
        return  new StringBuffer()
                .append(" --------------CredPhotoEvaluator-----------").append("\n").append("\n")
                .append("1、scoreEarlyPhoto").append(":").append("\n").append(scoreEarlyPhoto).append("\n").append("\n")
                .append("2、scoreRGB").append(":").append("\n").append(scoreRGB).append("\n").append("\n")
                .append("3、scoreJPEGCompress").append(":").append("\n").append(scoreJPEGCompress).append("\n").append("\n")
                .append("4、scorePhotoCapacity").append(":").append("\n").append(scorePhotoCapacity).append("\n").append("\n")
                .append("5、scorePhotoSize").append(":").append("\n").append(scorePhotoSize).append("\n").append("\n")
                .append("6、scoreBackgound").append(":").append("\n").append(scoreBackgound).append("\n").append("\n")
                .append("7、scoreBorder").append(":").append("\n").append(scoreBorder).append("\n").append("\n")
                .append("8、scoreFocus").append(":").append("\n").append(scoreFocus).append("\n").append("\n")
                .append("9、scoreFaceClear").append(":").append("\n").append(scoreFaceClear).append("\n").append("\n")
                .append("10、scoreSkew").append(":").append("\n").append(scoreSkew).append("\n").append("\n")
                .append("11、scoreBrightness").append(":").append("\n").append(scoreBrightness).append("\n").append("\n")
                .append("12、scoreColorException").append(":").append("\n").append(scoreColorException).append("\n").append("\n")
                .append("13、scorePosture").append(":").append("\n").append(scorePosture).append("\n").append("\n")
                .append("14、scoreFacePosition").append(":").append("\n").append(scoreFacePosition).append("\n").append("\n")
                .append(" -------------------------------------").append("\n").append("\n")
                .toString();
    }

    /**偏斜比率 0-100分
    两眼距离与画面宽度之比，和远近阀值比较*/
    public IScore skew() {
        if(scoreSkew == null) {
            // Eye distance as a fraction of frame width, used as a proxy for how near the face is
            // to the camera.
            double dr = RectUtils.distance(evaluate.getOrignalFace().eyeLine()) / evaluate.getFrameWidth();
            
            float far = cameraProfile.thresholdSkewFarDistance();
            float near = cameraProfile.thresholdSkewNearDistance();
            Log.w(TAG, String.format("dr %s , near %s  far %s", dr, near, far));
            int score;
            // Maps dr linearly so that dr=near gives 0 and dr=far gives 1, then scores with
            // threshold 5. For example, at dr=far percentTo100Expr gives (int)(110-10*10^0.2)=94.
            if (dr <= far) {
                score = percentTo100Expr(5.0f, (near - dr) / (near - far));
            } else {
                // For a positive far, dr/far exceeds 1 here, so percentTo100Expr(0.5, ...) is
                // below -889 and this score exceeds 100 until the clamp brings it to 100.
                score = 100 - percentTo100Expr(0.5f, dr / far);
            }
            Log.w(TAG, String.format("score %s , + %s  - %s", score, (near - dr) / (near - far), dr / far));
            // percentTo100Expr reaches up to 110 for negative input and goes negative past its
            // threshold, so the clamp is needed.
            score = Math.max(0, Math.min(100, score));
            scoreSkew = new ScoreWeight(score, weightSkew);
        }
            
        return scoreSkew;
    }

    /**背景：重心分布与复杂度*/
    public IScore backgroundComprex() {
        if(scoreBackgound == null) {
            // This local list shadows the field. Gravity (weight 50) and complexity (weight 60)
            // are combined without veto, so both at 100 give 45+54=99.
            List<IScore> scores = new ArrayList<>();
            scores.add(new ScoreWeight(normalizationGravity(), subWeightEyeCenterPosition));


            scores.add(new ScoreWeight(normalizationComplexity(), 60));
            scoreBackgound = new MutilScoreWeight(weightBackgound, scores, false);
        }
        return scoreBackgound;
    }
    private int normalizationComplexity() {
        int score = 0;
        evaluate.isBackgroundComplexityOk();
        // A dark background leaves the score at 0 whatever its complexity.
        if (!evaluate.isBackgroundDark()) {
            double complexity = evaluate.getBackgroundComplexityScore();

            Log.w(TAG, String.format("complexity %s ", complexity));
            if(evaluate.isBackgroundComplexityOk()) {
                score = 100;
            }else if(complexity<0){
                score = 60;
            }else {
                final long _threshold = cameraProfile.thresholdBackgroundComplexityExtreme();
                // Each 20 times the extreme threshold of complexity costs one point. For example,
                // with an extreme threshold of 1000 and complexity 300000, the factor is
                // round(300000/20000)=15, giving 85.
                long threshold = _threshold * 20;
                long factor = Math.round(complexity / (double) threshold);
                score = (int) Math.max(0, 100 - factor);

                Log.w(TAG, String.format("complexity %s score %s , threshold %s , factor %s", complexity, score, threshold, factor));
            }
        }
        return score;
    }
    /*重心分布*/
    private int normalizationGravity() {
        /**全图重心*/
        Point full = evaluate.getFullGravity();
        /**头部重心*/
        Point head = evaluate.getHeadGravity();
        /**身体重心*/
        Point body = evaluate.getBodyGravity();
        /**关键部分x 坐标*/
        List<Float> arg = new ArrayList<>();
        // If all three points are null, min stays at Float.MAX_VALUE and a/arg.size() is 0f/0,
        // i.e. NaN. Math.round(NaN) is 0, so the ratio is 0 and the score is 100.
        float min = Float.MAX_VALUE;
        if (full != null) {
            min = Math.min(min, (float)full.x);
            arg.add((float) full.x);
        }
        if (head != null) {
            min = Math.min(min, (float) head.x);
            arg.add((float) head.x);
        }
        if (body != null) {
            min = Math.min(min, (float) body.x);
            arg.add((float) body.x);
        }

        // Sums the squared distance of each x from the smallest x, i.e. how far the full, head and
        // body centres spread horizontally.
        float a = 0;
        for (Float b : arg) {
            a += (b - min) * (b - min);

        }
        // Example: x values 300, 302, 304 give squares 0, 4 and 16, so sqrt(20/3)=2.58 rounds to
        // 3, and 3/300 gives 0.01.
        float score = (float)Math.round(Math.sqrt(a / arg.size())) / min ;      //与最小x的均方根偏差 / 最小x
        // With threshold 0.02, a ratio of 0.01 gives (int)(110-10*10^0.5)=78, and a ratio of 0.02
        // or more is clamped to 0.
        int percentScore = percentTo100Expr(0.02f, score);
        int scoreInt = Math.min(100, Math.max(0, percentScore));

        Log.w(TAG, String.format("full %s , head %s, body %s , avg %s, score %s",
                full == null ? null : full.x, head == null ? null : head.x, body == null ? null : body.x, score, scoreInt));
        return scoreInt;
    }

    /**对焦清晰度 0-100*/
    public IScore focus() {
        if (scoreFocus == null) {
            int score = 0;

            // A NaN focus value selects the fallback branch below, which scores getSharpness
            // instead.
            float afSharpness = Double.valueOf(evaluate.getFocus()).floatValue();

            if (!Float.isNaN(afSharpness)) {

                float sharpness = afSharpness;
                float min = cameraProfile.thresholdSharpness();
                float t1 = 0.7f * min;
                // max is the span 0.5*min, not an upper bound, so the score climbs from 60 at min
                // to 100 at 1.5*min.
                float max = min * 1.5f - min;
                float separate = 60;
                if (sharpness >= min) {
                    //60 - 100
                    score = Math.round(((sharpness - min) * (100 - separate)) / max) + (int) separate;
                } else {
                    // Linear from 0 at 0.7*min to 60 at min. With min 100 and sharpness 85,
                    // round(15*60/30) gives 30, and values below 0.7*min go negative until
                    // clamped.
                    score = Math.round(((sharpness - t1) * separate) / (min - t1));

                }
                score = Math.min(100, Math.max(0, score));
            } else {
                // In this branch a lower sharpness value is better: at or below min it scores 100,
                // and between min and max it falls linearly from 100 to 60.
                float min = cameraProfile.thresholdSharpness2Min();
                float max = cameraProfile.thresholdSharpness2Max();
                float sharpness = evaluate.getSharpness();
                float separate = 60;
                if (sharpness <= min) {
                    score = 100;
                } else if (sharpness <= max) {
                    //60 - 100
                    score = Math.round(((max - sharpness) * (100 - separate)) /
                                       (max - min)) + (int) separate;
                } else if (sharpness <= max * 2) {
                    // Just above max the relative excess is near 0, giving 100*0.6=60. An excess
                    // of 0.4 gives 78*0.6, truncated to 46, and beyond 2*max the score stays 0.
                    score = percentTo100Expr(0.8f, (sharpness - max) / max);
                    score = (int)(Math.max(0, score) * 0.6f);
                }
                score = Math.min(100, Math.max(0, score));
            }

            scoreFocus = new ScoreWeight(score, weightFocus);
        }
        return scoreFocus;
        }

    /**
    面部清晰度（对比度） * */
    public IScore clarityScore() {
        if(scoreFaceClear == null) {
            int score;
            int contrast = evaluate.getContrast();
            float _1 = cameraProfile.thresholdContrast();
            // At or above the contrast threshold, scores range from 60 to 100. For example,
            // contrast 1.1 times the threshold gives percent 10, log score 50, and 50*0.4+60=80.
            if (contrast >= _1) {
                score = (int) (percentTo100Log(100 * (contrast - _1) / _1) * 0.4f + 60);
            } else {
                // Below the threshold the range is 0 to 60. For example, half the threshold gives
                // percent 50, log score 84, and 84*0.6 truncated to 50.
                score = (int) (percentTo100Log(100 * contrast / _1) * 0.6f);
            }
            
            score = Math.min(100, Math.max(0, score));
            scoreFaceClear = new ScoreWeight(score, weightFaceClear);
        }

        return scoreFaceClear;
    }

    /**亮度*/
    public IScore brightness() {
        if(scoreBrightness == null) {
            scoreBrightness = new ScoreWeight(faceBrightness(), weightBrightness);
        }
        return scoreBrightness;
    }


    private int faceBrightness() {
        int avg = evaluate.getFaceBrightAvg();
        // 128 is the midpoint of an 8-bit brightness range, so diff is the signed distance from
        // it.
        int diff = avg - 128;
        int score;
        //偏暗扣分比偏亮多
        {
            // diff/3 is integer division, so |diff| below 3 still scores 100. For example, avg 110
            // gives diff -18 and 100-sqrt(6)*30, i.e. 26, while avg 176 gives 100-4*20=20.
            score = (int)Math.max(0, 100.0 - (Math.sqrt(Math.abs(diff/3)) * (diff < 0? 30: 20)));
        }
        return score;
    }

    /**是否颜色异常*/
    public IScore colorExection() {
        if(scoreColorException == null) {
            // All-or-nothing: at weight 20 a 0 both fails the pass mark and adds nothing to the
            // total.
            int score = evaluate.getColorException().castNormalize() ? 100 : 0;
            scoreColorException = new ScoreWeight(score, weightColorException);

        }
        return scoreColorException;
    }

    /**姿态：眼睛水平与重心，任一项不及格则为 0*/
    public IScore posture() {
        if(scorePosture == null) {
            final int eyebrow = normalizationEyeHorizontal();
            // Recomputes the same gravity score already used by backgroundComprex.
            final int gravity = normalizationGravity();

            List<IScore> scores = new ArrayList<>(2);
            scores.add(new ScoreWeight(eyebrow, subWeightEyeCenterPosition));
            scores.add(new ScoreWeight(gravity, 30));

            // Veto mode: if either sub-score is below 60 the posture score is 0. Otherwise both at
            // 100 give 62+37=99 (weights 50 and 30 over 80).
            scorePosture = new MutilScoreWeight(weightPosture, scores, true);
        }
        return scorePosture;
    }


    private int normalizationEyeHorizontal() {
        int eyebrow;
        Face face = evaluate.getFace();
        android.graphics.Rect head = RectUtils.rectf(RectUtils.cafrect(face.head));
        RectF eyerect = RectUtils.cafrect(new org.opencv.core.Rect(face.getEyeLeft(),face.getEyeRight()));
        // Horizontal offset between the head box centre and the centre of the box spanning both
        // eyes.
        double eyeOffset = head.centerX() - (int)eyerect.centerX();
        double eyeRadix = Double.valueOf(head.width());
        // Penalty is e^(offset percent of head width)-1. For example, an offset of 2% gives
        // 100-6=94, and 5% or more drives it to 0.
        eyebrow = Math.min(100, Math.max(0, 100 - Double.valueOf(Math.expm1(Math.abs(100 * (eyeOffset / eyeRadix)))).intValue()));

        double degree = Math.abs(RectUtils.eyesAngel(face.eyeLine()));
        //补足 eyebrow 分数
        eyebrow = Math.min(eyebrow, 100-Math.min(Double.valueOf(Math.expm1(degree / 0.8f)).intValue(), 100));
        Log.w(TAG, "eyedegree " +degree);
        return eyebrow;
    }


    /**人脸位置*/
    public IScore faceSizeAndAllocation() {
        if(scoreFacePosition == null) {
            List<IScore> scores = new ArrayList<>(2);
            scores.add(normalizationFaceSizeAndAllocation());
            scoreFacePosition = new MutilScoreWeight(weightFacePosition, scores, false);
        }
        return scoreFacePosition;
    }
    private IScore normalizationFaceSizeAndAllocation() {
        int score;
        float w = evaluate.getFrameWidth();
        float h = evaluate.getFrameHeight();

        Face face = evaluate.getOrignalFace();

        // Distance of the face centre from the frame centre on each axis, which is then scored as
        // a fraction of frame size.
        double neww = Math.abs(w / 2 - face.center.x);
        double newh = Math.abs(h / 2 - face.center.y);
        // The score reaches 0 when the offset fraction equals twice the tolerance. For example,
        // with tolerance 0.05, frame width 640 and centre x 352, the fraction is 32/640=0.05
        // against a threshold of 0.1, giving 78.
        int wscore = percentTo100Expr(cameraProfile.thresholdEyeCenterXTolerance() * 2,  neww / w);

        int hscore = percentTo100Expr(cameraProfile.thresholdEyeCenterYTolerance() * 2, newh / h);


        // The worse axis decides. Offsets come from abs, so neither score exceeds 100.
        score = Math.max(0, Math.min(wscore, hscore));
        // As the only member of its group, weight 50 over a total of 50 passes the score through
        // unchanged.
        return new ScoreWeight(score, 50);

    }
    @Expose(deserialize = false, serialize = false)
    private final double ZERO_FOREXPR = Math.log(10);
    @Expose(deserialize = false, serialize = false)
    final private static double HANDRED_FORLOG = Math.log(100);
    /**百分比转为分数：x=0 时为 100，x=threshold 时为 0，按指数递减*/
    private int percentTo100Expr(float threshold, double percent) {
        //x=0 y=110-e^(0*(ln10/threshold))*10=100 ; threshold;y=110-e^(threshold*(ln10/threshold))*10=0 ;
        //threshold < x <=1 y=110-e^(x*(ln10/threshold))*10<0
        return (int) (110 - (Math.exp((percent) * (ZERO_FOREXPR / threshold)) * 10));
    }
    /**
     * Returns 100 times the base-100 log of percent, capped at 100: 10 gives 50, 100 or more gives
     * 100, and values between 0 and 1 give negative results.
     */
    private static int percentTo100Log(double percent){
        if(percent <= 0){
            return 0;
        }
        return Math.min(100, (int)(Math.log(percent) / HANDRED_FORLOG * 100));
    }


    
    /**原片质量*/
    public IScore earlyPhoto() {
        // Placeholder with score 0 and weight 0, so it adds nothing to the total and passes. The
        // five methods below follow the same pattern.
        if(scoreEarlyPhoto == null) {
            scoreEarlyPhoto = new ScoreWeight(0, weightEarlyPhoto);
        }
        return scoreEarlyPhoto;
    }

    /** RGB24质 量*/
    public IScore rgb24Score() {
        if(scoreRGB == null) {
            scoreRGB = new ScoreWeight(0, weightRGB);
        }
        
        return scoreRGB;
    }

    /**jpeg压 缩*/
    public IScore jpegCompress() {
        if(scoreJPEGCompress == null) {
            scoreJPEGCompress = new ScoreWeight(0, weightJPEGCompress);
        }
        
        return scoreJPEGCompress;
    }

    /**图片容 量*/
    public IScore photoCapacity() {
        if(scorePhotoCapacity == null) {
            scorePhotoCapacity = new ScoreWeight(0, weightPhotoCapacity);
        }
        
        return scorePhotoCapacity;
    }

    /**图片尺 寸*/
    public IScore photoSize() {
        if(scorePhotoSize == null) {
            scorePhotoSize = new ScoreWeight(0, weightPhotoSize);
        }
        
        return scorePhotoSize;
    }
    
    /**目标旁边区域*/
    public IScore borderScore() {
        if(scoreBorder == null) {
            scoreBorder = new ScoreWeight(0, weightBorder);
        }
        
        return scoreBorder;
    }

    /**
     * Also stores each entry's share in its normalizeScore, so top-level scores show 0 there until
     * evaluate() runs.
     */
    private static int normalize(List<? extends IScore> scores) {
        int totalWeight = 0;
        int normalize = 0;
        for (IScore score : scores) {
            ScoreWeight weight = ScoreWeight.class.cast(score);
            totalWeight += weight.weight;
        }

        for (IScore score : scores) {
            ScoreWeight weight = ScoreWeight.class.cast(score);
            normalize +=  weight.normalize(totalWeight);
        }
        return normalize;
    }

    private static int normalizeVetoPower(List<? extends IScore> scores) {
        int totalWeight = 0;
        int normalize = 0;
        for (IScore score : scores) {
            // Returns before any shares are computed, so the sub-scores of a vetoed group keep
            // normalizeScore 0.
            if(!score.isPass()){
                // any failed score vetoes the whole group
                return 0;
            }
            ScoreWeight weight = ScoreWeight.class.cast(score);
            totalWeight += weight.weight;
        }

        for (IScore score : scores) {
            ScoreWeight weight = ScoreWeight.class.cast(score);
            normalize +=  weight.normalize(totalWeight);
        }
        return normalize;
    }
    public interface IScore {
        int score();
        int normalizeScore();
        boolean isPass();
        float weight();
    }

    /**
     * Pairs a 0-100 score with a weight; normalizeScore is filled in later by normalize with the
     * group's weight total.
     */
    public static class ScoreWeight implements CredPhotoEvaluator.IScore {
        @Expose(deserialize = false, serialize = true)
        private final int score;
        @Expose(deserialize = false, serialize = true)
        final float weight;
        @Expose(deserialize = false, serialize = true)
        private int normalizeScore;
        @Expose(deserialize = false, serialize = true)
        private boolean pass;
        public ScoreWeight(int score, int weight) {
            this.score = score;
            this.weight = weight;
            // A positive-weight score passes only at 60 or above, and zero-weight scores pass
            // regardless.
            pass = this.weight <= 0 || score >= 60;
        }

        int normalize(int totalWeight) {
            // int*float arithmetic gives a float, so the share is truncated, not rounded. For
            // example, 100*15/145=10.34 gives 10.
            normalizeScore = (int) (score * weight / totalWeight);
            return normalizeScore;
        }


        @Override
        public int normalizeScore() {
            return normalizeScore;
        }
        @Override
        public boolean isPass() {
            return pass;
        }

        @Override
        public int score() {
            return score;
        }

        @Override
        public String toString() {
            return new StringBuffer()
                    .append("score").append(":").append(score).append("\n")
                    .append("weight").append(":").append(weight).append("\n")
                    .append("normalizeScore").append(":").append(normalizeScore).append("\n")
                    .toString();
        }

        @Override
        public float weight() {
            return weight;
        }

    }

    /**
     * Its own score is the combined weighted sum of its sub-scores, and its pass flag is based on
     * that combined value.
     */
    public static class MutilScoreWeight extends ScoreWeight {

        @Expose(deserialize = false, serialize = true)
        private List<IScore> scores;

        @Expose(deserialize = false, serialize = true)
        private boolean power;

        public MutilScoreWeight(int weight, List<IScore> scores, boolean power) {
            // The group total is computed in the constructor, so the sub-score list must be
            // complete before construction; later changes to the list are not reflected.
            super(power ? CredPhotoEvaluator.normalizeVetoPower(scores) : CredPhotoEvaluator.normalize(scores), weight);
            this.scores = scores;
            this.power = power;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer(super.toString());
            for (IScore score : scores) {
                sb.append("\n\t").append(score.toString());
            }
            return sb.toString();
        }
    }
}
