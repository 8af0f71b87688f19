/*
 * Turns the per-aspect scores of a CredAppraise into a weighted quality report for an ID photo.
 * evaluate() builds a fixed list of ScoreWeight items and then sums each item's share of the
 * combined weight into one total. Each item is created lazily by its accessor and cached, so it
 * keeps the appraise value read on first access. MutilScoreWeight groups sub-items into a single
 * weighted item, and can use a veto rule where any failing sub-item makes the group score 0.
 */
package com.quaroren.opencvcamera.quality;

import com.google.gson.annotations.Expose;
import com.quaroren.opencvcamera.R;

import java.util.ArrayList;
import java.util.List;

public class CredScores{
	private static final String TAG = "CredPhotoEvaluator";
	/**
	 * -1 is the "not yet evaluated" sentinel; evaluate() only builds the list while this is
	 * negative.
	 */
	@Expose(deserialize=false, serialize = true) private int totalScore = -1;
	/**
	 * Each field is filled on first call of its accessor and then reused, so later changes to
	 * appraise are not reflected.
	 */
	@Expose(deserialize=false, serialize = true) private IScore scoreEarlyPhoto, _scoreRGB, _scoreJPEGCompress, _scorePhotoCapacity, _scorePhotoSize,_scoreBackgound,_scoreBorder,_scoreFocus,
			_scoreFaceClear,_scoreSkew,_scoreBrightness,_scoreColorException,_scorePosture,_scoreFacePosition;
	/**
	 * Not serialized; holds the items in the order evaluate() adds them.
	 */
	@Expose(deserialize=false, serialize = false)  private List<IScore> scores;
	private CredAppraise appraise;
	public CredScores(CredAppraise appraise ){
		this.appraise = appraise;
	}
	/**
	 * Later calls return the same cached list once the total is non-negative, so the items are not
	 * rebuilt or added twice.
	 */
	public List<IScore> evaluate(){
		if(scores == null)
			scores = new ArrayList<IScore>();
		if(totalScore <0){
			scores.add(earlyPhoto()); //占比，保持在0
			scores.add(jpegCompress()); //占比，保持在0
			scores.add(rgb24Score()); //占比，保持在0
			
			scores.add(brightness());	// 亮度
			scores.add(focus());		  // 清晰度
			
			
			scores.add(colorExection());// 偏色

			scores.add(posture());      // 姿势
			scores.add(backgroundComprex());// 背景复杂度
			
			scores.add(borderScore());//占比，保持在0
			
			scores.add(clarityScore());//清晰度
			
			scores.add(skew()   );//分数固定为100
			scores.add(photoSize());//占比，保持在0
			
			scores.add(faceSizeAndAllocation());
			scores.add(photoCapacity());
			// With the weights used here the total weight is 165, so even all-100 scores give
			// 12+12+12+18+6+18+3+18 = 99 after per-item truncation.
			totalScore = normalize(scores);
		}
		return scores;
	}
	public int totalScore(){
		return totalScore;
	}
	/**
	 * Items with weight 0 add nothing to the total weight or the total score, and they always pass
	 * because pass accepts weight<=0.
	 */
	protected IScore earlyPhoto(){
		if(scoreEarlyPhoto ==null)
			this.scoreEarlyPhoto = new ScoreWeight(0, weightEarlyPhoto, R.string.credcam_evaluationitem_early );
		return scoreEarlyPhoto;
	}
	
	/**
	 * Raw appraise values, returned without weighting or caching.
	 */
	public final int scoreBackground(){
		return appraise.scoreBackground;
	}
	public final int scoreBrightness(){
		return appraise.scoreBrightness;
	}
	
