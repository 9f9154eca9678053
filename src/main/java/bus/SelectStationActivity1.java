/*
 * Fetches one bus schedule's details, lists its stations, lets the user pick a boarding station,
 * an alighting station and a travel date, shows the fare for that span, and opens the order
 * screen, going through login first when needed. onCreate binds the views and runs the init steps,
 * then starts the network query; its callback fills list and builds the adapter. The adapter's
 * getView stores each row's views in per-position lists (froms, tos, pics, pic1s, gradientViews).
 * The click handlers and setLinearGradientView use those lists to restyle rows by index. fromN and
 * toN hold the chosen indices, with -1 meaning not yet chosen.
 */
package bus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import login_logout.LoginActivity;

import model.Station;

import net_request.QuerySchDetailRequest;

import net_response.QuerySchDetailResponse;

import network.ScheduleNetHelper;

import response_data.QuerySchDetailData;

import tools.BaseUtils;
import tools.CalendarManager;
import tools.DiscountUtils;

import view.Calendar;
import view.LinearGradientView;
import view.TopTitle;

/**
 * Every list of row views is indexed by list position, so index i in froms, tos, pics, pic1s and
 * gradientViews should refer to the same station.
 */
public class SelectStationActivity1 extends BaseActivity {

	private TopTitle toptitle;
	private TextView fromdata, todata;
	private ListView listView;

	private TextView fromtip, totip;
	private TextView fromline, toline;
	private TextView tip;
	// 输入值
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Rebuilt by updateList each time the station list is refreshed.
	 */
	private SimpleAdapter simpleAdapter = null;

	// 放置渐变视图
	private ArrayList<LinearGradientView> gradientViews = new ArrayList<LinearGradientView>();

	// 存放两个relativeLayout。因为一个UI在滑动的到时候就被刷新了，此时需要一个动态的下来赋值。
	// 当然，由于动态刷新，除了这个方法，没有其他方法可以不用setTag
	private ArrayList<RelativeLayout> froms = new ArrayList<RelativeLayout>();
	/**
	 * Alighting-choice panels, one per row, shown or hidden together with the matching entry in
	 * froms.
	 */
	private ArrayList<RelativeLayout> tos = new ArrayList<RelativeLayout>();
	/**
	 * Marker image per row; it is visible only on the chosen boarding and alighting rows.
	 */
	private ArrayList<ImageView> pic1s = new ArrayList<ImageView>();
	/**
	 * Station icon per row: pic_13 by default, pic_14 for boarding, pic_15 for alighting and
	 * pic_21 for stations in between.
	 */
	private ArrayList<ImageView> pics = new ArrayList<ImageView>();

	private Button payButton;
	private TextView payText;
	/**
	 * Index into list of the boarding station, or -1 until one is picked; it must stay below toN
	 * once both are set.
	 */
	private int fromN = -1;
	/**
	 * Index into list of the alighting station, or -1 until one is picked.
	 */
	private int toN = -1;

	// 表示是否是“返”
	private boolean back = true;

