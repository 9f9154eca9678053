/*
 * Bottom tab bar made of a GridView of icons, one column per entry in menu_img, with an ImageView
 * centered over it. Nothing is built until setImageBottom calls init, so height (from setHight)
 * and both image arrays must be set first, and setCenter and setBackColor only work afterwards.
 * Grid taps go through OnItemClickListenerImpl, which highlights the tapped icon via
 * BottomAdapter.setFocus and reports it to bottomClickListener with column 2 folded to 1. Taps on
 * the center image go to onClickCenter.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cyvomex.zhongchengbus.R;

import tools.BaseUtils;

public class Bottom extends RelativeLayout{
	private GridView gridviewToolbar;
	
	private ImageView imageView;
	
	private int[] menu_img = null;
	
	private   int [] menu_selected = null;

	private BottomAdapter menu = null;
	
	private Context context = null;

	private int width =0;
	
	private int height =0;
	
	/**
	 * Last tapped or focused column, in grid terms before any folding.
	 */
	private int position =0;
	
	/**
	 * Column passed as the previous tab on the next tap; updated after each reported tap and by
	 * setFoucu.
	 */
	private int oldposition =0;
	
	private int  backColor = Color.rgb(255, 255, 255);

	public Bottom(Context context) {
		super(context);
		this.context = context;
	}
	
	public Bottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public Bottom(Context context, int[] menu_img,int[] menu_selected) {
		super(context);
		this.menu_img = menu_img;
		this.menu_selected=menu_selected; 
		this.context = context;
	}
	
	public void setCenter(int imageRes) {
		imageView.setImageResource(imageRes);
	}
	
	public void setBackColor(int backColor) {
		this.backColor = backColor;
		gridviewToolbar.setBackgroundColor(backColor);
	}
	
	public void setImageBottom(int[] menu_img,int[] menu_selected){
		this.menu_img = menu_img;
		this.menu_selected=menu_selected;
		init();
	}
	
	/**
	 * The stored value is the icon row height, and the whole bar is set to twice that so the
	 * center image, laid out at height*2, fits. The view must already have layout params.
	 */
	public void setHight(int hight) {
		this.height = hight;
		getLayoutParams().height = hight * 2;
	}
	
	public void setOnBottomClickListener(bottomClickListener listener) {
		this.listener = listener;
	}
	
	private void init(){
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// Container spans the full width at twice the icon height and is pinned to the bottom of
		// this layout.
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(  
		                LayoutParams.MATCH_PARENT, height * 2);
		Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); 
		gridviewToolbar = new GridView(context);
		// One column per icon, so menu_img must be non-empty.
		gridviewToolbar.setNumColumns(menu_img.length);
		gridviewToolbar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridviewToolbar.setGravity(Gravity.CENTER);
		gridviewToolbar.setVerticalSpacing(0);
		gridviewToolbar.setBackgroundColor(backColor);
		// Each column gets an equal share of the display width, e.g. 1080 px over 3 icons gives
		// 360 px cells. The cast requires context to be an Activity.
		width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
				/ menu_img.length;                      
		menu = new BottomAdapter(context, menu_img, width, height,menu_selected);
		gridviewToolbar.setAdapter(menu);
		// Column 0 starts highlighted.
		menu.setFocus(0);
		gridviewToolbar.setOnItemClickListener(new OnItemClickListenerImpl());  
		
		// The grid itself is only height tall and is centered vertically inside the 2*height
		// container.
		android.widget.RelativeLayout.LayoutParams lpParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		lpParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		relativeLayout.addView(gridviewToolbar,lpParams);
		
		imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.pic);
		
		imageView.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickCenter();
				}
			}
		});
		
		// The center image is twice the icon height, so it rises above the grid row.
		RelativeLayout.LayoutParams lpParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,height * 2);
		lpParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		// Bottom padding of BaseUtils.dip2px(context, 9) lifts the picture within its box.
		imageView.setPadding(0, 0, 0, BaseUtils.dip2px(context, 9));
		
		relativeLayout.addView(imageView, lpParams1);
		relativeLayout.setY(0);
		
		addView(relativeLayout, Params);
	}

	
	/**
	 * Maps index 1 to 2, the inverse of the folding in the click handler, then highlights that
	 * column. Both position and oldposition become the mapped index, and the old argument is not
	 * read.
	 */
	public void setFoucu(int index, int old) {
		if (index == 1) {
			index =2;
		}
		menu.setFocus(index);
		position =index;
		oldposition = index;
	}
	
	public bottomClickListener listener = null;

	public static interface  bottomClickListener{
		public void onClick(int possition,int oldPossition);
		public void onClickCenter();
	}
	
	
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			if (listener != null) {
				// Highlighting and state updates happen only when a listener is set.
				menu.setFocus(position);
				Bottom.this.position = position;
				int a = position;
				int b = oldposition;
				
				// Columns are reported with 2 folded to 1: tapping column 0 and then column 2
				// makes the listener receive onClick(1, 0).
				if (2 == a) {
					a = 1;
				}
				
				if (2 == b) {
					b = 1;
				}
			
				listener.onClick(a,b);
				// oldposition keeps the unfolded grid column.
				oldposition = position;
			}
		
		}
	}
}
