/*
 * Shows a bus order for confirmation and passes it on to the payment-method screen. The outbound
 * schedule, and an optional return schedule, arrive as JSON intent extras and are parsed with Gson
 * to fill two collapsible detail panels. initDiscount picks one discount rule from the outbound
 * schedule, and the plus and minus buttons recompute the discounted total from the per-ticket
 * price. Paying needs a valid or empty phone number and a ticked purchase-notice box, and then
 * forwards count, prices and stations to SelectPayActivity. onCreate must run initView before
 * adding listeners, because initView creates the views those listeners use.
 */
package bus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;
import cn.cyvomex.zhongchengbus.wxapi.WXPayUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.WeiXInParaEntry;

import net_request.LockTicketRequest;
import net_request.UnLockTicketRequest;

import net_response.LockTicket_WeiXIn_Response;

import network.OrderNetHelper;

import order_record.ShowOrderResultActivity;

import response_data.LockTicketData_WeinXIn;
import response_data.QuerySchDetailData;

import tools.BaseUtils;
import tools.DiscountUtils;
import tools.ToastUtils;

import view.DialogShow;
import view.ImageTextView;
import view.PopQuestionView;
import view.TopTitle;

public class OrderDetailActivity extends BaseActivity {

	private TopTitle toptitle;

	private EditText mEdtPhoneNum;

	private Button mBtnPay;

	/**
	 * Phone-format flag checked by the pay button. It is true for an empty field and for a number
	 * that BaseUtils.isMobileNO accepts, and false otherwise.
	 */
	private boolean isNumOk = true;

	private Drawable mBgCanPay;

	private Drawable mBgCantPay;

	/**
	 * Outbound schedule parsed from the "fromTicket" extra. It supplies display text, station
	 * lookups and the discount fields.
	 */
	private QuerySchDetailData fromReqponse;

	/**
	 * Return schedule parsed from the "backTicket" extra. It is null when that extra is absent,
	 * because Gson returns null for null input, so it is only read when isBack is true.
	 */
	private QuerySchDetailData backReqponse;

	private Button mBtnClean;

	private LinearLayout mLlFrom;

	private TextView mTvFromStation;

	private TextView mTvToStation;

	private TextView mTvScheLine;

	private TextView mTvScheDate;

	private TextView mTvScheTime;

	private TextView mTvTakeIn;

	private TextView mTvTakeOut;

	private TextView mTvScheType;

	private TextView mTvPrice;

	private TextView mTvCompany;

	private TextView mTvFromStationF;

	private TextView mTvToStationF;

	private TextView mTvScheLineF;

	private TextView mTvScheDateF;

	private TextView mTvScheTimeF;

	private TextView mTvTakeInF;

	private TextView mTvTakeOutF;

	private TextView mTvScheTypeF;

	private TextView mTvPriceF;

	private TextView mTvCompanyF;

	private TextView mTvTipTickerCount;

	private TextView mTvTickerCount;

	private TextView mTvTotalPrice;

	/*
	 * 存储价格数据 price 每张的价格 nowTicketCount当前票数
	 */
	private float price;

	private float fromPrice;

	/**
	 * Ticket count shown in the counter. The minus button keeps it at 1 or more.
	 */
	private int nowTicketCount = 1;

	private ImageView mImaFromDetail;

	private ImageView mImaToDetail;

	private Button mBtnAdd;

	private Button mBtnDel;

	private LinearLayout mLlFromDetail;

	private LinearLayout mLlTo;

	private LinearLayout mLlToDetail;

	private TextView mTvTakeIn2;

	private TextView mTvTakeOut2;

	private TextView mTvScheType2;

	/**
	 * Starts true and is cleared in initView when no "backTicket" extra exists. It chooses the
	 * counter label and whether the return panel is shown.
	 */
	private boolean isBack = true; // 判断是否为往返界面

	private RelativeLayout mRlReductionDiscount;

	private boolean isDiscount = false;

	/**
	 * Discount rule code passed to DiscountUtils: 0 none, 1 round trip, 2 threshold reduction, 3
	 * percentage, 4 coupon, 5 purchase reduction. initDiscount sets it.
	 */
	private int discountType = 0;

