/*
 * Shows the user's bus orders in two tabs, paid and unpaid, that share one ListView. onCreate
 * wires up the title, the tab buttons and the list, and requests paid orders. Unpaid orders are
 * first requested when their tab is first opened. Each network result is turned into display maps
 * by addList and appended to downlist or nopaylist, and updateDownList or updateNopayList then
 * rebuilds the adapter over the chosen list. The page flag records which tab is shown and decides
 * which list a tapped row's order number is read from. A tap opens ShowOrderResultActivity, whose
 * result either reloads the unpaid list or closes this screen with a "buy" extra.
 */
package order_record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net_request.QueryOrderListRequest;

import net_response.QueryOrderListResponse;

import network.OrderNetHelper;

import response_data.QueryOrderListData;
import response_data.QueryOrderListRows;

import tools.CalendarUtils;
import tools.DiscountUtils;

import view.TopTitle;

public class OrderRecord extends BaseActivity {

	private TopTitle toptitle;
	private Button button1, button2;
	/**
	 * True while the paid tab (button1) is selected and false for the unpaid tab; it picks the
	 * list used by item clicks and decides whether getOrder's callback redraws.
	 */
	private boolean page = true;
	/**
	 * Stays true until button2 is first tapped, so the tab fetches unpaid orders only once per
	 * activity; later fetches come from onActivityResult.
	 */
	private boolean isFrist = true;
	private ListView listView;
	private LinearLayout buyLayout;

	/**
	 * Rows for status 1 go into downlist and rows for status 2 into nopaylist; every map is built
	 * by addList, with keys matching the adapter's from array.
	 */
	private List<Map<String, String>> downlist = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> nopaylist = new ArrayList<Map<String, String>>();

	/**
	 * Replaced by a new adapter each time a list is redrawn; the adapter reads the list it was
	 * given by reference.
	 */
	private MySimpleAdapter simpleAdapter = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on, whatever the request code. A returned extra pay equal to
		// "false" reloads the unpaid list. Any other OK result, including one without extras,
		// closes this screen and reports buy "true" to the caller.
		switch (resultCode) {
		case RESULT_OK:

			Bundle b = null;
			if (data != null) {
				b = data.getExtras();
			}

			if (b != null && b.getString("pay") != null
					&& b.getString("pay").equals("false")) {
				// getOrder appends rows, so the list must be emptied first or every unpaid order
				// would appear twice.
				nopaylist.removeAll(nopaylist);
				getOrder(2);
				// 更新未支付列表
				updateNopayList();
			} else {
				setResult(RESULT_OK, getIntent().putExtra("buy", "true"));
				finish();
			}

			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_record);

		initTitle();

		initButton();

		// The request is asynchronous; its rows are added and drawn later, in the listener set up
		// inside getOrder.
		getOrder(1);
		downlist.removeAll(downlist);
		nopaylist.removeAll(nopaylist);

