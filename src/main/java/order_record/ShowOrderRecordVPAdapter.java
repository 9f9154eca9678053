/*
 * A ViewPager adapter with one page per ticket in an order-detail response. Each page shows the
 * order's shared schedule and station fields plus that ticket's seat, QR code and short code. The
 * ticket status picks the page state, and isPayBack swaps the QR panel for a refund panel. A
 * refund confirmed in the dialog sends the ticket's QR code in a refund request; on success it
 * asks the hosting ShowOrderResultActivity to reload the order through getOrder. Built pages are
 * cached by position in mViewList and returned again on later requests.
 */
package order_record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseJsonResponse;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import model.Ticket;

import net_request.RefoundTicketRequest;

import net_response.QueryOrderDetailResponse;

import network.OrderNetHelper;

import tools.BaseUtils;
import tools.CalendarUtils;
import tools.DiscountUtils;
import tools.QRcode;

import view.PopQuestionView;

public class ShowOrderRecordVPAdapter extends PagerAdapter {

	class ViewHolder {
		public TextView from_station;
		public TextView to_station;
		public TextView ticket_count;
		public TextView time;
		public TextView schetype;
		public TextView company;
		public TextView take_in;
		public TextView line;
		public TextView ticket_price;
	}

	/**
	 * A page cache indexed by pager position; null entries fill gaps when pages are built out of
	 * order.
	 */
	private List<View> mViewList;
	private Context context;
	/**
	 * When true, status "0" and "1" pages show the refund panel in place of the QR code panel.
	 */
	private boolean isPayBack = false;
	private QueryOrderDetailResponse mResourceData;
	/**
	 * Stays null when the constructor gets a null response, so getCount returns 0 and the pager
	 * has no pages.
	 */
	private List<Ticket> mDataList;
	private int[] colors = { 0xffffff00, 0xffff00ff, 0xff00ffff };

	public ShowOrderRecordVPAdapter(Context context, boolean isPayBack,
			QueryOrderDetailResponse response) {
		this.context = context;
		this.mResourceData = response;
		// A non-null response must also carry non-null data, because getTickets is called on it
		// directly.
		if (response != null) {
			mDataList = response.getData().getTickets();
		}

		this.isPayBack = isPayBack;
		mViewList = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		// Each page maps one-to-one to a ticket of the order.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the View itself, so identity comparison
		// is enough here.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = null;
		// Pages are cached at their position, whatever order the pager builds them in. A cached
		// view is returned without being added to the container again.
		if (mViewList.size() > position) {
			view = mViewList.get(position);
		}
		// The ticket is read even for a cached page; the refund listener captures it by final
		// reference when the page is first built.
		final Ticket ticket = mDataList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.item_viewpager_showorder,
					null);
			TextView orderNo = (TextView) view.findViewById(R.id.tv_orderno);
			TextView from_station = (TextView) view
					.findViewById(R.id.tv_from_station);
			TextView to_station = (TextView) view
					.findViewById(R.id.tv_to_station);
			TextView date = (TextView) view.findViewById(R.id.tv_schedate);
			TextView time = (TextView) view.findViewById(R.id.tv_schetime);
			TextView take_in = (TextView) view.findViewById(R.id.tv_take_in);
			TextView take_out = (TextView) view.findViewById(R.id.tv_take_out);
			TextView take_in2 = (TextView) view.findViewById(R.id.tv_take_in2);
			TextView take_out2 = (TextView) view.findViewById(R.id.tv_take_out2);

			TextView line = (TextView) view.findViewById(R.id.tv_line);
			TextView schetype = (TextView) view.findViewById(R.id.tv_schetype);
			TextView company = (TextView) view.findViewById(R.id.tv_company);
			TextView buyTime = (TextView) view.findViewById(R.id.tv_buy_time);
			TextView seatNo = (TextView) view.findViewById(R.id.tv_seat_no);
			TextView ticket_price = (TextView) view
					.findViewById(R.id.tv_ticket_price);
			ImageView ima = (ImageView) view.findViewById(R.id.ima);

			TextView TKShortcode = (TextView) view
					.findViewById(R.id.tv_TKShortcode);