	public final int scoreColorcast(){
		return appraise.scoreColorcast;
	}
	public final int scoreContract(){
		return appraise.scoreContract;
	}
	public final int scorePose(){
		return appraise.scorePose;
	}
	public final int scoreSharpness(){
		return appraise.scoreSharpness;
	}
	protected IScore rgb24Score(){
		if(_scoreRGB ==null)
			this._scoreRGB = new ScoreWeight(0, weightRGB, R.string.credcam_evaluationitem_rgb );
		return _scoreRGB;
	}
	protected IScore jpegCompress(){
		if (_scoreJPEGCompress==null)
			_scoreJPEGCompress = new ScoreWeight(0, weightJPEGCompress, R.string.credcam_evaluationitem_jpgcompress );
		return _scoreJPEGCompress;
	}
	protected IScore photoCapacity(){
		if (_scorePhotoCapacity==null)
			_scorePhotoCapacity = new ScoreWeight(0, weightPhotoCapacity, R.string.credcam_evaluationitem_photocapacity );
		return _scorePhotoCapacity;
	}
	protected IScore photoSize(){
		if (_scorePhotoSize==null)
			_scorePhotoSize = new ScoreWeight(0,weightPhotoSize, R.string.credcam_evaluationitem_photowidthheight );
		return _scorePhotoSize;
	}
	/**
	 * Weights are relative; each item's share is weight/165 for the list built in evaluate().
	 */
	private static final int weightBackgound = 10;
	private static final int weightBorder = 0;
	private static final int weightFocus = 20;
	private static final int weightFaceClear = 30;
	private static final int weightSkew = 5;
	private static final int weightBrightness = 20;
	private static final int weightColorException = 20;
	private static final int weightPosture = 30;
	private static final int weightFacePosition = 4;
	private static final int weightRGB	= 0;
	private static final int weightJPEGCompress = 0;
	private static final int weightPhotoCapacity = 0;
	private static final int weightPhotoSize = 0;
	private static final int weightEarlyPhoto = 0;
	private static final int subWeightEyeCenterPosition = 10;
	
