/*
 * Draws a dashed ring whose sweep-gradient colouring turns a little on each draw. init() sets the
 * colours, dash pattern, stroke width and radius. onMearsure() sets the centre and rebuilds the
 * shader from the current colours, so it must run after init() and before draw(), which reads the
 * shader.
 */
package com.quaroren.asynctask;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * 渐变进度view
 * 
 */
public class RingGradientRotateDelegate{
		
	/**
	 * 进度条画笔
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 矩阵，旋转用
	 */
	private Matrix mMatrix = new Matrix();
	/**
	 * 渐变器
	 */
	private Shader mShader;
	/**
	 * 渐变颜色值
	 */
	private int[] gradientColores = new int[]{Color.BLACK,Color.GRAY};
	
	/**
	 * Rotation in degrees: it grows by 3 per draw and resets to 0 at 360, so one full turn takes
	 * 120 draws.
	 */
	private float mRotate;
	
	private float x;
    private float y;
	
	private float radius;



    /**
	 * 初始化渲染器
	 * @param width  未使用
	 * @param height  未使用
	 * @param gradientColors
	 * @param intervals
	 * @param strokeWidth
	 * @param lineRadius
	 */
	public void init(float width,float height,int[] gradientColors,float[] intervals,float strokeWidth,float lineRadius){
		this.init(gradientColors, intervals, strokeWidth, lineRadius);
		// Uses the stored centre, which is (0,0) until onMearsure() runs, so the shader picks up
		// the new colours.
		this.onMearsure(this.x, this.y);
	}

	/**
	 * 对view进行测量时候的处理
	 * 调用此方法确定x,y
	 * @param x  view中点横坐标
	 * @param y  view中点纵坐标
	 */
	public void onMearsure(float x,float y){
        this.x = x;
        this.y = y;

        mShader = new SweepGradient(this.x, this.y, gradientColores, null);
        paint.setShader(mShader);
	}

	public void draw(Canvas canvas){
        mMatrix.setRotate(mRotate,x,y);
        mShader.setLocalMatrix(mMatrix);
        mRotate+=3;
        if(mRotate >= 360){
            mRotate = 0;
        }

        canvas.drawCircle(x, y, radius, paint);
	}

	public void init(int[] gradientColores,float[] dashIntervals,float strokeWidth,float radius){
        this.gradientColores = gradientColores;
        paint.setStyle(Paint.Style.STROKE);
        // Phase is 1; the intervals alternate on and off lengths, so Android needs an even count
        // of at least two.
        DashPathEffect effect = new DashPathEffect(dashIntervals, 1);
        paint.setPathEffect(effect);
        paint.setStrokeWidth(strokeWidth);
        this.radius = radius;
	}

}
