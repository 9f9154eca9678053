/*
 * Custom view that draws two concentric circles with text centered on them. The attribute
 * constructors read the radius, circle color and text from the CircleView styleable, defaulting to
 * 10, opaque red and an empty string. onMeasure sizes the view from the radius unless the parent
 * fixes the size, and records the result in mViewWidth and mViewHeight. onDraw uses those two
 * fields to find the center and to derive the text size.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.cyvomex.zhongchengbus.R;

public class CircleView extends View {
	
	/**
	 * A single Paint is shared by all drawing steps, with its color and text size set again before
	 * each use.
	 */
	private Paint mPaint;
	
	/**
	 * Last measured size, written only during measurement and zero before the first measure pass.
	 */
	private int mViewWidth;
	private int mViewHeight;
	
	private int circleColor = 0xFFFF0000; 
	private int innerCircleColor = 0xFFFFFF00; 
	private int outterCircleColor = 0xFF00FF00; 
	private int textColor = 0xFF0000FF; 
	private String mText = ""; 
	private float circleRadius = 10; 
	
	public CircleView(Context context) {
		super(context);
		init();
	}
	
	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
		
		
		circleRadius = typedArray.getFloat(R.styleable.CircleView_circleRadius, 10);
		circleColor = typedArray.getColor(R.styleable.CircleView_circleColor, 0xFFFF0000);
		// getString returns null when the attribute is absent, hence the fallback below.
		mText = typedArray.getString(R.styleable.CircleView_circleText);
		typedArray.recycle();

		if (mText == null) {
			mText = ""; 
		}
		
		init();
	}
	
	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
		
		
		circleRadius = typedArray.getFloat(R.styleable.CircleView_circleRadius, 10);
		circleColor = typedArray.getColor(R.styleable.CircleView_circleColor, 0xFFFF0000);
		mText = typedArray.getString(R.styleable.CircleView_circleText);
		typedArray.recycle();
		
		if (mText == null) {
			mText = ""; 
		}
		
		
		init();
	}
	
	
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;


		// invalidate schedules a redraw so the new value appears.
		invalidate();
	}
	
	

	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;

		invalidate();
	}


	
	/**
	 * Stored without a redraw, so the change shows on the next onDraw; the same holds for the
	 * color setters below.
	 */
	public void setText(String mText) {
		this.mText = mText;
	}
	
	
	public int getCircleColor() {
		return circleColor;
	}
	
	
	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getInnerCircleColor() {
		return innerCircleColor;
	}

	public void setInnerCircleColor(int innerCircleColor) {
		this.innerCircleColor = innerCircleColor;
	}

	public int getOutterCircleColor() {
		return outterCircleColor;
	}

	public void setOutterCircleColor(int outterCircleColor) {
		this.outterCircleColor = outterCircleColor;
	}

	public float getCircleRadius() {
		return circleRadius;
	}
	
	
	public String getText() {
		return mText;
	}

	private void init() {
		mPaint = new Paint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		

		mPaint.setColor(outterCircleColor);
		mPaint.setAntiAlias(true);
		// Outer circle at full radius around the center of the measured box.
		canvas.drawCircle(mViewWidth / 2, mViewHeight / 2, circleRadius, mPaint);
		
		mPaint.setColor(innerCircleColor);
		mPaint.setAntiAlias(true);
		// The inner circle, at 14/15 of the radius, covers the outer one except for a rim; radius
		// 15 gives 14, a 1 px ring.
		canvas.drawCircle(mViewWidth / 2, mViewHeight / 2, circleRadius * 14 / 15, mPaint);



		if (mText != null) {
			// Text height is three quarters of the view height, e.g. a view 20 px tall gives size
			// 15.
			mPaint.setTextSize(mViewHeight * 3 / 4);
			
			float textWidth = mPaint.measureText(mText);


			
			mPaint.setColor(textColor);


			// Centered horizontally by subtracting half the measured text width. The baseline sits
			// a third of the text size below center, e.g. height 20 and size 15 give y = 10 + 5 =
			// 15.
			canvas.drawText(mText, mViewWidth / 2 - textWidth / 2,
					mViewHeight / 2 + mPaint.getTextSize() / 3, mPaint);
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
		
	}

	private int measureWidth(int widthMeasureSpec) {

		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);

		int width;

		// EXACTLY takes the parent's size. Otherwise the desired width is the diameter plus
		// padding, capped at size under AT_MOST.
		if (mode == MeasureSpec.EXACTLY) {
			width = size;
		} else {
			// The cast applies to circleRadius before doubling, so a radius of 10.6 yields 20 plus
			// padding.
			int desire = (int) circleRadius * 2 + getPaddingLeft()
					+ getPaddingRight();

			if (mode == MeasureSpec.AT_MOST) {
				width = Math.min(desire, size);
			} else {
				width = desire;
			}
		}
		mViewWidth = width;
		return width;
	}

	private int measureHeight(int heightMeasureSpec) {

		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);

		int height;
		if (mode == MeasureSpec.EXACTLY) {
			height = size;
		} else {
			int desire = (int) circleRadius * 2 + getPaddingTop()
					+ getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(desire, size);
			} else {
				height = desire;
			}
		}
		mViewHeight = height;
		return height;
	}
}
