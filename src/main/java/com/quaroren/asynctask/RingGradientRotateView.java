/*
 * Custom view that hands the drawing of a rotating gradient ring to RingGradientRotateDelegate.
 * The two XML constructors start from resource defaults and then apply any colours, dash
 * intervals, stroke width or radius set through ringRotateGradientStyle. The code-only constructor
 * uses the defaults with a 20px stroke. onMeasure() gives the delegate the view's centre, and
 * onDraw() draws and then invalidates, so the ring keeps redrawing.
 */
package com.quaroren.asynctask;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 渐变旋转的view
 * 
 */
class RingGradientRotateView extends View{

    /**
     * Created by every constructor; it holds all drawing state.
     */
    private RingGradientRotateDelegate ringDelegate;


	public RingGradientRotateView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
        
    }

    public RingGradientRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs,0);
    }

	public RingGradientRotateView(Context context) {
        super(context);
        // Only this constructor makes the view focusable.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        this.ringDelegate = new RingGradientRotateDelegate();
        //默认设置
        Resources resouce = context.getResources();
        // 颜色
        int[] gradientColores = resouce.getIntArray(R.array.default_ringgradientrotateview_gradientcolores);
        // 横纵间隔
        float[] dashIntervals = readDimen(resouce, resouce.obtainTypedArray(R.array.default_ringgradientrotateview_dash_intervals));
        // 半径
        float radius = resouce.getDimension(R.dimen.default_ringgradientrotateview_radius);

        // The delegate ignores the 320 and 200 sizes, and its centre stays (0,0) until
        // onMeasure().
        this.ringDelegate.init(320f, 200f, gradientColores, dashIntervals, 20f, radius);

    }

    private void init(Context context, AttributeSet attrs,int defstyle){
        this.ringDelegate = new RingGradientRotateDelegate();
        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ringRotateGradientStyle, defstyle, 0);
        // Only the attributes actually set are iterated, so unset ones keep the resource defaults.
        int n = typedArray.getIndexCount();

        // 获取颜色
        Resources resouce = this.getResources();
        // 颜色
        int[] gradientColores = this.readColors(resouce, resouce.obtainTypedArray(R.array.default_ringgradientrotateview_gradientcolores));
        // 横纵间隔
        float[] dashIntervals = this.readDimen(resouce, resouce.obtainTypedArray(R.array.default_ringgradientrotateview_dash_intervals));
        // 线宽度
        float strokeWidth = 20f;
        // 半径
        float radius = resouce.getDimension(R.dimen.default_ringgradientrotateview_radius);

        for(int i = 0;i < n;i++){
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.ringRotateGradientStyle_ringgradientcolors){
                int gradientcolores_id = typedArray.getResourceId(attr, 0);
                // A missing reference reads as 0 and keeps the defaults; a referenced array is
                // read with getIntArray as raw ints, unlike the defaults, which go through
                // readColors.
                if(gradientcolores_id > 0){
                    gradientColores = resouce.getIntArray(gradientcolores_id);
                }
            }else if(attr == R.styleable.ringRotateGradientStyle_ringpathdashintervals){
                int dashintervals_id = typedArray.getResourceId(attr, 0);
                if(dashintervals_id > 0){
                    dashIntervals =  this.readDimen(resouce, resouce.obtainTypedArray(dashintervals_id));
                }
            }else if(attr == R.styleable.ringRotateGradientStyle_ringwidth){
                strokeWidth = typedArray.getDimension(attr, strokeWidth);
            }else if(attr == R.styleable.ringRotateGradientStyle_ringradius){
                radius = typedArray.getDimension(attr, strokeWidth);
            }
        }
        // Recycled only after every attribute value has been read.
        typedArray.recycle();

        this.ringDelegate.init(gradientColores, dashIntervals, strokeWidth, radius);

    }
	
	private int[] readColors(Resources resource,TypedArray typedArray){
        // Each entry must reference a colour resource; an entry without one gives id 0, which
        // getColor rejects with Resources.NotFoundException.
        int[] gradientColores = new int[typedArray.length()];
        for(int j = 0;j < typedArray.length();j++){
            gradientColores[j] = resource.getColor(typedArray.getResourceId(j, 0));
        }
        typedArray.recycle();
        return gradientColores;
	}
	
	 private float[] readDimen(Resources resource,TypedArray typedArray){
        // Each entry must reference a dimension, which getDimension converts to pixels, e.g. {8dp,
        // 4dp} at density 2 gives {16, 8}.
        float[] returnpropertites = new float[typedArray.length()];
        for(int j = 0;j < typedArray.length();j++){
            returnpropertites[j] = resource.getDimension(typedArray.getResourceId(j, 0));
        }
        typedArray.recycle();
        return returnpropertites;
	} 


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.ringDelegate.draw(canvas);
        // Requesting another draw right after each draw keeps the ring turning 3 degrees per
        // frame.
        this.invalidate();
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// The centre is half the measured size, e.g. 320x200 gives (160,100); the shader is
    	// rebuilt on every measure pass.
    	this.ringDelegate.onMearsure(this.getMeasuredWidth() / 2f, this.getMeasuredHeight() / 2f);
	}

}
