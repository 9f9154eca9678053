/*
 * Shows one bus schedule's stations as a list, lets the user pick a boarding and an alighting
 * station, works out the fare between them, and leads either to ordering or to choosing a return
 * trip. onCreate binds the views and calls getScheduleDetail, which queries the schedule using the
 * intent extras "startCityCode", "schCode" and "schDate". Its callback fills the headers and the
 * discount banner, then builds the list through addList and updateList. MySimpleAdapter.getView
 * records each row's views in parallel lists indexed by position, and the item-click handler, the
 * row click handlers and setLinearGradientView all read those lists; fromN and toN hold the chosen
 * rows, with -1 meaning none. An image in the header swaps the list for a Baidu map, which
 * requests a driving route and draws it with MyDrivingRouteOverlay.
 */
package bus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseConstant;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import login_logout.LoginActivity;

import model.Station;

import net_request.QuerySchDetailRequest;
import net_request.QuerySchGPSRequest;

import net_response.QuerySchDetailResponse;
import net_response.QuerySchGPSResponse;

import network.ScheduleNetHelper;

import response_data.QuerySchDetailData;

import tools.BaseUtils;
import tools.DiscountUtils;
import tools.ToastUtils;

import view.DialogShow;
import view.LinearGradientView;
import view.TopTitle;

/**
 * 选点界面
 */

