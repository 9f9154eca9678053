/*
 * Static helpers that animate views: flips, rotations, scales, sliding a menu up or down, sliding
 * several views in one after another or staggered, sliding them out, and alpha effects loaded from
 * resources. Most methods first check the shared isAnimation flag and do nothing when it is false.
 * Slide distances come from BaseConstant.windowWidth and BaseConstant.windowheight.
 */
package tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import base.BaseConstant;

import cn.cyvomex.zhongchengbus.R;

public class AnimationUtil {
	/**
	 * Switch read by every method except setRotateX and setScale; when false, those methods return
	 * without animating.
	 */
	public static boolean isAnimation=true;
	/**
	 * 翻转动画
	 * @param view
	 */
	public static  void setRotateX(View view,int start,int end){
		// Rotates about the X axis from start to end degrees over 500 ms, whatever isAnimation
		// holds.
		ObjectAnimator	objectAnimator = ObjectAnimator.ofFloat(view, "rotationX", start,end);
		objectAnimator.setDuration(500);
		objectAnimator.start();
		
		
	}
	/**
	 * 转盘科特
	 * @param imageView
	 */
	public static  void setImageKaton(View imageView,int start,int end){
		if (isAnimation) {
			// The pivot is half the view's own width and height, so the view spins about its
			// centre from start to end degrees in 200 ms.
			RotateAnimation imageAnimation=new RotateAnimation(start, end,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			imageAnimation.setDuration(200);
			// Fill-after keeps the final angle after the animation ends; clearAnimation first
			// drops any animation still attached to the view.
			imageAnimation.setFillAfter(true);
			imageView.clearAnimation();
			imageView.setAnimation(imageAnimation);	
			System.gc();
		}
		
		
	}
	
	public static void setViewScaleCenter(View view,float start,float end,int w,int h){
		if (isAnimation) {
			// The pivot is in absolute pixels at half of w and h, using integer division: w=101,
			// h=50 gives a pivot of (50, 25). The same factor scales both axes.
			ScaleAnimation animation=new ScaleAnimation(start, end, start, end,w/2,h/2);
			animation.setDuration(200);
			animation.setFillAfter(true);
			view.clearAnimation();
			view.setAnimation(animation);
			System.gc();
		}
	}
	public static void setViewScale(Activity activity,View view,int duration ,float start,float end,int x,int y){
		if (isAnimation) {
			// x and y are an absolute pixel pivot. The duration is in milliseconds.
			ScaleAnimation animation=new ScaleAnimation(start, end, start, end,x,y);
			animation.setDuration(duration);
			animation.setFillAfter(true);
			view.clearAnimation();
			view.setAnimation(animation);
			System.gc();
		}
		
		
		
	}
	/**
	 * 等宽菜单弹出动画
	 * 
	 * @param view
	 * @param type
	 *            0上拉 其他下拉隐藏
	 */
	public static void setScale(View view, int type) {
		// Type 0 slides the view up from windowheight pixels below into place in 300 ms; any other
		// value slides it down by that height in 200 ms.
		if (type == 0) {
			ObjectAnimator muneAniIn = ObjectAnimator.ofFloat(view, "translationY",new float[]
					{ BaseConstant.windowheight, 0});
			muneAniIn.setDuration(300);
			muneAniIn.start();
		} else {
			ObjectAnimator muneAniOut = ObjectAnimator.ofFloat(view, "translationY",new float[] 
					{0, BaseConstant.windowheight });
			muneAniOut.setDuration(200);
			muneAniOut.start();
		}

	}
	
	/**
	 * 左入场依次进入效果 up
	 * @param activity
	 * @param view
	 */
	public static void setListViewFromLeftOneByOne(Activity activity, View... view) {
		if (view != null) {
			if (isAnimation) {
				// Every view except the first is moved to x = windowWidth before the set starts;
				// the first view takes its start x from its own animator.
				for (int i = 1; i < view.length; i++) {
					view[i].setX(BaseConstant.windowWidth);
				}
				AnimatorSet as = new AnimatorSet();
				// An empty argument list fails here with ArrayIndexOutOfBoundsException.
				ObjectAnimator fisrt=ObjectAnimator.ofFloat(view[0], "X", -BaseConstant.windowWidth, 0);
				as.play(fisrt);
				
				for (int i = 1; i < view.length; i++) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(view[i], "X",
							-BaseConstant.windowWidth, 0);
					// after(fisrt) chains each animator to the one before it, so the views move
					// one at a time in array order.
					as.play(oa).after(fisrt);
					fisrt=oa;
				}
				// The set's duration applies to each child, so n views take n × 200 ms: three
				// views finish after 600 ms.
				as.setDuration(200);
				as.start();
				System.gc();
			}
		}
	}
	/**
	 * 右入场依次进入效果 up
	 * @param activity
	 * @param view
	 */
	public static void setListViewFromRightOneByOne(Activity activity, View... view) {
		if (view != null) {
			if (isAnimation) {
				for (int i = 1; i < view.length; i++) {
					view[i].setX(BaseConstant.windowWidth);
				}
				AnimatorSet as = new AnimatorSet();
				// Same chain as setListViewFromLeftOneByOne, except that each view enters from x =
				// windowWidth.
				ObjectAnimator fisrt=ObjectAnimator.ofFloat(view[0], "X", BaseConstant.windowWidth, 0);
				as.play(fisrt);
				
				for (int i = 1; i < view.length; i++) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(view[i], "X",
							BaseConstant.windowWidth, 0);
					as.play(oa).after(fisrt);
					fisrt=oa;
				}
				as.setDuration(200);
				as.start();
				System.gc();
			}
		}
		
	}
	public static void setListViewFromRight(Activity activity, View... view) {
		if (view!=null) {
			if (isAnimation) {
				for (int i = 1; i < view.length; i++) {
					view[i].setX(BaseConstant.windowWidth);
				}
				// Each view gets its own animator with a (i+1)×100 ms start delay and a 200 ms
				// run, so the moves overlap: three views start at 100, 200 and 300 ms, and the
				// last finishes at 500 ms.
				for (int i = 0; i < view.length; i++) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(view[i], "X",
							BaseConstant.windowWidth, 0);
					oa.setInterpolator(new DecelerateInterpolator());
					oa.setStartDelay((i+1)*100);
					oa.setDuration(200);
					oa.start();
				}
				System.gc();
			}
		}
		
		
	}
	public static void   setListViewFromLeftt(Activity activity, View... view) {
		if (view!=null) {
			if (isAnimation) {
				for (int i = 1; i < view.length; i++) {
					view[i].setX(BaseConstant.windowWidth);
				}
				// Same staggered timing as setListViewFromRight, with each view starting at x =
				// -windowWidth.
				for (int i = 0; i < view.length; i++) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(view[i], "X",
							-BaseConstant.windowWidth, 0);
					oa.setInterpolator(new DecelerateInterpolator());
					oa.setStartDelay((i+1)*100);
					oa.setDuration(200);
					oa.start();
				}
				System.gc();
			}
		}
		
		
	}
	
	
	/**
	 * 左滑出场
	 * @param activity
	 * @param view
	 */
	public static void setListViewLeftOut(Activity activity, View... view) {
		if (view!=null) {
			if (isAnimation) {
				// Views are not repositioned first; each one slides from x = 0 to -windowWidth
				// with the same (i+1)×100 ms stagger.
				for (int i = 0; i < view.length; i++) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(view[i], "X",
							0, -BaseConstant.windowWidth);
					oa.setInterpolator(new DecelerateInterpolator());
					oa.setStartDelay((i+1)*100);
					oa.setDuration(200);
					oa.start();
				}
				System.gc();
			}
		}
		
		
	}
	
	/**
	 * 渐现渐退
	 * @param activity
	 * @param view
	 * @param index：0渐现 1渐退   
	 */
	public static void setViewAlpha(Activity activity,View view,int index){
		if (isAnimation) {
			Animation animation;
			// Only index 0 loads R.anim.a1; every other value loads R.anim.a2.
			if (index==0) {
				animation=
						AnimationUtils.loadAnimation(activity, R.anim.a1);
			}else {
				animation=
						AnimationUtils.loadAnimation(activity, R.anim.a2);
			}
			view.startAnimation(animation);
			System.gc();
		}
		
	}
	/**
	 * 占位icon切文字淡入
	 * @param activity
	 * @param view
	 */
	public static void setViewAlphaScale(Activity activity,View view){
		if (isAnimation) {
			Animation animation=AnimationUtils.loadAnimation(activity, R.anim.alpha_scale);
			view.startAnimation(animation);
			System.gc();
		}
		
	}
	
}