			final TextView payback = (TextView) view
					.findViewById(R.id.payback);
			final TextView payback_tip = (TextView) view
					.findViewById(R.id.payback_tip);
			final LinearLayout payback_layout = (LinearLayout) view
					.findViewById(R.id.payback_layout);
			final LinearLayout QRcode_layout = (LinearLayout) view
					.findViewById(R.id.QRcode_layout);

			String tkStatus = ticket.getTKStatus();
			// Status "0" hides the stamp and may grey out the page. It is also the only status
			// whose refund button gets a click handler.
			if (tkStatus.equals("0")) {
				ima.setVisibility(View.INVISIBLE);

				String schDate = mResourceData.getData().getSchDate();

				// The schedule date is split on "-", and its first three parts are parsed as
				// integers for CalendarUtils.isPreDay.
				if (schDate.contains("-")) {
					String[] values = schDate.split("-");
					if (values.length > 1) {
						if (CalendarUtils.isPreDay(
								Integer.parseInt(values[0]),
								Integer.parseInt(values[1]),
								Integer.parseInt(values[2]))) {
							// When isPreDay returns true, the ic_61 stamp is shown and the text is
							// set to grey 0xff999999; otherwise the text is set to dark
							// 0xff333333.
							ima.setImageResource(R.drawable.ic_61);
							ima.setVisibility(View.VISIBLE);
							changeColor(view, 0xff999999);
						} else {
							changeColor(view, 0xff333333);
						}
					}
				}
				payback.setText("申请退票");
				payback_tip.setText("退票成功后票款将于3-5个工作日返还");
				payback.setBackgroundResource(R.drawable.to_pay);
				// In refund mode the refund panel and its handler are shown and the QR code is
				// hidden; otherwise only the QR code panel is shown.
				if (isPayBack) {
					payback_layout.setVisibility(View.VISIBLE);
					payback.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog's onLeft callback sends the refund; onRight does nothing,
							// so that button only closes the dialog.
							new PopQuestionView(context, "温馨提示", "确定要退票吗？",
									"确定", "取消", false,
									new PopQuestionView.OnQuestionlistener() {

										@Override
										public void onRight() {
										}

										@Override
										public void onLeft() {
											// The context must be an Activity for OrderNetHelper,
											// and on success it must be a ShowOrderResultActivity,
											// or these casts throw ClassCastException.
											OrderNetHelper orderNetHelper = new OrderNetHelper(
													(Activity) context);
											orderNetHelper.setOpenAnim(true);
											orderNetHelper
													.setListener(new BaseNetHelper.OnFinishListener<BaseJsonResponse>() {

														@Override
														public void onResult(
																BaseJsonResponse reqponse,
																boolean isSuccess) {
															// Only a transport success together with a response
															// success counts as refunded; the page is then
															// refreshed by reloading the whole order in the host
															// activity.
															if (isSuccess
																	&& reqponse
																			.isSuccess()) {
																Toast.makeText(
																		context,
																		"退票成功",
																		Toast.LENGTH_SHORT)
																		.show();
																((ShowOrderResultActivity) context)
																		.getOrder();
															} else {
																// On failure the server message is shown;
																// concatenating "" makes a null message display as
																// "null".
																Toast.makeText(
																		context,
																		reqponse.getErrmsg()
																				+ "",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													});
											RefoundTicketRequest request = new RefoundTicketRequest();
											// The ticket's QR code string identifies the ticket to
											// refund; a null code is sent as the text "null".
											request.setQrcode(ticket
													.getTKQRcode() + "");
											orderNetHelper
													.refoundTicket(request);
										}
									}).show();
						}
					});
					QRcode_layout.setVisibility(View.GONE);
				} else {
					payback_layout.setVisibility(View.GONE);
					QRcode_layout.setVisibility(View.VISIBLE);
				}
			} else if (tkStatus.equals("1")) {

				// Status "1" shows the checked stamp and a disabled-looking refund button with a
				// tip saying checked tickets cannot be refunded. No click handler is attached.
				ima.setImageResource(R.drawable.havechecked);
				payback.setText("申请退票");
				payback_tip.setText("已检票不能申请退票！");
				payback.setBackgroundResource(R.drawable.cancle_pay);
				if (isPayBack) {
					payback_layout.setVisibility(View.VISIBLE);
					QRcode_layout.setVisibility(View.GONE);
				} else {
					payback_layout.setVisibility(View.GONE);
					QRcode_layout.setVisibility(View.VISIBLE);
				}
			} else {
				// Any other status shows the ic_60 stamp and hides the refund panel; the QR panel
				// keeps its layout default.
				ima.setImageResource(R.drawable.ic_60);
				payback_layout.setVisibility(View.GONE);
			}