public class SelectStationActivity extends BaseActivity implements
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	private Button payButton;// 支付按钮
	private TextView payText;// 支付文字说明
	/**
	 * Set from the first row of the detail response before any list row is added, so it is filled
	 * whenever both stations can be chosen; it is sent as JSON to OrderDetailActivity and also
	 * supplies the return schedule code and date.
	 */
	private QuerySchDetailData fromTicket;// 去程票信息
	private TextView fromdata;
	private TextView todata;
	private TextView fromtip;
	private TextView totip;
	private TextView fromline;
	private TextView toline;
	private TextView tip;
	/**
	 * Holds the raw discount string only when the round-trip, condition or common branch of
	 * initDiscount wins; the coupon and reduction branches leave it unchanged.
	 */
	private String discountMsg;
	/**
	 * Text of the rows chosen as boarding and alighting station; both are passed to
	 * OrderDetailActivity.
	 */
	private String fromName;
	private String toName;
	/**
	 * Recomputed by toggleBack and setLinearGradientView from the "Price" values of the chosen
	 * rows, with the alighting row's "StationPrice" as a fallback.
	 */
	private float price;// 原票价
	/**
	 * Updated only in one-way mode, so switching to return mode leaves the last one-way value in
	 * place.
	 */
	private float discountprice;// 折扣后票价
	protected ImageLoader imageLoader;
	private File cacheDir;
	/**
	 * Fixed coordinates that serve as start and end of the driving search, as marker A in
	 * initOverlay, and in startRoutePlanTransit.
	 */
	double mLat1 = 39.915291;
	double mLon1 = 116.403857;
	double mLat2 = 40.056858;
	double mLon2 = 116.308194;
	private ListView listView;// 列表
	/**
	 * One map per station, in server order, with keys text, pic, pic1, StationType, Price,
	 * StationPrice and StationDesp, plus StationPicUrl1/2 when present. Index i here matches index
	 * i in every view list below.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();// 数据
	private SimpleAdapter simpleAdapter = null;// 适配器
	/**
	 * These five lists are filled and refreshed by MySimpleAdapter.getView, one entry per adapter
	 * position.
	 */
	private ArrayList<LinearGradientView> gradientViews = new ArrayList<LinearGradientView>();// 所有的渐变
	private ArrayList<RelativeLayout> froms = new ArrayList<RelativeLayout>();// 所有的-from-layout
	private ArrayList<RelativeLayout> tos = new ArrayList<RelativeLayout>();// 所有的-to-layout
	private ArrayList<ImageView> pic1s = new ArrayList<ImageView>();// 所有的-pic1-可以点击的那个
	private ArrayList<ImageView> pics = new ArrayList<ImageView>();// 所有的-pic
	/**
	 * The row click handlers only accept values that keep fromN before toN, so when both are set,
	 * fromN < toN.
	 */
	private int fromN = -1;// 记录上车点
	private int toN = -1;// 记录下车点
	/**
	 * false is one-way mode with the button labelled "购买"; true is return mode with "返程票".
	 */
	private boolean back = false;// 去程返程开关
	private TopTitle toptitle;// 标题
	private boolean isDiscount = false;
	/**
	 * 0 means none; initDiscount sets 1 round trip, 2 condition, 5 common, 4 coupon, 3 reduction.
	 */
	private int discountType = 0;
	/**
	 * Left false, so initOverlay adds its markers without drop or grow animation.
	 */
	private boolean animation = false;

	/**
	 * Receives results both for request 1 (order or return-trip screen) and for request 2 (login).
	 * The resultCode check and the requestCode check are independent, so both can act on one
	 * callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 此处的 RESULT_OK 是系统自定义得一个常量
		System.out.println("回调");
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			// A "back" extra of "false" calls toggleBack, which toggles the mode rather than setting
			// it.
			if (bundle.getString("back") != null
					&& bundle.getString("back").equals("false")) {
				toggleBack();
			}
			break;
		default:
			break;
		}
		// 登录界面返回后，已登录则继续下单
		if (requestCode == 2) {
			if (BaseConstant.mUserManager.isLogin()) {
				Intent intent = new Intent(this, OrderDetailActivity.class);
				intent.putExtra("fromTicket", new Gson().toJson(fromTicket));
				intent.putExtra("fromName", fromName);
				intent.putExtra("toName", toName);
				intent.putExtra("Price", price);
				intent.putExtra("discountprice", discountprice);
				startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * SDKInitializer must run before setContentView because the layout contains a Baidu MapView.
	 * initTitle and initListview run before the query so that toptitle and listView exist when the
	 * response callback uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_selectstation);
		fromdata = (TextView) findViewById(R.id.data);
		todata = (TextView) findViewById(R.id.data1);
		fromtip = (TextView) findViewById(R.id.tip3);
		totip = (TextView) findViewById(R.id.tip4);
		fromline = (TextView) findViewById(R.id.line);
		toline = (TextView) findViewById(R.id.line1);
		tip = (TextView) findViewById(R.id.tip);
		initTitle();
		initListview();
		initPayButton();
		getScheduleDetail();
		initBaiduMap();
		System.gc();
	}

	/** 优惠信息的显示 */
	private void initDiscount(QuerySchDetailResponse reqponse) {
		isDiscount = false;

		TextView textDiscount = (TextView) findViewById(R.id.text1);
		ImageView backgroundDiscount = (ImageView) findViewById(R.id.pic1);
		textDiscount.setVisibility(View.GONE);
		backgroundDiscount.setVisibility(View.GONE);
		String RoundTripDiscount = reqponse.getData()
				.getRows().get(0).getRoundTripDiscount();
		String ConditionDiscount = reqponse.getData()
				.getRows().get(0).getConditionDiscount();
		String CommonDiscount = reqponse.getData()
				.getRows().get(0).getCommonDiscount();
		String CouponDiscount = reqponse.getData()
				.getRows().get(0).getCouponDiscount();
		String ReductionDiscount = reqponse.getData()
				.getRows().get(0).getReductionDiscount();

		if (RoundTripDiscount != null && !RoundTripDiscount.equals("")
				&& !RoundTripDiscount.equals("-1")) {
			discountType = 1;
			discountMsg = RoundTripDiscount;
			isDiscount = true;
			textDiscount.setText("往返减" + RoundTripDiscount);
			textDiscount.setVisibility(View.VISIBLE);
			backgroundDiscount.setVisibility(View.VISIBLE);
		} else if (ConditionDiscount != null && !ConditionDiscount.equals("")
				&& !ConditionDiscount.equals("-1")) {
			discountType = 2;
			isDiscount = true;
			discountMsg = ConditionDiscount;
			try {
				textDiscount.setText("满"
						+ ConditionDiscount.split(",")[0]
						+ "减"
						+ ConditionDiscount.split(",")[1]);
				textDiscount.setVisibility(View.VISIBLE);
				backgroundDiscount.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				System.out.println("SelectStationActivity" + " Exception: " + e);
			}
		} else if (CommonDiscount != null && !CommonDiscount.equals("")
				&& !CommonDiscount.equals("-1")) {
			discountType = 5;
			discountMsg = CommonDiscount;
			isDiscount = true;
			textDiscount.setText("购票减" + CommonDiscount);
			textDiscount.setVisibility(View.VISIBLE);
			backgroundDiscount.setVisibility(View.VISIBLE);
		} else if (CouponDiscount != null && !CouponDiscount.equals("")
				&& !CouponDiscount.equals("-1")) {
			discountType = 4;
			isDiscount = true;

		} else if (ReductionDiscount != null && !ReductionDiscount.equals("")
				&& !ReductionDiscount.equals("-1")) {
			discountType = 3;
			isDiscount = true;
			textDiscount.setText(ReductionDiscount + "折");
			textDiscount.setVisibility(View.VISIBLE);
			backgroundDiscount.setVisibility(View.VISIBLE);
		}
	}

	// 获取班次详情并刷新界面
	private void getScheduleDetail() {
		ScheduleNetHelper scheduleNetHelper = new ScheduleNetHelper(this);
		scheduleNetHelper.setOpenAnim(true);
		scheduleNetHelper
				.setListener(new BaseNetHelper.OnFinishListener<QuerySchDetailResponse>() {
					@Override
					public void onResult(QuerySchDetailResponse reqponse,
							boolean isSuccess) {
						// A failed request or a reply without rows leaves the screen as it is.
						if (!isSuccess || reqponse.getData() == null
								|| reqponse.getData().getRows() == null
								|| reqponse.getData().getRows().isEmpty()) {
							return;
						}
						// change() is called on the row before initDiscount and the getters below
						// read it.
						reqponse.getData().getRows()
								.get(0).change();
						initDiscount(reqponse);
						fromTicket = reqponse.getData()
								.getRows().get(0);
						fromdata.setText(reqponse
								.getData().getRows().get(0).getSchDate());
						todata.setText(reqponse
								.getData().getRows().get(0).getSchDate());
						// Schedule mode "1" shows one departure time. Any other mode shows a daily
						// window, for example first 06:00, last 18:00, interval 30 gives
						// "每日06:00至18:00发车间隔30分钟".
						if (reqponse.getData().getRows()
								.get(0).getSchMode().equals("1")) {
							tip.setText(reqponse.getData()
									.getRows().get(0).getSchTime() + "发车");
						} else {
							tip.setText("每日"
									+ reqponse.getData()
											.getRows().get(0).getFirstSchTime()
									+ "至"
									+ reqponse.getData()
											.getRows().get(0).getLastSchTime()
									+ "发车间隔"
									+ reqponse.getData()
											.getRows().get(0).getSchInterval()
									+ "分钟");
						}

						fromline.setText(reqponse
								.getData().getRows().get(0).getSchLineName());
						toline.setText(reqponse.getData()
								.getRows().get(0).getSchLineName());
						toptitle.setTitle(reqponse
								.getData().getRows().get(0).getSchStationName()
								+ "-"
								+ reqponse.getData()
										.getRows().get(0).getSchEndNodeName());
						// Rows are added only when the response's own success flag is set,
						// separate from the isSuccess argument checked above. addList appends
						// without clearing the list, so each successful response adds its stations
						// to those already held.
						if (reqponse.isSuccess()) {
							for (int i = 0; i < reqponse
									.getData().getRows().get(0)
									.getStationsList().getStationsList().size(); i++) {
								Station station = reqponse
										.getData().getRows().get(0)
										.getStationsList().getStationsList()
										.get(i);
								// Every row starts with pic_13 as its station icon and pic_16 as
								// its detail icon; these resource ids are stored as strings and
								// parsed back in getView.
								addList(station.getStationName(),
										R.drawable.pic_13, R.drawable.pic_16,
										station.getStationType(),
										station.getPrice(),
										station.getStationPrice(),
										station.getStationDesp(),
										station.getStationPic());
							}
							updateList();
						}
					}
				});
		QuerySchDetailRequest request = new QuerySchDetailRequest();
		request.setStartCityCode(getIntent().getStringExtra("startCityCode"));// 出城城市代码
		request.setSchCode(getIntent().getStringExtra("schCode"));// 班次编号
		request.setSchDate(getIntent().getStringExtra("schDate"));// 日期
		scheduleNetHelper.querySchDetail(request);
		// Uses the same three intent extras as the detail query.
		getScheduleGPS();
	}

	// 获取班次GPS信息
	private void getScheduleGPS() {
		ScheduleNetHelper scheduleNetHelper = new ScheduleNetHelper(this);
		scheduleNetHelper
				.setListener(new BaseNetHelper.OnFinishListener<QuerySchGPSResponse>() {
					@Override
					public void onResult(QuerySchGPSResponse reqponse,
							boolean isSuccess) {
					}
				});
		QuerySchGPSRequest request = new QuerySchGPSRequest();
		request.setStartCityCode(getIntent().getStringExtra("startCityCode"));// 出城城市代码
		request.setSchCode(getIntent().getStringExtra("schCode"));// 班次编号
		request.setSchDate(getIntent().getStringExtra("schDate"));// 日期
		scheduleNetHelper.querySchGPS(request);
	}

	/** 点击返回 */
	public void back(View view) {
		toggleBack();
	}

	/** 切换去程与返程 */
	public void toggleBack() {
		// Toggles between one-way and return mode. Both branches recompute the fare from the
		// current selection; the one-way branch also sets discountprice for OrderDetailActivity.
		if (back) {
			back = false;
			((ImageView) findViewById(R.id.pic3))
					.setImageResource(R.drawable.ic_47);
			payButton.setText("购买");
			todata.setVisibility(View.GONE);
			totip.setVisibility(View.GONE);
			toline.setVisibility(View.GONE);
			if (fromN != -1 && toN != -1) {
				// Example: if toN's Price is "30" and fromN's is "10", the fare is 20. If the
				// difference is zero or negative, for instance when both were empty and defaulted
				// to "0.0" by addList, toN's StationPrice is used instead.
				price = Float.parseFloat(list.get(toN).get("Price"))
						- Float.parseFloat(list.get(fromN).get("Price"));
				if (price <= 0) {
					price = Float
							.parseFloat(list.get(toN).get("StationPrice"));
				}
				// Only this one-way branch copies the fare into discountprice.
				discountprice = price;
				payText.setText("全程价￥" + DiscountUtils.getFloat(price));
			} else {
				payText.setText("请选择上下车点");
			}
		} else {
			back = true;
			((ImageView) findViewById(R.id.pic3))
					.setImageResource(R.drawable.ic_48);
			payButton.setText("返程票");
			todata.setVisibility(View.VISIBLE);
			totip.setVisibility(View.VISIBLE);
			toline.setVisibility(View.VISIBLE);
			if (fromN != -1 && toN != -1) {
				price = Float.parseFloat(list.get(toN).get("Price"))
						- Float.parseFloat(list.get(fromN).get("Price"));
				if (price <= 0) {
					price = Float
							.parseFloat(list.get(toN).get("StationPrice"));
				}
				payText.setText("去程价￥" + DiscountUtils.getFloat(price));
			} else {
				payText.setText("请选择上下车点");
			}
		}
	}

	/** 列表更新 */
	public void updateList() {
		simpleAdapter = new MySimpleAdapter(this, list, R.layout.pay_list,
				new String[] { "text", "pic", "pic1" }, new int[] { R.id.text,
						R.id.pic, R.id.pic1 });
		listView.setAdapter(simpleAdapter);
	}

	/** 添加站点 */
	public void addList(String text, int pic, int pic1, int StationType,
			String Price, String StationPrice, String StationDesp,
			String StationPicUrl) {
		if (Price == null || Price.equals("")) {
			Price = "0.0";
		}
		if (StationPrice == null || StationPrice.equals("")) {
			StationPrice = "0.0";
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("text", text);
		map.put("pic", pic + "");
		map.put("pic1", pic1 + "");
		map.put("StationType", StationType + "");
		map.put("Price", Price + "");
		map.put("StationPrice", StationPrice + "");
		map.put("StationDesp", StationDesp + "");
		// The picture field is split on commas. Only when there are at least two parts are the
		// first two stored; a single URL stores neither, so the detail dialog receives no photo
		// keys.
		String[] urls = StationPicUrl == null ? new String[0] : StationPicUrl.split(",");
		if (urls.length > 1) {
			map.put("StationPicUrl1", urls[0] + "");
			map.put("StationPicUrl2", urls[1] + "");
		}
		list.add(map);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}

	// 初始化支付按钮
	public void initPayButton() {
		payButton = (Button) findViewById(R.id.button);
		payText = (TextView) findViewById(R.id.text);
		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (fromN == -1 || toN == -1) {

				} else {
					// The button label doubles as the mode flag. toggleBack sets "购买" for one-way and
					// "返程票" for return, so these strings must match the ones set there.
					if (payButton.getText().toString().equals("购买")) {
						if (BaseConstant.mUserManager.isLogin()) {
							Intent intent = new Intent(
									SelectStationActivity.this,
									OrderDetailActivity.class);
							intent.putExtra("fromTicket",
									new Gson().toJson(fromTicket));
							intent.putExtra("fromName", fromName);
							intent.putExtra("toName", toName);
							intent.putExtra("Price", price);
							intent.putExtra("discountprice", discountprice);
							startActivityForResult(intent, 1);
						} else {
							// Request code 2 sends onActivityResult into its login branch, which
							// continues to the order screen on success.
							startActivityForResult(new Intent(
									SelectStationActivity.this,
									LoginActivity.class), 2);
						}
					} else {
						// Return mode moves on to the return-trip selection screen, passing the
						// return schedule code and start day taken from fromTicket.
						Intent intent = new Intent(SelectStationActivity.this,
								SelectStationActivity1.class);
						intent.putExtra("schCode", fromTicket.getReturnSchCode());
						intent.putExtra("schDate", fromTicket.getReturnStartDay());
						startActivityForResult(intent, 1);
					}
				}
			}
		});
	}

	// 初始化listview
	public void initListview() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < froms.size(); i++) {
					if (i == position) {
						if (list.get(position).get("StationType").equals("1")) {
							froms.get(position).setVisibility(View.VISIBLE);
							tos.get(position).setVisibility(View.GONE);
						} else if (list.get(position).get("StationType")
								.equals("2")) {
							froms.get(position).setVisibility(View.GONE);
							tos.get(position).setVisibility(View.VISIBLE);
						} else if (list.get(position).get("StationType")
								.equals("3")) {
							froms.get(position).setVisibility(View.VISIBLE);
							tos.get(position).setVisibility(View.VISIBLE);
						}
					} else {
						froms.get(i).setVisibility(View.GONE);
						tos.get(i).setVisibility(View.GONE);
					}
				}
			}
		});

	}

	/** 标题栏 */
	public void initTitle() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitleTextSize(20);
		toptitle.setTitle("示例客运");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightButtonVisibility(false);
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight()
				/ 12);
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

	// baiduMap----------------------------------------------------------------------------------
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	// 是否使用默认图标
	boolean useDefaultIcon = false;

	/**
	 * Adds three markers at fixed points. Each z-index is set in the options and then overwritten
	 * on the added overlay with 1, 2 and 3, and the click listener shows the overwritten value in
	 * a toast. This runs each time the map is shown, right after SearchButtonProcess clears the
	 * map. A later successful route result replaces this marker click listener with the route
	 * overlay.
	 */
	private void initOverlay() {
		LatLng llA = new LatLng(mLat1, mLon1);
		LatLng llB = new LatLng(39.942821, 116.369199);
		LatLng llC = new LatLng(39.939723, 116.425541);
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.pic_06);
		BitmapDescriptor bdB = BitmapDescriptorFactory
				.fromResource(R.drawable.pic_06);
		BitmapDescriptor bdC = BitmapDescriptorFactory
				.fromResource(R.drawable.pic_06);
		// 生成一个MarkOption，用于添加到地图上
		MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(9).draggable(true);
		if (animation) {
			ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
		}
		mBaidumap.addOverlay(ooA).setZIndex(1);

		MarkerOptions ooB = new MarkerOptions().position(llB).icon(bdB)
				.zIndex(5);
		if (animation) {
			ooB.animateType(MarkerOptions.MarkerAnimateType.drop);
		}
		mBaidumap.addOverlay(ooB).setZIndex(2);

		MarkerOptions ooC = new MarkerOptions().position(llC).icon(bdC)
				.perspective(false).anchor(0.5f, 0.5f).rotate(30).zIndex(7);
		if (animation) {
			ooC.animateType(MarkerOptions.MarkerAnimateType.grow);
		}

		mBaidumap.addOverlay(ooC).setZIndex(3);

		mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				ToastUtils.showTextToast(SelectStationActivity.this,
						marker.getZIndex() + "");
				return false;
			}
		});
	}

	/**
	 * The tip1 image switches between map and list. Each time the map is shown, the route search
	 * is rerun and the markers are added again. This activity is registered as the listener for
	 * both map clicks and route results.
	 */
	private void initBaiduMap() {

		mMapView = (MapView) findViewById(R.id.map);
		ImageView tip = (ImageView) findViewById(R.id.tip1);
		final ImageView ima1 = (ImageView) findViewById(R.id.ima1);
		final ImageView ima2 = (ImageView) findViewById(R.id.ima2);
		final ImageView ima3 = (ImageView) findViewById(R.id.ima3);
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMapView.getVisibility() == View.GONE) {
					mMapView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					ima1.setVisibility(View.VISIBLE);
					ima2.setVisibility(View.VISIBLE);
					ima3.setVisibility(View.VISIBLE);
					SearchButtonProcess();
					initOverlay();
				} else {
					mMapView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					ima1.setVisibility(View.GONE);
					ima2.setVisibility(View.GONE);
					ima3.setVisibility(View.GONE);
				}
			}
		});

		mBaidumap = mMapView.getMap();
		mBaidumap.setOnMapClickListener(this);

		// 初始化搜索模块，注册搜索事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

	}

	/**
	 * Clears the previous route and every overlay, then asks for a driving route from point 1 to
	 * point 2 through one named pass-by place. passByNodes is cleared first so that showing the
	 * map repeatedly does not pile up pass-by nodes. The answer arrives asynchronously in
	 * onGetDrivingRouteResult.
	 */
	public void SearchButtonProcess() {
		route = null;
		mBaidumap.clear();
		PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
		PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
		PlanNode passByNode = PlanNode.withCityNameAndPlaceName("北京", "北京南站");
		passByNodes.clear();
		passByNodes.add(passByNode);
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
				.passBy(passByNodes).to(enNode));
	}

	ArrayList<PlanNode> passByNodes = new ArrayList<PlanNode>();

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	/**
	 * A null result or any error shows a toast. An ambiguous-address error also passes the first
	 * check, so its toast follows the general one before returning. On success the first route
	 * line is drawn, the view zooms to fit it, and the overlay becomes the marker click listener.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(SelectStationActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			Toast.makeText(SelectStationActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
			MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
					mBaidumap);
			routeOverlay = overlay;
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

		}

	}

	/**
	 * 自定义RouteOverlay
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.pic);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.pic_02);
			}
			return null;
		}

		@Override
		public int getLineColor() {
			return super.getLineColor();
		}

		@Override
		public List<BitmapDescriptor> getCustomTextureList() {
			ArrayList<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
			for (int i = 0; i < 1; i++) {
				list.add(BitmapDescriptorFactory
						.fromResource(R.drawable.pic_14));
				Toast.makeText(SelectStationActivity.this,
						i + "途经点", Toast.LENGTH_SHORT).show();
			}
			return list;
		}

	}

	/**
	 * Tapping the map hides any open info window. POI taps are not consumed.
	 */
	@Override
	public void onMapClick(LatLng point) {
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {

	}

	/**
	 * The MapView must receive the activity's pause, resume and destroy calls. onDestroy also
	 * releases the route search before the map.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////

	public void setLinearGradientView() {
		if (fromN == -1 || toN == -1) {

		} else {
			if (fromN == toN) {

			} else {
				for (int i = 0; i < gradientViews.size(); i++) {
					LinearGradientView line = gradientViews.get(i);
					if (i >= fromN && i <= toN) {
						line.setColor(Color.parseColor("#0a9ee0"),
								Color.parseColor("#ff4000"));
						if (i >= fromN && i <= toN) {
							line.setHWN(BaseUtils.dip2px(SelectStationActivity.this, 50),
									BaseUtils.dip2px(SelectStationActivity.this, 30), 5,
									toN - fromN + 1, i + 1 - fromN);
						}
					} else {
						line.setColor(Color.parseColor("#eaeaea"),
								Color.parseColor("#eaeaea"));
						line.setHWN(BaseUtils.dip2px(SelectStationActivity.this, 50),
								BaseUtils.dip2px(SelectStationActivity.this, 30), 5, 1, 1);
					}
					if (i > fromN && i < toN) {
						pics.get(i).setImageResource(R.drawable.pic_21);
					} else {
						if (i == fromN) {
							pics.get(i).setImageResource(R.drawable.pic_14);
						} else if (i == toN) {
							pics.get(i).setImageResource(R.drawable.pic_15);
						}
					}
				}
				// Same fare rule as in toggleBack; keep the two in step.
				price = Float.parseFloat(list.get(toN).get("Price"))
						- Float.parseFloat(list.get(fromN).get("Price"));
				if (price <= 0) {
					price = Float
							.parseFloat(list.get(toN).get("StationPrice"));
				}
				if (back) {
					payText.setText("去程价￥" + DiscountUtils.getFloat(price));
				} else {
					discountprice = price;
					payText.setText("全程价￥" + DiscountUtils.getFloat(price));
				}
				payButton.setBackgroundResource(R.drawable.buttonshape5);
				payText.setTextColor(Color.parseColor("#ff4000"));
			}
		}
	}

	/**
	 * Configures the shared ImageLoader on each dialog open: rounded corners of 20, disk caching
	 * without memory caching for display, MD5 file names in an unlimited cache under the app cache
	 * directory, three threads, LIFO order, and 5000 ms connect and 30000 ms read timeouts.
	 */
	private void initImageLoader() {
		cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();// 构建完成

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(options)
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5000,
								30000)).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Shows a dialog with the name, description and up to two photos of row pos, loaded from
	 * StationPicUrl1/2. The Baidu link opens the transit route from startRoutePlanTransit, which
	 * does not depend on pos.
	 */
	private void initStationDetail(int pos) {
		initImageLoader();// 初始化
		Map<String, String> map = list.get(pos);
		final DialogShow show = new DialogShow(this);// 达到显示效果
		View dialogView = View.inflate(this,
				R.layout.dialog_stationdetial, null);
		ImageView photo1 = (ImageView) dialogView
				.findViewById(R.id.ima_photo1);// 照片显示控件
		ImageView photo2 = (ImageView) dialogView
				.findViewById(R.id.ima_photo2);// 照片显示控件
		TextView stationname = (TextView) dialogView
				.findViewById(R.id.tv_stationname);// 站点name
		TextView stationdetail = (TextView) dialogView
				.findViewById(R.id.tv_stationdetail);// 站点描述
		TextView tv_baidu = (TextView) dialogView.findViewById(R.id.tv_baidu);// 打开百度
		TextView tv_back = (TextView) dialogView.findViewById(R.id.tv_back);// 返回
		stationname.setText(map.get("text"));
		stationdetail.setText(map.get("StationDesp"));
		imageLoader.displayImage(map.get("StationPicUrl1"), photo1);
		imageLoader.displayImage(map.get("StationPicUrl2"), photo2);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show.dismiss();
			}
		});
		tv_baidu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRoutePlanTransit();
			}
		});
		show.setContentView(dialogView);
		show.show();

	}

	/**
	 * Asks the Baidu Map app for a recommended bus route between two named places. Any exception
	 * is caught, printed, and reported with a short toast.
	 */
	private void startRoutePlanTransit() {
		LatLng sLL = new LatLng(mLat1, mLon1);
		LatLng eLL = new LatLng(mLat2, mLon2);
		RouteParaOption para = new RouteParaOption().startName("天安门").endName(
				"百度大厦").busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);

		try {
			BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showTextToast(this, "错误");
		}
	}

	 /**
	  * Adapter whose getView inflates a fresh row on every call, ignoring convertView. It records
	  * that row's views in the activity's parallel lists so that selection code can reach every
	  * row.
	  */
	 private class MySimpleAdapter extends SimpleAdapter {
	 private int resource;
	 private Context context;
	
	 public MySimpleAdapter(Context context, List<? extends Map<String, ?>>
	 data, int resource, String[] from, int[] to) {
	 super(context, data, resource, from, to);
	 this.resource = resource;
	 this.context = context;
	 }
	
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent)
	 {
	 View itemView = View.inflate(context, resource, null);
	 final RelativeLayout relativeLayout1 = (RelativeLayout) itemView
	 .findViewById(R.id.relativeLayout1);
	 final RelativeLayout relativeLayout2 = (RelativeLayout) itemView
	 .findViewById(R.id.relativeLayout2);
	 final TextView text = (TextView) itemView.findViewById(R.id.text);
	 final ImageView pic = (ImageView) itemView.findViewById(R.id.pic);
	 final ImageView pic1 = (ImageView) itemView.findViewById(R.id.pic1);
	 LinearGradientView line = (LinearGradientView) itemView
	 .findViewById(R.id.line);
	 pic1.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View v) {
	 initStationDetail(position);// 显示站点详细信息
	 }
	 });
	
	 // The first binding of a position appends an entry; later bindings replace it, so each list
	 // points at the view currently bound. For example, with five stations and three stored
	 // entries, position 3 is appended.
	 if (froms.size() < list.size() && position >= froms.size()) {
	 froms.add(relativeLayout1);
	 tos.add(relativeLayout2);
	 } else {
	 froms.set(position, relativeLayout1);
	 tos.set(position, relativeLayout2);
	 }
	 relativeLayout1.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View v) {
	 relativeLayout1.setVisibility(View.GONE);
	 relativeLayout2.setVisibility(View.GONE);
	 // A boarding choice is accepted only when no alighting station is set or it lies after this
	 // row; for example, with toN=4, tapping boarding on row 4 shows the toast instead. On
	 // success, every detail icon except the alighting row's is hidden, and the station icons are
	 // reset around the new choice.
	 if (toN == -1 || toN > position) {
	 fromN = position;
	 fromName = list.get(position).get("text");
	 for (int i = 0; i < pic1s.size(); i++) {
	 if (toN != i) {
	 pic1s.get(i).setVisibility(View.GONE);
	 }
	 }
	 for (int i = 0; i < pics.size(); i++) {
	 if (position == i) {
	 pics.get(i)
	 .setImageResource(R.drawable.pic_14);
	 } else if (toN != i) {
	 pics.get(i)
	 .setImageResource(R.drawable.pic_13);
	 }
	 }
	 // pic_16 marks the boarding row and pic_17 the alighting row; the same pair is restored at
	 // the end of getView.
	 pic1.setImageResource(R.drawable.pic_16);
	 pic1.setVisibility(View.VISIBLE);
	 setLinearGradientView();
	 } else {
	 Toast.makeText(getApplicationContext(), "上车点必须在下车点前",
	 Toast.LENGTH_LONG).show();
	 }
	 }
	 });
	 relativeLayout2.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View v) {
	 relativeLayout1.setVisibility(View.GONE);
	 relativeLayout2.setVisibility(View.GONE);
	
	 // Mirror of the boarding handler: an alighting choice needs no boarding station or one before
	 // this row.
	 if (fromN == -1 || fromN < position) {
	 toN = position;
	 toName = list.get(position).get("text");
	 for (int i = 0; i < pic1s.size(); i++) {
	 if (fromN != i) {
	 pic1s.get(i).setVisibility(View.GONE);
	 }
	 }
	 for (int i = 0; i < pics.size(); i++) {
	 if (position == i) {
	 pics.get(i)
	 .setImageResource(R.drawable.pic_15);
	 } else if (fromN != i) {
	 pics.get(i)
	 .setImageResource(R.drawable.pic_13);
	 }
	 }
	 pic1.setImageResource(R.drawable.pic_17);
	 pic1.setVisibility(View.VISIBLE);
	 setLinearGradientView();
	 } else {
	 Toast.makeText(getApplicationContext(), "上车点必须在下车点前",
	 Toast.LENGTH_LONG).show();
	 }
	 }
	 });
	
	 line.setColor(Color.parseColor("#eaeaea"),
	 Color.parseColor("#eaeaea"));
	 if (gradientViews.size() < list.size()
	 && position >= gradientViews.size()) {
	 gradientViews.add(line);
	 } else {
	 gradientViews.set(position, line);
	 }
	
	 // The initial grey gradient spans the whole list, with count list.size() and index
	 // position+1. setLinearGradientView below overwrites it when a range is chosen.
	 line.setHWN(BaseUtils.dip2px(SelectStationActivity.this, 50),
	 BaseUtils.dip2px(SelectStationActivity.this, 30), 5, list.size(),
	 position + 1);
	
	 pic.setImageResource(Integer.parseInt(list.get(position).get(
	 "pic")));
	 pic1.setImageResource(Integer.parseInt(list.get(position).get(
	 "pic1")));
	
	 if (pic1s.size() < list.size() && position >= pic1s.size()) {
	 pic1s.add(pic1);
	 } else {
	 pic1s.set(position, pic1);
	 }
	 if (pics.size() < list.size() && position >= pics.size()) {
	 pics.add(pic);
	 } else {
	 pics.set(position, pic);
	 }
	
	 // A freshly inflated row gets back its boarding or alighting marker here, because the views
	 // do not keep state between bindings.
	 if (fromN == position) {
	 pic1.setImageResource(R.drawable.pic_16);
	 pic1.setVisibility(View.VISIBLE);
	 }
	 if (toN == position) {
	 pic1.setImageResource(R.drawable.pic_17);
	 pic1.setVisibility(View.VISIBLE);
	 }
	 text.setText(list.get(position).get("text"));
	 // Row text height is fixed at 50dp, matching the 50dp passed to setHWN.
	 text.getLayoutParams().height = BaseUtils.dip2px(context, 50);
	 // Reapplies the chosen range, so rows rebound while scrolling keep their coloring and icons.
	 setLinearGradientView();
	
	 return itemView;
	 }
	
	 }

}
