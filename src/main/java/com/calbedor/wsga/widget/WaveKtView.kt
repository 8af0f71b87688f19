/*
 * Draws an animated water wave. On each size change it paints a static bitmap of overlapping
 * sine-wave layers and wraps it in a horizontally repeating shader. Each draw then moves that
 * shader through a matrix that stretches it vertically about the water line and slides it
 * sideways. Two endless animators, built at construction, drive the slide and the stretch through
 * the public setters, which invalidate the view. Callers use start() and cancel().
 */
package com.calbedor.wsga.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class WaveKtView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, def: Int = 0) : View(context, attrs, def) {
	private val DEFAULT_AMPLITUDE_RATIO = 0.1f //振幅相比于View的高度
	private val DEFAULT_WATER_LEVEL_RATIO = 0.5f //水位相对于View的高度
	private val DEFAULT_WAVE_LENGTH_RATIO = 1.0f  //波长相比于View宽度的比例
	private var DEFAULT_WAVE_SHIFT_RATIO = 0.0f  //波形位移比例

	private val DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#5588D0FF")//后边波纹的颜色
	private val DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#5588D0FF")//前边波纹的颜色

	private lateinit var mWaveShader: BitmapShader //波纹
	private val mShaderMatrix = Matrix()
	private val mViewPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	private var mDefaultAngularFrequency = 0.0  //角频率

	private var mDefaultAmplitude = 0f  //振幅

	private var mDefaultWaterLevel = 0f  //默认水位线

	private var mDefaultWaveLength = 0f  //波长

	private var mAnimatorSet = AnimatorSet()  //动画集合

	private var mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO
	/**
	 * onDraw compares this with the default 0.5; while they are equal, the shader is not moved
	 * vertically.
	 */
	private var mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO
	private var mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO
	private var mBehindWaveColor = DEFAULT_BEHIND_WAVE_COLOR
	private var mFrontWaveColor = DEFAULT_FRONT_WAVE_COLOR

	//波纹个数
	private var waveCount = 3

	init {
		//初始化动画
		initAnimation()
	}

	/**
	 * Target of the "waveShiftRatio" animator, found by name, so renaming it breaks the animation;
	 * it redraws only when the value changes.
	 */
	fun setWaveShiftRatio(waveShiftRatio: Float) {
		if (mWaveShiftRatio != waveShiftRatio) {
			mWaveShiftRatio = waveShiftRatio
			invalidate()
		}
	}

	/**
	 * Target of the "amplitudeRatio" animator, found by name in the same way.
	 */
	fun setAmplitudeRatio(amplitudeRatio: Float) {
		if (mAmplitudeRatio != amplitudeRatio) {
			mAmplitudeRatio = amplitudeRatio
			invalidate()
		}
	}

	/**
	 * The bitmap is sized to the view, so the shader must be rebuilt whenever the size changes;
	 * onDraw relies on it existing.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		createShader()
	}

	private fun createShader() {
		// One full sine period spans the view width: with width 400, ω = 2π/400, so sin peaks at x
		// = 100.
		mDefaultAngularFrequency = 2.0f * (Math.PI) / DEFAULT_WAVE_LENGTH_RATIO / width.toFloat()
		//振幅
		mDefaultAmplitude = height * DEFAULT_AMPLITUDE_RATIO
		//水位
		mDefaultWaterLevel = height * DEFAULT_WATER_LEVEL_RATIO
		//波长
		mDefaultWaveLength = width.toFloat()
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		// 画笔
		val wavePaint = Paint()
		wavePaint.strokeWidth = 2f
		wavePaint.isAntiAlias = true

		// 在画布上，x轴，y轴的像素个数
		val xCount = width
		// Lines run to height + 1 so each column is filled below the wave down past the last row.
		val yCount = height + 1

		var y: Float
		// 波纹上各点y坐标
		var firstWaveYtList = FloatArray(xCount + 1)
		wavePaint.color = mBehindWaveColor
		// Inclusive range gives width + 1 samples, which matches the array size.
		for (x in 0..xCount) {
			y = (mDefaultWaterLevel + mDefaultAmplitude * Math.sin(mDefaultAngularFrequency * x)).toFloat()
			canvas.drawLine(x.toFloat(), y, x.toFloat(), yCount.toFloat(), wavePaint)
			firstWaveYtList[x] = y
		}

		var c = 1
		//前后两条波纹的横向偏移量
		var xOffset: Int
		while (c < waveCount) {
			wavePaint.color = mFrontWaveColor
			// Each extra layer is shifted a quarter wavelength further: width 400 gives offsets
			// 100 and 200, and x = 350 with offset 100 reads index (350 + 100) % 401 = 49.
			xOffset = (mDefaultWaveLength / 4 * c).toInt()
			for (x in 0..xCount) {
				canvas.drawLine(x.toFloat(), firstWaveYtList[(x + xOffset) % (xCount + 1)], x.toFloat(), yCount.toFloat(), wavePaint)
			}
			c++
		}


		// The wavelength equals the bitmap width, so horizontal tiles join without a seam; CLAMP
		// repeats the edge rows when the matrix stretches the wave vertically.
		mWaveShader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
		mViewPaint.shader = mWaveShader
	}


	/**
	 * The matrix scales y by mAmplitudeRatio / 0.1 about the water line, so 0.2 doubles the wave
	 * height. It then shifts x by mWaveShiftRatio × width, and a shift of 1 lands on an identical
	 * tile.
	 */
	override fun onDraw(canvas: Canvas) {
		if (mViewPaint.shader == null) {
			mViewPaint.shader = mWaveShader
		}
		//设置缩放比例
		mShaderMatrix.setScale(1F, mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0F, mDefaultWaterLevel)
		//设置位移
		mShaderMatrix.postTranslate(mWaveShiftRatio * width, (DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * height)
		//设置着色器的变换矩阵
		mWaveShader.setLocalMatrix(mShaderMatrix)
		//绘制矩形区域
		canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), mViewPaint)
	}

	private fun initAnimation() {
		val animators = ArrayList<Animator>()
		//水平位移动画
		val waveShiftAnim = ObjectAnimator.ofFloat(this@WaveKtView, "waveShiftRatio", 0F, 1F)
		//设置重复次数
		waveShiftAnim.repeatCount = ValueAnimator.INFINITE
		//动画时长
		waveShiftAnim.duration = 3000
		//插值器
		waveShiftAnim.interpolator = LinearInterpolator()
		animators.add(waveShiftAnim)
		//振幅动画
		val amplitudeAnim = ObjectAnimator.ofFloat(this@WaveKtView, "amplitudeRatio", 0.05f, 0.2f)
		amplitudeAnim.repeatCount = ValueAnimator.INFINITE
		amplitudeAnim.repeatMode = ValueAnimator.REVERSE
		amplitudeAnim.duration = 5000
		amplitudeAnim.interpolator = LinearInterpolator()
		animators.add(amplitudeAnim)
		mAnimatorSet.playTogether(animators)
	}

	/**
	 * end() moves the animators to their end values rather than leaving them where they were.
	 */
	fun cancel() {
		mAnimatorSet.end()
	}

	fun start() {
		mAnimatorSet.start()
	}


}