	/**
	 * Created in initCalendar; the todata click listener relies on it being set before any tap.
	 */
	private CalendarManager manager = null;
	/**
	 * Compact date with zero-padded month and day, e.g. month 3 and day 7 give "03" and "07" after
	 * the year.
	 */
	private String todata1;
	/**
	 * First schedule row of the response; it is sent to the order screen as JSON, and its date
	 * follows the calendar choice.
	 */
	private QuerySchDetailData fromTicket;
	/**
	 * Fare for the chosen span, set only by setLinearGradientView.
	 */
	private float price;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the login screen started by the pay button. On return the order screen
		// opens only if the user is now logged in. Any other request code is ignored.
		if (requestCode == 2) {
			if ((BaseConstant.mUserManager).isLogin()) {
				startActivityForResult(orderIntent(), 1);
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectstation1);
		fromdata = (TextView) findViewById(R.id.data);
		todata = (TextView) findViewById(R.id.data1);

		fromtip = (TextView) findViewById(R.id.tip3);
		totip = (TextView) findViewById(R.id.tip4);

		fromline = (TextView) findViewById(R.id.line);
		toline = (TextView) findViewById(R.id.line1);

		tip = (TextView) findViewById(R.id.tip);

		todata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.show();
			}
		});

		// initCalendar shows today's date in todata, and the schedule callback later replaces it
		// with the schedule's date.
		initTitle();
		initListview();
		initPayButton();
		initCalendar();
		getScheduleDetail();
		System.gc();
	}

	private void getScheduleDetail() {
		// The listener is registered before querySchDetail below, so the reply always has a
		// handler.
		ScheduleNetHelper netHelper = new ScheduleNetHelper(this);
		netHelper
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
						// change() runs on the row before any of its fields are read or stored.
						reqponse.getData().getRows()
								.get(0).change();
						// Only the first row of the reply is used; any further rows are ignored.
						fromTicket = reqponse.getData().getRows().get(0);
						// 提示用户
						fromdata.setText(reqponse
								.getData().getRows().get(0).getSchDate());
						todata.setText(reqponse.getData()
								.getRows().get(0).getSchDate());
						// Builds the service line, e.g. first "06:00", last "22:00" and interval
						// 15 give "每日06:00至22:00发车间隔15分钟".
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
						fromline.setText(reqponse
								.getData().getRows().get(0).getSchLineName());
						toline.setText(reqponse.getData()
								.getRows().get(0).getSchLineName());

						// The header views above are filled even when the response's own success
						// flag is false; stations are added only when it is true.
						if (isSuccess && reqponse.isSuccess()) {

							// 将各站点加入列表
							for (int i = 0; i < reqponse
									.getData().getRows().get(0)
									.getStationsList().getStationsList().size(); i++) {
								Station station = reqponse
										.getData().getRows().get(0)
										.getStationsList().getStationsList()
										.get(i);
								System.out.println(station);
								// Each station starts with the default icon and marker, and its
								// Price is stored as text for later subtraction.
								addList(station.getStationName(),
										R.drawable.pic_13, R.drawable.pic_16,
										station.getStationType(),
										station.getPrice());

							}

							// The adapter is created only after all stations are appended, so
							// getView sees the full list size.
							updateList();
						}
					}
				});

		// Query parameters come from the launching intent's extras startCityCode, schCode and
		// schDate.
		QuerySchDetailRequest request = new QuerySchDetailRequest();
		request.setStartCityCode(getIntent().getStringExtra("startCityCode"));
		request.setSchCode(getIntent().getStringExtra("schCode"));
		request.setSchDate(getIntent().getStringExtra("schDate"));

		netHelper.querySchDetail(request);
	}

	private void initCalendar() {
		manager = new CalendarManager(this);

		manager.setOnChooseListener(new Calendar.OnChooseListener() {
			@Override
			public void onSingleChoose(int year, int month, int day,
					boolean zuori, int gapToday, int weekday) {
				// A date the calendar flags as before today is refused with a toast, and nothing
				// is updated.
				if (zuori) {
					Toast.makeText(SelectStationActivity1.this, "该日期不能选哦",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.d("calendar dd", "gapToday=" + gapToday);

					if (gapToday == 0) {
						// Display text is unpadded, e.g. year, month 3 and day 7 shown as
						// year-3-7.
						todata.setText(new StringBuilder().append(year)
								.append("-").append(month).append("-")
								.append(day).toString());
					} else if (gapToday == 1) {
						todata.setText(new StringBuilder().append(year)
								.append("-").append(month).append("-")
								.append(day).toString());
					} else {
						todata.setText(new StringBuilder().append(year)
								.append("-").append(month).append("-")
								.append(day).toString());
					}

					// Pads to two digits: month 3 becomes "03", month 12 stays "12".
					String m = month < 10 ? "0" + month + "" : month + "";
					String d = day < 10 ? "0" + day + "" : day + "";

					todata1 = new StringBuilder().append(year).append(m)
							.append(d).toString();
					// The order takes its date from fromTicket, so the chosen return date goes there.
					if (fromTicket != null) {
						fromTicket.setSchDate(year + "-" + m + "-" + d);
					}
				}
			}
		});

		// Until a date is chosen, the return date shows today.
		todata.setText(manager.getTodayString());
		todata1 = manager.getTodayData();

	}

	public void back(View view) {
		if (back == true) {
			// Asks for confirmation before giving up the return ticket; cancelling just closes the
			// dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("温馨提示");
			dialog.setMessage("是否取消返程车票？");
			dialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends back the launching intent itself, with extra back set to
							// "false", as the RESULT_OK data.
							SelectStationActivity1.this.setResult(
									SelectStationActivity1.this.RESULT_OK,
									getIntent().putExtra("back", "false"));
							SelectStationActivity1.this.finish();
						}
					});
			dialog.setNegativeButton("取消", null);
			dialog.create();
			dialog.show();
		}

	}

	// 用list中的数据为listview设置适配器
	public void updateList() {
		// Binds the map keys text, pic and pic1 to the row's views, although getView below sets
		// these views itself.
		simpleAdapter = new MySimpleAdapter(this, list, R.layout.pay_list,
				new String[] { "text", "pic", "pic1" }, new int[] {
						R.id.text, R.id.pic, R.id.pic1 });
		listView.setAdapter(simpleAdapter);
	}

	/**
	 * Inflates a new row on every call, ignoring convertView, so each row's view objects are
	 * registered again in the activity's per-position lists.
	 */
	private class MySimpleAdapter extends SimpleAdapter {
		private int resource;
		private Context context;

		public MySimpleAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);

			this.resource = resource;
			this.context = context;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 得到视图
			View view = View.inflate(context, resource, null);

			// Row views are captured as final so that the click listeners below can hide this
			// row's own panels.
			final RelativeLayout relativeLayout1 = (RelativeLayout) view
					.findViewById(R.id.relativeLayout1);
			final RelativeLayout relativeLayout2 = (RelativeLayout) view
					.findViewById(R.id.relativeLayout2);

			final TextView text = (TextView) view.findViewById(R.id.text);
			final ImageView pic = (ImageView) view.findViewById(R.id.pic);
			final ImageView pic1 = (ImageView) view.findViewById(R.id.pic1);
			final LinearGradientView line = (LinearGradientView) view
					.findViewById(R.id.line);

			// 添加两个relativeLayout
			if (SelectStationActivity1.this.froms.size() < SelectStationActivity1.this.list
					.size() && position >= SelectStationActivity1.this.froms.size()) {
				// Appends only while the list is shorter than the data and position is past its
				// end; index equals position only if rows are first drawn in ascending order.
				SelectStationActivity1.this.froms.add(relativeLayout1);
				SelectStationActivity1.this.tos.add(relativeLayout2);
			} else {
				SelectStationActivity1.this.froms.set(position, relativeLayout1);
				SelectStationActivity1.this.tos.set(position, relativeLayout2);
			}
			// Boarding choice: both panels close, and the choice is accepted only when no
			// alighting station is set or it lies after this row. E.g. with toN=5, tapping row 2
			// sets fromN=2, while tapping row 6 shows the toast.
			relativeLayout1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					relativeLayout1.setVisibility(View.GONE);
					relativeLayout2.setVisibility(View.GONE);
					// 上车点必须要在下车点之前
					if (toN == -1 || toN > position) {
						fromN = position;
						// Hides the marker on every row except the alighting row, then shows the
						// boarding marker on this row.
						for (int i = 0; i < pic1s.size(); i++) {
							if (toN != i) {
								pic1s.get(i).setVisibility(View.GONE);
							}
						}
						// Marks this row as boarding and resets the other rows' icons, keeping the
						// alighting row's icon.
						for (int i = 0; i < pics.size(); i++) {
							if (position == i) {
								pics.get(i).setImageResource(R.drawable.pic_14);
							} else if (toN != i) {
								pics.get(i).setImageResource(R.drawable.pic_13);
							}
						}
						pic1.setImageResource(R.drawable.pic_16);
						pic1.setVisibility(View.VISIBLE);

						// Does nothing visible until both ends are chosen and differ.
						setLinearGradientView();
					} else {
						Toast.makeText(getApplicationContext(), "上车点必须在下车点前",
								Toast.LENGTH_LONG).show();
					}

				}
			});
			// Alighting choice mirrors the boarding one: it is accepted when no boarding row is
			// set or that row comes before this one.
			relativeLayout2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					relativeLayout1.setVisibility(View.GONE);
					relativeLayout2.setVisibility(View.GONE);
					// 下车点必须在上车点之后
					if (fromN == -1 || fromN < position) {
						toN = position;
						for (int i = 0; i < pic1s.size(); i++) {
							if (fromN != i) {
								pic1s.get(i).setVisibility(View.GONE);
							}
						}
						for (int i = 0; i < pics.size(); i++) {
							if (position == i) {
								pics.get(i).setImageResource(R.drawable.pic_15);
							} else if (fromN != i) {
								pics.get(i).setImageResource(R.drawable.pic_13);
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

			// Starts grey; the setLinearGradientView call at the end of getView recolours the row
			// if it falls inside the chosen span.
			line.setColor(Color.parseColor("#eaeaea"),
					Color.parseColor("#eaeaea"));

			// 绘制该线路线状图
			if (SelectStationActivity1.this.gradientViews.size() < SelectStationActivity1.this.list
					.size()
					&& position >= SelectStationActivity1.this.gradientViews
							.size()) {
				SelectStationActivity1.this.gradientViews.add(line);
			} else {
				SelectStationActivity1.this.gradientViews.set(position, line);
			}
			// Passes sizes of 50dp and 30dp converted to pixels, then 5, the total row count and
			// this row's 1-based position.
			line.setHWN(BaseUtils.dip2px(SelectStationActivity1.this, 50), BaseUtils.dip2px(SelectStationActivity1.this, 30), 5,
					SelectStationActivity1.this.list.size(), position + 1);

			// Icon ids were stored as decimal strings by addList and are parsed back to int here.
			pic.setImageResource(Integer.parseInt(SelectStationActivity1.this.list
					.get(position).get("pic")));
			pic1.setImageResource(Integer.parseInt(SelectStationActivity1.this.list
					.get(position).get("pic1")));

			if (SelectStationActivity1.this.pic1s.size() < SelectStationActivity1.this.list
					.size() && position >= SelectStationActivity1.this.pic1s.size()) {
				pic1s.add(pic1);
			} else {
				pic1s.set(position, pic1);
			}
			if (SelectStationActivity1.this.pics.size() < SelectStationActivity1.this.list
					.size() && position >= SelectStationActivity1.this.pics.size()) {
				pics.add(pic);
			} else {
				pics.set(position, pic);
			}

			// Since the row is freshly inflated, the markers for the chosen rows are applied again
			// from fromN and toN.
			if (fromN == position) {
				pic1.setImageResource(R.drawable.pic_16);
				pic1.setVisibility(View.VISIBLE);
			}
			if (toN == position) {
				pic1.setImageResource(R.drawable.pic_17);
				pic1.setVisibility(View.VISIBLE);
			}

			text.setText(SelectStationActivity1.this.list.get(position).get("text"));

			// 设置listview的item的高
			text.getLayoutParams().height = BaseUtils.dip2px(context, 50);
			// Restyles all registered rows each time any row is drawn, so rows scrolled back into
			// view get the span colours.
			SelectStationActivity1.this.setLinearGradientView();
			return view;
		}
	}

	public void addList(String text, int pic, int pic1, int StationType,
			String Price) {
		// A missing or empty price becomes "0.0" so that Float.parseFloat in setLinearGradientView
		// can parse it.
		if (Price == null || Price.equals("")) {
			Price = "0.0";
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("text", text);
		map.put("pic", "" + pic);
		map.put("pic1", "" + pic1);
		map.put("StationType", "" + StationType);
		map.put("Price", "" + Price);
		list.add(map);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}

	public void initPayButton() {
		// Looked up from the activity layout; setLinearGradientView writes the fare into payText.
		payButton = (Button) findViewById(R.id.button);
		payText = (TextView) findViewById(R.id.text);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until both stations are chosen and the button label is "购买".
				if (fromN != -1 && toN != -1) {
					if (payButton.getText().toString().equals("购买")) {
						// 购票请求
						if (BaseConstant.mUserManager.isLogin()) {
							startActivity(orderIntent());
						} else {
							// Login uses request code 2; onActivityResult then continues to the
							// order screen.
							startActivityForResult(
									new Intent(SelectStationActivity1.this,
											LoginActivity.class), 2);
						}

					}

				}
			}
		});
	}

	/**
	 * Needs fromN and toN to be set, since they index list directly; the pay button checks this
	 * before either path gets here.
	 */
	private Intent orderIntent() {
		Intent intent = new Intent(this, OrderDetailActivity3.class);
		intent.putExtra("fromTicket", new Gson().toJson(fromTicket));
		intent.putExtra("fromName", list.get(fromN).get("text"));
		intent.putExtra("toName", list.get(toN).get("text"));
		// The same computed fare is sent as both Price and discountprice.
		intent.putExtra("Price", price);
		intent.putExtra("discountprice", price);
		return intent;
	}

	public void initListview() {
		listView = (ListView) findViewById(R.id.list);
		// 对listview内容进行设置

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Shows the choice panels only on the tapped row and hides them on every other
				// registered row, including rows no longer on screen.
				for (int i = 0; i < froms.size(); i++) {
					if (i == position) {
						froms.get(position).setVisibility(View.VISIBLE);
						tos.get(position).setVisibility(View.VISIBLE);
					} else {
						froms.get(i).setVisibility(View.GONE);
						tos.get(i).setVisibility(View.GONE);
					}
				}
			}
		});
	}

	public void initTitle() {
		// 初始化toptitle相关设置
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("众乘巴士");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightButtonVisibility(false);
		// Title bar height is one twelfth of the display height.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight() / 12);
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {
			@Override
			public void rightClick(String titleString) {
			}

			@Override
			public void leftClick(String titleString) {
				// The left icon closes the screen without setting a result.
				SelectStationActivity1.this.finish();
			}
		});
	}

	public void setLinearGradientView() {
		// Acts only when both ends are chosen and differ. For rows fromN to toN inclusive, it
		// applies a blue-to-orange gradient and passes the span length and a 1-based offset. E.g.
		// fromN=2 and toN=5 give count 4, with offsets 1 to 4 for rows 2 to 5. Other rows go grey
		// with count 1.
		if (fromN != -1 && toN != -1 && fromN != toN) {
			for (int i = 0; i < gradientViews.size(); i++) {
				LinearGradientView line = gradientViews.get(i);

				if (i >= fromN && i <= toN) {
					line.setColor(Color.parseColor("#0a9ee0"),
							Color.parseColor("#ff4000"));
					if (i >= fromN && i <= toN) {
						line.setHWN(BaseUtils.dip2px(this, 50), BaseUtils.dip2px(this, 30), 5,
								toN - fromN + 1, (i + 1) - fromN);
					}
				} else {
					line.setColor(Color.parseColor("#eaeaea"),
							Color.parseColor("#eaeaea"));
					line.setHWN(BaseUtils.dip2px(this, 50), BaseUtils.dip2px(this, 30), 5, 1, 1);
				}

				// Rows strictly between the ends get pic_21; rows outside the span keep their
				// current icon.
				if (i > fromN && i < toN) {
					pics.get(i).setImageResource(R.drawable.pic_21);
				} else if (i == fromN) {
					pics.get(i).setImageResource(R.drawable.pic_14);
				} else if (i == toN) {
					pics.get(i).setImageResource(R.drawable.pic_15);
				}
			}

			// 更新价格
			price = Float.parseFloat(list.get(toN).get("Price"))
					- Float.parseFloat(list.get(fromN).get("Price"));
			// price is the alighting station's Price minus the boarding station's Price, e.g.
			// "12.5" and "3.0" give 9.5. back picks the label prefix.
			if (back) {
				payText.setText("返程价￥" + DiscountUtils.getFloat(price));
			} else {
				payText.setText("全程价￥" + DiscountUtils.getFloat(price));
			}
			// Switches the button and fare text to the active style once a valid span exists.
			payButton.setBackgroundResource(R.drawable.buttonshape5);
			payText.setTextColor(Color.parseColor("#ff4000"));

		}

	}

}
