/*
 * Drives order flows through the app's screens and network helpers against the server from
 * TestSupport.server(). buy fetches a schedule with ScheduleNetHelper, locks tickets with
 * OrderNetHelper, and can mark the order paid. orders and open follow the me tab into OrderRecord
 * and ShowOrderResultActivity, keeping each started intent in the opened field so that results can
 * be handed back. pages waits until a ViewPager holds a given number of pages, ticket decodes a
 * page's QR bitmap with ZXing, and field reads private state by reflection.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aliPay.AliPayActivity;
import base.BaseConstant;
import base.BaseNetHelper;
import bus.SelectPayActivity;
import database.DBManager;
import model.Station;
import net_request.LockTicketRequest;
import net_request.QuerySchDetailRequest;
import net_response.LockTicket_AliPay_Response;
import net_response.QuerySchDetailResponse;
import network.OrderNetHelper;
import network.ScheduleNetHelper;
import order_record.OrderRecord;
import order_record.ShowOrderResultActivity;
import response_data.QuerySchDetailData;

/**
 * Order records, an order's detail, refund and the unused-ticket overlay. Orders are
 * JB01 tomorrow (六里桥客运站 → 保定汽车站, 60 a ticket, no discount); paid ones are marked paid
 * in the stand-in by the tests. Each test logs in with its own number, as the server keeps orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void paidAndUnpaidOrdersAreListedInTheirTabs() throws Exception {
		ticketserver.TicketServer server = TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000151");

		OrderRecord record = orders(main);
		// A new account shows reload3. Tapping it finishes OrderRecord, and once its result is
		// handed back, MainActivity is on the bus tab.
		TestSupport.waitUntil("the empty list", () -> record.findViewById(R.id.reload3).getVisibility() == View.VISIBLE);
		record.findViewById(R.id.reload3).performClick();
		assertTrue(record.isFinishing());
		shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(record).getResultIntent());
		assertEquals(0, ((ViewPager) main.findViewById(R.id.id_pager)).getCurrentItem());

		// 3 JL01 tickets 丰台科技园 → 廊坊万达 at 9折: 48.6f / 16.2f is a hair under 3
		String paid = buy(main, "JL01", 1, 3, 3, true), unpaid = buy(main, 1, false);
		OrderRecord again;
		// the unpaid tab is chosen before the paid orders arrive (the server waits); they must not replace it
		synchronized (server) {
			again = orders(main);
			again.findViewById(R.id.button2).performClick();
		}
		ListView list = (ListView) again.findViewById(R.id.list);
		// Runs one main-looper task at a time, up to 500 times with a 20 ms pause each, until
		// downlist has filled. This lets the paid reply land after the tab switch.
		for (int i = 0; i < 500 && ((List<?>) field(again, "downlist")).isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// assertSame checks identity: the adapter's data must be the nopaylist object itself, so
		// the late paid reply did not replace it.
		assertSame(field(again, "nopaylist"), field(list.getAdapter(), "data"));
		TestSupport.waitUntil("the unpaid order", () -> list.getAdapter().getCount() == 1);
		List<String> row = TestSupport.texts(list.getAdapter().getView(0, null, list));
		System.out.println("Unpaid tab: " + row);
		assertTrue(row.containsAll(java.util.Arrays.asList("1张", "订单号：" + unpaid, "￥60.00")));
		// Clicking the row starts the detail screen with the order number as its orderNo extra.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = shadowOf(again).getNextStartedActivity();
		assertEquals(ShowOrderResultActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(unpaid, detail.getStringExtra("orderNo"));

		// Switching to button1 shows the paid list at once, so no wait is needed before counting.
		again.findViewById(R.id.button1).performClick();
		assertEquals(1, list.getAdapter().getCount());
		row = TestSupport.texts(list.getAdapter().getView(0, null, list));
		System.out.println("Paid tab: " + row);
		assertTrue(row.containsAll(java.util.Arrays.asList("丰台科技园", "廊坊万达", "3张", "订单号：" + paid, "￥48.60")));
		// The paid row shows tomorrow's date followed by the time range 06:00-22:00.
		assertTrue(row.contains(tomorrow("yyyy-MM-dd") + " 06:00-22:00"));
	}

	@Test
	public void unpaidOrderCountsDownPaysAgainByItsMethodAndIsCancelled() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000161");
		QuerySchDetailData sch = schedule(main, "JB01");
		// SelectPayActivity receives the schedule as JSON together with the station names, the
		// phone number and the ticket count.
		SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, new Intent(main, SelectPayActivity.class)
				.putExtra("fromTicket", new Gson().toJson(sch)).putExtra("fromName", "六里桥客运站")
				.putExtra("toName", "保定汽车站").putExtra("PhoneNum", "13800000161").putExtra("TicketCount", 1)).setup().get();
		pay.findViewById(R.id.rl_way_alipay).performClick();
		pay.findViewById(R.id.selectpay_tv_pay).performClick();
		// Payment goes over the network, so the test waits for the next started activity; its web
		// extra is kept to compare with paying again later.
		TestSupport.waitUntil("the cashier", () -> shadowOf(pay).peekNextStartedActivity() != null);
		String cashier = shadowOf(pay).getNextStartedActivity().getStringExtra("web");

		OrderRecord record = orders(main);
		ShowOrderResultActivity order = open(record, true);
		TextView left = (TextView) order.findViewById(R.id.tv_tip2);
		// A fresh unpaid order must show between 500 and 600 seconds left, and three idled seconds
		// must take exactly 3 off that.
		int first = seconds(left);
		assertTrue(first > 500 && first < 600);
		for (int i = 0; i < 3; i++)
			TestSupport.idleFor(1000);
		assertEquals(first - 3, seconds(left));

		order.findViewById(R.id.btn_to_pay).performClick();
		Intent again = shadowOf(order).getNextStartedActivity();
		assertEquals(AliPayActivity.class.getName(), again.getComponent().getClassName());
		// Paying again must reuse the same cashier address that the first payment produced.
		assertEquals(cashier, again.getStringExtra("web"));

		order.findViewById(R.id.btn_cancle_pay).performClick();
		// Cancelling asks for confirmation in a dialog, and its 确定 button is found by its text.
		TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		TestSupport.waitUntil("the cancel", order::isFinishing);
		assertEquals("已取消订单", ShadowToast.getTextOfLatestToast());
		// After the result is handed back, OrderRecord reloads its list, and the wait lasts until
		// the latest dialog is no longer showing.
		shadowOf(record).receiveResult(opened, Activity.RESULT_OK, shadowOf(order).getResultIntent());
		TestSupport.waitUntil("the unpaid list again", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) record.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, record.findViewById(R.id.reload3).getVisibility());

		// an order locked elsewhere has no cached pay data; the cancelled order's is not used
		buy(main, 1, false);
		ShowOrderResultActivity other = open(orders(main), true);
		other.findViewById(R.id.btn_to_pay).performClick();
		// No started intent means that btn_to_pay did nothing for this order.
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void paidOrderShowsItsTicketsWithQrCodeAndShortCode() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000171");
		buy(main, 2, true);
		ShowOrderResultActivity order = open(orders(main), false);
		assertEquals(View.GONE, order.findViewById(R.id.rl_unpay).getVisibility());
		List<String> codes = new ArrayList<String>();
		// Each of the two ticket pages hides its refund layout and must show a valid QR code and a
		// short code, and the two short codes must differ.
		for (View page : pages(order, R.id.vp_showorder, 2)) {
			assertEquals(View.GONE, page.findViewById(R.id.payback_layout).getVisibility());
			codes.add(ticket(page, R.id.tv_TKShortcode));
		}
		assertNotEquals(codes.get(0), codes.get(1));
		// ll_small_circle holds exactly one child per ticket.
		assertEquals(2, ((ViewGroup) order.findViewById(R.id.ll_small_circle)).getChildCount());
	}

	@Test
	public void refundedTicketIsShownRefunded() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000181");
		buy(main, 6, true);
		ShowOrderResultActivity order = open(orders(main), false);
		// refoundText starts as an empty string and fills in once the refund rules arrive, so the
		// refund menu is only used after that.
		TestSupport.waitUntil("the refund rules", () -> !"".equals(field(order, "refoundText")));
		ViewPager pager = (ViewPager) order.findViewById(R.id.vp_showorder);
		// Paging through pages 1 to 5, idling 500 ms on each, leaves the pager on the sixth
		// ticket.
		for (int i = 1; i < 6; i++) {
			pager.setCurrentItem(i);
			TestSupport.idleFor(500);
		}

		View title = order.findViewById(R.id.toptitle);
		// Tapping the title bar's view with id 3 opens a dialog that holds 申请退票.
		title.findViewById(3).performClick();
		TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请退票").performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.texts(rules.getWindow().getDecorView()).contains("退票规则"));
		// The second text in the rules dialog must begin with the first numbered rule.
		assertTrue(TestSupport.texts(rules.getWindow().getDecorView()).get(1).startsWith("1. 发车前2小时以上退票"));
		TestSupport.withText(rules.getWindow().getDecorView(), "好的").performClick();
		// rebuilt on the sixth ticket: every ticket keeps its own page
		java.util.Set<String> seats = new java.util.HashSet<String>();
		for (View p : pages(order, R.id.vp_showorder, 6))
			seats.add(((TextView) p.findViewById(R.id.tv_seat_no)).getText().toString());
		assertEquals(6, seats.size());
		View page = pages(order, R.id.vp_showorder, 6).get(0);
		// Before any refund, the first ticket shows its refund layout and hides its QR layout.
		assertEquals(View.VISIBLE, page.findViewById(R.id.payback_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.QRcode_layout).getVisibility());

		page.findViewById(R.id.payback).performClick();
		TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		TestSupport.waitUntil("the refund", () -> "退票成功".equals(ShadowToast.getTextOfLatestToast()));
		// The page object changes only when the order is rebuilt, so waiting for a new first page
		// is waiting for the refresh after the refund.
		TestSupport.waitUntil("the order again", () -> pages(order, R.id.vp_showorder, 6).get(0) != page);
		View refunded = pages(order, R.id.vp_showorder, 6).get(0), other = pages(order, R.id.vp_showorder, 6).get(1);
		// The refunded ticket's image comes from ic_60 and its refund layout is gone, while the
		// second ticket can still be refunded.
		assertEquals(R.drawable.ic_60, shadowOf(((ImageView) refunded.findViewById(R.id.ima)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, refunded.findViewById(R.id.payback_layout).getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.payback_layout).getVisibility());
	}

	@Test
	public void overlayShowsUnusedTicketsThenTheStoredOnesWhenTheServerIsDown() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000191");
		String url = BaseConstant.BASEURL_STRING;
		// A port that was bound and then closed gives an address where nothing listens, and it
		// serves as the down server.
		ServerSocket free = new ServerSocket(0);
		String down = "http://127.0.0.1:" + free.getLocalPort();
		free.close();
		try {
			// the server down and nothing stored yet: the no-ticket page; closed before the reply: nothing
			BaseConstant.BASEURL_STRING = down;
			centre(main);
			// With nothing stored yet, the overlay has a single page, and after its topay is
			// tapped the latest toast is 网络异常.
			pages(main, R.id.vp_show_ticket, 1).get(0).findViewById(R.id.topay).performClick();
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
			centre(main);
			// bg_view closes the overlay before the failing reply arrives, and the sleep and idles
			// then let that reply be processed.
			main.findViewById(R.id.bg_view).performClick();
			TestSupport.idleFor(0);
			Thread.sleep(500);
			TestSupport.idleFor(300);
			BaseConstant.BASEURL_STRING = url;

			centre(main);
			// With the server reachable again and no paid tickets, topay on the single page closes
			// the overlay.
			pages(main, R.id.vp_show_ticket, 1).get(0).findViewById(R.id.topay).performClick();
			assertEquals(View.GONE, main.findViewById(R.id.ll_show).getVisibility());

			buy(main, 2, true);
			// closed within the 200 ms before the tickets are drawn
			centre(main);
			// The test waits until fragmentShow exists with its mDataList set, then closes the
			// overlay before the 200 ms drawing delay has passed; reopening it must still show
			// both tickets.
			TestSupport.waitUntil("the tickets", () -> field(main, "fragmentShow") != null
					&& field(field(main, "fragmentShow"), "mDataList") != null);
			main.findViewById(R.id.btn_close).performClick();
			TestSupport.idleFor(300);
			centre(main);
			List<String> codes = new ArrayList<String>();
			for (View card : pages(main, R.id.vp_show_ticket, 2))
				codes.add(ticket(card, R.id.tv_tkqText));
			// After a successful load, the tickets are stored in DBManager under the key ticket.
			assertNotNull(DBManager.select(main, "ticket"));
			main.findViewById(R.id.btn_close).performClick();
			assertEquals(View.GONE, main.findViewById(R.id.ll_show).getVisibility());

			BaseConstant.BASEURL_STRING = down;
			centre(main);
			List<String> stored = new ArrayList<String>();
			for (View card : pages(main, R.id.vp_show_ticket, 2))
				stored.add(ticket(card, R.id.tv_tkqText));
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
			// With the server down again, the overlay falls back to the stored tickets, which must
			// give the same QR texts in the same order along with the network toast.
			assertEquals(codes, stored);
		} finally {
			BaseConstant.BASEURL_STRING = url;
		}
		View pager = main.findViewById(R.id.vp_show_ticket);
		long t = SystemClock.uptimeMillis();
		// A downward drag of 550 px, from y 50 to y 600, over 300 ms on the pager closes the
		// overlay.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 110, 600, 0));
		assertEquals(View.GONE, main.findViewById(R.id.ll_show).getVisibility());
	}

	@Test
	public void cancellingAnOrderPaidMeanwhileFailsAndKeepsTheOrder() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000201");
		String no = buy(main, 1, false);
		ShowOrderResultActivity order = open(orders(main), true);
		// nothing cached for paying again: the pay button does nothing
		order.findViewById(R.id.btn_to_pay).performClick();
		assertNull(shadowOf(order).getNextStartedActivity());
		// The order is marked paid on the server while its detail screen is open, so the cancel is
		// refused and the screen stays open.
		TestSupport.markPaid(no);
		order.findViewById(R.id.btn_cancle_pay).performClick();
		TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		TestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("取消订单失败，"));
		assertEquals("取消订单失败，订单已支付或已取消，不能取消", ShadowToast.getTextOfLatestToast());
		assertFalse(order.isFinishing());
	}

	/** The intent of the screen last opened for a result, to hand its result back. */
	private Intent opened;

	/** Me tab, then 订单记录. */
	private OrderRecord orders(MainActivity main) {
		// The me tab is taken by position, as the bar's child at index 2.
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_text);
		bar.getChildAt(2).performClick();
		TestSupport.idleFor(500);
		main.findViewById(R.id.ll_order_record).performClick();
		// The started intent is kept in opened so that a test can pass OrderRecord's result back
		// with it.
		opened = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(OrderRecord.class, opened).setup().get();
	}

	/** Taps the first order of the paid or unpaid tab and waits for its detail. */
	private ShowOrderResultActivity open(OrderRecord record, boolean unpaid) {
		ListView list = (ListView) record.findViewById(R.id.list);
		if (unpaid)
			record.findViewById(R.id.button2).performClick();
		// The adapter appears only after the list reply, so the wait covers both a null adapter
		// and an empty one.
		TestSupport.waitUntil("the order list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		opened = shadowOf(record).getNextStartedActivity();
		ShowOrderResultActivity order = Robolectric.buildActivity(ShowOrderResultActivity.class, opened).setup().get();
		// An unpaid order's detail shows rl_unpay and a paid one shows ll_done, and the wait ends
		// when the matching block becomes visible.
		int shown = unpaid ? R.id.rl_unpay : R.id.ll_done;
		TestSupport.waitUntil("the order detail", () -> order.findViewById(shown).getVisibility() == View.VISIBLE);
		return order;
	}

	/**
	 * Taps the centre button: the second child of the bottom bar's first child group.
	 */
	private static void centre(MainActivity main) {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom)).getChildAt(0)).getChildAt(1).performClick();
	}

	/** The pager's pages once it holds count of them. */
	private static List<View> pages(Activity activity, int pagerId, int count) {
		// Idling first runs any pending posts. Each poll then idles another 100 ms and requires
		// both the adapter count and the laid-out child count to equal count.
		TestSupport.idleFor(0);
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		// FragmentShow fills its pager 200 ms after the reply
		TestSupport.waitUntil("the pages", () -> {
			TestSupport.idleFor(100);
			return pager.getAdapter() != null && pager.getAdapter().getCount() == count && pager.getChildCount() == count;
		});
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < count; i++)
			pages.add(pager.getChildAt(i));
		return pages;
	}

	/** Checks that a ticket page shows a QR code and a six-digit short code; returns the QR text. */
	private static String ticket(View page, int shortcodeId) throws Exception {
		assertTrue(((TextView) page.findViewById(shortcodeId)).getText().toString().matches("\\d{6}"));
		// The QR image is read back as pixels and decoded with QRCodeReader, so the page must
		// carry a scannable code and not just some bitmap.
		Bitmap b = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.QRcode)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		assertFalse(text.isEmpty());
		return text;
	}



	/**
	 * Parses m:ss text, so 9:42 gives 9 × 60 + 42 = 582.
	 */
	private static int seconds(TextView left) {
		String[] ms = left.getText().toString().split(":");
		return Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
	}

	/**
	 * Looks only at fields declared on the object's own class, so an inherited or missing name
	 * ends in an AssertionError.
	 */
	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String tomorrow(String format) {
		// 86400000 ms is one day, so this formats the current time plus 24 hours.
		return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** The schedule tomorrow, as QuerySchDetail gives it, with its stations parsed as the app does. */
	private static QuerySchDetailData schedule(Activity activity, String schCode) {
		final QuerySchDetailData[] got = new QuerySchDetailData[1];
		ScheduleNetHelper helper = new ScheduleNetHelper(activity);
		// The listener keeps the first row, and waitUntil polls until that row is set.
		helper.setListener(new BaseNetHelper.OnFinishListener<QuerySchDetailResponse>() {
			public void onResult(QuerySchDetailResponse r, boolean ok) {
				got[0] = r.getData().getRows().get(0);
			}
		});
		QuerySchDetailRequest request = new QuerySchDetailRequest();
		request.setStartCityCode("BJ");
		request.setSchCode(schCode);
		request.setSchDate(tomorrow("yyyyMMdd"));
		helper.querySchDetail(request);
		TestSupport.waitUntil("the schedule", () -> got[0] != null);
		// change() is called on the row before getStationsList is used by the callers.
		got[0].change();
		return got[0];
	}

	/** Locks count JB01 tickets over the whole line, and pays them if asked; the order number. */
	private static String buy(Activity activity, int count, boolean paid) throws Exception {
		return buy(activity, "JB01", 0, 3, count, paid);
	}

	/** Locks count tickets between two stops through the app's network helper, and pays them if asked. */
	private static String buy(Activity activity, String schCode, int from, int to, int count, boolean paid) throws Exception {
		QuerySchDetailData sch = schedule(activity, schCode);
		List<Station> stations = sch.getStationsList().getStationsList();
		LockTicketRequest request = new LockTicketRequest();
		// from and to index the schedule's parsed station list, so both must lie inside it.
		request.setStartStationCode(stations.get(from).getStationCode());
		request.setDstStationCode(stations.get(to).getStationCode());
		request.setSchDate(sch.getSchDate());
		request.setSchCode(sch.getSchCode());
		request.setTicketCount(count);
		request.setTicketType(1);
		final String[] no = new String[1];
		OrderNetHelper helper = new OrderNetHelper(activity);
		helper.setListener(new BaseNetHelper.OnFinishListener<LockTicket_AliPay_Response>() {
			public void onResult(LockTicket_AliPay_Response r, boolean ok) {
				no[0] = r.getData().getOrderNo();
			}
		});
		// Only the order number in the reply is used; the alipay and test arguments are passed
		// through unchanged.
		helper.lockTicketByAliPay(request, "alipay", "test");
		TestSupport.waitUntil("the lock", () -> no[0] != null);
		// Payment is recorded on the server through TestSupport.markPaid, without going through
		// the cashier.
		if (paid)
			TestSupport.markPaid(no[0]);
		return no[0];
	}
}