	/**
	 * Rule text that goes with discountType, such as the threshold pair "100,10". The coupon
	 * branch leaves it unchanged.
	 */
	private String discountMsg;

	/**
	 * Total after discount for the current count. It is seeded from the extra, overwritten by
	 * initDiscount for one ticket, and recomputed on each count change.
	 */
	private float discountprice;

	private String paytype;

	/**
	 * Private preferences file "ticketOrder", holding order number, timestamp and the serialized
	 * lock-ticket response.
	 */
	private SharedPreferences sp;

	/**
	 * Purchase-notice box state. It starts false, so the user must tap the box once before paying
	 * is allowed.
	 */
	private boolean ticketKnow = false;

	private LockTicketData_WeinXIn locketTicketData;

	/**
	 * Expanded or collapsed state of the outbound detail panel, toggled by showFromDetail.
	 */
	private boolean isFromDatailShow = false;

	private boolean isToDatailShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The preferences are opened before initView so any handler built there can use sp.
		sp = getSharedPreferences("ticketOrder", MODE_PRIVATE);
		price = getIntent().getFloatExtra("Price", 0);
		discountprice = getIntent().getFloatExtra("discountprice", 0);
		initTopTitle();
		// initView must come before the listeners below, because it assigns mEdtPhoneNum, mBtnDel,
		// mBtnAdd, mBtnClean and mTvTickerCount.
		initView();
		initTickeKnow();
		System.gc();
		// Shows the starting count of 1. The total for one ticket was already written by
		// initDiscount inside initView.
		mTvTickerCount.setText(nowTicketCount + "");

