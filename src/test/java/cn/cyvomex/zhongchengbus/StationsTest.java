/*
 * Drives the app in Robolectric against the local ticket server from the Beijing–Tianjin schedule
 * row into its stop list. The tests check boarding and alighting choices, the fare, the station
 * dialog, the map route, the order hand-off with and without a login, the return trip through to
 * the WeChat pay request, and an unknown schedule. Each test first calls TestSupport.server() so
 * the database helper starts fresh, then starts the app before opening any screen. Fares asserted
 * here equal the alighting stop's number minus the boarding stop's number in the class comment.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bus.OrderDetailActivity;
import bus.OrderDetailActivity3;
import bus.SelectStationActivity;
import bus.SelectStationActivity1;
import bus.TicketActivity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.Arrays;

import login_logout.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import response_data.QuerySchDetailData;

/**
 * A schedule row of 北京→天津 (JJ01: 北京南站 0, 四惠枢纽站 5, 亦庄桥 10, 武清站 30, 天津站 45)
 * opens its stops; boarding, alighting, fare, station detail, map, buying, and the return trip.
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

	@Test
	public void boardingThenAlightingShowsTheFareTheStationDetailAndTheRoute() throws Exception {
		// Resets the database helper and makes sure the server is running before any activity asks
		// it for data.
		TestSupport.server();
		SelectStationActivity sel = TestSupport.openStations(TestSupport.startApp());
		ListView list = (ListView) sel.findViewById(R.id.list);
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(TestSupport.texts(sel).containsAll(Arrays.asList("北京南站-天津站", "亦庄桥", "武清站")));

		// Board at row 0 (北京南站, 0) and alight at row 3 (武清站, 30), so the fare shown is 30 − 0 =
		// 30.
		TestSupport.pick(list, 0, R.id.relativeLayout1);
		TestSupport.pick(list, 3, R.id.relativeLayout2);
		assertEquals("全程价￥30.00", text(sel, R.id.text));

		// pic1 in a row opens that station's detail dialog, which is then read back with
		// ShadowDialog.getLatestDialog().
		list.getChildAt(3).findViewById(R.id.pic1).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("武清站", ((TextView) detail.findViewById(R.id.tv_stationname)).getText().toString());
		final ImageView photo1 = (ImageView) detail.findViewById(R.id.ima_photo1);
		final ImageView photo2 = (ImageView) detail.findViewById(R.id.ima_photo2);
		// The two pictures arrive asynchronously, so the test keeps running the main looper until
		// both drawables are set.
		TestSupport.waitUntil("the two station pictures",
				() -> photo1.getDrawable() != null && photo2.getDrawable() != null);
		// Keeping the last route first lets assertNotSame prove that the tap on tv_baidu requested
		// a new route, not an earlier one.
		RouteParaOption before = BaiduMapRoutePlan.getLastRoute();
		detail.findViewById(R.id.tv_baidu).performClick();
		assertNotSame(before, BaiduMapRoutePlan.getLastRoute());
		assertNotNull(BaiduMapRoutePlan.getLastRoute().getStartName());
		detail.findViewById(R.id.tv_back).performClick();
		assertFalse(detail.isShowing());

		sel.findViewById(R.id.tip1).performClick();
		// Lets the switch from list to map and the route drawing run before their visibility and
		// overlays are checked.
		TestSupport.idleFor(100);
		MapView map = (MapView) sel.findViewById(R.id.map);
		assertEquals(View.VISIBLE, map.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// The route is drawn last, so the newest overlay must be the polyline.
		assertTrue(map.getMap().getOverlays().get(map.getMap().getOverlays().size() - 1) instanceof Polyline);
	}

	@Test
	public void buyWhileLoggedInOpensTheOrderWithTheScheduleAndFare() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000701");
		// Board at row 2 (亦庄桥, 10) and alight at row 4 (天津站, 45): fare 45 − 10 = 35, as asserted
		// below.
		SelectStationActivity sel = TestSupport.buyFromStops(main, 2, 4);

		Intent order = shadowOf(sel).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The schedule is passed as JSON of QuerySchDetailData under "fromTicket", so it is parsed
		// back to read its code.
		assertEquals("JJ01", new Gson().fromJson(order.getStringExtra("fromTicket"), QuerySchDetailData.class).getSchCode());
		assertEquals("亦庄桥", order.getStringExtra("fromName"));
		assertEquals("天津站", order.getStringExtra("toName"));
		// A delta of 0 requires the float price to match exactly.
		assertEquals(35f, order.getFloatExtra("Price", 0), 0);
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, order).setup().get();
		assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("亦庄桥", "天津站", "￥35.00")));
	}

	@Test
	public void buyWhileLoggedOutGoesToLoginAndOnToTheOrderAfterIt() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		// With no login, the 购买 tap starts LoginActivity for a result rather than the order
		// screen.
		SelectStationActivity sel = TestSupport.buyFromStops(main, 1, 3);

		ShadowActivity.IntentForResult login = shadowOf(sel).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		TestSupport.login("13800000702");
		// Feeds back the result LoginActivity would give; only after an OK with login "true" does
		// the screen go on to the order, here at 30 − 5 = 25.
		shadowOf(sel).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login", "true"));
		Intent order = shadowOf(sel).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("四惠枢纽站", order.getStringExtra("fromName"));
		assertEquals(25f, order.getFloatExtra("Price", 0), 0);
	}

	@Test
	public void alightingNotAfterBoardingIsRefused() throws Exception {
		TestSupport.server();
		SelectStationActivity sel = TestSupport.openStations(TestSupport.startApp());
		ListView list = (ListView) sel.findViewById(R.id.list);

		// Alighting at row 2 first and then boarding at the same row must be refused, because
		// boarding has to come strictly before alighting.
		TestSupport.pick(list, 2, R.id.relativeLayout2);
		TestSupport.pick(list, 2, R.id.relativeLayout1);
		assertEquals("上车点必须在下车点前", ShadowToast.getTextOfLatestToast());
		// After the refusal no fare is shown, so the prompt text stays.
		assertEquals("请选择上下车点", text(sel, R.id.text));
		TestSupport.pick(list, 1, R.id.relativeLayout1);
		// Row 1 (5) to the earlier alighting row 2 (10) gives 10 − 5 = 5.
		assertEquals("全程价￥5.00", text(sel, R.id.text));

		ShadowToast.reset();
		TestSupport.pick(list, 3, R.id.relativeLayout2);
		TestSupport.pick(list, 2, R.id.relativeLayout1);
		// Row 2 (10) to row 3 (30) gives 20; the refused alighting tap that follows leaves this
		// fare as it was.
		assertEquals("全程价￥20.00", text(sel, R.id.text));
		TestSupport.pick(list, 2, R.id.relativeLayout2);
		assertEquals("上车点必须在下车点前", ShadowToast.getTextOfLatestToast());
		assertEquals("全程价￥20.00", text(sel, R.id.text));
	}

	@Test
	public void returnTripReachesOrderDetail3WithTheReturnScheduleAndLocksForWeChat() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login("13800000703");
		SelectStationActivity sel = TestSupport.openStations(main);
		ListView list = (ListView) sel.findViewById(R.id.list);
		TestSupport.pick(list, 0, R.id.relativeLayout1);
		TestSupport.pick(list, 4, R.id.relativeLayout2);
		((View) sel.findViewById(R.id.pic3).getParent()).performClick();
		assertEquals("返程票", ((TextView) sel.findViewById(R.id.button)).getText().toString());
		assertEquals("去程价￥45.00", text(sel, R.id.text));
		sel.findViewById(R.id.button).performClick();

		Intent back = shadowOf(sel).getNextStartedActivity();
		assertEquals("JJ11", back.getStringExtra("schCode"));
		SelectStationActivity1 sel1 = Robolectric.buildActivity(SelectStationActivity1.class, back).setup().get();
		final ListView list1 = (ListView) sel1.findViewById(R.id.list);
		// The return stops come from the server, so the test waits for all five rows, then idles
		// so the rows are laid out.
		TestSupport.waitUntil("the return stations", () -> list1.getAdapter() != null && list1.getAdapter().getCount() == 5);
		TestSupport.idleFor(100);
		// The return screen starts on the outbound date.
		assertEquals(text(sel, R.id.data), text(sel1, R.id.data1));
		// The return schedule runs the stops in reverse, so row 1 is 武清站 and row 4 is 北京南站; 45 −
		// 15 = 30 is the return fare.
		assertEquals("天津站", ((TextView) list1.getChildAt(0).findViewById(R.id.text)).getText().toString());
		sel1.findViewById(R.id.data1).performClick();
		LocalDate day = LocalDate.now().plusDays(1);
		// Picks tomorrow in the calendar dialog that the date tap opened; the order screen must
		// then show that day.
		TestSupport.choose(day);
		TestSupport.pick(list1, 1, R.id.relativeLayout1);
		TestSupport.pick(list1, 4, R.id.relativeLayout2);
		assertEquals("返程价￥30.00", text(sel1, R.id.text));
		sel1.findViewById(R.id.button).performClick();

		Intent order = shadowOf(sel1).getNextStartedActivity();
		assertEquals("JJ11", new Gson().fromJson(order.getStringExtra("fromTicket"), QuerySchDetailData.class).getSchCode());
		OrderDetailActivity3 detail = Robolectric.buildActivity(OrderDetailActivity3.class, order).setup().get();
		assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("武清站", "北京南站", "￥30.00", day.toString())));
		((ViewGroup) detail.findViewById(R.id.imgt_know)).getChildAt(1).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.tv_ticketknow_cancel).performClick();
		assertFalse(notice.isShowing());
		detail.findViewById(R.id.btn_pay).performClick();
		// Paying goes through the server first, so the test waits until the WeChat pay activity is
		// started.
		TestSupport.waitUntil("the WeChat pay request", () -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
		// The order number is kept in the "ticketOrder" preferences for later use by the pay flow.
		assertNotNull(detail.getSharedPreferences("ticketOrder", Activity.MODE_PRIVATE).getString("orderNo", null));

		// Points chosen anew in return mode, then back to one-way: the order gets the new fare.
		TestSupport.pick(list, 1, R.id.relativeLayout1);
		// This reuses the outbound list, still alive, with row 1 (5) to row 3 (30), so the one-way
		// order must carry 25.
		TestSupport.pick(list, 3, R.id.relativeLayout2);
		((View) sel.findViewById(R.id.pic3).getParent()).performClick();
		sel.findViewById(R.id.button).performClick();
		// The second pic3-parent tap returns to one-way, and the price goes out as
		// "discountprice".
		assertEquals(25f, shadowOf(sel).getNextStartedActivity().getFloatExtra("discountprice", 0), 0);
	}

	@Test
	public void aScheduleTheServerDoesNotHaveLeavesBothStopScreensEmpty() throws Exception {
		TestSupport.server();
		ListView list1 = (ListView) Robolectric.buildActivity(SelectStationActivity1.class, new Intent()
				.putExtra("schCode", "XX99").putExtra("schDate", "20200101")).setup().get().findViewById(R.id.list);
		ListView list = (ListView) Robolectric.buildActivity(SelectStationActivity.class, new Intent()
				.putExtra("schCode", "XX99").putExtra("schDate", "20200101")).setup().get().findViewById(R.id.list);
		Dialog waiting = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 1000;
		// The wait lasts until the waiting dialog has closed and at least one second has passed,
		// so late replies would still have time to fill a list.
		TestSupport.waitUntil("the failure replies", () -> !waiting.isShowing() && System.currentTimeMillis() > end);
		assertNull(list.getAdapter());
		assertNull(list1.getAdapter());
	}

	/** The text of a view outside the station rows (whose row label has the id text too). */
	private static String text(Activity activity, int id) {
		// Station rows also contain a view with the id text, so the button's parent bar is
		// searched first and the whole activity only as a fallback.
		View bar = (View) activity.findViewById(R.id.button).getParent();
		View view = bar.findViewById(id) != null ? bar.findViewById(id) : activity.findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
