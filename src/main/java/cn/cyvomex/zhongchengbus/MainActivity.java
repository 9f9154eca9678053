/*
 * Home screen with two pager pages, bus tickets and the user's page, switched from two bottom bars
 * that must stay in step: a tap on either bar moves focus on the other one and calls selectTab.
 * The centre button opens a ticket panel over a dimmed background, and onDismiss removes it.
 * Before the layout is set, onCreate fills the screen size and user manager in BaseConstant and
 * creates the database.
 */
package cn.cyvomex.zhongchengbus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import base.BaseActivity;
import base.BaseConstant;

import bus.BusFragment;
import bus.MeFragment;

import database.DBManager;

import model.UserManager;

import tools.BaseUtils;

import view.Bottom;
import view.BottomText;

import weldania.DisplayShowFragment;
import weldania.FragmentShow;

/**
 * 主页面：汽车票、我的两个标签，中间按钮弹出未使用的车票
 */
public class MainActivity extends BaseActivity implements DisplayShowFragment {

	private ViewPager mViewPager;
	private Bottom mBottom;
	private BottomText mBottomText;
	private View mBgView;
	private View mLlShow;
	private BusFragment busFragment;
	private MeFragment meFragment;
	private FragmentShow fragmentShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseConstant.windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		BaseConstant.windowheight = getWindowManager().getDefaultDisplay().getHeight();
		DBManager.createDatabase(this);
		BaseConstant.mUserManager = new UserManager(this);
		setContentView(R.layout.activity_main);
		mViewPager = (ViewPager) findViewById(R.id.id_pager);
		mBottom = (Bottom) findViewById(R.id.bottom);
		mBottomText = (BottomText) findViewById(R.id.bottom_text);
		mBgView = findViewById(R.id.bg_view);
		mLlShow = findViewById(R.id.ll_show);

		busFragment = new BusFragment();
		meFragment = new MeFragment();
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The adapter returns the same two fragment instances every time, so selectTab can
				// call meFragment directly; position 0 is bus tickets and any other position is
				// the user's page.
				return position == 0 ? busFragment : meFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});

		mBottom.setHight(BaseUtils.dip2px(this, 30));
		// There are two three-icon sets, one for each state; the middle picture is the same in
		// both because it is the centre button.
		mBottom.setImageBottom(new int[] { R.drawable.ic_45, R.drawable.pic, R.drawable.ic_49 },
				new int[] { R.drawable.ic_46, R.drawable.pic, R.drawable.ic_51 });
		mBottom.setOnBottomClickListener(new Bottom.bottomClickListener() {
			@Override
			public void onClick(int possition, int oldPossition) {
				mBottomText.setFoucu(possition, oldPossition);
				selectTab(possition);
			}

			@Override
			public void onClickCenter() {
				onShow();
			}
		});
		mBottomText.setHight(BaseUtils.dip2px(this, 20));
		// The empty middle title leaves room for the centre button, so the titles line up with the
		// three icons above them.
		mBottomText.setTitle2(new String[] { "汽车票", "", "我的" }, BaseUtils.dip2px(this, 20),
				Color.GRAY, 12);
		mBottomText.setOnBottomTextClickListener(new BottomText.onBotomTextClickListener() {
			@Override
			public void onClick(String text, int possition, int oldPossition) {
				mBottom.setFoucu(possition, oldPossition);
				selectTab(possition);
			}
		});
		mBgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDismiss();
			}
		});
	}

	private void selectTab(int position) {
		mViewPager.setCurrentItem(position, false);
		// On every tab change meFragment is told whether it was just shown or just left.
		if (position == 1) {
			meFragment.onShow();
		} else {
			meFragment.onDismiss();
		}
	}

	/**
	 * 弹出车票
	 */
	@Override
	public void onShow() {
		// The panel height is ll_show's height, or the screen height while ll_show has never been
		// laid out and so reports 0.
		fragmentShow = new FragmentShow(mLlShow.getHeight() > 0 ? mLlShow.getHeight()
				: BaseConstant.windowheight, this);
		getFragmentManager().beginTransaction().replace(R.id.fragment_replace, fragmentShow)
				.commitAllowingStateLoss();
		mBgView.setVisibility(View.VISIBLE);
		mLlShow.setVisibility(View.VISIBLE);
	}

	/**
	 * 收起车票
	 */
	@Override
	public void onDismiss() {
		if (fragmentShow != null) {
			getFragmentManager().beginTransaction().remove(fragmentShow)
					.commitAllowingStateLoss();
			fragmentShow = null;
		}
		mBgView.setVisibility(View.GONE);
		mLlShow.setVisibility(View.GONE);
	}

	/**
	 * 注销后重置：收起车票，回到汽车票标签
	 */
	public void rest() {
		onDismiss();
		// The arguments are the new and the old position, so focus moves from tab 1 back to tab 0
		// on both bars.
		mBottom.setFoucu(0, 1);
		mBottomText.setFoucu(0, 1);
		selectTab(0);
	}

	/**
	 * 回到前台时刷新"我的"页的登录状态（登录可能在别的页面完成）
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// initLogin runs only once the fragment has a view.
		if (meFragment.getView() != null) {
			meFragment.initLogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// A result with buy = "true" returns to the bus tickets tab the same way rest does, but
		// leaves the ticket panel as it is.
		if ("true".equals(data.getStringExtra("buy"))) {
			mBottom.setFoucu(0, 1);
			mBottomText.setFoucu(0, 1);
			selectTab(0);
		}
	}
}
