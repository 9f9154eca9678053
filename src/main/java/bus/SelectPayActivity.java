/*
 * Lets the user choose WeChat or Alipay for a bus-ticket order, locks the tickets on the server
 * and then hands off to the chosen payment flow. Intent extras supply the ticket count, prices,
 * phone number, station names and the outbound schedule as JSON. The pay button sends control
 * through selectPayWay to goToWeiXinPay or goToAliPay. Each builds the same LockTicketRequest and
 * keeps state in the "ticketOrder" preferences. Error 1014 opens a dialog that reads those
 * preferences back to show the pending order or unlock it and retry.
 */
package bus;

import aliPay.AliPayActivity;
import aliPay.AliPayUtil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseJsonResponse;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;
import cn.cyvomex.zhongchengbus.wxapi.WXPayUtils;

import com.google.gson.Gson;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.WeiXInParaEntry;

import net_request.LockTicketRequest;
import net_request.UnLockTicketRequest;

import net_response.LockTicket_AliPay_Response;
import net_response.LockTicket_WeiXIn_Response;

import network.OrderNetHelper;

import order_record.ShowOrderResultActivity;

import response_data.LockTicketData_AliPay;
import response_data.LockTicketData_WeinXIn;
import response_data.QuerySchDetailData;

import tools.ToastUtils;

import view.PopQuestionView;
import view.TopTitle;

public class SelectPayActivity extends BaseActivity {
	private RelativeLayout mRlWayWeiXIn, mRlWayAliPay;
	private ImageView mImaWeiXIn, mImaAliPay;
	private TextView mTvticketCount, mTvticketAmount, mTvticketDisAmount, mTvPay;
	/**
	 * Only "wechat" and "alipay" are acted on; any other value makes selectPayWay do nothing.
	 */
	private String paytype = "wechat";
	Intent mIntent;