		listView = (ListView) findViewById(R.id.list);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes the list of the shown tab, because the adapter was last
				// built over that list. The raw "orderNo" key is read, not "orderno", which holds
				// the prefixed label.
				if (page) {
					Intent intent = new Intent(OrderRecord.this,
							ShowOrderResultActivity.class);
					intent.putExtra("orderNo",
							downlist.get(position).get("orderNo"));
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(OrderRecord.this,
							ShowOrderResultActivity.class);
					intent.putExtra("orderNo",
							nopaylist.get(position).get("orderNo"));
					startActivityForResult(intent, 1);
				}

			}
		});
		// The empty-list panel starts hidden; each update method shows it when its list has no
		// rows.
		buyLayout = (LinearLayout) findViewById(R.id.reload3);

		buyLayout.setVisibility(View.GONE);
		// Tapping the panel returns buy "true" to the caller, the same result as the non-reload
		// branch of onActivityResult.
		buyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, getIntent().putExtra("buy", "true"));
				finish();
			}
		});
	}

	/**
	 * Status 1 loads paid orders into downlist and status 2 loads unpaid ones into nopaylist. It
	 * also redraws the matching list while its tab is shown. Rows are appended, and on failure a
	 * toast is shown and the lists stay unchanged.
	 */
	private void getOrder(int Status) {
		OrderNetHelper helper = new OrderNetHelper(this);
		helper.setOpenAnim(true);
		helper.setListener(new BaseNetHelper.OnFinishListener<QueryOrderListResponse>() {
			@Override
			public void onResult(QueryOrderListResponse reqponse,
					boolean isSuccess) {
				if (isSuccess) {
					if (reqponse.isSuccess()) {
						QueryOrderListData data = reqponse.getData();

						List<QueryOrderListRows> rows = data.getRows();
						for (int i = 0; i < rows.size(); i++) {
							QueryOrderListRows row = rows.get(i);
							String sendTimeString;
							// For schMode "1" the single scheduled time is shown. Any other mode
							// shows a range, for example a first time of 07:00 and a last time of
							// 19:00 give "07:00-19:00".
							if (rows.get(i).getSchMode().equals("1")) {
								sendTimeString = row.getSchTime();
							} else {
								sendTimeString = row.getFirstSchTime() + "-"
										+ row.getLastSchTime();
							}

							// Ticket count is the order amount divided by the unit price,
							// rounded: 48.6 / 16.2 gives "3张". Return-leg arguments repeat the
							// outbound values but are ignored because isBack is false.
							addList(false, Status, row.getSchStartNodeName(),
									row.getSchEndNodeName(),
									Math.round(row.getOrderAmout() / row
											.getTicketPrice()) + "张",
									row.getOrderAmout() + "", sendTimeString,
									row.getSchDate(),
									row.getSchStationName(),
									row.getSchDstNodeName(),
									row.getSchLineName(), sendTimeString,
									row.getSchDate(), row.getSchStationName(),
									row.getSchDstNodeName(),
									row.getSchLineName(), row.getOrderNo());
						}
						// Only a list that matches the shown tab is redrawn; otherwise the rows
						// wait in their list until that tab's button calls its update method.
						if (Status == 1) {
							if (page)
								updateDownList();
						} else if (!page) {
							updateNopayList();
						}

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
		QueryOrderListRequest request = new QueryOrderListRequest();
		// The status is sent as the string "1" or "2".
		request.setStatus(Status + "");
		helper.queryOrderList(request);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_record, menu);

		return true;
	}

	/**
	 * The panel is shown when there are no paid rows. The keys sendtime1 to line1 exist only in
	 * maps built with isBack true, so for other rows those views get null text.
	 */
	public void updateDownList() {
		if (downlist.size() == 0) {
			buyLayout.setVisibility(View.VISIBLE);
		} else {
			buyLayout.setVisibility(View.GONE);
		}

		// The key and view-id arrays pair up by index; for example, the prefixed "orderno" label
		// lands in tv_time, and "count" lands in tv_to_count.
		simpleAdapter = new MySimpleAdapter(this, downlist,
				R.layout.order_list, new String[] { "from", "to", "count",
						"orderno", "money", "sendtime", "up", "down", "line",
						"sendtime1", "up1", "down1", "line1" }, new int[] {
						R.id.tv_from_station, R.id.tv_to_station,
						R.id.tv_to_count, R.id.tv_time, R.id.tv_to_money,
						R.id.tv_schetime, R.id.tv_take_in, R.id.tv_take_out,
						R.id.tv_line, R.id.back_schetime, R.id.back_take_in,
						R.id.back_take_out, R.id.back_line });
		listView.setAdapter(simpleAdapter);
	}

	/**
	 * Mirrors updateDownList for nopaylist, with the same key-to-view mapping, so both tabs share
	 * one row layout.
	 */
	public void updateNopayList() {
		if (nopaylist.size() == 0) {
			buyLayout.setVisibility(View.VISIBLE);
		} else {
			buyLayout.setVisibility(View.GONE);
		}
		simpleAdapter = new MySimpleAdapter(OrderRecord.this, nopaylist,
				R.layout.order_list, new String[] { "from", "to", "count",
						"orderno", "money", "sendtime", "up", "down", "line",
						"sendtime1", "up1", "down1", "line1" }, new int[] {
						R.id.tv_from_station, R.id.tv_to_station,
						R.id.tv_to_count, R.id.tv_time, R.id.tv_to_money,
						R.id.tv_schetime, R.id.tv_take_in, R.id.tv_take_out,
						R.id.tv_line, R.id.back_schetime, R.id.back_take_in,
						R.id.back_take_out, R.id.back_line });
		listView.setAdapter(simpleAdapter);
	}

	/**
	 * Builds one display row. The return-leg fields are stored only when isBack is true, and the
	 * isBack string is later read by the adapter to hide the return section.
	 */
	public void addList(boolean isBack, int type, String from, String to,
			String count, String money, String sendtime, String data, String up,
			String down, String line, String sendtime1, String data1,
			String up1, String down1, String line1, String orderNo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("isBack", isBack + "");
		map.put("from", from);
		map.put("to", to);
		map.put("count", count);
		// Two keys are kept: "orderno" is the label shown in the row, and "orderNo" is the bare
		// number passed to the detail screen.
		map.put("orderno", "订单号：" + orderNo);
		map.put("orderNo", orderNo + "");
		// Float.parseFloat throws on a null or non-numeric amount, so one bad row stops the loop
		// in getOrder.
		map.put("money", "￥" + DiscountUtils.getFloat(Float.parseFloat(money)));
		// Only an 8-character date is reformatted by CalendarUtils.dataForm; other lengths are
		// shown as received, followed by a space and the time.
		if (data.length() == 8)
			data = CalendarUtils.dataForm(data);
		map.put("sendtime", data + " " + sendtime);
		map.put("up", up);
		map.put("down", down);
		map.put("line", line);

		if (isBack) {
			if (data1.length() == 8)
				data1 = CalendarUtils.dataForm(data1);
			map.put("sendtime1", data1 + " " + sendtime1);
			map.put("up1", up1);
			map.put("down1", down1);
			map.put("line1", line1);
		}
		// Any type other than 1 or 2 builds the map but stores it nowhere.
		if (type == 1) {
			downlist.add(map);
		} else if (type == 2) {
			nopaylist.add(map);
		}
	}

	public void initTitle() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("订单记录");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightButtonVisibility(false);
		// The title bar is one twelfth of the display height; for example, a 1920-pixel-high
		// display gives 160.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight() / 12);
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

			public void rightClick(String titlename) {
			}

			public void leftClick(String titlename) {
				OrderRecord.this.finish();
			}
		});
	}

	public void initButton() {
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);

		// Each tab button sets page, swaps the selected and unselected drawables and text colours
		// (#ff4000 for selected, #666666 for not), and then redraws its list.
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = true;
				button2.setBackgroundResource(R.drawable.nosel_rightbuttonshape);
				button2.setTextColor(Color.parseColor("#666666"));

				button1.setBackgroundResource(R.drawable.sel_leftbuttonshape);
				button1.setTextColor(Color.parseColor("#ff4000"));
				updateDownList();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = false;
				button2.setBackgroundResource(R.drawable.sel_rightbuttonshape);
				button2.setTextColor(Color.parseColor("#ff4000"));

				button1.setBackgroundResource(R.drawable.nosel_leftbuttonshape);
				button1.setTextColor(Color.parseColor("#666666"));
				// On the first visit the fetch starts here, and updateNopayList below draws the
				// list as it stands, usually empty. The callback redraws again when rows arrive,
				// provided this tab is still shown.
				if (isFrist) {
					isFrist = false;
					getOrder(2);
				}
				updateNopayList();
			}
		});
	}

	/**
	 * A minimal list adapter that copies map values into views by index over the from and to
	 * arrays. It has one row per map in the list.
	 */
	private class MySimpleAdapter extends BaseAdapter {

		private int resource;
		private String[] from;
		private int[] to;
		private List<? extends Map<String, String>> data;
		private Context context;

		public MySimpleAdapter(Context context,
				List<? extends Map<String, String>> data, int resource,
				String[] from, int[] to) {
			this.resource = resource;
			this.context = context;
			this.from = from;
			this.to = to;
			this.data = data;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A recycled row view is reused, so every mapped view is set again on each call.
			if (view == null) {
				view = View.inflate(context, resource, null);
			}
			for (int i = 0; i < from.length; i++) {
				// TextViews receive the string as is; ImageViews receive the value parsed as a
				// drawable resource id.
				if (view.findViewById(to[i]) instanceof TextView) {
					if (data.size() > position || position == 0) {
						String text = data.get(position).get(from[i]);
						TextView textView = (TextView) view.findViewById(to[i]);
						textView.setText(text);
						// Rows with isBack "false" hide the return section and line2 and give the
						// outbound section the buttonshape_down background.
						if (data.get(position).get("isBack")
								.equals("false")) {
							view.findViewById(R.id.go).setBackgroundResource(
									R.drawable.buttonshape_down);
							view.findViewById(R.id.back).setVisibility(
									View.GONE);
							view.findViewById(R.id.line2).setVisibility(
									View.GONE);
						}
					}
				} else if (view.findViewById(to[i]) instanceof ImageView) {
					// For image views, Integer.parseInt throws if the mapped value is not a
					// number.
					if (data.size() > position || position == 0)
						((ImageView) view.findViewById(to[i]))
								.setImageResource(Integer.parseInt(""
										+ data.get(position)
												.get(from[i])));
				}
			}

			return view;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}
