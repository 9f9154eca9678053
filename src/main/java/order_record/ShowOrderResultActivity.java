/*
 * Shows one order's details from its order number, either as an unpaid order with a payment
 * countdown or as swipeable ticket pages for a paid order. onCreate binds views, reads the cached
 * lock-ticket response from the "ticketOrder" preferences and starts the detail query; that
 * query's callback fills sourceData and calls initViewPager, which picks the layout, builds the
 * right menu and requests the refund-rule text. TheHandler runs the per-second countdown. Both
 * cancelling and expiry finish with RESULT_OK and the "pay" extra set to "false". The selected
 * page index is kept so the pager can be rebuilt in refund-selection mode on the same ticket.
 */
package order_record;

import aliPay.AliPayActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseJsonResponse;
import base.BaseNetHelper;

import bus.ZoomOutPageTransformer;

import cn.cyvomex.zhongchengbus.R;
import cn.cyvomex.zhongchengbus.wxapi.WXPayUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.AliPayParaEntry;
import model.Ticket;
import model.WeiXInParaEntry;

import net_request.GetRefundTextRequest;
import net_request.QueryOrderDetailRequest;
import net_request.UnLockTicketRequest;

import net_response.GetRefundTextResponse;
import net_response.QueryOrderDetailResponse;

import network.OrderNetHelper;

import response_data.LockTicketData_AliPay;
import response_data.LockTicketData_WeinXIn;
import response_data.QueryOrderDetailData;

import tools.BaseUtils;
import tools.DiscountUtils;

import view.AnyQuestionBtnDialog;
import view.CircleView;
import view.PopQuestionView;
import view.TopTitle;

/**
 * Also acts as the ViewPager's page listener, so that dot highlighting follows swipes on the
 * paid-order pager.
 */
