/*
 * Shows an order confirmation screen for a bus ticket and starts payment for it. onCreate reads
 * the per-ticket price from the intent. initView then parses the outbound and optional return
 * schedules from JSON extras, fills both sections, picks one discount through initDiscount and
 * wires the pay button. The plus and minus buttons recompute the discounted total from price times
 * count, and the phone field's watcher keeps isNumOk in step with the text. Paying sends a
 * lock-ticket request; a successful reply is saved to the "ticketOrder" preferences and handed to
 * WXPayUtils, and the unpaid-order branch later reads that saved reply back.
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

public class OrderDetailActivity3 extends BaseActivity {

	private TopTitle toptitle;

	/**
	 * Parsed from the "fromTicket" extra in initView. The outbound section, the station-code
	 * lookup and the lock request all read it.
	 */
	private QuerySchDetailData fromReqponse;
	/**
	 * Parsed from "backTicket". Gson returns null for null input, so this is null when there is no
	 * return trip; isBack is then false and keeps the return section from reading it.
	 */
	private QuerySchDetailData backReqponse;

	private LinearLayout mLlFrom;
	private TextView mTvFromStation;
	private TextView mTvToStation;
	private TextView mTvScheLine;
	private TextView mTvScheDate;
	private TextView mTvScheTime;
	private TextView mTvTakeIn;
	private TextView mTvTakeOut;
	private TextView mTvScheType;

	private LinearLayout mLlTo;
	private TextView mTvFromStationF;
	private TextView mTvToStationF;
	private TextView mTvScheLineF;
	private TextView mTvScheDateF;
	private TextView mTvScheTimeF;
	private TextView mTvTakeInF;
	private TextView mTvTakeOutF;
	private TextView mTvScheTypeF;
	private TextView mTvPriceF;
	private TextView mTvTipTickerCount;
	private TextView mTvTickerCount;
	private TextView mTvTotalPrice;

	private Button mBtnAdd, mBtnDel, mBtnPay;

	private Button mBtnClean;
	private EditText mEdtPhoneNum;

	private Drawable mBgCanPay;
	private Drawable mBgCantPay;

	private TextView mTvPrice;

	/**
	 * True while the phone field is empty or holds a number accepted by BaseUtils.isMobileNO. The
	 * pay button refuses to continue while it is false.
	 */
	private boolean isNumOk = true;

	/**
	 * Starts at 1. The minus button never lets it go below 1, and the plus button sets no upper
	 * limit.
	 */
	private int nowTicketCount = 1;

	/**
	 * Cleared in initView when no "backTicket" extra was passed. It decides whether the return
	 * section and the "套票数量" label are shown.
	 */
	private boolean isBack = true;

	/**
	 * Raw discount string from the schedule field that initDiscount chose, passed with
	 * discountType to DiscountUtils. The coupon branch leaves it unchanged.
	 */
	private String discountMsg;

	private boolean isDiscount = false;

	/**
	 * 0 means no discount was chosen. initDiscount sets 1, 2, 5, 4 or 3 depending on which field
	 * wins.
	 */
	private int discountType = 0;

	// 是否同意购票须知
	private boolean ticketKnow = true;
	/**
	 * Per-ticket price from the "Price" extra, defaulting to 0. Every total is computed from price
	 * times nowTicketCount.
	 */
	private float price;

	/**
	 * Discounted total. initDiscount overwrites the value read from the intent during initView,
	 * and each count change recomputes it.
	 */
	private float discountprice;

	/**
	 * Set to "wechat" in goToPay before the request is sent. The lock callback starts payment only
	 * when it equals "wechat".
	 */
	private String paytype;

	/**
	 * Holds the last successful lock reply: orderNo, timestamp, response JSON and res_type.
	 */
	private SharedPreferences sp;

	/**
	 * Filled only in the unpaid-order branch, from the saved "response" JSON. Both popup handlers
	 * check it for null.
	 */
	private LockTicketData_WeinXIn locketTicketData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail3);
		// Opened before anything else because both the success branch and the unpaid-order branch
		// of the pay callback use sp.
		sp = getSharedPreferences("ticketOrder", MODE_PRIVATE);
		price = getIntent().getFloatExtra("Price", 0);
		discountprice = getIntent().getFloatExtra("discountprice", 0);

		// initView must run before the listeners below, because it assigns mEdtPhoneNum, mBtnDel,
		// mBtnAdd, mBtnClean and mTvTickerCount.
		initTopTitle();
		initView();
		initTickeKnow();
		System.gc();

		mTvTickerCount.setText("" + nowTicketCount);

		// isNumOk starts true and is re-evaluated only for edits made after this watcher is
		// attached. The number that initView prefills does not trigger it.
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

				// An empty field counts as valid. The clear button is hidden, but paying is still
				// allowed.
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
				// One ticket is the minimum, so the count stays unchanged and only a toast is
				// shown.
				if (nowTicketCount == 1) {
					Toast.makeText(getApplicationContext(), "已经是最小啦！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 购票数量-1
					nowTicketCount--;
					mTvTickerCount.setText("" + nowTicketCount);
					// The discount applies to the whole amount rather than per ticket. For
					// example, price 12.5 with 3 tickets passes 37.5 with the current discountType
					// and discountMsg. The returned string is parsed back to a float.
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

				// 购票数量+1
				nowTicketCount++;
				mTvTickerCount.setText("" + nowTicketCount);
				// Same recomputation as the minus button. For example, going from 1 to 2 tickets
				// at price 20 passes 40.
				discountprice = Float.parseFloat(DiscountUtils
						.getMoneyByDiscount(discountType, price
								* nowTicketCount, discountMsg));
				mTvTotalPrice.setText("￥"
						+ DiscountUtils.getFloat(discountprice));
			}
		});

		mBtnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which hides this button and resets isNumOk
				// to true.
				mEdtPhoneNum.setText("");
			}
		});

	}

	private void initTickeKnow() {
		// A single dialog is shared by the notice label, which shows it, and the dialog's close
		// icon, which dismisses it. Its content view is set only after both listeners are wired.
		final DialogShow show = new DialogShow(this);
		ImageTextView imgt = (ImageTextView) findViewById(R.id.imgt_know);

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

		// Each tap flips ticketKnow and swaps the background. ticketKnow starts true, and paying
		// is blocked while it is false.
		final Button btn_choose = (Button) findViewById(R.id.btn_choose);
		btn_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ticketKnow) {
					btn_choose.setBackgroundResource(R.drawable.pic_89);
					ticketKnow = false;
				} else {
					btn_choose.setBackgroundResource(R.drawable.pic_90);
					ticketKnow = true;
				}
			}
		});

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
		// The "fromTicket" extra is required, since every outbound line below dereferences the
		// parsed result.
		fromReqponse = new Gson().fromJson(getIntent().getStringExtra(
				"fromTicket"), QuerySchDetailData.class);
		backReqponse = new Gson().fromJson(getIntent().getStringExtra(
				"backTicket"), QuerySchDetailData.class);

		mBgCanPay = getResources().getDrawable(R.drawable.login_getcheckcode_bg);

		mBgCantPay = getResources().getDrawable(
				R.drawable.unuse_login_getcheckcode_bg);

		// ======================= 去程 ========================

		mLlFrom = (LinearLayout) findViewById(R.id.ll_from);
		mTvFromStation = (TextView) findViewById(R.id.tv_from_station);
		mTvToStation = (TextView) findViewById(R.id.tv_to_station);
		mTvScheLine = (TextView) findViewById(R.id.tv_line);
		mTvScheDate = (TextView) findViewById(R.id.tv_time);
		mTvScheTime = (TextView) findViewById(R.id.tv_schetime);
		mTvTakeIn = (TextView) findViewById(R.id.tv_take_in);
		mTvTakeOut = (TextView) findViewById(R.id.tv_take_out);
		mTvScheType = (TextView) findViewById(R.id.tv_schetype);
		mTvPrice = (TextView) findViewById(R.id.tv_price);

		mTvFromStation.setText("" + fromReqponse.getSchStationName());
		mTvToStation.setText("" + fromReqponse.getSchEndNodeName());
		mTvScheLine.setText("" + fromReqponse.getSchLineName());
		mTvScheDate.setText("" + fromReqponse.getSchDate());

		String sendTime;

		// Mode "1" shows a single departure time. Any other mode joins the first and last times
		// with "-", so "07:00" and "18:00" become "07:00-18:00".
		if (fromReqponse.getSchMode().equals("1")) {
			sendTime = fromReqponse.getSchTime();
		} else {
			sendTime = fromReqponse.getFirstSchTime() + "-"
					+ fromReqponse.getLastSchTime();
		}

		mTvScheTime.setText(sendTime);
		// Boarding and alighting names come from intent extras, not from the schedule. goToPay
		// later maps these same names to station codes.
		mTvTakeIn.setText("" + getIntent().getStringExtra("fromName"));
		mTvTakeOut.setText("" + getIntent().getStringExtra("toName"));
		mTvScheType.setText("" + fromReqponse.getSchBusLevel());
		// Shows the single-ticket price, while mTvTotalPrice shows the discounted total.
		mTvPrice.setText("￥" + DiscountUtils.getFloat(price));

		// =========================== 返程 ============================
		mLlTo = (LinearLayout) findViewById(R.id.ll_to);
		mTvFromStationF = (TextView) findViewById(R.id.tv_from_station_fan);
		mTvToStationF = (TextView) findViewById(R.id.tv_to_station_fan);
		mTvScheLineF = (TextView) findViewById(R.id.tv_line_fan);
		mTvScheDateF = (TextView) findViewById(R.id.tv_time_fan);
		mTvScheTimeF = (TextView) findViewById(R.id.tv_schetime_fan);
		mTvTakeInF = (TextView) findViewById(R.id.tv_take_in_fan);
		mTvTakeOutF = (TextView) findViewById(R.id.tv_take_out_fan);
		mTvScheTypeF = (TextView) findViewById(R.id.tv_schetype_fan);
		mTvPriceF = (TextView) findViewById(R.id.tv_price_fan);

		if (getIntent().getStringExtra("backTicket") == null) {
			isBack = false;
		}

		// =========================== 购票数量 ===========================

		mTvTipTickerCount = (TextView) findViewById(R.id.tv_tip_ticketcount);

		mTvTickerCount = (TextView) findViewById(R.id.tv_ticket_count);

		// Must be assigned before initDiscount runs below, because that method writes the initial
		// total into this view.
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnDel = (Button) findViewById(R.id.btn_del);

		mBtnClean = (Button) findViewById(R.id.btn_clean);

		// ================= 优惠信息 ===============================
		initDiscount(fromReqponse);

		mBtnPay = (Button) findViewById(R.id.btn_pay);

		mBtnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The phone format is checked first and the notice agreement second. The lock
				// request goes out only when both pass.
				if (isNumOk) {
					if (ticketKnow) {
						goToPay();
					} else {
						ToastUtils.showTextToast(getApplicationContext(),
								"请阅读购票须知");
					}
				} else {
					ToastUtils.showTextToast(getApplicationContext(),
							"您输入的手机号码格式有误");
				}

			}

			// Declared inside the click listener so that the onLeft handler can call it again
			// after cancelling the earlier unpaid order.
			private void goToPay() {
				OrderNetHelper lockTicket = new OrderNetHelper(
						OrderDetailActivity3.this);
				lockTicket.setOpenAnim(true);
				lockTicket
						.setListener(new BaseNetHelper.OnFinishListener<LockTicket_WeiXIn_Response>() {
							@Override
							public void onResult(
									LockTicket_WeiXIn_Response reqponse,
									boolean isSuccess) {
								if (isSuccess) {

									// A successful lock for the "wechat" pay type is saved before
									// payment starts, so that a later unpaid-order reply can
									// restore it.
									if (reqponse != null
											&& reqponse.isSuccess()) {
										LockTicketData_WeinXIn data = reqponse
												.getData();
										if (paytype.equals("wechat")) {
											WeiXInParaEntry paydata = data
													.getPaydata();
											SharedPreferences.Editor edit = sp
													.edit();
											Gson gso = new Gson();
											edit.putString("orderNo",
													data.getOrderNo());
											// The timestamp goes through Integer.parseInt, so it
											// must be a decimal string within int range.
											edit.putInt(
													"timestamp",
													Integer.parseInt(paydata
															.getPaypara()
															.getTimestamp()));
											edit.putString("response",
													gso.toJson(data));
											edit.putString("res_type", "wechat");
											// commit writes synchronously, so the reply is stored
											// before the pay request is generated.
											edit.commit();
											WXPayUtils
													.genPayReq(OrderDetailActivity3.this,
															paydata);
										}
									} else if (reqponse.getErrcode() == 1014) {
										// 存在未支付订单，从本地读取上次锁票返回的数据
										String response = sp.getString(
												"response", null);
										Gson gson = new Gson();
										// When nothing was saved, locketTicketData keeps its
										// previous value. That is null unless an earlier attempt
										// set it, and the popup handlers then take their null
										// paths.
										if (response != null) {
											locketTicketData = gson.fromJson(
													response,
													LockTicketData_WeinXIn.class);
											locketTicketData.getPaydata();
										}

										PopQuestionView question = new PopQuestionView(
												OrderDetailActivity3.this,
												"提示",
												"存在未支付订单！",
												"继续支付",
												"去看看",
												false,
												new PopQuestionView.OnQuestionlistener() {

													@Override
													public void onRight() {
														// Opens ShowOrderResultActivity with the saved order
														// number. Without saved data, only a toast is shown.
														if (locketTicketData != null) {
															String orderNo = locketTicketData
																	.getOrderNo();
															Intent intent = new Intent(
																	OrderDetailActivity3.this,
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
																OrderDetailActivity3.this);
														helper.setOpenAnim(true);
														// Once the server confirms the cancel, goToPay runs
														// again and sends a new lock with the current count
														// and phone number.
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
														// The unlock request is sent only when saved data
														// supplies a transaction ID. Otherwise nothing is
														// sent and no toast appears.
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
								} else {
									Toast.makeText(getApplicationContext(),
											"网络异常", Toast.LENGTH_SHORT).show();
								}
							}
						});

				LockTicketRequest lockTicketRequest = new LockTicketRequest();
				// Both codes are looked up by name in the outbound schedule's station list. A name
				// with no match yields null.
				lockTicketRequest.setStartStationCode(getStationCodeByFromTicket(getIntent()
						.getStringExtra("fromName")));
				lockTicketRequest.setDstStationCode(getStationCodeByFromTicket(getIntent()
						.getStringExtra("toName")));
				lockTicketRequest.setSchDate(fromReqponse.getSchDate());
				lockTicketRequest.setSchCode(fromReqponse.getSchCode());
				lockTicketRequest.setCustTel(""
						+ mEdtPhoneNum.getText().toString());
				// The ticket type is fixed at 1 for every request.
				lockTicketRequest.setTicketCount(nowTicketCount);
				lockTicketRequest.setTicketType(1);

				// Must be set before the request is sent, because the callback compares against
				// it.
				paytype = "wechat";
				// The order name is the boarding and alighting names joined by "-", URL-encoded as
				// UTF-8. Every Java platform supports UTF-8, so the catch does not run in
				// practice.
				String name = getIntent().getStringExtra("fromName") + "-"
						+ getIntent().getStringExtra("toName");
				try {
					name = URLEncoder.encode(name, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				lockTicket.lockTicketByWeinXin(lockTicketRequest, paytype, name);
			}
		});

		// ============================= 手机号码 ========================

		mEdtPhoneNum = (EditText) findViewById(R.id.edt_phonenum);
		// Prefills the current user's mobile number, so BaseConstant.mUserManager must already
		// hold a current user.
		mEdtPhoneNum.setText(BaseConstant.mUserManager.getCurrentUser().getUser_mobile());

		// The return section reads backReqponse only inside this isBack guard.
		if (isBack) {
			mTvTipTickerCount.setText("套票数量");
			mLlTo.setVisibility(View.VISIBLE);
			mTvFromStationF.setText("" + backReqponse.getSchStationName());
			mTvToStationF.setText("" + backReqponse.getSchEndNodeName());
			mTvScheLineF.setText("" + backReqponse.getSchLineName());
			mTvScheDateF.setText("" + backReqponse.getSchDate());
			mTvScheTimeF.setText(backReqponse.getSchMode().equals("1") ? backReqponse.getSchTime()
					: backReqponse.getFirstSchTime() + "-" + backReqponse.getLastSchTime());
			mTvScheTypeF.setText("" + backReqponse.getSchBusLevel());
			// The return price shows backReqponse's value as given, while the outbound price is
			// formatted through DiscountUtils.getFloat.
			mTvPriceF.setText("￥" + backReqponse.getTicketPrice());
		} else {
			mTvTipTickerCount.setText("购买票数");
			mLlTo.setVisibility(View.GONE);
		}

	}

	/**
	 * 去程获取起始站对应的stationCode
	 */
	private String getStationCodeByFromTicket(String name) {
		// Linear search that returns the code of the first station whose name equals the argument
		// exactly. It returns null when nothing matches, including when name is null.
		int size = fromReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (fromReqponse.getStationsList().getStationsList().get(i)
					.getStationName().equals(name)) {
				return fromReqponse.getStationsList()
						.getStationsList().get(i).getStationCode();
			}
		}
		return null;
	}

	/*
	 * 返程获取起始站对应的stationCode
	 */
	private String getStationCodeByBackTicket(String name) {
		// Same search over backReqponse, so it needs a return schedule to be present.
		int size = backReqponse.getStationsList().getStationsList().size();
		for (int i = 0; i < size; i++) {
			if (backReqponse.getStationsList().getStationsList().get(i)
					.getStationName().equals(name)) {
				return backReqponse.getStationsList()
						.getStationsList().get(i).getStationCode();
			}
		}
		return null;
	}

	/**
	 * 初始化TopTitle
	 */
	private void initTopTitle() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("订单详情");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setRightButtonVisibility(false);
		toptitle.setLeftImage(R.drawable.pic_10);
		// The title bar is one twelfth of the display height; a 1920 px display gives 160 px.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight()/12 );
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

			@Override
			public void rightClick(String titleString) {

			}

			@Override
			public void leftClick(String titleString) {
				// The left button closes the screen, and the right button does nothing.
				finish();
			}

		});

	}

	/**
	 * Uses only the first usable discount, in the order round trip, condition, platform, coupon,
	 * reduction. A value is usable when it is non-null, non-empty and not "-1".
	 */
	private void initDiscount(QuerySchDetailData reqponse) {
		// The label starts hidden, and only branches that set its text make it visible.
		isDiscount = false;
		TextView textDiscount = (TextView) findViewById(R.id.tv_man_discount);
		textDiscount.setVisibility(View.GONE);

		// 单程的往返优惠
		String RoundTripDiscount = reqponse.getRoundTripDiscount();
		// 满减优惠
		String ConditionDiscount = reqponse.getConditionDiscount();
		// 平台优惠
		String CommonDiscount = reqponse.getCommonDiscount();
		// 抵用券减免
		String CouponDiscount = reqponse.getCouponDiscount();
		// 折扣优惠
		String ReductionDiscount = reqponse.getReductionDiscount();

		if (RoundTripDiscount != null && !RoundTripDiscount.equals("")
				&& !RoundTripDiscount.equals("-1")) {
			// 往返减
			discountType = 1;

			discountMsg = RoundTripDiscount;

			isDiscount = true;
			textDiscount.setText("往返减" + RoundTripDiscount);
			textDiscount.setVisibility(View.VISIBLE);
		} else if (ConditionDiscount != null && !ConditionDiscount.equals("")
				&& !ConditionDiscount.equals("-1")) {
			// 满减
			discountType = 2;

			isDiscount = true;

			discountMsg = ConditionDiscount;

			try {
				// The condition value holds "threshold,amount", so "100,10" shows "满100减10". A
				// value without a comma throws; the catch keeps the label hidden, but discountType
				// 2 and discountMsg stay set.
				textDiscount.setText("满" + ConditionDiscount.split(",")[0]
						+ "减" + ConditionDiscount.split(",")[1]);
				textDiscount.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				System.out.println("SelectStationActivity Exception: " + e);
			}

		} else if (CommonDiscount != null && !CommonDiscount.equals("")
				&& !CommonDiscount.equals("-1")) {
			// 平台减
			discountType = 5;

			discountMsg = CommonDiscount;

			isDiscount = true;
			textDiscount.setText("购票减" + CommonDiscount);
			textDiscount.setVisibility(View.VISIBLE);
		} else if (CouponDiscount != null && !CouponDiscount.equals("")
				&& !CouponDiscount.equals("-1")) {
			// 抵用券减免
			discountType = 4;

			// The coupon branch sets type 4 without touching discountMsg or showing the label.
			isDiscount = true;
		} else if (ReductionDiscount != null && !ReductionDiscount.equals("")
				&& !ReductionDiscount.equals("-1")) {
			// 折扣优惠
			discountType = 3;

			isDiscount = true;

			discountMsg = ReductionDiscount;

			// The reduction value is shown followed by "折", so "8" appears as "8折".
			textDiscount.setText(ReductionDiscount + "折");
			textDiscount.setVisibility(View.VISIBLE);
		}
		// Initial total for one ticket: the bare price goes in with whatever type was chosen, or 0
		// when no branch matched.
		discountprice = Float.parseFloat(DiscountUtils.getMoneyByDiscount(discountType, price, discountMsg));
		mTvTotalPrice.setText("￥" + DiscountUtils.getFloat(discountprice));
	}

}