		/**
		 * 此处为预定手机号码监听
		 */
		mEdtPhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field counts as acceptable and hides the clear button. Any other text
				// is validated and shows the button.
				if (s.toString().equals("")) {
					mBtnClean.setVisibility(View.INVISIBLE);
					mBtnClean.setClickable(false);
					isNumOk = true;
				} else {
					if (BaseUtils.isMobileNO(s.toString())) {
						isNumOk = true;
					} else {
						isNumOk = false;
					}
					mBtnClean.setVisibility(View.VISIBLE);
					mBtnClean.setClickable(true);
				}
			}
		});

		mBtnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count never drops below 1. At 1 a toast is shown and nothing is recomputed.
				if (nowTicketCount == 1) {
					ToastUtils.showTextToast(getApplicationContext(), "已经是最小啦！");
				} else {
					nowTicketCount--;
					mTvTickerCount.setText(nowTicketCount + "");
					// The discount is applied to the whole order, not per ticket. For example,
					// with price 25 and count going from 3 to 2, getMoneyByDiscount receives 50
					// together with the current rule.
					discountprice = Float.parseFloat(DiscountUtils
							.getMoneyByDiscount(discountType, price
									* nowTicketCount, discountMsg));
					mTvTotalPrice.setText("￥"
							+ DiscountUtils.getFloat(discountprice));
				}
			}
		});

		mBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the minus button. The count goes from 1 to 2, so 2 × price is passed
				// through the same discount rule and the result is shown with a ¥ prefix.
				nowTicketCount++;
				mTvTickerCount.setText(nowTicketCount + "");
				discountprice = Float.parseFloat(DiscountUtils
						.getMoneyByDiscount(discountType, price * nowTicketCount, discountMsg));
				mTvTotalPrice.setText("￥"
						+ DiscountUtils.getFloat(discountprice));

			}
		});

		mBtnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text makes the watcher hide this button and reset isNumOk to true.
				mEdtPhoneNum.setText("");
			}
		});
	}

	/**
	 * 显示“购票须知”
	 */
	private void initTickeKnow() {
		final DialogShow show = new DialogShow(OrderDetailActivity.this);
		ImageTextView imgt = (ImageTextView) this.findViewById(R.id.imgt_know);
		
		// The row height is given in dp and converted to pixels, so it scales with screen density.
		imgt.setHeight(BaseUtils.dip2px(getApplicationContext(), 40));
		imgt.setLeftVisibility(View.GONE);
		imgt.setRightRes(R.drawable.pic_88);
		imgt.setCenterString("购票须知");
		imgt.setCenterTextColor(Color.parseColor("#999999"));
		imgt.setCenterTextSize(14);
		imgt.setOnCenterClickListener(new ImageTextView.onCenterClickListener() {

			@Override
			public void onClick(String centerString) {
				show.show();
			}
		});
		final Button btn_choose = (Button) findViewById(R.id.btn_choose);
		
		btn_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips ticketKnow and swaps the box image, so two taps return it to the
				// unchecked state.
				if (ticketKnow) {
					btn_choose.setBackgroundResource(R.drawable.pic_89);
					ticketKnow = false;
				} else {
					btn_choose.setBackgroundResource(R.drawable.pic_90);
					ticketKnow = true;
				}
			}
		});

		// The dialog layout is inflated once here. Its close icon dismisses the same dialog that
		// the notice row shows.
		View dialogView = View.inflate(this, R.layout.dialog_ticketknow, null);
		ImageView tv_ticketknow_cancel = (ImageView) dialogView
				.findViewById(R.id.tv_ticketknow_cancel);
		tv_ticketknow_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show.dismiss();
			}
		});
		show.setContentView(dialogView);
	}

	private void initView() {

		// Both schedules are deserialized from JSON strings carried in the launching intent.
		fromReqponse = new Gson().fromJson(
				getIntent().getStringExtra("fromTicket"),
				QuerySchDetailData.class);

		backReqponse = new Gson().fromJson(
				getIntent().getStringExtra("backTicket"),
				QuerySchDetailData.class);

		mBgCanPay = getResources()
				.getDrawable(R.drawable.login_getcheckcode_bg);
		mBgCantPay = getResources().getDrawable(
				R.drawable.unuse_login_getcheckcode_bg);

		mLlFrom = (LinearLayout) findViewById(R.id.ll_from);
		mLlFromDetail = (LinearLayout) findViewById(R.id.ll_from_detail);
		mTvFromStation = (TextView) findViewById(R.id.tv_from_station);
		mTvToStation = (TextView) findViewById(R.id.tv_to_station);
		mTvScheLine = (TextView) findViewById(R.id.tv_line);
		mTvScheDate = (TextView) findViewById(R.id.tv_time);
		mTvScheTime = (TextView) findViewById(R.id.tv_schetime);
		mTvTakeIn = (TextView) findViewById(R.id.tv_take_in);
		mTvTakeOut = (TextView) findViewById(R.id.tv_take_out);
		mTvTakeIn2 = (TextView) findViewById(R.id.tv_take_in2);
		mTvTakeOut2 = (TextView) findViewById(R.id.tv_take_out2);
		mTvScheType = (TextView) findViewById(R.id.tv_schetype);
		mTvScheType2 = (TextView) findViewById(R.id.tv_schetype2);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvCompany = (TextView) findViewById(R.id.tv_company);

		// The "" + prefix turns a null getter result into the text "null" instead of passing null
		// to setText.
		mTvFromStation.setText("" + fromReqponse.getSchStationName());
		mTvToStation.setText("" + fromReqponse.getSchEndNodeName());
		mTvScheLine.setText("" + fromReqponse.getSchLineName());
		mTvScheDate.setText("" + fromReqponse.getSchDate());
		String sendTime;
		// A schedule with mode "1" has one departure time. Any other mode shows a range, for
		// example "07:00-09:00" from the first and last times.
		if (fromReqponse.getSchMode().equals("1")) {
			sendTime = fromReqponse.getSchTime();
		} else {
			sendTime = fromReqponse.getFirstSchTime() + "-"
					+ fromReqponse.getLastSchTime();
		}
		mTvScheTime.setText(sendTime);
		// Boarding and alighting station names come straight from the intent and are written into
		// both sets of views.
		mTvTakeIn.setText("" + getIntent().getStringExtra("fromName"));
		mTvTakeOut.setText("" + getIntent().getStringExtra("toName"));
		mTvScheType.setText("" + fromReqponse.getSchBusLevel());

		mTvTakeIn2.setText("" + getIntent().getStringExtra("fromName"));
		mTvTakeOut2.setText("" + getIntent().getStringExtra("toName"));
		mTvScheType2.setText(fromReqponse.getSchBusLevel() + "");

		mTvPrice.setText("￥" + DiscountUtils.getFloat(price));
		mTvCompany.setText(fromReqponse.getProviderName());
		mImaFromDetail = (ImageView) findViewById(R.id.ima_from_detail);
		mLlFrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFromDetail();
			}
		});

		mLlTo = (LinearLayout) findViewById(R.id.ll_to);
		mLlToDetail = (LinearLayout) findViewById(R.id.ll_to_detail);

		mTvFromStationF = (TextView) findViewById(R.id.tv_from_station_fan);
		mTvToStationF = (TextView) findViewById(R.id.tv_to_station_fan);
		mTvScheLineF = (TextView) findViewById(R.id.tv_line_fan);
		mTvScheDateF = (TextView) findViewById(R.id.tv_time_fan);
		mTvScheTimeF = (TextView) findViewById(R.id.tv_schetime_fan);
		mTvTakeInF = (TextView) findViewById(R.id.tv_take_in_fan);
		mTvTakeOutF = (TextView) findViewById(R.id.tv_take_out_fan);
		mTvScheTypeF = (TextView) findViewById(R.id.tv_schetype_fan);

		mTvPriceF = (TextView) findViewById(R.id.tv_price_fan);
		mTvCompanyF = (TextView) findViewById(R.id.tv_company_fan);

		/**
		 * 判断单程、往返
		 */
		if (getIntent().getStringExtra("backTicket") == null) {
			isBack = false;
		}

		mTvTipTickerCount = (TextView) findViewById(R.id.tv_tip_ticketcount);
		mTvTickerCount = (TextView) findViewById(R.id.tv_ticket_count);
		// The total view is looked up before initDiscount runs, because initDiscount writes the
		// first total into it.
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

		mImaToDetail = (ImageView) findViewById(R.id.ima_to_detail);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnDel = (Button) findViewById(R.id.btn_del);
		mBtnClean = (Button) findViewById(R.id.btn_clean);

		mLlTo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToDetail();
			}
		});
		mRlReductionDiscount = (RelativeLayout) findViewById(R.id.rl_reduction_discount);

		mRlReductionDiscount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtils.showTextToast(getApplicationContext(), "跳转到优惠券页面选择优惠券");
			}
		});
		// The discount is chosen from the outbound schedule only, and the return schedule's
		// discount fields are not read.
		initDiscount(fromReqponse);

		mBtnPay = (Button) findViewById(R.id.btn_pay);
		mBtnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone format is checked before the notice box, so an invalid number gets its
				// toast even when the box is unticked.
				if (isNumOk) {
					if (ticketKnow) {
						goToSelectPayWay();
					} else {
						ToastUtils
								.showTextToast(getApplicationContext(), "请阅读购票须知");
					}
				} else {
					ToastUtils.showTextToast(getApplicationContext(),
							"您输入的手机号码格式有误");
				}
			}

			// Forwards the order to SelectPayActivity. "Price" is sent as the pre-discount total
			// for all tickets and "discountprice" as the discounted total. Schedule JSON and
			// station names are copied unchanged from this activity's intent.
			private void goToSelectPayWay() {
				Intent newIntent = new Intent(OrderDetailActivity.this,SelectPayActivity.class);
				Intent oldIntent = getIntent();
				// The phone field may be empty here, since an empty number passes the isNumOk
				// check.
				newIntent.putExtra("PhoneNum", mEdtPhoneNum.getText().toString()+"");
				newIntent.putExtra("TicketCount", nowTicketCount);
				newIntent.putExtra("fromTicket", oldIntent.getStringExtra("fromTicket"));
				newIntent.putExtra("fromName", oldIntent.getStringExtra("fromName"));
				newIntent.putExtra("toName", oldIntent.getStringExtra("toName"));
				newIntent.putExtra("Price", price * nowTicketCount);
				newIntent.putExtra("discountprice", discountprice);
				startActivity(newIntent);
			}

			private void goToPay() {
				OrderNetHelper lockTicket = new OrderNetHelper(
						OrderDetailActivity.this);
				lockTicket.setOpenAnim(true);
				lockTicket
						.setListener(new BaseNetHelper.OnFinishListener<LockTicket_WeiXIn_Response>() {
					
					@Override
					public void onResult(LockTicket_WeiXIn_Response reqponse,
							boolean isSuccess) {
						if (isSuccess) {
							if ((reqponse != null)
									&& (reqponse.isSuccess())) {
								LockTicketData_WeinXIn data = reqponse.getData();
								if (paytype.equals("wechat")) {
									WeiXInParaEntry paydata = data
											.getPaydata();
									SharedPreferences.Editor edit = sp.edit();
									Gson gso = new Gson();
									String dataJson = gso.toJson(data);
									edit.putString("orderNo",
											data.getOrderNo());
									edit.putInt("timestamp",
											Integer.parseInt(paydata
													.getPaypara()
													.getTimestamp()));
									edit.putString("response",
											dataJson);
									edit.commit();
									WXPayUtils.genPayReq(
											OrderDetailActivity.this,
											paydata);
								}

							} else {
								// 1014：存在未支付的锁票订单
								if (reqponse.getErrcode() == 1014) {
									String response = sp.getString(
											"response",
											null);
									Gson gson = new Gson();

									if (response != null) {
										locketTicketData = gson
												.fromJson(
														response,
														LockTicketData_WeinXIn.class);
										locketTicketData.getPaydata();
									}

									PopQuestionView question = new PopQuestionView(
											OrderDetailActivity.this,
											"提示",
											"存在未支付订单！",
											"继续支付",
											"去看看",
											false,
											new PopQuestionView.OnQuestionlistener() {

												@Override
												public void onRight() {
													if (locketTicketData != null) {
														String orderNo = locketTicketData
																.getOrderNo();

														Intent intent = new Intent(
																OrderDetailActivity.this,
																ShowOrderResultActivity.class);
														intent.putExtra(
																"orderNo",
																orderNo);
														startActivity(intent);
													} else {
														Toast.makeText(
																getApplicationContext(),
																"本地找不到待支付订单的支付信息",
																Toast.LENGTH_SHORT)
																.show();
													}
												}

												@Override
												public void onLeft() {
													OrderNetHelper helper = new OrderNetHelper(
															OrderDetailActivity.this);
													helper.setOpenAnim(true);
													helper.setListener(new BaseNetHelper.OnFinishListener<BaseJsonResponse>() {

														@Override
														public void onResult(
																BaseJsonResponse reqponse,
																boolean isSuccess) {
															if (isSuccess) {
																if (reqponse
																		.isSuccess()) {
																	Toast.makeText(
																			getApplicationContext(),
																			"已取消之前未支付订单",
																			Toast.LENGTH_LONG)
																			.show();
																	goToPay();
																} else {
																	Toast.makeText(
																			getApplicationContext(),
																			"取消订单失败，"
																					+ reqponse
																							.getErrmsg(),
																			Toast.LENGTH_LONG)
																			.show();
																}

															} else {
																Toast.makeText(
																		getApplicationContext(),
																		"网络异常",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													});
													UnLockTicketRequest request = new UnLockTicketRequest();
													if (locketTicketData != null) {
														request.setTransID(locketTicketData
																.getTransID());
														helper.unLockTicket(request);
													}
												}

											});
									question.show();
								} else {
									Toast.makeText(
											getApplicationContext(),
											"锁票失败，" + reqponse.getErrmsg(),
											Toast.LENGTH_SHORT).show();
								}

							}

						} else {
							Toast.makeText(getApplicationContext(),
									"网络异常", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
				LockTicketRequest lockTicketRequest = new LockTicketRequest();
				lockTicketRequest
						.setStartStationCode(getStationCodeByFromTicket(getIntent()
								.getStringExtra("fromName")));
				lockTicketRequest
						.setDstStationCode(getStationCodeByFromTicket(getIntent()
								.getStringExtra("toName")));
				lockTicketRequest.setSchDate(fromReqponse.getSchDate());
				lockTicketRequest.setSchCode(fromReqponse.getSchCode());
				lockTicketRequest
						.setCustTel(""
								+ mEdtPhoneNum.getText().toString());
				lockTicketRequest.setTicketCount(nowTicketCount);
				lockTicketRequest.setTicketType(1);
				paytype = "wechat";
				String name = getIntent().getStringExtra("fromName")
						+ "-"
						+ getIntent().getStringExtra("toName");
				try {
					name = URLEncoder.encode(name, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				lockTicket.lockTicketByWeinXin(lockTicketRequest,
						paytype,name);
			}
		});

		mEdtPhoneNum = (EditText) findViewById(R.id.edt_phonenum);
		// The phone field is prefilled with the current user's mobile number from the shared user
		// manager.
		mEdtPhoneNum.setText(BaseConstant.mUserManager.getCurrentUser()
				.getUser_mobile());

		// 此处需要判断往返还是单程设置数量与标题信息
		if (isBack) {
			mTvTipTickerCount.setText("套票数量");
			mLlTo.setVisibility(View.VISIBLE);
			mTvFromStationF.setText("" + backReqponse.getSchStationName());
			mTvToStationF.setText("" + backReqponse.getSchEndNodeName());
			mTvScheLineF.setText("" + backReqponse.getSchLineName());
			mTvScheDateF.setText("" + backReqponse.getSchDate());
			// The return time follows the same mode rule as the outbound leg: mode "1" gives a
			// single time, otherwise a first-last range.
			mTvScheTimeF.setText(backReqponse.getSchMode().equals("1") ? backReqponse.getSchTime()
					: backReqponse.getFirstSchTime() + "-" + backReqponse.getLastSchTime());
			mTvScheTypeF.setText("" + backReqponse.getSchBusLevel());
			// The return leg shows the schedule's own ticket price, not the per-ticket price from
			// the intent.
			mTvPriceF.setText("￥" + backReqponse.getTicketPrice());
			mTvCompanyF.setText(backReqponse.getProviderName());
		} else {
			mTvTipTickerCount.setText("购买票数");
			mLlTo.setVisibility(View.GONE);
		}

	}

	/**
	 * Finds a station code by a linear scan of the outbound schedule's station list. It returns
	 * the first exact, case-sensitive name match, or null when none matches or the list is empty.
	 * It calls equals on each station name, so those names must not be null.
	 */
	private String getStationCodeByFromTicket(String name) {
		int size = fromReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (fromReqponse.getStationsList().getStationsList().get(i)
					.getStationName().equals(name)) {
				return fromReqponse.getStationsList().getStationsList().get(i)
						.getStationCode();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getStationCodeByFromTicket, but over the return schedule's station list.
	 */
	private String getStationCodeByBackTicket(String name) {
		int size = backReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (backReqponse.getStationsList().getStationsList().get(i)
					.getStationName().equals(name)) {
				return backReqponse.getStationsList().getStationsList().get(i)
						.getStationCode();
			}
		}
		return null;
	}

	private void initTopTitle() {
		toptitle = (TopTitle) this.findViewById(R.id.toptitle);
		toptitle.setTitle("订单详情");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setRightButtonVisibility(false);
		toptitle.setLeftImage(R.drawable.pic_10);
		// The bar height is one twelfth of the display height, for example 160 px on a 1920 px
		// tall screen.
		toptitle.setHight(this.getWindowManager().getDefaultDisplay()
				.getHeight() / 12);
		toptitle.setTitleTextSize(20.0F);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {
			@Override
			public void rightClick(String titleString) {

			}

			@Override
			public void leftClick(String titleString) {
				// The left button closes the screen without passing a result back.
				OrderDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Picks one discount rule by fixed priority: round trip, then threshold reduction, purchase
	 * reduction, coupon and finally percentage. Each field counts as present only when it is
	 * non-null, non-empty and not "-1". The first present field sets discountType and discountMsg
	 * and, except for coupon, a visible label. The total for the current price is then recomputed.
	 */
	private void initDiscount(QuerySchDetailData reqponse) {
		isDiscount = false;
		TextView textDiscount = (TextView) findViewById(R.id.tv_man_discount);
		// The label starts hidden so that a schedule with no usable discount shows none.
		textDiscount.setVisibility(View.GONE);
		String RoundTripDiscount = reqponse.getRoundTripDiscount();
		String ConditionDiscount = reqponse.getConditionDiscount();
		String CommonDiscount = reqponse.getCommonDiscount();
		String CouponDiscount = reqponse.getCouponDiscount();
		String ReductionDiscount = reqponse.getReductionDiscount();
		/*
		 * 逻辑 先判断往返优惠，有往返就用往返，没有再依次判断其他优惠
		 */
		// 判断是否为往返
		if ((RoundTripDiscount != null) && (!RoundTripDiscount.equals(""))
				&& (!RoundTripDiscount.equals("-1"))) {

			discountType = 1;
			discountMsg = RoundTripDiscount;
			isDiscount = true;
			textDiscount.setText("往返减" + RoundTripDiscount);
			textDiscount.setVisibility(View.VISIBLE);

		} else if ((ConditionDiscount != null)
				&& (!ConditionDiscount.equals(""))
				&& (!ConditionDiscount.equals("-1"))) {
			discountType = 2;
			isDiscount = true;
			discountMsg = ConditionDiscount;
			try {
				// A threshold rule is a comma-separated pair, so "100,10" displays as "满100减10".
				// If the text has no comma the exception is caught and the label stays hidden,
				// though discountType has already been set to 2.
				textDiscount.setText("满" + ConditionDiscount.split(",")[0]
						+ "减" + ConditionDiscount.split(",")[1]);
				textDiscount.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				System.out
						.println("SelectStationActivity Exception: " + e);
			}
		} else if ((CommonDiscount != null)
				&& (!CommonDiscount.equals(""))
				&& (!CommonDiscount.equals("-1"))) {

			discountType = 5;
			discountMsg = CommonDiscount;
			isDiscount = true;
			textDiscount.setText("购票减" + CommonDiscount);
			textDiscount.setVisibility(View.VISIBLE);

		} else if ((CouponDiscount != null)
				&& (!CouponDiscount.equals(""))
				&& (!CouponDiscount.equals("-1"))) {

			// A coupon sets only the type. No label is shown and no rule text is stored.
			discountType = 4;
			isDiscount = true;

		} else if ((ReductionDiscount != null)
				&& (!ReductionDiscount.equals(""))
				&& (!ReductionDiscount.equals("-1"))) {
			discountType = 3;
			isDiscount = true;
			discountMsg = ReductionDiscount;
			textDiscount.setText(ReductionDiscount + "折");
			textDiscount.setVisibility(View.VISIBLE);

		}

		/**
		 * //0 默认的 1 往返减... 2 满减... 3 折扣 ... 4 优惠券 ... 5 购票减 ...
		 * 
		 * 最后计算出来的金额应该是一个总价。因此，需要根据 discountMsg 计算出一个 discountprice
		 */
		discountprice = Float.parseFloat(DiscountUtils.getMoneyByDiscount(
				discountType, price, discountMsg));
		mTvTotalPrice.setText("￥"+ DiscountUtils.getFloat(discountprice));
	}

	private void showFromDetail(){
		// Each call toggles the outbound panel and flips the arrow between down (collapsed) and up
		// (expanded).
		if (isFromDatailShow) {
			mLlFromDetail.setVisibility(View.GONE);
			mImaFromDetail.setBackgroundResource(R.drawable.order_detail_down);
			isFromDatailShow = false;
		} else {
			mLlFromDetail.setVisibility(View.VISIBLE);
			mImaFromDetail.setBackgroundResource(R.drawable.order_detail_up);
			isFromDatailShow = true;
		}
	}
	
	private void showToDetail(){
		// Same toggle as showFromDetail, applied to the return panel and its arrow.
		if (isToDatailShow) {
			mLlToDetail.setVisibility(View.GONE);
			mImaToDetail.setBackgroundResource(R.drawable.order_detail_down);
			isToDatailShow = false;
		} else {
			mLlToDetail.setVisibility(View.VISIBLE);
			mImaToDetail.setBackgroundResource(R.drawable.order_detail_up);
			isToDatailShow = true;
		}
	}

}