public class ShowOrderResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private RelativeLayout mRlUnpay;
	private LinearLayout mLlDone;
	private TopTitle toptitle;
	/**
	 * Preferences holding the cached lock response, its pay type, the order number it belongs to,
	 * the Alipay URL and a timestamp.
	 */
	private SharedPreferences sp;
	private int timestamp = 0;

	// 下拉列表
	public AnyQuestionBtnDialog rightMenu;
	PopQuestionView tell;

	// 已完成界面
	private List<View> mViewlist;
	private List<Ticket> mDataList;
	private ViewPager mVpOrderShow;
	private List<CircleView> mDotLsit;
	private LinearLayout container;
	private LinearLayout mLlSmallCircle;
	private String orderNo;
	private int normalDotColor = 0xffD5D5D5; // 未选中圆点颜色
	private int normalOutterColor = 0xff7C7C7C; // 未选中圆外层颜色
	private int normalInnerColor = 0xfff4f4f4; // 未选中圆内层颜色
	private int normalTextColor = 0xff7C7C7C; // 未选中字体颜色
	private int selectDotColor = 0xff848484; // 选中圆点颜色
	private int selectOutterColor = 0xff000000; // 选中圆外层颜色
	private int selectInnerColor = 0xff000000; // 选中圆内层颜色
	private int selectTextColor = 0xffffffff; // 选中字体颜色

	// 待付款界面控件
	private TextView from_station, to_station, scheDate, time, take_in, take_out, line, schetype, company, ticket_count,
			ticket_price,lastTime1,lastTime2,lastTime3;
	private Button toPay,canclePay;
	private PopQuestionView question;
	private QueryOrderDetailResponse sourceData;
	
	/**
	 * Holds "wechat" or "alipay" as read from "res_type"; the pay button branches on these two
	 * values and ignores any other.
	 */
	private String payType;  //支付方式
	
	/**
	 * Order status from the detail response; isUnpay treats only "1" as unpaid.
	 */
	private String orderType; //订单类型（已完成 待支付）

	/**
	 * Seconds left to pay; initViewPager overwrites this default with effectiveSec before the
	 * countdown starts.
	 */
	private int lastTime=10*60;   //支付剩余时间
	
	private Drawable canpay,cantpay;
	private ImageView ima;
	
	/**
	 * These four stay null unless the cached response matches this order, and the pay button then
	 * does nothing.
	 */
	private LockTicketData_WeinXIn locketTicketData_wechat = null;
	private WeiXInParaEntry paydata_wechat = null;
	private LockTicketData_AliPay locketTicketData_ali = null;
	private AliPayParaEntry paydata_ali = null;
	private String aliurl = null;

	/**
	 * Filled asynchronously by the refund-text request; a dialog created before the reply shows
	 * the empty text until the callback pushes the new content.
	 */
	private String refoundText = ""; //退票规则文本

	private TheHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showorderresult);
		// Private preferences shared with the screen that locked the ticket; the cached entries
		// are only used when their stored "orderNo" equals this one.
		sp = getSharedPreferences("ticketOrder", Activity.MODE_PRIVATE);
		handler = new TheHandler();
		
		// 接收订单号
		orderNo = getIntent().getStringExtra("orderNo");

		String response = sp.getString("response", null);
		payType= sp.getString("res_type", null);		
		
		Gson gson = new Gson();
		// The cached lock response is parsed only when both it and its type are stored for this
		// order. Otherwise both pay data fields stay null and the pay button does nothing.
		if(response!=null && payType!=null && sp.getString("orderNo", "").equals(orderNo)){
			if (payType.equals("wechat")) { //微信支付时的数据解析
				locketTicketData_wechat = gson.fromJson(response, LockTicketData_WeinXIn.class);
				paydata_wechat = locketTicketData_wechat.getPaydata();	
			}else if(payType.equals("alipay")){ //阿里支付
				locketTicketData_ali = gson.fromJson(response, LockTicketData_AliPay.class);
				paydata_ali= locketTicketData_ali.getPaydata();
				aliurl = sp.getString("aliurl", null);
			}
		}
		
		initTitle();
		initView();
		getOrder();
		// initViewPager, reached from getOrder's result callback, uses these views, so they must
		// be bound before that callback runs.
		mVpOrderShow = (ViewPager) findViewById(R.id.vp_showorder);
		container = (LinearLayout) findViewById(R.id.ll_container);
		mLlSmallCircle = (LinearLayout) findViewById(R.id.ll_small_circle);

	}

	// 查询订单详情
	public void getOrder() {
		// The loading animation is on for this call; the listener must be set before
		// queryOrderDetail sends the request.
		OrderNetHelper helper = new OrderNetHelper(this);
		helper.setOpenAnim(true);
		helper.setListener(new BaseNetHelper.OnFinishListener<QueryOrderDetailResponse>() {

			@Override
			public void onResult(QueryOrderDetailResponse reqponse, boolean isSuccess) {
				// Transport failure and a server-side error are told apart: the first toasts a
				// generic network message, the second toasts the server's errmsg.
				if(isSuccess){
					if (reqponse.isSuccess()) {
						sourceData = reqponse;
						orderType = reqponse.getData().getOrderStatus();
						mDataList = reqponse.getData().getTickets();
						initViewPager(); // 初始化界面
					} else {
						Toast.makeText(getApplicationContext(), reqponse.getErrmsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});

		QueryOrderDetailRequest request = new QueryOrderDetailRequest();
		request.setOrderNo(orderNo);
		helper.queryOrderDetail(request);

	}

	/**
	 * 获取待支付控件
	 */
	private void initView() {

		mRlUnpay = (RelativeLayout) findViewById(R.id.rl_unpay);
		mLlDone = (LinearLayout) findViewById(R.id.ll_done);
		
		ima = (ImageView) findViewById(R.id.ima);
		from_station = (TextView) mRlUnpay.findViewById(R.id.tv_from_station);
		to_station = (TextView) mRlUnpay.findViewById(R.id.tv_to_station);
		scheDate = (TextView) mRlUnpay.findViewById(R.id.tv_time);
		time = (TextView) mRlUnpay.findViewById(R.id.tv_schetime);
		take_in = (TextView) mRlUnpay.findViewById(R.id.tv_take_in);
		take_out = (TextView) mRlUnpay.findViewById(R.id.tv_take_out);
		line = (TextView) mRlUnpay.findViewById(R.id.tv_line);
		schetype = (TextView) mRlUnpay.findViewById(R.id.tv_schetype);
		company = (TextView) mRlUnpay.findViewById(R.id.tv_company);
		ticket_count = (TextView) mRlUnpay.findViewById(R.id.tv_ticket_count);
		ticket_price = (TextView) mRlUnpay.findViewById(R.id.tv_ticket_price);
		toPay = (Button) mRlUnpay.findViewById(R.id.btn_to_pay);
		canclePay = (Button) mRlUnpay.findViewById(R.id.btn_cancle_pay);
		lastTime1 = (TextView) mRlUnpay.findViewById(R.id.tv_tip1);
		lastTime2 = (TextView) mRlUnpay.findViewById(R.id.tv_tip2);
		lastTime3 = (TextView) mRlUnpay.findViewById(R.id.tv_tip3);

	}

	/**
	 * True when at least one ticket has TKStatus "0"; it decides which items initRightMenu offers.
	 */
	private boolean canPayBack = false;

	private void initViewPager() {
		//是否存在可退款订单
		canPayBack = false;
		// Stops at the first refundable ticket, so one "0" among many tickets is enough.
		for (int i = 0; i < mDataList.size(); i++) {
			Ticket t = mDataList.get(i);
			if (t.getTKStatus().equals("0")) {
				canPayBack = true;
				break;
			}
		}

		initRightMenu(); // 初始化rightmenu，由是否存在可申请退票订单决定
		
		// "完成" as the right title text marks refund-selection mode, in which the pager is rebuilt
		// with the selection flag true and returns to the last selected page.
		if (toptitle.getRightText().equals("完成")) {
			
			mVpOrderShow.setAdapter(new ShowOrderRecordVPAdapter(this, true , sourceData));
			mVpOrderShow.setCurrentItem(position);
			
		} else {
			
            int textGray = 0xffb2b2b2, textnormal = 0xff333333;			
			canpay = getResources().getDrawable(R.drawable.to_pay);
			cantpay = getResources().getDrawable(R.drawable.cancle_pay);
			
			if(isUnpay(orderType)){ //如果是待付款订单
				
				mRlUnpay.setVisibility(View.VISIBLE);
				mLlDone.setVisibility(View.GONE);
				 
				QueryOrderDetailData data = sourceData.getData();
				
				// Parsed as an integer; effectiveSec 125 gives min 2 and sec 5, shown as "2:5"
				// because seconds are not zero-padded.
				int effectiveSec = Integer.parseInt(sourceData.getData().getEffectiveSec());
				
				String status = data.getOrderStatus();

				int min = effectiveSec /60,sec = effectiveSec%60;
				
				// A status other than "1" greys the details, shows the expiry text and gives the
				// pay button the disabled drawable without attaching a click listener.
				if(!status.equals("1")){ //订单过期不可支付
					ima.setVisibility(View.VISIBLE);
					setTextColor(textGray);
					lastTime1.setText("该票已过期，无法继续付款");
					lastTime2.setText("");
					lastTime3.setText("");
					toPay.setBackgroundDrawable(cantpay);

				}else{
					ima.setVisibility(View.INVISIBLE);
					setTextColor(textnormal);
					lastTime1.setText("请在");
					lastTime2.setText(min+":"+sec);
					lastTime3.setText("内付款，否则订单自动取消");
					toPay.setBackgroundDrawable(canpay);
					toPay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击付款，继续调用支付流程
							if ("wechat".equals(payType)) { //微信支付
								if(paydata_wechat!=null){
									WXPayUtils.genPayReq(getApplicationContext(), paydata_wechat);
								}
							} else if ("alipay".equals(payType)) { //阿里支付
								if(paydata_ali!=null){
									Intent it = new Intent(getApplicationContext(), AliPayActivity.class);
									it.putExtra("web", aliurl);
									startActivity(it);
								}
								
							}
						}
					});
					
					canclePay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							question.show();
						}
					});
					
					//取消订单提示
					question = new PopQuestionView(this, "取消订单", "是否取消订单？","确定", "取消", false, new PopQuestionView.OnQuestionlistener() {
						@Override
						public void onRight() {
						}
						
						@Override
						public void onLeft() { //取消订单
							OrderNetHelper helper = new OrderNetHelper(ShowOrderResultActivity.this);
							helper.setOpenAnim(true);
							helper.setListener(new BaseNetHelper.OnFinishListener<BaseJsonResponse>() {	
								@Override
								public void onResult(BaseJsonResponse reqponse, boolean isSuccess) {
									if (isSuccess) {
										if(reqponse.isSuccess()){//取消成功，则pop的状态返回false
											Toast.makeText(getApplicationContext(), "已取消订单", Toast.LENGTH_LONG).show();
											setResult(Activity.RESULT_OK, getIntent().putExtra("pay", "false"));
											finish();
										}else{
											Toast.makeText(getApplicationContext(),  "取消订单失败，" + reqponse.getErrmsg(), Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
									}
								}
							});
							
							UnLockTicketRequest request = new UnLockTicketRequest();
							request.setTransID(sourceData.getData().getTransID());
							helper.unLockTicket(request);
						}
					});
					
					//开启一个handler，刷新倒计时
					String no = sp.getString("orderNo", "");
					timestamp = sp.getInt("timestamp", 0);
					
					if((no.equals(orderNo))&&(effectiveSec>0)){ //两次订单号相同并且剩余时间大于0才开始倒计时
						lastTime = effectiveSec;
						// The first message arrives at once and decrements before drawing, so
						// effectiveSec 125 first shows "2:4".
						handler.sendEmptyMessage(0);						
					}
				}	

				//订单详情
				from_station.setText(data.getStartStationName());
				to_station.setText(data.getEndStationName());
				scheDate.setText(data.getSchDate());
				// Mode "1" shows a single departure time, mode "2" an all-day range from first to
				// last departure; any other mode leaves the time text as it was.
				String schMode = data.getSchMode();
				if (schMode.equals("1")) {
					time.setText(data.getSchTime());
				} else if (schMode.equals("2")) {
					time.setText("全天"+data.getFirstSchTime()+"-"+data.getLastSchTime());				
				}
				take_in.setText(data.getGetonStationName());
				take_out.setText(data.getGetoffStationName());
				line.setText(data.getSchLineName());

				schetype.setText(data.getSchBusLevel());
				company.setText(data.getProviderName());
				ticket_count.setText(data.getTicketCount()+ "张");
				// The amount string is parsed as a double and narrowed to float before
				// DiscountUtils.getFloat formats it for display.
				double doblprice=Double.parseDouble(data.getOrderAmout());				
				ticket_price.setText("￥" + DiscountUtils.getFloat((float) doblprice));
							
			}else{ //显示已付款界面
				mRlUnpay.setVisibility(View.GONE);
				mLlDone.setVisibility(View.VISIBLE);
				// One numbered dot per ticket, added before the adapter so that onPageSelected
				// always finds a dot for each page.
				initDots(mDataList.size()); // 按票的张数加上圆点
				mVpOrderShow.setAdapter(new ShowOrderRecordVPAdapter(this, false , sourceData));
				mVpOrderShow.setPageTransformer(true, new ZoomOutPageTransformer());
				// With clipping off and three offscreen pages kept, neighbouring tickets stay
				// visible beside the current one, scaled by ZoomOutPageTransformer.
				mVpOrderShow.setClipChildren(false); // 允许子View超出显示区域
				mVpOrderShow.setOffscreenPageLimit(3);
				mVpOrderShow.setPageMargin(BaseUtils.dip2px(getApplicationContext(), 10));
				// Touches on the surrounding container are forwarded to the pager, so swiping on
				// the visible neighbour pages also scrolls it.
				container.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mVpOrderShow.dispatchTouchEvent(event);
					}
				});
				mVpOrderShow.setOnPageChangeListener(this);
			}		
		}
	}
	
	/**
	 * 设置未使用票字体颜色
	 */ 
	private void setTextColor(int textColor){
		from_station.setTextColor(textColor);
		to_station.setTextColor(textColor);
		scheDate.setTextColor(textColor);
		time.setTextColor(textColor);
		take_in.setTextColor(textColor);
		take_out.setTextColor(textColor);
		line.setTextColor(textColor);
		schetype.setTextColor(textColor);
		company.setTextColor(textColor);
		ticket_count.setTextColor(textColor);
		ticket_price.setTextColor(textColor);
		
		((TextView) findViewById(R.id.tip_schetime)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_take_in)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_take_out)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_line)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_schetype)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_company)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_count)).setTextColor(textColor);
		((TextView) findViewById(R.id.tip_price)).setTextColor(textColor);
	}
	
	/**
	 * 返回是否是待付款订单
	 */
	private boolean isUnpay(String orderType){
		
		return orderType.equals("1") ? true:false;
	}

	/**
	 * Assumes count is at least one, since the first dot is highlighted without a check; each dot
	 * shows its 1-based ticket number.
	 */
	private void initDots(int count) {

		mDotLsit = new ArrayList<CircleView>();
		// 给ll_small_circle添加小圆点
		for (int i = 0; i < count; i++) {
			CircleView circle = new CircleView(getApplicationContext());
			circle.setCircleColor(normalDotColor);
			circle.setInnerCircleColor(normalInnerColor);
			circle.setOutterCircleColor(normalOutterColor);
			circle.setText((i + 1) + "");
			circle.setTextColor(normalTextColor);

			int radius = BaseUtils.dip2px(getApplicationContext(), 8);
			circle.setCircleRadius(radius);
			// Left padding equals the radius and right padding half of it; with an 8dp radius that
			// is 8dp and 4dp of spacing.
			circle.setPadding(radius, circle.getPaddingTop(), (radius / 2), circle.getPaddingBottom());
			mLlSmallCircle.addView(circle);
			mDotLsit.add(circle); // 填充圆点集合
		}
		// 初始化第一个圆点(第一页)的位置
		mDotLsit.get(0).setCircleColor(selectDotColor);
		mDotLsit.get(0).setInnerCircleColor(selectInnerColor);
		mDotLsit.get(0).setOutterCircleColor(selectOutterColor);
		mDotLsit.get(0).setTextColor(selectTextColor);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	private int position = 0;

	@Override
	public void onPageSelected(int position) {

		for (int i = 0; i < mDotLsit.size(); i++) {
			mDotLsit.get(i).setCircleColor(normalDotColor);
			mDotLsit.get(i).setInnerCircleColor(normalInnerColor);
			mDotLsit.get(i).setOutterCircleColor(normalOutterColor);
			mDotLsit.get(i).setTextColor(normalTextColor);
			mDotLsit.get(i).invalidate();
		}
		mDotLsit.get(position).setCircleColor(selectDotColor);
		mDotLsit.get(position).setInnerCircleColor(selectInnerColor);
		mDotLsit.get(position).setOutterCircleColor(selectOutterColor);
		mDotLsit.get(position).setTextColor(selectTextColor);
		mDotLsit.get(position).invalidate();
		this.position = position;
	}

	public void initTitle() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("订单记录");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightImage(R.drawable.ic_74);
		// Title height is one twelfth of the display height.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight() / 12);
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

			@Override
			public void rightClick(String titleString) {
				// Leaving refund-selection mode restores the menu icon and rebuilds the pager with
				// the selection flag false, keeping the current page.
				if (toptitle.getRightText().equals("完成")) {
					toptitle.setRightImage(R.drawable.ic_74);

					mVpOrderShow.setAdapter(new ShowOrderRecordVPAdapter(ShowOrderResultActivity.this, false , sourceData));
					mVpOrderShow.setCurrentItem(position);
					
				} else {
					rightMenu.show();
				}
			}

			@Override
			public void leftClick(String titleString) {
				// Finishes only when the left text is not "取消".
				if (!toptitle.getLeftText().equals("取消")) {
					finish();
				}
			}
		});
	}

	/**
	 * 初始化右上弹出列表,根据是否存在可退款订单进行创建
	 */
	private void initRightMenu() {

		// The two colour values are shared by both item lists.
		String[] normalItems = new String[] { "再次购买", "删除记录" };
		String[] refundItems = new String[] { "申请退票" };
		int[] colors = { Color.parseColor("#0a9ee0"), Color.parseColor("#ff4000") };

		// 有退款订单创建refundItems列表
		if (canPayBack) {			
			rightMenu = new AnyQuestionBtnDialog(this, refundItems, colors);
		//无可退款订单创建normalItems列表,去掉title右侧按钮
		} else {
			toptitle.setRightButtonVisibility(false);
			rightMenu = new AnyQuestionBtnDialog(this, normalItems, colors);
		}
		
		//获取退票文本信息
		OrderNetHelper helper = new OrderNetHelper(this);
		GetRefundTextRequest getRefundTextRequest = new GetRefundTextRequest();
		getRefundTextRequest.setOrderNo(orderNo);
		// The refund text loads in the background with no loading animation; failure or a null
		// reply stores a fallback message instead.
		helper.setOpenAnim(false);
		helper.setListener(new BaseNetHelper.OnFinishListener<GetRefundTextResponse>() {
			@Override
			public void onResult(GetRefundTextResponse reqponse, boolean isSuccess) {
				if (isSuccess&&reqponse!=null) {
					refoundText = reqponse.getData().getText();
				} else {
					refoundText="网络原因无法加载，请咨询相关部门";
				}
				// Updates the rule dialog only if the user has already opened it; otherwise the
				// text is read when the dialog is first created.
				if(tell!=null){
					tell.setContent(refoundText);
				}
			}
		});
		helper.getRefundText(getRefundTextRequest);

		// 添加点击监听，设置显示效果
		rightMenu.setOnBtnItemClickListener(new AnyQuestionBtnDialog.OnBtnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(int id, String content) {
				rightMenu.dismiss();
				if (content.equals("再次购买")) {
				} else if (content.equals("申请退票")) {
					// The rule dialog is built once with the text known at that moment and then
					// reused on later clicks.
					if (tell == null) {
						tell = new PopQuestionView(ShowOrderResultActivity.this, "退票规则", refoundText, "好的", true,
								new PopQuestionView.OnSurelistener() {
									@Override
									public void onSure() {
										// Confirming the rules switches to refund-selection mode
										// by setting the right text to "完成" and rebuilding the
										// pager with the selection flag true on the current page.
										tell.show();
										toptitle.setRightText("完成");
										mVpOrderShow.setAdapter(new ShowOrderRecordVPAdapter(ShowOrderResultActivity.this, true, sourceData));
										mVpOrderShow.setCurrentItem(position);
									}
								});
						tell.setTitleTextColor(0xff333333);
						tell.setBtnTextColor(0xffff4000);
					}
					tell.show();
				} else if (content.equals("删除记录")) {
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The countdown stops with the screen, so it never finishes a screen that is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	//设置handler，每秒刷新一次倒计时
	class TheHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {			
			super.handleMessage(msg);
			lastTime--;
			int min = lastTime /60,sec = lastTime%60;		
			lastTime2.setText(min+":"+sec);
			if(lastTime!=0){
				handler.sendEmptyMessageDelayed(0, 1000);
			}else{
				lastTime1.setText("该票已过期，无法继续付款");
				lastTime2.setText("");
				lastTime3.setText("");
				toPay.setBackgroundDrawable(cantpay);
				toPay.setOnClickListener(null);	
				canclePay.setOnClickListener(null);
				setResult(Activity.RESULT_OK, getIntent().putExtra("pay", "false"));
				finish();
			}
		}
	}
}
