/*
 * Row of text tabs spanning the screen width that colors one tab as selected and reports taps.
 * setTitle2 stores the texts, height, color and size and then calls init, which adds one TextView
 * per text; the other setters act on the views already in textViews. Tab 1 is hidden, so taps
 * report positions with 2 folded to 1. The field old carries the previous tab from one tap, or
 * from setFoucu, to the next tap.
 */
package view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tools.BaseUtils;

public class BottomText extends LinearLayout{
	
	private String[] texts;
	private Context context;
	/**
	 * Views created by init, in tab order; the setters loop over this list.
	 */
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	private int backColor = Color.rgb(255, 255, 255);
	private float titleTextSize = 20;
	private int titleTextColor = Color.parseColor("#999999");
	/**
	 * Color for the selected tab; the other tabs use titleTextColor.
	 */
	private int selectedTextColor = Color.parseColor("#ff4000");

	
	private int hight = 20;
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public BottomText(Context context) {
		super(context);
		this.context = context;
	}

	public BottomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setOnBottomTextClickListener(onBotomTextClickListener listener) {
		this.listener = listener;
	}
	
	public int getHight() {
		return hight;
	}

	/**
	 * Needs existing layout params; the new value only reaches TextViews built by a later init.
	 */
	public void setHight(int hight) {
		this.hight = hight;
		getLayoutParams().height = hight;
	}

	public void setTitleTextColor(int color) {
		titleTextColor = color;
		for(int i = 0; i < textViews.size(); i++) {
			textViews.get(i).setTextColor(color);
		}
	}

	/**
	 * n is a raw tab index, not a folded one.
	 */
	public void setSelectedTab(int n) {
		for(int i = 0; i < textViews.size(); i++) {
			if (n == i) {
				textViews.get(i).setTextColor(selectedTextColor);
			}else{
				textViews.get(i).setTextColor(titleTextColor);
			}
			
		}
	}

	public void setTitleTextSize(float size) {
		titleTextSize = size;
		for(int i = 0; i < textViews.size(); i++) {
			textViews.get(i).setTextSize(size);
		}
	}

	/**
	 * Each call to init adds another set of views to the layout and to textViews, and earlier
	 * views are not removed.
	 */
	public void setTitle2(String[] texts,int hight, int titleTextColor,float titleTextSize) {
		this.texts = texts;
		this.hight = hight;
		this.titleTextColor = titleTextColor;
		this.titleTextSize = titleTextSize;
		init();
	}
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		setBackgroundColor(backColor);
		setGravity(Gravity.NO_GRAVITY);
		for (int i = 0; i < texts.length; i++) {
			final TextView textView = new TextView(context);
			textView.setText(texts[i]);
			textView.setHeight(hight);
			// Each tab gets an equal share of the display width, e.g. 1080 px over 3 texts gives
			// 360 px. context must be an Activity and texts must be non-empty.
			textView.setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
					/ texts.length);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(titleTextColor);
			textView.setTextSize(titleTextSize);
			
			textView.setPadding(0, BaseUtils.dip2px(context, 0), 0, BaseUtils.dip2px(context, 3));
			textViews.add(textView);
			// Tab 0 starts selected.
			if (i == 0) {
				textView.setTextColor(selectedTextColor);
			}
			// Tab 1 stays in the layout but is invisible, so it still takes its share of the
			// width.
			if (i == 1) {
				textView.setVisibility(View.INVISIBLE);
			}
			addView(textView);
			final int position = i; 
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Takes a copy of the previous tab before it is overwritten below.
					int old=BottomText.this.old;
					if (listener != null) {
						int a = position;
						int b = old;

						// Reported positions fold 2 to 1: tapping tab 2 after tab 0 calls
						// onClick(text, 1, 0).
						if (2 == a) {
							a = 1;
						}

						if (2 == b) {
							b = 1;
						}

						listener.onClick(textView.getText().toString(), a, b);
						BottomText.this.old = position;
					}
				
					
				// Recoloring happens even without a listener; index 1 is skipped because it is
				// hidden.
				for(int i=0;i<textViews.size();i++){
					if (i == 1) {
						continue;
					}
					textViews.get(i).setTextColor(titleTextColor);	
				}
			
				textView.setTextColor(selectedTextColor);
				}
			});
				
		}
	
	}
	
	
	private int old = 0;
	
	/**
	 * Takes folded indexes and maps 1 back to 2, highlights that tab, and stores the mapped old so
	 * the next tap reports it. For example, setFoucu(1, 0) selects tab 2 and sets old to 0.
	 */
	public void setFoucu(int index, int old) {
		if (index == 1) {
			index = 2;
		}
		
		if (old == 1) {
			old = 2;
		}
		
		for(int i=0;i<textViews.size();i++){
			textViews.get(i).setTextColor(titleTextColor);	
			if (i== index) {
				textViews.get(i).setTextColor(selectedTextColor);
			}
		}
		
		this.old = old;
	}
	
	public onBotomTextClickListener listener = null;

	public static interface onBotomTextClickListener {
		public void onClick(String text, int possition, int oldPossition);
	}

	
}
