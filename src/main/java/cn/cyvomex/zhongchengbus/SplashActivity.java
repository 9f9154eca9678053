/*
 * Shows a full-screen splash image, then after two seconds opens MainActivity and closes itself.
 * onCreate schedules an empty message on a main-thread Handler, whose handleMessage calls jump(),
 * and onDestroy removes that message. The inner pager adapter maps a page position to an image
 * view by taking the position modulo the view array's length.
 */
package cn.cyvomex.zhongchengbus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import base.BaseActivity;

import tools.BaseUtils;

/**
 * 模拟用户打开APP，启动该页面
 * 
 */
public class SplashActivity extends BaseActivity {

	

	private ViewPager viewPager;
	private ImageView[] mImageViews;
	private int imgIdArray[];

	// 包裹滑动图片LayoutView
	private ViewGroup group;
	// 图片滑动指示点
	private ImageView[] tips;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splah);
		ImageView imageView = (ImageView) findViewById(R.id.flash);
		imageView.setImageBitmap(BaseUtils.readBitMap(this, R.drawable.flash));
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread; it
		// ignores the message code and jumps on any message.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                jump();
			}
		};
		// The what code 0 is the one onDestroy removes; 2000 ms is how long the splash stays up.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash early, e.g. by Back, must not start MainActivity afterwards.
		handler.removeMessages(0);
	}

	protected void jump() {
	    startActivity(new Intent(SplashActivity.this,MainActivity.class));
	    // Finishing takes the splash off the back stack, so Back from MainActivity does not return
	    // here.
	    finish();
	}

	/**
	 * 滑动适配
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return imgIdArray.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mImageViews[position
					% mImageViews.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			System.out.println(position + " "
					+ position % mImageViews.length);
			((ViewPager) container).addView(
					mImageViews[position % mImageViews.length], 0);

			// Returning the view itself lets isViewFromObject match it by identity.
			return mImageViews[position % mImageViews.length];
		}
	}

}