			orderNo.setText(mResourceData.getData().getOrderNo());
			from_station.setText(mResourceData.getData().getStartStationName());
			to_station.setText(mResourceData.getData().getEndStationName());
			String schMode = mResourceData.getData().getSchMode();
			// schMode "1" shows a single time, and "2" shows a first-last range; any other mode
			// leaves date and time as laid out.
			if (schMode.equals("1")) {
				date.setText(mResourceData.getData().getSchDate());
				time.setText(mResourceData.getData().getSchTime());
			} else if (schMode.equals("2")) {
				date.setText(mResourceData.getData().getSchDate());
				time.setText(mResourceData.getData().getFirstSchTime() + "-"
						+ mResourceData.getData().getLastSchTime());
			}
			take_in.setText(mResourceData.getData().getGetonStationName());
			take_out.setText(mResourceData.getData().getGetoffStationName());
			take_in2.setText(mResourceData.getData().getGetonStationName());
			take_out2.setText(mResourceData.getData().getGetoffStationName());
			line.setText(mResourceData.getData().getSchLineName());
			schetype.setText(mResourceData.getData().getSchBusLevel());
			company.setText(mResourceData.getData().getProviderName());
			seatNo.setText(ticket.getTKSeat());

			// Double.parseDouble throws on a null or non-numeric price. The value is narrowed to
			// float for DiscountUtils.getFloat and shown after "￥".
			double price = Double.parseDouble(mResourceData.getData()
					.getTicketPrice());
			ticket_price.setText("￥" + DiscountUtils.getFloat((float) price));
			ImageView qrcode = (ImageView) view.findViewById(R.id.QRcode);
			String qrCode = ticket.getTKQRcode();
			// The QR image is a 150 dp square converted to pixels. Empty codes are skipped, and on
			// a WriterException the trace is printed and the image stays as laid out.
			if (qrCode != null) {

				Bitmap bmp = null;
				try {
					if (qrCode != null && !"".equals(qrCode)) {
						bmp = QRcode.Create2DCode(qrCode, context,
								BaseUtils.dip2px(context, 150),
								BaseUtils.dip2px(context, 150));
					}
				} catch (WriterException e) {
					e.printStackTrace();
				}

				if (bmp != null) {
					qrcode.setImageBitmap(bmp);
				}

			}

			// The short code is cleared explicitly when empty, so the view never shows leftover
			// layout text.
			String shortcode = ticket.getTKShortcode();
			if (!TextUtils.isEmpty(shortcode)) {
				TKShortcode.setText(shortcode);
			} else {
				TKShortcode.setText("");
			}
			// Pads the cache with nulls so that set works at any position; for example, building
			// position 2 first in an empty list adds three nulls and then fills index 2. Only a
			// freshly built page is added to the container.
			while (mViewList.size() <= position)
				mViewList.add(null);
			mViewList.set(position, view);
			((ViewPager) container).addView(view);
		}
		return view;
	}

	/**
	 * Recolours the order-level values and their tip labels together. Every listed id must be a
	 * TextView in item_viewpager_showorder, or the cast or the null lookup throws.
	 */
	private void changeColor(View v, int color) {
		((TextView) v.findViewById(R.id.tv_orderno)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_take_in2)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_take_out2)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_line)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_schetype)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_company)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_buy_time)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_seat_no)).setTextColor(color);
		((TextView) v.findViewById(R.id.tv_ticket_price)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_ticket_no)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_take_in)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_take_out)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_line)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_schetype)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_company)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_buy_time)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_seat_no)).setTextColor(color);
		((TextView) v.findViewById(R.id.tip_ticket_price)).setTextColor(color);

	}
}
