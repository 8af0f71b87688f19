/*
 * Draws a camera-framing overlay: a face outline scaled to fit the view, a scan strip bouncing up
 * and down inside it, head-line markers and an aim mark that follow the last reported face, and a
 * blinking vertical distance hint. onMeasure derives the rectangles from the outline drawable's
 * size, the view size and the configured rates, and reports the resulting face and crop rectangles
 * to a listener. redrawRunner then moves the strip and markers and invalidates; onDraw paints them
 * and reposts the runner after FRAMING_TIME. Drawing happens only between startIndicate and
 * stopIndicate, whose flag onDraw reads under a shared lock, and setters that change geometry
 * request a layout so the rectangles are rebuilt before the next draw.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.xf.sccrj.ms.sdk.R;
import com.quaroren.opencvcamera.controller.PoseType;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.framing.FramingAssembly;
import com.quaroren.os.JoyeEnvironment;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AimToHeadIndicatorView extends View {
	private static final String TAG = "AimToHeadIndicatorView";
	/**
	 * Delay in milliseconds between redrawRunner ticks, posted from onDraw.
	 */
	private static final long FRAMING_TIME = 20;
	/**
	 * Alpha, out of 255, of the faint trail drawn behind the moving scan strip.
	 */
	private static final int ALPHA_SHADOW = 55;
	/**
	 * Pixels the scan strip moves per tick; scanStepHalf starts as half of it, but onMeasure
	 * replaces it with half the strip's height, which sets the trail length.
	 */
	private int scanStep = 5;
	private int scanStepHalf = scanStep / 2;
	private Drawable stripDrawable;
	private Drawable outlineDrawable;
	private Drawable headlineDrawable;
	private Drawable distanceDrawable;
	private PoseType distance;
	private Drawable aimDrawable;
	/**
	 * Stays -1 until framingSize is called.
	 */
	private int framingWidth = -1;
	private int framingHeight = -1;
	private float framingScale;
	private float framingOffsetX;
	private float framingOffsetY;
	/**
	 * While false, onDraw paints nothing and stops reposting the runner.
	 */
	private boolean indicating;
	/**
	 * True while the strip moves down (top growing), false while it moves up.
	 */
	private boolean direction = true;
	/**
	 * Fraction of the outline kept for scanning; 0.7 trims 15% from each side and from the top and
	 * bottom.
	 */
	private float scanningExtend = 0.7f;
	private Rect stripBounds;
	private Rect roirectScanningStripAlpha;
	private String[] closeHint;
	private String[] farHint;
	private boolean sharkingDistanceHint;
	private String[] distanceHints;
	private ColorStateList hintColor;
	private String distanceSpecialSign;
	private TextPaint textPaint;
	private boolean scanLineShowSwitch = true;
	private boolean faceOutlineShowSwitch = true;
	private boolean aimDrawabelShowSwitch = true;
	private boolean headlineDrawableShowSwitch = true;
	private int outlineIntrinsicWidth;
	private int outlineIntrinsicHeight;
	/**
	 * Distance from a head line's top to the face center, set to headLineHeight / 2.2.
	 */
	private double eyeAtLinePosition;
	private float faceOutlineWidthRate;
	private float faceOutlineTopRate;
	private float faceOutlineBottomRate;
	/**
	 * Given in outline-drawable pixels; measureOutlineBounds divides it by the fit ratio to get
	 * view pixels.
	 */
	private int distanceOfoutlineBottomToMaskBottom;
	private int headLineWidth;
	private int headLineHeight;
	private Rect rectLeftLine;
	private Rect rectRightLine;
	private Rect rectAim;
	private Rect rectDistanceDraw;
	private int stictPositon;
	private boolean strict = true;
	private Rect textRect;
	private Face face;
	/**
	 * Crop rectangle as fractions of the outline bounds, stored already scaled for the current
	 * strict mode.
	 */
	private RectF outlineRectRates;
	/**
	 * Half the crop width in view pixels, which is the horizontal distance from the face center to
	 * each head line.
	 */
	private float outlineScaledWidth;
	private float outlineScaledTop;
	private int measureWidth;
	private int measureHeight;
	private Rect outlineBounds;
	/**
	 * Vertical range that the strip's top stays within while bouncing.
	 */
	private int boundScanningMinY;
	private int boundScanningMaxY;
	private Rect framingCropRect;
	private Rect framingFaceRect;
	/**
	 * Guards indicating between the caller's thread and onDraw.
	 */
	private Lock lock;
	private IOutlineBottomToMaskBottomMeaasure outlineBottomToMaskBottomMeaasurelistener;
	private FramingAssembly.IFramingPositionChangeListener boundsChangeListener;

	public AimToHeadIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public AimToHeadIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AimToHeadIndicatorView(Context context) {
		this(context, null);
	}

	/**
	 * Allocates the reusable rects once so measure and draw don't allocate, then applies each
	 * styled attribute through its setter. The rate setters read strict, which is still true here,
	 * so attribute rates are stored as written. A drawable id of 0 is skipped, leaving the view
	 * without that layer.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		lock = new ReentrantLock();
		outlineBounds = new Rect();
		outlineRectRates = new RectF();
		stripBounds = new Rect();
		roirectScanningStripAlpha = new Rect();
		rectLeftLine = new Rect();
		rectRightLine = new Rect();
		rectAim = new Rect();
		rectDistanceDraw = new Rect();
		textPaint = new TextPaint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);
		textPaint.setTextSize(40);
		hintColor = ColorHelper.createColor(Color.BLACK);
		textPaint.setColor(hintColor.getDefaultColor());
		textRect = new Rect();
		if (!JoyeEnvironment.Instance.fitSdk(16)) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimToHeadIndicatorView, defStyleAttr, 0);
		int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.AimToHeadIndicatorView_stripDrawable) {
				int id = a.getResourceId(attr, 0);
				if (id > 0) {
					setScanStripDrawable(id);
				}
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineDrawable) {
				int id = a.getResourceId(attr, 0);
				if (id > 0) {
					setOutLineDrawable(id);
				}
			} else if (attr == R.styleable.AimToHeadIndicatorView_headlineDrawable) {
				int id = a.getResourceId(attr, 0);
				if (id > 0) {
					setHeadLineDrawable(id);
				}
			} else if (attr == R.styleable.AimToHeadIndicatorView_aimDrawable) {
				int id = a.getResourceId(attr, 0);
				if (id > 0) {
					setAimDrawable(id);
				}
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectTLX) {
				setOutlineRectTLXRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectTLY) {
				setOutlineRectTLYRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectBRX) {
				setOutlineRectBRXRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineRectBRY) {
				setOutlineRectBRYRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_scanStep) {
				setScanStep(a.getDimensionPixelOffset(attr, 3));
			} else if (attr == R.styleable.AimToHeadIndicatorView_scanningExtend) {
				setScanningExtend(a.getFloat(attr, 0.8f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_distanceDrawable) {
				setDistanceDrawable(a.getDrawable(attr));
			} else if (attr == R.styleable.AimToHeadIndicatorView_distanceHintFar) {
				setFarHint(a.getString(attr));
			} else if (attr == R.styleable.AimToHeadIndicatorView_distanceHintClose) {
				setCloseHint(a.getString(attr));
			} else if (attr == R.styleable.AimToHeadIndicatorView_android_textColor) {
				setHintColor(a.getColorStateList(attr));
			} else if (attr == R.styleable.AimToHeadIndicatorView_distanceSpecialSign) {
				setSpecialSign(a.getString(attr));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceWidth) {
				setFaceOutlineWidthRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceTop) {
				setFaceOutlineTopRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_outlineFaceBottom) {
				setFaceOutlineBottomRate(a.getFloat(attr, 0f));
			} else if (attr == R.styleable.AimToHeadIndicatorView_distanceOfoutlineBottomToMaskBottom) {
				setDistanceOfoutlineBottomToMaskBottom(a.getDimensionPixelSize(attr, 174));
			}
		}
		a.recycle();
	}

	private void setOutlineRectBRYRate(float f) {
		// When not strict, the top-left rates shrink by 10% and the bottom-right rates grow by
		// 10%, so 0.2..0.8 becomes 0.18..0.88. setFramingDectStrict moves set rates.
		outlineRectRates.bottom = strict ? f : f * 1.1f;
	}

	private void setOutlineRectBRXRate(float f) {
		outlineRectRates.right = strict ? f : f * 1.1f;
	}

	private void setOutlineRectTLYRate(float f) {
		outlineRectRates.top = strict ? f : f * 0.9f;
	}

	private void setOutlineRectTLXRate(float f) {
		outlineRectRates.left = strict ? f : f * 0.9f;
	}

	/**
	 * Copies the rates without the strict-mode scaling the private setters apply, and they take
	 * effect only when outlineBounds next changes in onMeasure, since the framing rects are
	 * rebuilt only then.
	 */
	public void setOutlineRectRates(RectF outlineRectRates) {
		this.outlineRectRates.set(outlineRectRates);
	}

	/**
	 * The face rect is built only when all three face rates are above zero.
	 */
	public void setFaceOutlineWidthRate(float faceOutlineWidthRate) {
		this.faceOutlineWidthRate = faceOutlineWidthRate;
	}

	public void setFaceOutlineTopRate(float faceOutlineTopRate) {
		this.faceOutlineTopRate = faceOutlineTopRate;
	}

	public void setFaceOutlineBottomRate(float faceOutlineBottomRate) {
		this.faceOutlineBottomRate = faceOutlineBottomRate;
	}

	public void setSpecialSign(String distanceSpecialSign) {
		this.distanceSpecialSign = distanceSpecialSign;
		invalidate();
	}

	/**
	 * Calls the listener right away with the current rects, which stay null until an onMeasure
	 * builds them, and again from onMeasure whenever the outline bounds change.
	 */
	public void setBoundsChangeListener(FramingAssembly.IFramingPositionChangeListener boundsChangeListener) {
		this.boundsChangeListener = boundsChangeListener;
		this.boundsChangeListener.onPositionChanged(getFramingFaceRect(), getFramingCropRect());
	}

	public Rect getFramingCropRect() {
		return framingCropRect;
	}

	public Rect getFramingFaceRect() {
		return framingFaceRect;
	}

	/**
	 * True when the character occurs anywhere in distanceSpecialSign, false for a null sign; such
	 * characters are drawn 1.5 × padding higher in onDraw.
	 */
	private boolean isSpecialSign(String hint) {
		return distanceSpecialSign != null ? distanceSpecialSign.indexOf(hint) >= 0 : false;
	}

	/**
	 * Takes a color resource id; the color for the current drawable state is picked at draw time.
	 */
	public void setHintColor(int hintColor) {
		setHintColor(getResources().getColorStateList(hintColor));
	}

	private void setHintColor(ColorStateList hintColor) {
		this.hintColor = hintColor;
		invalidate();
	}

	public void setDistanceOfoutlineBottomToMaskBottom(int distanceOfoutlineBottomToMaskBottom) {
		this.distanceOfoutlineBottomToMaskBottom = distanceOfoutlineBottomToMaskBottom;
	}

	public void setIOutlineBottomToMaskBottomMeaasureListener(IOutlineBottomToMaskBottomMeaasure
																		  outlineBottomToMaskBottomMeaasurelistener) {
		this.outlineBottomToMaskBottomMeaasurelistener = outlineBottomToMaskBottomMeaasurelistener;
	}

	public void setCloseHint(int closeHint) {
		setCloseHint(getResources().getString(closeHint));
	}

	// Splits the hint into single characters, drawn one per line.
	private void setCloseHint(String closeHint) {
		// An empty string gives an empty array, for which onMeasure skips sizing the hint box.
		this.closeHint = new String[closeHint.length()];
		for (int i = 0; i < this.closeHint.length; i++) {
			this.closeHint[i] = closeHint.substring(i, i + 1);
		}
		invalidate();
	}

	public void setFarHint(int farHint) {
		setFarHint(getResources().getString(farHint));
	}

	private void setFarHint(String farHint) {
		this.farHint = new String[farHint.length()];
		for (int i = 0; i < this.farHint.length; i++) {
			this.farHint[i] = farHint.substring(i, i + 1);
		}
		invalidate();
	}

	public void setDistanceDrawable(Drawable distanceDrawable) {
		this.distanceDrawable = distanceDrawable;
	}

	public void setScanningExtend(float scanningExtend) {
		this.scanningExtend = scanningExtend;
		requestLayout();
	}

	public void setScanStep(int scanStep) {
		this.scanStep = scanStep;
		requestLayout();
	}

	/**
	 * An id of 0 keeps the previous strip; the relayout recomputes the strip bounds from its
	 * intrinsic size.
	 */
	public void setScanStripDrawable(int drawable) {
		if (drawable > 0)
			stripDrawable = getResources().getDrawable(drawable);
		requestLayout();
	}

	/**
	 * The intrinsic size is cached because measureOutlineBounds fits that aspect ratio into the
	 * view.
	 */
	public void setOutLineDrawable(int outlineDrawable) {
		if (outlineDrawable > 0) {
			this.outlineDrawable = getResources().getDrawable(outlineDrawable);
			outlineIntrinsicWidth = this.outlineDrawable.getIntrinsicWidth();
			outlineIntrinsicHeight = this.outlineDrawable.getIntrinsicHeight();
		}
		requestLayout();
	}

	/**
	 * Both line rects get the drawable's height with top 0; their horizontal extent is set by
	 * redrawRunner, so they stay empty and hidden until a face is seen.
	 */
	public void setHeadLineDrawable(int headLineDrawable) {
		if (headLineDrawable > 0) {
			this.headlineDrawable = getResources().getDrawable(headLineDrawable);
			headLineWidth = this.headlineDrawable.getIntrinsicWidth();
			headLineHeight = this.headlineDrawable.getIntrinsicHeight();
			rectRightLine.top = rectLeftLine.top = 0;
			rectRightLine.bottom = rectLeftLine.bottom = headLineHeight;
			eyeAtLinePosition = headLineHeight / 2.2d;
		}
		requestLayout();
	}

	/**
	 * Repeat calls are no-ops. postInvalidate allows calls off the UI thread, and the draw it
	 * schedules restarts the redraw loop, which onDraw stops posting while indicating is false.
	 */
	public void startIndicate() {
		lock.lock();
		try {
			if (indicating) {
				return;
			}
			indicating = true;
			postInvalidate();
		} finally {
			lock.unlock();
		}
	}

	public void stopIndicate() {
		lock.lock();
		try {
			if (!indicating) {
				return;
			}
			indicating = false;
			postInvalidate();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Only stopIndicateFaceOutline invalidates; the other switches are read on the next draw,
	 * which the running redraw loop supplies every tick.
	 */
	public void startIndicateScanLine() {
		scanLineShowSwitch = true;
	}

	public void stopIndicateScanLine() {
		scanLineShowSwitch = false;
	}

	public void startIndicateHeadLineDrawable() {
		headlineDrawableShowSwitch = true;
	}

	public void stopIndicateHeadLineDrawable() {
		headlineDrawableShowSwitch = false;
	}

	public void startIndicateAimDrawable() {
		aimDrawabelShowSwitch = true;
	}

	public void stopIndicateAimDrawable() {
		aimDrawabelShowSwitch = false;
	}

	public void startIndicateFaceOutline() {
		faceOutlineShowSwitch = true;
	}

	public void stopIndicateFaceOutline() {
		faceOutlineShowSwitch = false;
		invalidate();
	}

	/**
	 * The aim rect keeps the drawable's intrinsic size; redrawRunner recenters it on the face each
	 * tick.
	 */
	public void setAimDrawable(int aimDrawable) {
		if (aimDrawable > 0) {
			this.aimDrawable = getResources().getDrawable(aimDrawable);
			rectAim.set(0, 0, this.aimDrawable.getIntrinsicWidth(), this.aimDrawable.getIntrinsicHeight());
		}
	}

	/**
	 * Only stored; redrawRunner reads it on its next tick, and the last face stays in use until
	 * replaced.
	 */
	public void onFace(Face face) {
		this.face = face;
	}


	/**
	 * Wanted face width in view pixels; -1 means the outline is fitted to the view instead.
	 */
	private int expectFaceWidth = -1;


	/**
	 * Example: value 400 with faceOutlineWidthRate 0.5 makes the outline 800 pixels wide, so the
	 * face region inside it is 400 wide.
	 */
	public void setBaselineOfFaceWidth(int value) {
		expectFaceWidth = value;
		adjustOutlineBounds();
	}

	public void resetBaselineOfFaceWidth() {
		expectFaceWidth = -1;
		adjustOutlineBounds();
	}

	/**
	 * Zeroing the bounds makes onMeasure treat any non-empty new bounds as a change and rebuild
	 * the outline, strip and framing rects, even if the size is the same as before.
	 */
	private void adjustOutlineBounds() {
		outlineBounds.right = outlineBounds.left = outlineBounds.bottom = outlineBounds.top = 0;
		postRequestLayout();
	}


	/**
	 * Stored before the posted relayout so onMeasure uses it to compute framingScale and the
	 * offsets.
	 */
	public void framingSize(Point screenSize) {
		framingWidth = screenSize.x;
		framingHeight = screenSize.y;
		Log.w(TAG,"framingWidth:"+framingWidth+" framingHeight:"+framingHeight);
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * Reporting the same type again is ignored so the blink cycle is not restarted; a new type
	 * shows the hint at once and posts a relayout that picks the close or far text and sizes its
	 * box.
	 */
	public void distanceError(PoseType distance) {
		if (this.distance != null && this.distance.equals(distance)) {
			return;
		}
		sharkingDistanceHint = true;
		this.distance = distance;
		postRequestLayout();
	}

	public void distanceFar() {
		distanceError(PoseType.DISTANCE_FAR);
	}

	public void distanceClose() {
		distanceError(PoseType.DISTANCE_CLOSED);
	}

	public void distanceOk() {
		if (distance == null) {
			return;
		}
		distance = null;
		sharkingDistanceHint = false;
		postRequestLayout();
	}

	/**
	 * Posting makes the layout request run on the UI thread whichever thread calls.
	 */
	private void postRequestLayout() {
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * Rebuilds the overlay geometry from the measured size. The outline, framing and strip rects
	 * are recomputed only when the fitted outline bounds differ from the last ones, while the
	 * framing scale and distance box are recomputed on every pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureWidth = getMeasuredWidth();
		measureHeight = getMeasuredHeight();
		boolean framingSizeChange=false;
		if (outlineDrawable != null) {
			Rect rect = measureOutlineBounds(outlineIntrinsicWidth, outlineIntrinsicHeight, measureWidth, measureHeight,faceOutlineWidthRate,expectFaceWidth);
			if (!(outlineBounds.left == rect.left && outlineBounds.top == rect.top
					&& outlineBounds.right == rect.right && outlineBounds.bottom == rect.bottom)) {
				outlineBounds.set(rect);
				if (faceOutlineWidthRate > 0 && faceOutlineTopRate > 0 && faceOutlineBottomRate > 0) {
					if (framingFaceRect == null)
						framingFaceRect = new Rect();
					// Example: an outline 1080 × 1440 at (0, 240) with width rate 0.6 and top rate
					// 0.2 gives a face rect 648 wide from x 216 to 864, with its top at 288 + 240
					// = 528.
					float widthBaseline =faceOutlineWidthRate * outlineBounds.width();
					framingFaceRect.left = (int) ((outlineBounds.width() - widthBaseline) / 2);
					framingFaceRect.right = (int) (widthBaseline + framingFaceRect.left);
					framingFaceRect.top = (int) (outlineBounds.height() * faceOutlineTopRate);
					framingFaceRect.bottom = (int) (outlineBounds.height() * faceOutlineBottomRate);
					framingFaceRect.offset(outlineBounds.left, outlineBounds.top);
				}
				// RectF.isEmpty is true when left ≥ right or top ≥ bottom, so unset rates leave
				// the crop rect unchanged, null at first.
				if (outlineRectRates != null && !outlineRectRates.isEmpty()) {
					if (framingCropRect == null)
						framingCropRect = new Rect();
					framingCropRect.left = (int) (outlineBounds.width() * outlineRectRates.left);
					framingCropRect.right = (int) (outlineBounds.width() * outlineRectRates.right);
					framingCropRect.top = (int) (outlineBounds.height() * outlineRectRates.top);
					framingCropRect.bottom = (int) (outlineBounds.height() * outlineRectRates.bottom);
					framingCropRect.offset(outlineBounds.left, outlineBounds.top);
				}
				// Half the crop width and the full crop height in view pixels, used to place the
				// head lines and the distance box.
				outlineScaledWidth = outlineBounds.width() * outlineRectRates.width() / 2;
				outlineScaledTop = outlineBounds.height() * outlineRectRates.height();
				outlineDrawable.setBounds(outlineBounds);
				framingSizeChange=true;
			}
		}

		if (stripDrawable != null) {
			if (!outlineBounds.isEmpty()) {
				int widthStrip = stripDrawable.getIntrinsicWidth();
				int heightStrip = stripDrawable.getIntrinsicHeight();
				// Example: an outline 1080 wide with scanningExtend 0.7 trims 162 from each side,
				// giving a strip from 162 to 918, 756 wide; its height is the drawable height
				// scaled by 756 over its intrinsic width, which keeps the aspect.
				float widthTailor = outlineBounds.width() * (1 - scanningExtend)/2f;
				float heightTailor = outlineBounds.height() * (1 - scanningExtend)/2f;
				stripBounds.top = Float.valueOf(outlineBounds.top + heightTailor).intValue();
				stripBounds.left = Float.valueOf(outlineBounds.left + widthTailor).intValue();
				stripBounds.right = Float.valueOf(outlineBounds.right - widthTailor).intValue();
				float scaled = Float.valueOf(widthStrip) / stripBounds.width();
				stripBounds.bottom = Float.valueOf(heightStrip / scaled + stripBounds.top).intValue();

				boundScanningMinY = stripBounds.top;
				// The bottom limit is the outline bottom minus the same trim applied at the top.
				boundScanningMaxY = Float.valueOf(outlineBounds.bottom - heightTailor).intValue();
			}
			// Half the strip height becomes the trail length; this also runs when the outline is
			// empty, using the old strip bounds.
			scanStepHalf = stripBounds.height() / 2;

		}

		// Fits the framing size inside the view with the smaller scale and centers it. Example:
		// view 1080 × 1920 and frame 480 × 640 give scales 2.25 and 3, so 2.25 is used, the frame
		// becomes 1080 × 1440 and offsetY is 240.
		float scaleX = measureWidth / Float.valueOf(framingWidth);
		float scaleY = measureHeight / Float.valueOf(framingHeight);
		framingScale = Math.min(scaleX, scaleY);
		float scaledWidth = framingScale * framingWidth;
		float scaledHeight = framingScale * framingHeight;
		framingOffsetX = (measureWidth - scaledWidth) / 2.0f;
		framingOffsetY = (measureHeight - scaledHeight) / 2.0f;
		stictPositon = measureHeight / 4;

		/* distance bounds*/
		if (distanceDrawable != null)
			if (distance != null) {
				if (PoseType.DISTANCE_CLOSED.equals(distance)) {
					distanceHints = closeHint;
				} else {
					distanceHints = farHint;
				}
				if (distanceHints != null && distanceHints.length > 0) {
					// The hint box starts right of center by half the crop width and spans to the
					// view's right edge, with its top one crop height below the outline top; its
					// bottom is replaced after the characters are measured.
					rectDistanceDraw.set((int) (measureWidth / 2 + outlineScaledWidth),
							(int) (outlineBounds.top + outlineScaledTop), measureWidth, outlineBounds.top);
					// Text size is 28% of the box width and padding is half the text size, so a
					// 300-pixel box gives size 84 and padding 42.
					textPaint.setTextSize(rectDistanceDraw.width() * 0.28f);
					float padding = textPaint.getTextSize() / 2f;
					int wordMaxWidth = 0;
					float heightText = 0;
					for (int i = 0; i < distanceHints.length; i++) {
						textRect.set(0, 0, 0, 0);
						textPaint.getTextBounds(distanceHints[i], 0, 1, textRect);
						heightText += textRect.height() + padding;
						wordMaxWidth = Math.max(wordMaxWidth, textRect.width());
					}
					// Only half of the summed character height is used because the characters are
					// drawn in two columns, plus three paddings of margin.
					rectDistanceDraw.bottom = (int) (rectDistanceDraw.top + heightText / 2 + padding * 3);
					distanceDrawable.setBounds(rectDistanceDraw);
				}
			}
		// Notified after all rects are rebuilt so the listener sees matching face and crop rects.
		if (framingSizeChange&&boundsChangeListener!=null) {
			boundsChangeListener.onPositionChanged(framingFaceRect, framingCropRect);
		}
	}

	/**
	 * Fits the outline drawable inside the view keeping its aspect, or sizes it from the face
	 * baseline, and centers it. Example: a 600 × 800 drawable in a 1080 × 1920 view gives ratios
	 * 0.556 and 0.417; the larger wins, so the outline is 1080 × 1440 with top 240. Each call also
	 * reports the outline top plus distanceOfoutlineBottomToMaskBottom converted to view pixels.
	 */
	private Rect measureOutlineBounds(int outlineOriginalWidth, int outlineOriginalHeight, int viewWidth, int viewHeight, float faceOutlineWidthRate, int expectFaceWidth) {
		float w = outlineOriginalWidth;
		float h = outlineOriginalHeight;
		Rect d = new Rect();
		float vw = viewWidth;
		float vh = viewHeight;
		float rate = Math.max(w / vw, h / vh);
		float finalWidth = w / rate;
		float finalHeigh = h / rate;
		// With a baseline, faceOutlineWidthRate must be non-zero; the height follows the width to
		// keep the aspect, and the result may be larger than the view.
		if (expectFaceWidth > 0) {
			finalWidth = expectFaceWidth / faceOutlineWidthRate;
			finalHeigh = h * (finalWidth / w);
		}
		float top = (vh - finalHeigh) / 2;
		d.left = (int) ((vw - finalWidth) / 2);
		d.right = (int) (d.left + finalWidth);
		d.top = (int) top;
		d.bottom = (int) (d.top + finalHeigh);
		// The conversion uses the fit ratio even when a baseline set the size.
		float offsetTop = distanceOfoutlineBottomToMaskBottom / rate;
		float offsetY = top + offsetTop;
		if (this.outlineBottomToMaskBottomMeaasurelistener != null) {
			outlineBottomToMaskBottomMeaasurelistener.
					onOutlineBottomToMaskBottomOK(offsetY+ 0.5f);
		}
		return d;
	}

	/**
	 * Paints outline, strip trail, strip, head lines, aim and distance hint in that order, so
	 * later layers sit on top. With tryLock, a frame whose lock is held by startIndicate or
	 * stopIndicate is skipped but still reposts the runner, while the early return when not
	 * indicating exits before the repost and so stops the animation loop.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lock.tryLock()) {
			try {
				if (!indicating) {
					return;
				}
				canvas.save();
				if (outlineDrawable != null && faceOutlineShowSwitch) {
					outlineDrawable.draw(canvas);
				}
				if (stripDrawable != null && scanLineShowSwitch) {
					// The trail is drawn first at low alpha and the strip then at full alpha;
					// alpha is reset to 255 because the same drawable serves both.
					if (scanStepHalf > 0) {
						stripDrawable.setBounds(roirectScanningStripAlpha);
						stripDrawable.setAlpha(ALPHA_SHADOW);
						stripDrawable.draw(canvas);
					}
					stripDrawable.setBounds(stripBounds);
					stripDrawable.setAlpha(255);
					stripDrawable.draw(canvas);
				}
				// The aim is shown only when at least one head line is on screen, even if the
				// head-line drawable itself is switched off.
				boolean hitBounds = false;
				if (!rectLeftLine.isEmpty()) {
					hitBounds = true;
				}
				if (!rectLeftLine.isEmpty() && headlineDrawableShowSwitch) {
					headlineDrawable.setBounds(rectLeftLine);
					headlineDrawable.draw(canvas);
				}
				if (!rectRightLine.isEmpty()) {
					hitBounds = true;
				}
				if (!rectRightLine.isEmpty() && headlineDrawableShowSwitch) {
					headlineDrawable.setBounds(rectRightLine);
					headlineDrawable.draw(canvas);
				}

				if (aimDrawable != null && hitBounds && aimDrawabelShowSwitch) {
					aimDrawable.draw(canvas);
				}
				if (distance != null) {
					if (distanceDrawable != null) {
						// redrawRunner toggles this flag, so the hint box and text blink.
						if (sharkingDistanceHint) {
							if (distanceHints != null) {
								distanceDrawable.draw(canvas);
								textPaint.setColor(hintColor.getColorForState(getDrawableState(), hintColor.getDefaultColor()));
								// Characters are laid out in two columns starting 30% into the
								// box: the left column holds the second half of the characters and
								// the right column, three paddings further right, holds the first
								// half. Example: ABCDE puts C, D, E on the left and A, B on the
								// right.
								float left = rectDistanceDraw.left + rectDistanceDraw.width() * 0.3f;
								float padding = textPaint.getTextSize() / 2f;
								float top = rectDistanceDraw.top + padding * 3;
								for (int i = distanceHints.length / 2; i < distanceHints.length; i++) {
									textRect.set(0, 0, 0, 0);
									String word = distanceHints[i];
									textPaint.getTextBounds(word, 0, 1, textRect);
									float nowTop = top;
									if (isSpecialSign(word)) {
										nowTop = top - padding * 1.5f;
									}
									canvas.drawText(word, left, nowTop, textPaint);
									// Each next character moves down by its own bounds height plus
									// padding.
									top += textRect.height() + padding;
								}
								left += padding * 3;
								top = rectDistanceDraw.top + padding * 3;
								for (int i = 0; i < distanceHints.length / 2; i++) {
									textRect.set(0, 0, 0, 0);
									String word = distanceHints[i];
									textPaint.getTextBounds(word, 0, 1, textRect);
									float nowTop = top;
									if (isSpecialSign(word)) {
										nowTop = top - padding * 1.5f;
									}
									canvas.drawText(word, left, nowTop, textPaint);
									top += textRect.height() + padding;
								}
							}
						}
					}

				}
				canvas.restore();
			} finally {
				lock.unlock();
			}
		}

		// Removing first keeps at most one pending runner, so draws caused by other invalidations
		// don't speed up the tick rate.
		removeCallbacks(redrawRunner);
		postDelayed(redrawRunner, FRAMING_TIME);
	}

	// Advances the scan strip, blinks the distance hint and tracks the head lines to the face each frame.
	private Runnable redrawRunner = new Runnable() {
		// Time in milliseconds when the blink state next flips; at 0 the first tick after an error
		// flips it right away.
		long sharkingTime = 0;
		// The hint is shown for 1200 ms and hidden for 200 ms.
		private final long sharkingShow = 1200;
		private final long sharkingHide = 200;

		@Override
		public void run() {
			if (distance != null) {
				long now = System.currentTimeMillis();
				if (now > sharkingTime) {
					sharkingDistanceHint = !sharkingDistanceHint;
					sharkingTime = now + (sharkingDistanceHint ? sharkingShow : sharkingHide);
				}
			}
			// A step that would pass a limit is undone and the direction flips, so the strip top
			// stays between boundScanningMinY and boundScanningMaxY minus the strip height.
			if (direction) {
				stripBounds.top += scanStep;
				stripBounds.bottom += scanStep;
				if (stripBounds.top > boundScanningMaxY - stripBounds.height()) {
					stripBounds.top -= scanStep;
					stripBounds.bottom -= scanStep;
					direction = false;
				}
			} else {
				stripBounds.top -= scanStep;
				stripBounds.bottom -= scanStep;
				if (stripBounds.top < boundScanningMinY) {
					stripBounds.top += scanStep;
					stripBounds.bottom += scanStep;
					direction = true;
				}
			}

			// The trail covers the area the strip just left. Example moving down: strip 100..140
			// with scanStep 5 and scanStepHalf 20 gives a trail from 95 to 120.
			if (scanStepHalf > 0) {
				roirectScanningStripAlpha.set(stripBounds);
				if (direction) {
					roirectScanningStripAlpha.top -= scanStep;
					roirectScanningStripAlpha.bottom -= scanStepHalf;
				} else {
					roirectScanningStripAlpha.bottom += scanStep;
					roirectScanningStripAlpha.top += scanStepHalf;
				}
			}

            // Head lines sit half the crop width left and right of the head box center, with their
            // tops eyeAtLinePosition above it; a line that would leave the view horizontally gets
            // zero width, which makes it empty and hidden.
            if (outlineScaledWidth > 0 && headlineDrawable != null && face != null) {

				double fx = face.head.x + face.head.width / 2;
				double fy = face.head.y + face.head.height / 2;

				int leftX = Double.valueOf(fx - outlineScaledWidth).intValue();
				int rightX = Double.valueOf(fx + outlineScaledWidth).intValue();
				int topLine = Double.valueOf(fy - eyeAtLinePosition).intValue();

				if (leftX >= 0 && leftX <= measureWidth - headLineWidth) {
					rectLeftLine.left = leftX;
					rectLeftLine.right = leftX + headLineWidth;

					rectLeftLine.top = topLine;
					rectLeftLine.bottom = topLine + headLineHeight;
				} else {
					rectLeftLine.right = rectLeftLine.left = 0;
				}
				if (rightX >= 0 && rightX <= measureWidth - headLineWidth) {
					rectRightLine.left = rightX;
					rectRightLine.right = rightX + headLineWidth;
					rectRightLine.top = topLine;
					rectRightLine.bottom = topLine + headLineHeight;
				} else {
					rectRightLine.right = rectRightLine.left = 0;
				}
				// Shifts the aim rect by the gap between its center and the face center, keeping
				// its size.
				if (aimDrawable != null) {
					int aimOffsetX = Double.valueOf(rectAim.centerX() - fx).intValue();
					int aimOffsetY = Double.valueOf(rectAim.centerY() - fy).intValue();
					rectAim.left -= aimOffsetX;
					rectAim.right -= aimOffsetX;
					rectAim.top -= aimOffsetY;
					rectAim.bottom -= aimOffsetY;
					aimDrawable.setBounds(rectAim);
				}
			} else {
				// With no face or head-line drawable, both lines are emptied, which also hides the
				// aim.
				rectLeftLine.right = rectLeftLine.left = 0;
				rectRightLine.right = rectRightLine.left = 0;
			}

			// Triggers onDraw, which posts the next tick.
			invalidate();
		}
	};

	/**
	 * Receives the y computed in measureOutlineBounds on each outline measurement.
	 */
	public interface IOutlineBottomToMaskBottomMeaasure {
		void onOutlineBottomToMaskBottomOK(float measure);
	}

	/**
	 * Example of switching back to strict: left 0.18 × (1 / 0.9) = 0.2 and right 0.88 × (1 / 1.1)
	 * = 0.8. Emptying outlineBounds makes onMeasure rebuild framingCropRect with the new rates.
	 */
	public void setFramingDectStrict(boolean strict) {
		// The rates were set under the old mode, so they are moved to the new one, and the
		// framing rects are rebuilt on the next measure.
		if (this.strict != strict) {
			float grow = strict ? 1 / 1.1f : 1.1f, shrink = strict ? 1 / 0.9f : 0.9f;
			outlineRectRates.set(outlineRectRates.left * shrink, outlineRectRates.top * shrink,
					outlineRectRates.right * grow, outlineRectRates.bottom * grow);
			outlineBounds.setEmpty();
			postRequestLayout();
		}
		this.strict = strict;
	}

	public interface IOutLineBoundsChangeListener {
		void onBoundsChanged(AimToHeadIndicatorView aimToHeadIndicatorView);
	}

}
