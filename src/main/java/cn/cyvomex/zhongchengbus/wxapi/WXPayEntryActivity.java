/*
 * Receives the WeChat pay result and then shows the tickets bought. onCreate starts a location
 * lookup, opens the "ticketOrder" preferences, creates a Handler that queries the order details,
 * and passes the launching intent to IWXAPI, which calls back onResp. On a successful pay
 * response, onResp flags a new ticket, reads the saved order number and posts the Handler message
 * after one second; a successful query stores the response and calls initViewPager, which builds
 * one numbered dot per ticket and a ShowOrderVPAdapter. onPageSelected then moves the highlight
 * between dots, and the finish button and Back both open MainActivity.
 */
package cn.cyvomex.zhongchengbus.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseNetHelper;

import bus.ZoomOutPageTransformer;

import cn.cyvomex.zhongchengbus.MainActivity;
import cn.cyvomex.zhongchengbus.R;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import model.Ticket;

import net_request.QueryOrderDetailRequest;

import net_response.QueryOrderDetailResponse;

import network.OrderNetHelper;

import tools.BaiduLocation;
import tools.BaseUtils;

import view.CircleView;

public class WXPayEntryActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private SharedPreferences sp;
	private ViewPager mVpOrderShow;
	private List<Ticket> mDataList;
	private LinearLayout container;
	private Handler mHandler;
	private String orderNo;
	private QueryOrderDetailResponse sourceData;
	private Button mBtnFinish;
	private TextView tip;

	/**
	 * The normal colors paint every dot except the current page's, which gets the select colors.
	 */
	private int normalDotColor = 0xFFD5D5D5;
	private int normalOutterColor = 0xFF7C7C7C;
	private int normalInnerColor = 0xFFF4F4F4;
	private int normalTextColor = 0xFF7C7C7C;

	private int selectDotColor = 0xFF848484;
	private int selectOutterColor = 0xFF000000;
	private int selectInnerColor = 0xFF000000;
	private int selectTextColor = 0xFFFFFFFF;
	private List<CircleView> mDotLsit;
	private LinearLayout mLlSmallCircle;
	private List<View> mViewlist;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showorderresult);
		uploadeGps();
		sp = getSharedPreferences("ticketOrder", Context.MODE_PRIVATE);
		// Each message starts a new order query; the message code is ignored.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				OrderNetHelper helper = new OrderNetHelper(
						WXPayEntryActivity.this);
				helper.setListener(new BaseNetHelper.OnFinishListener<QueryOrderDetailResponse>() {
					@Override
					public void onResult(QueryOrderDetailResponse reqponse,
							boolean isSuccess) {
						if (isSuccess) {
							// The outer flag reports whether the call completed, the inner one
							// whether the server accepted it; each failure shows a toast and no
							// adapter is set.
							if (reqponse.isSuccess()) {
								sourceData = reqponse;
								mDataList = reqponse.getData().getTickets();
								// sourceData and mDataList must be set before this call, because
								// initViewPager reads both.
								initViewPager();

							} else {
								Toast.makeText(getApplicationContext(),
										reqponse.getErrmsg(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				helper.setOpenAnim(true);
				QueryOrderDetailRequest request = new QueryOrderDetailRequest();
				// orderNo is read when the message runs, after onResp has loaded it from
				// preferences.
				request.setOrderNo(orderNo);
				helper.queryOrderDetail(request);
			};
		};

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// sp and mHandler are created above, so onResp can use them once this dispatches the
		// intent's result.
		api.handleIntent(getIntent(), this);
		mVpOrderShow = (ViewPager) findViewById(R.id.vp_showorder);
		container = (LinearLayout) findViewById(R.id.ll_container);
		mBtnFinish = (Button) findViewById(R.id.btn_finish);
		tip = (TextView) findViewById(R.id.tv_tip);
		mBtnFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens MainActivity without finishing this activity.
				startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
			}
		});
	}

	private void uploadeGps() {
		// The location callback only logs the coordinates, city and street.
		BaiduLocation.getLocation(getApplicationContext());
		BaiduLocation.setMyLocationListener(new BaiduLocation.MyLocationListener() {
			@Override
			public void myLocatin(double mylongitude, double mylatitude,
					String city, String street) {
				Log.d("baidulocation", "mylongitude=" + mylongitude
						+ ",mylatitude=" + mylatitude + ",city=" + city
						+ ",street=" + street);
			}

		});
	}

	// 初始化数据
	private void initViewPager() {
		// Looked up here because initDots, called next, adds the dots to it.
		mLlSmallCircle = (LinearLayout) findViewById(R.id.ll_small_circle);
		tip.setText("您已成功购买车票"+mDataList.size()+"张");
		initDots(mDataList.size());
		mVpOrderShow.setAdapter(new ShowOrderVPAdapter(
				getApplicationContext(), sourceData));
		mVpOrderShow.setPageTransformer(true, new ZoomOutPageTransformer());
		// Turning off child clipping lets pages draw outside the pager's bounds, spaced by the 10
		// dp margin; the offscreen limit keeps up to 3 pages on each side built.
		mVpOrderShow.setClipChildren(false);
		mVpOrderShow.setOffscreenPageLimit(3);
		mVpOrderShow
				.setPageMargin(BaseUtils.dip2px(getApplicationContext(), 10));
		// Touches anywhere on the container are forwarded to the pager, so swipes outside its
		// bounds still turn pages.
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mVpOrderShow.dispatchTouchEvent(event);
			}
		});

		mVpOrderShow.setOnPageChangeListener(this);
	}
	
	// 展示小点
		private void initDots(int count) {
			mDotLsit = new ArrayList<CircleView>();
			// Clearing the old dots first keeps repeated calls from stacking duplicates.
			mLlSmallCircle.removeAllViews();
			for (int i = 0; i < count; i++) {
				CircleView circle = new CircleView(getApplicationContext());
				circle.setCircleColor(normalDotColor);
				circle.setInnerCircleColor(normalInnerColor);
				circle.setOutterCircleColor(normalOutterColor);
				
				circle.setTextColor(normalTextColor);
				// i + 1 is added before the string concatenation, so dot 0 is labelled 1.
				circle.setText(i+1 + "");

				int radius = BaseUtils.dip2px(getApplicationContext(), 8);
				circle.setCircleRadius(radius);
				// With an 8 dp radius the left padding is 8 dp and the right 4 dp.
				circle.setPadding(radius, circle.getPaddingTop(), radius / 2,
						circle.getPaddingBottom());
				mLlSmallCircle.addView(circle);
				mDotLsit.add(circle);
			}
			// 改变第一个圆点的颜色
			mDotLsit.get(0).setCircleColor(selectDotColor);
			mDotLsit.get(0).setInnerCircleColor(selectInnerColor);
			mDotLsit.get(0).setOutterCircleColor(selectOutterColor);
			mDotLsit.get(0).setTextColor(selectTextColor);
		}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Resets every dot to the normal colors, then highlights the one whose index equals the
		// selected page, since there is one dot per ticket; invalidate redraws each dot.
		for (int i = 0; i < mDotLsit.size(); i++) {
			mDotLsit.get(i).setCircleColor(normalDotColor);
			mDotLsit.get(i).setInnerCircleColor(normalInnerColor);
			mDotLsit.get(i).setOutterCircleColor(normalOutterColor);
			mDotLsit.get(i).setTextColor(normalTextColor);
			mDotLsit.get(i).invalidate();
		}
		// 改变自己颜色
		mDotLsit.get(position).setCircleColor(selectDotColor);
		mDotLsit.get(position).setInnerCircleColor(selectInnerColor);
		mDotLsit.get(position).setOutterCircleColor(selectOutterColor);
		mDotLsit.get(position).setTextColor(selectTextColor);
		mDotLsit.get(position).invalidate();

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("test weixinpay", "onNewIntent");
		// setIntent makes getIntent return the newest intent before its result is dispatched.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("test weixinpay", "onPayFinish");
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; errCode 0 means the payment succeeded.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			System.out.println("onPayFinish, errCode = " + resp.errCode);
			Log.d("test weixinpay", "onPayFinish, errCode = " + resp.errCode
					+ "  resp.meg=" + resp.errStr);
			if (resp.errCode == 0) {
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("haveNewTicket", true);
				// commit writes the flag synchronously before the order lookup is scheduled.
				edit.commit();
				orderNo = sp.getString("orderNo", "");
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Toast.makeText(getApplicationContext(), "支付失败",
						Toast.LENGTH_LONG).show();
				// On any nonzero code the activity closes after the toast.
				finish();

			}
		}
	}

	// 添加返回键点击监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first Back event is handled, opening MainActivity and consuming it so the
		// default Back handling does not run; repeats and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
