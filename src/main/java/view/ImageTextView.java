/*
 * Horizontal strip of a left image, a text and a right image, any of which forwards a tap to
 * onCenterClickListener with the current centerString. init builds the three children with fixed
 * pixel sizes and keeps them in fields. Each setter updates both its stored value and the matching
 * child or layout params, in pixels. Padding between the images and the text comes from
 * BaseUtils.dip2px.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvomex.zhongchengbus.R;

import tools.BaseUtils;

public class ImageTextView extends LinearLayout {

	private ImageView leftImage;
	private ImageView rightImage;
	private int leftRes = R.drawable.ic_launcher;
	private int rightRes = R.drawable.ic_launcher;

	private TextView centerText;
	private String centerString;
	/**
	 * Passed to TextView.setTextSize, whose unit is sp.
	 */
	private int centerTextSize = 18;
	private int centerTextColor = Color.parseColor("#000000");

	/**
	 * Pixel defaults applied in init. width is stored by setWidth, but init lays the strip out
	 * with WRAP_CONTENT width.
	 */
	private int width = 200;
	private int height = 50;
	private int leftWidth = 50;
	private int rightWidth = 50;

	public ImageTextView(Context context) {
		this(context,null);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOnCenterClickListener(onCenterClickListener listener) {
		this.listener = listener;
	}
	
	private void init(Context context) {
		setOverScrollMode(OVER_SCROLL_ALWAYS);
		
		// Own layout params, WRAP_CONTENT wide and height pixels tall; a parent may replace them
		// when it adds this view.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
		
		leftImage = new ImageView(context);
		leftImage.setLayoutParams(new LayoutParams(leftWidth, height));
		leftImage.setImageResource(leftRes);
		leftImage.setPadding(0, 0, BaseUtils.dip2px(context, 5), 0);
		addView(leftImage);
		
		centerText = new TextView(context);
		centerText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
		centerText.setText(centerString);
		centerText.setTextColor(centerTextColor);
		centerText.setTextSize(centerTextSize);
		centerText.setGravity(Gravity.CENTER_VERTICAL);
		addView(centerText);
		
		rightImage = new ImageView(context);
		rightImage.setLayoutParams(new LayoutParams(rightWidth, height));
		rightImage.setImageResource(rightRes);
		rightImage.setPadding(BaseUtils.dip2px(context, 5), 0, 0, 0);
		addView(rightImage);
		
		centerText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// centerString is null until setCenterString is called, and in that case the
				// listener receives null.
				if (listener != null) {
					listener.onClick(centerString);
				}
			}
		});
		
		leftImage.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(centerString);
				}
			}
		});
		
		rightImage.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(centerString);
				}
			}
		});

	}

	public void setLeftRes(int leftRes) {
		this.leftRes = leftRes;
		leftImage.setImageResource(leftRes);
	}

	public void setRightRes(int rightRes) {
		this.rightRes = rightRes;
		rightImage.setImageResource(rightRes);
	}

	public void setCenterString(String centerString) {
		this.centerString = centerString;
		centerText.setText(centerString);
	}
	
	/**
	 * Requires the view to have layout params.
	 */
	public void setWidth(int width) {
		this.width = width;
		getLayoutParams().width = width;
	}
	
	/**
	 * Changes the height of the strip and of all three children in place; the children's layout
	 * params are the ones created in init.
	 */
	public void setHeight(int height) {
		this.height = height;
		
		getLayoutParams().height = height;
		
		leftImage.getLayoutParams().height = height;
		centerText.getLayoutParams().height = height;
		rightImage.getLayoutParams().height = height;
	}
	
	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
		
		leftImage.getLayoutParams().width = leftWidth;
	}
	
	public void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
		
		rightImage.getLayoutParams().width = rightWidth;
	}
	
	
	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setLeftVisibility(int visibility) {
		leftImage.setVisibility(visibility);
	}
	
	public void setRightVisibility(int visibility) {
		rightImage.setVisibility(visibility);
	}
	
	
	public void setCenterTextSize(int centerTextSize) {
		this.centerTextSize = centerTextSize;
		
		centerText.setTextSize(centerTextSize);
	}
	
	public void setCenterTextColor(int centerTextColor) {
		this.centerTextColor = centerTextColor;
		
		centerText.setTextColor(centerTextColor);
	}
	
	public  static interface onCenterClickListener {
		public void onClick(String centerString);
	}

	/**
	 * Read at click time, so it may be set or replaced after construction.
	 */
	public onCenterClickListener listener = null;
}
