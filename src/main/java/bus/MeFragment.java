/*
 * Shows the profile tab: avatar, user name and phone, plus order-record and coupon rows that slide
 * in from the right edge. onCreateView binds the views, builds the slide animators, then initLogin
 * fills the header from the user manager. When logged in, tapping the logout row opens a
 * confirmation dialog, and agreeing calls rest(), which deletes the stored token, logs out and
 * turns the header back into a login button; the host activity's rest is called too. The host
 * calls onShow to play the slide-in and onDismiss to move the rows back off screen.
 */
package bus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseConstant;

import cn.cyvomex.zhongchengbus.MainActivity;
import cn.cyvomex.zhongchengbus.R;

import coupon.CouponActivity;

import database.DBManager;

import login_logout.LoginActivity;

import model.User;

import order_record.OrderRecord;

import tools.BaseUtils;

import view.CirclePictureView;
import view.PopQuestionView;
import view.PopQuestionView.OnQuestionlistener;

public class MeFragment extends Fragment{
	
	private ObjectAnimator mFirstIn;
	private ObjectAnimator mSecondIn;
	private LinearLayout mLlOrderRecord;
	private LinearLayout mLlcoupon;
	private AnimatorSet animSet;
	/**
	 * Base delay in milliseconds; the two rows start 100 and 200 ms after start, so they enter one
	 * after another.
	 */
	private int delaytime = 100;
	private CirclePictureView pic;
	private TextView name;
	private TextView phone;
	private LinearLayout login;
	private LinearLayout picclick1;
	private PopQuestionView question;
	private final static int cancel = 0;
	private final static int ok = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		login = (LinearLayout) view.findViewById(R.id.login);
		picclick1 = (LinearLayout) view.findViewById(R.id.picclick1);
		name = (TextView) view.findViewById(R.id.name);
		phone = (TextView) view.findViewById(R.id.phone);
		pic = (CirclePictureView) view.findViewById(R.id.pic);
		pic.setCircle(true);
		pic.setHasCircle(false);
		pic.setShowPicture(BaseUtils.readBitMap(getActivity(), R.drawable.head_default));
		
		mLlOrderRecord = (LinearLayout) view.findViewById(R.id.ll_order_record);
		mLlcoupon=(LinearLayout) view.findViewById(R.id.ll_coupon);
		initView();
		initLogin();
		return view;
	}
	
	/**
	 * Clears the login state and resets the header: the name shows the not-logged-in text, the
	 * phone and logout row are hidden, and tapping the header opens LoginActivity with request
	 * code 1.
	 */
	public void rest() {
		DBManager.delete(getActivity(), "token");
		BaseConstant.mUserManager.logout();
		name.setVisibility(View.VISIBLE);
		name.setText("未登录");
		phone.setVisibility(View.GONE);
		picclick1.setVisibility(View.GONE);
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(
						new Intent(getActivity(), LoginActivity.class), 1);
			}
		});
	}
	/**
	 * A null bitmap is ignored, so the current avatar stays.
	 */
	public void setPhoto(Bitmap bm) {
		if (bm != null) {
			pic.setShowPicture(bm);
		}
	}

	/**
	 * Can run again after a login to refresh the header; each call builds a new confirmation
	 * dialog and replaces the click listeners.
	 */
	public void initLogin() {
		User user = BaseConstant.mUserManager.getCurrentUser();
		if (BaseConstant.mUserManager.isLogin()) {
			if(user.getUser_name()!=null && !user.getUser_name().equals("")){
				if (name != null) {
					name.setText(user.getUser_name());
				}
			}else{
				if (name != null) {
					name.setText("昵称");
					name.setVisibility(View.INVISIBLE);
				}
			}
			if (phone != null) {
				phone.setText(user.getUser_mobile());
				phone.setVisibility(View.VISIBLE);
			}
			question = new PopQuestionView(getActivity(), "温馨提示", "确定要注销登录吗？", "确定", "取消", false, new OnQuestionlistener() {		
				@Override
				public void onRight() {
	
				}
				
				// Confirming logout resets this fragment and then the host; the cast requires the
				// host activity to be MainActivity.
				@Override
				public void onLeft() {
					rest();
					((MainActivity) getActivity()).rest();
				}
		    });
			if(picclick1 != null){
				picclick1.setVisibility(View.VISIBLE);
				picclick1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						question.show();
					}
				});
			}
			if(pic != null){
				pic.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			// Removes the login click, so tapping the header while logged in opens nothing.
			login.setOnClickListener(null);
		} else {
			if (login != null) {
				login.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
					}
				});
			}	
		}
	}
	
	
	private void initView() {
		
		// Both rows start one window width to the right, off screen, and each animator moves X
		// from that width to 0 over 200 ms.
		mLlOrderRecord.setX(BaseConstant.windowWidth);
		mLlcoupon.setX(BaseConstant.windowWidth);
		
		animSet = new AnimatorSet();
        mFirstIn = ObjectAnimator.ofFloat(mLlOrderRecord,
                "X", BaseConstant.windowWidth,0);
        mSecondIn = ObjectAnimator.ofFloat(mLlcoupon,
                "X", BaseConstant.windowWidth, 0);
        mFirstIn.setDuration(200);
        mFirstIn.setStartDelay(delaytime * 1);
        mSecondIn.setDuration(200);
        mSecondIn.setStartDelay(delaytime * 2);
		
		mLlOrderRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order records need a login; without one the login screen opens instead.
				if (BaseConstant.mUserManager.isLogin()){
					startActivityForResult(new Intent(getActivity(), OrderRecord.class), 1);
				}else{
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
				}
			}
		});
		
		mLlcoupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), CouponActivity.class), 1);
			}
		});
		
	}
	
	/**
	 * The null checks cover calls made before onCreateView has built the animators.
	 */
	public void onShow(){
		if(mFirstIn != null)
			mFirstIn.start();
		if(mSecondIn!= null)
			mSecondIn.start();
	}
	
	/**
	 * Moves the rows back off screen so the next onShow replays the slide-in; the rows are not
	 * null-checked, so onCreateView must have run.
	 */
	public void onDismiss(){
		mLlOrderRecord.setX(BaseConstant.windowWidth);
		mLlcoupon.setX(BaseConstant.windowWidth);
	}
}