	private TopTitle toptitle;
	/**
	 * Deserialized schedule details. fromReqponse supplies the date, code and station list for
	 * every lock request.
	 */
	private QuerySchDetailData fromReqponse, backReqponse;
	private SharedPreferences sp;
	private LockTicketData_AliPay locketTicketData_alipay;
	private LockTicketData_WeinXIn locketTicketData_weixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectpay);
		// initData must run before initView, because initView reads mIntent. initTitle needs the
		// layout already set.
		initData();
		initTitle();
		initView();
	}

	private void initView() {
		mTvticketCount = (TextView) findViewById(R.id.selectpay_tv_ticketcount);
		mTvticketAmount = (TextView) findViewById(R.id.selectpay_tv_ticketprice);
		mTvticketDisAmount = (TextView) findViewById(R.id.selectpay_tv_price);
		mRlWayWeiXIn = (RelativeLayout) findViewById(R.id.rl_way_weixin);
		mRlWayAliPay = (RelativeLayout) findViewById(R.id.rl_way_alipay);
		mImaWeiXIn = (ImageView) findViewById(R.id.ima_weixin);
		mImaAliPay = (ImageView) findViewById(R.id.ima_alipay);
		mTvPay = (TextView) findViewById(R.id.selectpay_tv_pay);

		// A missing count shows 1 and missing prices show 0.0. The pay button shows the discounted
		// price, so discountprice 12.5 gives "确认支付12.5元".
		mTvticketCount.setText("众乘车票" + mIntent.getIntExtra("TicketCount", 1) + "张");
		mTvticketAmount.setText("总价：￥" + mIntent.getFloatExtra("Price", 0));
		mTvticketDisAmount.setText("￥" + mIntent.getFloatExtra("discountprice", 0));
		mTvPay.setText("确认支付" + mIntent.getFloatExtra("discountprice", 0) + "元");

		mRlWayWeiXIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectWay("wechat");

			}
		});
		mRlWayAliPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectWay("alipay");

			}
		});
		mTvPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPayWay();
			}
		});
	}

	/**
	 * Dispatches on the way chosen most recently through selectWay.
	 */
	private void selectPayWay() {
		if (paytype.equals("wechat")) {
			goToWeiXinPay();
		} else if (paytype.equals("alipay")) {
			goToAliPay();

		}

	}

	/**
	 * ic_70 marks the chosen way and ic_69 the other. An unknown way still changes paytype but
	 * leaves both icons as they were.
	 */
	private void selectWay(String way) {
		paytype = way;

		if (paytype.equals("wechat")) {
			mImaWeiXIn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_70));
			mImaAliPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_69));
		} else if (paytype.equals("alipay")) {
			mImaAliPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_70));
			mImaWeiXIn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_69));
		}

	}

	private void initData() {
		sp = getSharedPreferences("ticketOrder", MODE_PRIVATE);
		mIntent = getIntent();
		// "fromTicket" must be present: Gson returns null for a null string, and both lock methods
		// dereference fromReqponse.
		fromReqponse = new Gson().fromJson(mIntent.getStringExtra("fromTicket"), QuerySchDetailData.class);
		backReqponse = new Gson().fromJson(mIntent.getStringExtra("backTicket"), QuerySchDetailData.class);

	}

	public void initTitle() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitleTextSize(20);
		toptitle.setTitle("支付订单");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightButtonVisibility(false);
		// The title bar is one twelfth of the display height, so a 1920-pixel screen gives 160.
		toptitle.setHight((int) (getWindowManager().getDefaultDisplay().getHeight() / 12.0));
		toptitle.setBackground(Color.parseColor("#ffffff"));

		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

			@Override
			public void rightClick(String titleString) {

			}

			@Override
			public void leftClick(String titleString) {
				finish();
			}
		});
	}

	private void goToAliPay() {
		Log.d("tesInterface", "支付宝支付");
		OrderNetHelper lockTicket = new OrderNetHelper(SelectPayActivity.this);
		lockTicket.setOpenAnim(true);
		lockTicket.setListener(new BaseNetHelper.OnFinishListener<LockTicket_AliPay_Response>() {

			@Override
			public void onResult(LockTicket_AliPay_Response reqponse, boolean isSuccess) {
				// A transport failure or a missing body is reported as a network error. A
				// server-side failure is split into code 1014 and all other codes.
				if (!isSuccess || reqponse == null) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				} else if (!reqponse.isSuccess()) {
					if (reqponse.getErrcode() == 1014) {
						// 报错1014时，创建一个popupwindow，点击按钮，取消订单
						setPopupWindowEvents();
					} else {
						Toast.makeText(getApplicationContext(), "锁票失败，" + reqponse.getErrmsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// 成功情况
					LockTicketData_AliPay data = reqponse.getData();
					// paytype is checked again because the user may switch ways while the request
					// is in flight. The payment launches only if Alipay is still selected.
					if (paytype.equals("alipay")) {
						// 调用支付宝支付
						String payUrl = data.getPaydata().getPayurl();
						// The pay URL is kept in the static AliPayUtil field and is also passed to
						// AliPayActivity as the "web" extra.
						AliPayUtil.prepayIdorAlipayUrl = payUrl;
						// The order number, the whole response and its type are committed
						// synchronously. A later 1014 dialog can then rebuild this order from
						// preferences.
						SharedPreferences.Editor edit = sp.edit();
						Gson gso = new Gson();
						edit.putString("orderNo", data.getOrderNo());
						edit.putString("response", gso.toJson(data));
						edit.putString("res_type", "alipay");
						edit.putString("aliurl", payUrl);
						edit.commit();
						Intent it = new Intent(getApplicationContext(), AliPayActivity.class);
						it.putExtra("web", AliPayUtil.prepayIdorAlipayUrl);
						startActivity(it);

					}

				}

			}
		});
		LockTicketRequest lockTicketRequest = new LockTicketRequest();

		// Station codes are found by name in the outbound schedule's station list. An unmatched
		// name yields null.
		lockTicketRequest.setStartStationCode(getStationCodeByFromTicket(getIntent().getStringExtra("fromName")));
		lockTicketRequest.setDstStationCode(getStationCodeByFromTicket(getIntent().getStringExtra("toName")));
		lockTicketRequest.setSchDate(fromReqponse.getSchDate());
		lockTicketRequest.setSchCode(fromReqponse.getSchCode());
		lockTicketRequest.setCustTel(mIntent.getStringExtra("PhoneNum"));
		lockTicketRequest.setTicketCount(mIntent.getIntExtra("TicketCount", 1));
		lockTicketRequest.setTicketType(1);
		// The route label "from-to" is URL-encoded as UTF-8, so a space becomes "+". Java always
		// supports UTF-8, so the catch does not run in practice.
		String name = getIntent().getStringExtra("fromName") + "-" + getIntent().getStringExtra("toName");
		try {
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// pre_res_type is written before the request is sent. A 1014 reply then sees the way of
		// this attempt.
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("pre_res_type", "alipay");
		edit.commit();
		
		lockTicket.lockTicketByAliPay(lockTicketRequest, paytype, name);
	}

	private void goToWeiXinPay() {
		Log.d("tesInterface", "微信支付");
		OrderNetHelper lockTicket = new OrderNetHelper(SelectPayActivity.this);
		lockTicket.setOpenAnim(true);
		lockTicket.setListener(new BaseNetHelper.OnFinishListener<LockTicket_WeiXIn_Response>() {

			@Override
			public void onResult(LockTicket_WeiXIn_Response reqponse, boolean isSuccess) {
				if (!isSuccess || reqponse == null) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				} else if (!reqponse.isSuccess()) {
					if (reqponse.getErrcode() == 1014) {
						// 报错1014时，创建一个popupwindow，点击按钮，取消订单
						setPopupWindowEvents();
					} else {
						Toast.makeText(getApplicationContext(), "锁票失败，" + reqponse.getErrmsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// 成功情况
					LockTicketData_WeinXIn data = reqponse.getData();
					// Same re-check as the Alipay path, so WeChat payment starts only if WeChat is
					// still selected when the reply arrives.
					if (paytype.equals("wechat")) {

						// 调用微信支付
						WeiXInParaEntry paydata = data.getPaydata();
						SharedPreferences.Editor edit = sp.edit();
						Gson gso = new Gson();
						edit.putString("orderNo", data.getOrderNo());
						// The WeChat timestamp is stored as an int. A non-numeric timestamp throws
						// NumberFormatException before anything is committed.
						edit.putInt("timestamp", Integer.parseInt(paydata.getPaypara().getTimestamp()));
						edit.putString("response", gso.toJson(data));
						edit.putString("res_type", "wechat");
						edit.commit();
						
						WXPayUtils.genPayReq(SelectPayActivity.this, paydata);

					}

				}

			}
		});
		LockTicketRequest lockTicketRequest = new LockTicketRequest();

		lockTicketRequest.setStartStationCode(getStationCodeByFromTicket(getIntent().getStringExtra("fromName")));
		lockTicketRequest.setDstStationCode(getStationCodeByFromTicket(getIntent().getStringExtra("toName")));
		lockTicketRequest.setSchDate(fromReqponse.getSchDate());
		lockTicketRequest.setSchCode(fromReqponse.getSchCode());
		lockTicketRequest.setCustTel(mIntent.getStringExtra("PhoneNum"));
		lockTicketRequest.setTicketCount(mIntent.getIntExtra("TicketCount", 1));
		lockTicketRequest.setTicketType(1);
		String name = getIntent().getStringExtra("fromName") + "-" + getIntent().getStringExtra("toName");
		try {
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("pre_res_type", "wechat");
		edit.commit();
		
		lockTicket.lockTicketByWeinXin(lockTicketRequest, paytype, name);
	}

	/**
	 * Rebuilds the last stored lock response, using pre_res_type to choose the class. That type
	 * always reflects the current attempt, because both lock methods write it before sending.
	 */
	private void setPopupWindowEvents() {
		String response = sp.getString("response", null);
		String type = sp.getString("pre_res_type", null);
		Gson gson = new Gson();
		if (response != null) {
			if (type.equals("wechat")) {
				locketTicketData_weixin = gson.fromJson(response, LockTicketData_WeinXIn.class);
				locketTicketData_weixin.getPaydata();
			} else if (type.equals("alipay")) {
				locketTicketData_alipay = gson.fromJson(response, LockTicketData_AliPay.class);
				locketTicketData_alipay.getPaydata().getPayurl();
			}

		}

		// onRight opens the stored order's result screen. onLeft unlocks the stored order and, on
		// success, pays again.
		PopQuestionView question = new PopQuestionView(this, "提示", "存在未支付订单！", "继续支付", "去看看", false, new PopQuestionView.OnQuestionlistener() {

			@Override
			public void onRight() {
				// Opening the order needs a stored response parsed for the same way. Otherwise the
				// user is told that no local payment information exists.
				if (type.equals("wechat") && locketTicketData_weixin != null) {
					String orderNo = locketTicketData_weixin.getOrderNo();
					Intent intent = new Intent(SelectPayActivity.this, ShowOrderResultActivity.class);
					intent.putExtra("orderNo", orderNo);
					startActivity(intent);
				} else if (type.equals("alipay") && locketTicketData_alipay != null) {
					String orderNo = locketTicketData_alipay.getOrderNo();
					Intent intent = new Intent(SelectPayActivity.this, ShowOrderResultActivity.class);
					intent.putExtra("orderNo", orderNo);
					startActivity(intent);
				} else ToastUtils.showTextToast(getApplicationContext(), "本地找不到待支付订单的支付信息");

			}

			@Override
			public void onLeft() {

				OrderNetHelper helper = new OrderNetHelper(SelectPayActivity.this);
				helper.setOpenAnim(true);
				helper.setListener(new BaseNetHelper.OnFinishListener<BaseJsonResponse>() {

					@Override
					public void onResult(BaseJsonResponse reqponse, boolean isSuccess) {
						if (!isSuccess || reqponse == null) {
							Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
						} else if (!reqponse.isSuccess()) {
							Toast.makeText(getApplicationContext(), "取消订单失败，" + reqponse.getErrmsg(), Toast.LENGTH_LONG).show();
						} else {
							// 成功情况
							Toast.makeText(getApplicationContext(), "已取消之前未支付订单", Toast.LENGTH_LONG).show();
							// Once the earlier order is cancelled, the lock is retried with the
							// current paytype. A second 1014 would open this dialog again.
							selectPayWay();
						}

					}
				});

				UnLockTicketRequest request = new UnLockTicketRequest();
				// With no stored data for this type, no unlock request is sent and the dialog
				// closes without effect.
				if (type.equals("wechat") && locketTicketData_weixin != null) {
					request.setTransID(locketTicketData_weixin.getTransID());
					helper.unLockTicket(request);
				} else if (type.equals("alipay") && locketTicketData_alipay != null) {
					request.setTransID(locketTicketData_alipay.getTransID());
					helper.unLockTicket(request);
				}

			}
		});
		question.show();

	}

	/**
	 * Linear search comparing each station name with equals. It returns the first match's code, or
	 * null if none matches or the list is empty.
	 */
	private String getStationCodeByFromTicket(String name) {
		int size = fromReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (fromReqponse.getStationsList().getStationsList().get(i).getStationName().equals(name))
				return fromReqponse.getStationsList().getStationsList().get(i).getStationCode();
		}
		return null;
	}

	/**
	 * Same search over the return schedule's stations. It needs a parsed "backTicket" extra.
	 */
	private String getStationCodeByBackTicket(String name) {
		int size = backReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (backReqponse.getStationsList().getStationsList().get(i).getStationName().equals(name))
				return backReqponse.getStationsList().getStationsList().get(i).getStationCode();
		}
		return null;
	}
}