	protected IScore backgroundComprex(){
		if(_scoreBackgound ==null){
			_scoreBackgound = new ScoreWeight(appraise.scoreBackground, weightBackgound, R.string.credcam_evaluationitem_background  );
		}
		return _scoreBackgound;
	}
	protected IScore borderScore(){
		if (_scoreBorder==null){
			_scoreBorder = new ScoreWeight(0, weightBorder, R.string.credcam_evaluationitem_border  );
		}
		return _scoreBorder;
	}
	protected IScore focus(){
		if(_scoreFocus ==null)
			_scoreFocus = new ScoreWeight( appraise.scoreSharpness, weightFocus, R.string.credcam_evaluationitem_focus );
		return _scoreFocus;
	}
	protected IScore clarityScore(){
		if(_scoreFaceClear ==null)
			_scoreFaceClear = new ScoreWeight( appraise.scoreContract, weightFaceClear,  R.string.credcam_evaluationitem_sharpness );
		return _scoreFaceClear;
	}
	/**
	 * Fixed at 100 with weight 5, so it always adds 100*5/165 = 3.03, truncated to 3 points.
	 */
	protected IScore skew(){
		if (_scoreSkew ==null)
			_scoreSkew = new ScoreWeight( 100, weightSkew , R.string.credcam_evaluationitem_skew);
		return _scoreSkew;
	}
	protected IScore brightness(){
		if(_scoreBrightness ==null){
			_scoreBrightness = new ScoreWeight( appraise.scoreBrightness, weightBrightness, R.string.credcam_evaluationitem_brightness );
		}
		return _scoreBrightness;
	}
	protected IScore colorExection(){
		if(_scoreColorException ==null){
			_scoreColorException = new ScoreWeight(appraise.scoreColorcast, weightColorException, R.string.credcam_evaluationitem_color );
		}
		return _scoreColorException;
	}
	protected IScore posture(){
		if(_scorePosture ==null){
			_scorePosture = new ScoreWeight(appraise.scorePose ,weightPosture, R.string.credcam_evaluationitem_pose );
		}
		return _scorePosture;
	}
	/**
	 * Fixed at 100 with weight 30, so it always adds 18 points.
	 */
	protected IScore faceSizeAndAllocation(){
		if(_scoreFacePosition ==null)
			_scoreFacePosition = new ScoreWeight( 100, 30, R.string.credcam_evaluationitem_headposition );
		return _scoreFacePosition;
	}
	/**
	 * Two passes are needed because each item's share depends on the summed weight. The cast means
	 * every element must be a ScoreWeight, or a ClassCastException is thrown.
	 */
	private static int normalize(List<? extends IScore> scores){
		int result=0;
		int totalW = 0;
		for(IScore s:scores){
			ScoreWeight sw = ScoreWeight.class.cast(s);
			totalW +=sw.weight;
		}
		for(IScore s:scores){
			ScoreWeight sw = ScoreWeight.class.cast(s);
			result += sw.normalize(totalW);
		}
		return result;
	}
	// 任一项未通过则总分为0
	private static int normalizeVetoPower(List<? extends IScore> scores){
		int result=0;
		int totalW = 0;
		for(IScore s:scores){
			// A single failing item returns 0 at once, before any weight is summed.
			if(!s.isPass()){
				return 0;
			}
			ScoreWeight sw = ScoreWeight.class.cast(s);
			totalW +=sw.weight;
		}
		for(IScore s:scores){
			ScoreWeight sw = ScoreWeight.class.cast(s);
			result += sw.normalize(totalW);
		}
		return result;
	}
	/**
	 * The group's own score is fixed in the constructor from its sub-items, either a weighted sum
	 * or a veto sum when power is true. After that it acts as one ordinary weighted item in a
	 * parent list.
	 */
	public static class MutilScoreWeight extends ScoreWeight{
		@Expose(deserialize=false, serialize = true) private List<IScore> scores;
		@Expose(deserialize=false, serialize = true) private boolean power;
		public MutilScoreWeight(int weight, List<IScore> scores,boolean power,int titleId){
			// The group score has to be computed inline because the super call must be the first
			// statement.
			super(power ? normalizeVetoPower(scores):CredScores.normalize(scores),weight,titleId);
			this.scores = scores;
			this.power = power;
		}
		@Override
	    public String toString(){
			// Appends each sub-item below the group's own fields, prefixed by a newline and a tab.
			StringBuffer sb = new StringBuffer(super.toString());
			for(IScore s:scores){
				sb.append("\n\t");
				sb.append(s.toString());
			}
	        return sb.toString();
	    }
	}
	public static class ScoreWeight implements IScore{
		@Expose(deserialize=false, serialize = true) final float weight;
		@Expose(deserialize=false, serialize = true) private final int score;
		@Expose(deserialize=false, serialize = true) private int normalizeScore;
		@Expose(deserialize=false, serialize = true) private boolean pass;
		@Expose(deserialize=false, serialize = true) private int titleId;
		public ScoreWeight(int score, int weight, int titleId){
			this.score = score;
			this.weight = weight;
			// An item passes when its score is at least 60, or when it has no weight at all.
			this.pass = weight<=0 || score >=60? true:false;
			this.titleId = titleId;
		}
		/**
		 * The parameter is the summed weight of the list. The result is also stored, so
		 * normalizeScore() returns 0 until this has run.
		 */
		int normalize(int weight){
			// The result is computed in float and then truncated, e.g. 80*20/165 = 9.69 gives 9.
			normalizeScore = (int)(score * this.weight / weight );
			return normalizeScore;
		}
	    public int normalizeScore(){
	    	return normalizeScore;
	    }
	    public boolean isPass(){
	    	return pass;
	    }
	    public int score(){
	    	return score;
	    }
	    public float weight(){
	    	return weight;
	    }
	    @Override
	    public String toString(){
	        StringBuffer sb = new StringBuffer();
	        sb.append("score").append(":").append(score).append("\n");
	        sb.append("weight").append(":").append(weight).append("\n");
	        sb.append("normalizeScore").append(":").append(normalizeScore).append("\n");
	        return sb.toString();
	    }
	    @Override
	    public int titleId() {
	    	return titleId;
	    }
	}
}
