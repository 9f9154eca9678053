/*
 * Checks the bus tab's search inputs and the schedule list they lead to: the city dialogs, the
 * from/to swap arrow, recommended and history routes, the travel date calendar, and
 * TicketActivity's rows, day paging and refusals. busTab starts the app and reads BusFragment's
 * private startCityList and endCityList by reflection. It waits until both are non-null, and when
 * asked until the recommended row shows, before any test touches the screen. search taps the
 * search row and consumes the TicketActivity Intent, which tests either check for its extras or
 * build into a TicketActivity; ticketList does both for 北京 to 天津 today. Dates are compared in two
 * formats: LABEL for what the screens show and DATA, eight digits, for the extras sent.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import base.BaseConstant;
import bus.BusFragment;
import bus.SelectStationActivity;
import bus.TicketActivity;

/**
 * From the bus tab's cities, recommended routes, date and history to TicketActivity's
 * schedule list, against the ticket server stand-in; then the mistakes these screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter DATA = DateTimeFormatter.BASIC_ISO_DATE;

	@Test
	public void cityDialogsSetFromAndToAndTheArrowSwapsThem() throws Exception {
		MainActivity main = busTab();
		GridView grid = cities(main, R.id.from);
		// The dialog's texts are its title followed by the four start cities in grid order.
		assertEquals(Arrays.asList("选择出发城市", "北京", "天津", "廊坊", "保定"),
				TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		cell(grid, "天津").performClick();
		TestSupport.idleFor(100);
		// Tapping a city dismisses the dialog and sets the from label.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("天津", text(main, R.id.from));

		grid = cities(main, R.id.to);
		assertEquals("选择到达城市", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tipcity));
		// In the to dialog, the city already chosen as from is drawn in 0xffcccccc.
		assertEquals(0xffcccccc, cell(grid, "天津").getCurrentTextColor());
		View recycled = grid.getChildAt(3);
		grid.getAdapter().getView(1, recycled, grid); // as a scroll hands 保定's cell to 天津
		// performClick returns false only when no click listener ran. After 保定's view is rebound
		// to 天津, the tap is refused, so the disabled state follows the data rather than the view.
		assertFalse(recycled.findViewById(R.id.tv).performClick());
		// Rebinding the view to position 3 restores 保定, so the cell can be tapped again below.
		grid.getAdapter().getView(3, recycled, grid);
		cell(grid, "保定").performClick();
		TestSupport.idleFor(100);
		assertEquals("保定", text(main, R.id.to));

		// The arrow swaps the two labels, and the search sends the swapped city codes BD and TJ.
		main.findViewById(R.id.pic).performClick();
		assertEquals("保定", text(main, R.id.from));
		assertEquals("天津", text(main, R.id.to));
		Intent search = search(main);
		assertEquals("BD", search.getStringExtra("startCityCode"));
		assertEquals("TJ", search.getStringExtra("endCityCode"));
	}

	@Test
	public void cityDialogReloadPanelLoadsTheListsAfterAFailure() throws Exception {
		TestSupport.server();
		String url = BaseConstant.BASEURL_STRING;
		MainActivity main;
		try {
			// Port 1 on localhost makes the startup requests fail; the finally block restores the
			// URL so the reloads below and later tests reach the server.
			BaseConstant.BASEURL_STRING = "http://127.0.0.1:1";
			main = TestSupport.startApp();
			TestSupport.idleFor(500);
		} finally {
			BaseConstant.BASEURL_STRING = url;
		}
		main.findViewById(R.id.from).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		View reload = dialog.findViewById(R.id.ll_reload);
		// After the failure the grid is empty and the reload panel shows.
		assertEquals(View.VISIBLE, reload.getVisibility());
		assertEquals(0, grid.getAdapter().getCount());

		String appid = BaseConstant.appid;
		BaseConstant.appid = "none"; // the stand-in answers Success false, with no data
		reload.performClick();
		BaseConstant.appid = appid;
		// A real-time sleep and then an idle give the failed answer time to arrive and be handled;
		// after it the panel must still show.
		Thread.sleep(1000);
		TestSupport.idleFor(100);
		assertEquals(View.VISIBLE, reload.getVisibility());
		reload.performClick();
		// The second reload runs with the restored appid, so it fills all four start cities, hides
		// the panel and brings back the recommended routes.
		TestSupport.waitUntil("the start cities", () -> grid.getChildCount() == 4);
		assertEquals(View.GONE, reload.getVisibility());
		TestSupport.waitUntil("the recommended routes",
				() -> main.findViewById(R.id.gridlayout1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void locatedCityRecommendsRoutesAndATapSetsFromAndTo() throws Exception {
		MainActivity main = busTab();
		// Each route row reads as a label, the from city, an arrow and the to city.
		assertEquals(Arrays.asList("推荐  ", "北京", " → ", "天津"), TestSupport.texts(main.findViewById(R.id.gridlayout1)));
		assertEquals(Arrays.asList("推荐  ", "北京", " → ", "廊坊"), TestSupport.texts(main.findViewById(R.id.gridlayout2)));

		// Tapping the second recommendation fills both labels, and the search sends BJ and LF.
		main.findViewById(R.id.gridlayout2).performClick();
		assertEquals("北京", text(main, R.id.from));
		assertEquals("廊坊", text(main, R.id.to));
		Intent search = search(main);
		assertEquals("BJ", search.getStringExtra("startCityCode"));
		assertEquals("LF", search.getStringExtra("endCityCode"));
	}

	@Test
	public void calendarSetsTheTravelDateThatTheSearchSends() throws Exception {
		MainActivity main = busTab();
		LocalDate today = LocalDate.now();
		// Before any choice, the label shows today in LABEL format followed by 今天.
		assertEquals(today.format(LABEL) + " 今天", text(main, R.id.data));

		main.findViewById(R.id.gridlayout4).performClick();
		// Choosing a date dismisses the calendar, and tomorrow is labelled 明天.
		TestSupport.choose(today.plusDays(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(today.plusDays(1).format(LABEL) + " 明天", text(main, R.id.data));
		LocalDate day = today.plusDays(5);
		main.findViewById(R.id.gridlayout4).performClick();
		TestSupport.choose(day);
		// Other days get 周 plus a character picked by getDayOfWeek().getValue() % 7: Monday, 1,
		// picks 一, and Sunday, 7, wraps to 0 and picks 日.
		assertEquals(day.format(LABEL) + " 周" + "日一二三四五六".charAt(day.getDayOfWeek().getValue() % 7),
				text(main, R.id.data));

		main.findViewById(R.id.gridlayout1).performClick();
		// The search sends the chosen day as schDate in DATA format.
		assertEquals(day.format(DATA), search(main).getStringExtra("schDate"));
	}

	@Test
	public void historyKeepsTheLastThreeRoutesNewestFirst() throws Exception {
		MainActivity main = busTab();
		main.findViewById(R.id.gridlayout1).performClick();
		search(main);
		main.findViewById(R.id.gridlayout2).performClick();
		search(main);
		// The third search is the swap of the second, 廊坊 to 北京, so it appears first in the
		// history.
		main.findViewById(R.id.pic).performClick();
		search(main);
		assertEquals(Arrays.asList("历史  ", "廊坊", " → ", "北京"), TestSupport.texts(main.findViewById(R.id.gridlayout6)));
		assertEquals(Arrays.asList("历史  ", "北京", " → ", "廊坊"), TestSupport.texts(main.findViewById(R.id.gridlayout7)));
		assertEquals(Arrays.asList("历史  ", "北京", " → ", "天津"), TestSupport.texts(main.findViewById(R.id.gridlayout8)));

		// Tapping the oldest history row fills the labels from it.
		main.findViewById(R.id.gridlayout8).performClick();
		assertEquals("北京", text(main, R.id.from));
		assertEquals("天津", text(main, R.id.to));
		assertEquals("TJ", search(main).getStringExtra("endCityCode"));

		MainActivity again = busTab();
		// Re-searching 北京→天津 moves it to the front rather than adding a copy, and a freshly
		// started app reads the three routes back as 北京→天津, 廊坊→北京, 北京→廊坊.
		assertEquals(Arrays.asList("北京", "天津", "廊坊", "北京", "北京", "廊坊"), Arrays.asList(
				text(again, R.id.h_1), text(again, R.id.h_11), text(again, R.id.h_21),
				text(again, R.id.h_22), text(again, R.id.h_31), text(again, R.id.h_32)));
	}

	@Test
	public void scheduleListShowsTheDaysSchedulesAndPagesByDayAndCalendar() throws Exception {
		LocalDate today = LocalDate.now();
		TicketActivity ticket = ticketList();
		assertEquals(Arrays.asList("返回", "北京-天津"), TestSupport.texts(ticket.findViewById(R.id.toptitle)));
		assertEquals(today.format(LABEL), text(ticket, R.id.data));
		// On today's list the previous-day control is INVISIBLE, not GONE, so it keeps its place.
		assertEquals(View.INVISIBLE, ticket.findViewById(R.id.relativeLayout1).getVisibility());
		ListView list = (ListView) ticket.findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(Arrays.asList("流水班次", "06:30-20:30每30分钟一班", "北京南站", " → ", "天津站", "京津快线",
				"购票减2", "￥5-45", "直达", "余票300张"), row(list, 0));
		assertEquals(Arrays.asList("定时发车", "08:00发车", "北京南站", " → ", "天津站", "京津快线",
				"满100减10", "￥5-45", "3个上车点", "余票45张"), row(list, 1));
		// A sold-out row has no schedule-type label, so its texts are one shorter and 已售完 takes
		// the offer's place.
		assertEquals(Arrays.asList("18:30发车", "北京南站", " → ", "天津站", "京津快线", "已售完", "3个上车点",
				"余票0张"), row(list, 2));
		// For the stopped row, index 5 holds 已停售 instead.
		assertEquals("已停售", row(list, 3).get(5));

		ticket.findViewById(R.id.relativeLayout2).performClick();
		list.scrollListBy(100); // while the next day loads
		assertEquals(today.plusDays(1).format(LABEL), text(ticket, R.id.data));
		// Once the list has moved past today, the previous-day control becomes visible.
		assertEquals(View.VISIBLE, ticket.findViewById(R.id.relativeLayout1).getVisibility());
		Intent station = tapRow(ticket, list, 1);
		// Row 1 of the next day's list is JJ02, and its schDate is that day.
		assertEquals("JJ02", station.getStringExtra("schCode"));
		assertEquals(today.plusDays(1).format(DATA), station.getStringExtra("schDate"));

		ticket.findViewById(R.id.data).performClick();
		TestSupport.choose(today.plusDays(4));
		assertEquals(today.plusDays(4).format(LABEL), text(ticket, R.id.data));
		ticket.findViewById(R.id.relativeLayout1).performClick();
		// The previous-day control steps back one day from the date chosen in the calendar, from
		// day 4 to day 3.
		assertEquals(today.plusDays(3).format(LABEL), text(ticket, R.id.data));
		assertEquals(today.plusDays(3).format(DATA), tapRow(ticket, list, 0).getStringExtra("schDate"));
	}

	@Test
	public void soldOutAndStoppedRowsPromptAndAnEmptyRouteOffersReload() throws Exception {
		TicketActivity ticket = ticketList();
		ListView list = (ListView) ticket.findViewById(R.id.list);
		// Passing a null view is enough to trigger the item handler; rows 2 and 3 each open a
		// dialog and start nothing.
		list.performItemClick(null, 2, 2);
		assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该线路的票已售完！"));
		list.performItemClick(null, 3, 3);
		assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该线路的票已停售！"));
		assertNull(shadowOf(ticket).getNextStartedActivity());

		MainActivity main = busTab();
		// 天津 to 廊坊 is a route with no schedules.
		pick(main, R.id.from, "天津");
		pick(main, R.id.to, "廊坊");
		ticket = Robolectric.buildActivity(TicketActivity.class, search(main)).setup().get();
		View reload = ticket.findViewById(R.id.reload);
		TestSupport.waitUntil("the empty answer", () -> reload.getVisibility() == View.VISIBLE);
		assertEquals("无班次信息", ShadowToast.getTextOfLatestToast());
		// Tapping reload hides the panel while the request runs, and the same empty answer shows
		// it again.
		reload.performClick();
		assertEquals(View.GONE, reload.getVisibility());
		TestSupport.waitUntil("the answer again", () -> reload.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchAsksForTheMissingCity() throws Exception {
		MainActivity main;
		try {
			System.setProperty("location.city", "上海市");
			// busTab(false) skips the wait for recommended routes, which this located city is not
			// expected to get.
			main = busTab(false);
		} finally {
			System.clearProperty("location.city");
		}
		main.findViewById(R.id.gridlayout5).performClick();
		// With no from city the search asks for one; once from is set it asks for the to city.
		assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
		pick(main, R.id.from, "天津");
		main.findViewById(R.id.gridlayout5).performClick();
		assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// No search was sent, so the history row stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.gridlayout6).getVisibility());
	}

	@Test
	public void aDateOutsideTheWeekIsRefused() throws Exception {
		LocalDate today = LocalDate.now();
		TicketActivity ticket = ticketList();
		ticket.findViewById(R.id.data).performClick();
		TestSupport.choose(today.plusDays(8));
		// A date 8 days ahead is refused; the calendar stays open and the label keeps today.
		assertEquals("该日期不能选哦", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(today.format(LABEL), text(ticket, R.id.data));

		MainActivity main = busTab();
		main.findViewById(R.id.gridlayout4).performClick();
		// Clearing the toasts makes the next assert see the main screen's refusal rather than the
		// ticket screen's.
		ShadowToast.reset();
		TestSupport.choose(today.plusDays(8));
		assertEquals("该日期不能选哦", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(today.format(LABEL) + " 今天", text(main, R.id.data));
	}

	/** The app started, with its city lists and the recommended routes for the located city. */
	private static MainActivity busTab() throws Exception {
		return busTab(true);
	}

	private static MainActivity busTab(boolean recommended) throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		BusFragment bus = (BusFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_pager + ":0");
		Field start = BusFragment.class.getDeclaredField("startCityList");
		Field end = BusFragment.class.getDeclaredField("endCityList");
		start.setAccessible(true);
		end.setAccessible(true);
		TestSupport.waitUntil("the city lists", () -> {
			try {
				return start.get(bus) != null && end.get(bus) != null;
			} catch (IllegalAccessException e) {
				// The lambda cannot throw the checked exception, so it is rethrown as a test
				// failure.
				throw new AssertionError(e);
			}
		});
		if (recommended) {
			TestSupport.waitUntil("the recommended routes",
					() -> main.findViewById(R.id.gridlayout1).getVisibility() == View.VISIBLE);
		}
		TestSupport.idleFor(500);
		return main;
	}

	/** 北京 to 天津 (the first recommended route) searched today. */
	private static TicketActivity ticketList() throws Exception {
		MainActivity main = busTab();
		main.findViewById(R.id.gridlayout1).performClick();
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, search(main)).setup().get();
		ListView list = (ListView) ticket.findViewById(R.id.list);
		// The list has no adapter until the first schedules arrive.
		TestSupport.waitUntil("the schedules", () -> list.getAdapter() != null);
		return ticket;
	}

	private static Intent search(MainActivity main) {
		main.findViewById(R.id.gridlayout5).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Asserts the target and consumes the Intent, so callers get it just once.
		assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the city dialog of the from or to label and waits for its grid. */
	private static GridView cities(MainActivity main, int label) {
		main.findViewById(label).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// The grid fills once the dialog's adapter has items, so a caller can look up cells by
		// text.
		TestSupport.waitUntil("the city grid", () -> grid.getChildCount() > 0);
		return grid;
	}

	private static void pick(MainActivity main, int label, String city) {
		cell(cities(main, label), city).performClick();
		TestSupport.idleFor(100);
	}

	private static TextView cell(GridView grid, String city) {
		// Only laid-out children are searched; a city that is not laid out fails with an
		// AssertionError.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView tv = (TextView) grid.getChildAt(i).findViewById(R.id.tv);
			if (tv.getText().toString().equals(city)) {
				return tv;
			}
		}
		throw new AssertionError("no city " + city);
	}

	private static List<String> row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row, so the texts don't depend on
		// which views are on screen.
		return TestSupport.texts(list.getAdapter().getView(position, null, list));
	}

	/** Taps a row once the list for the date shown has come, and returns the screen it starts. */
	private static Intent tapRow(TicketActivity ticket, ListView list, int position) {
		Adapter before = list.getAdapter();
		// A date change replaces the adapter, so the wait needs both a new adapter and the loading
		// view gone before tapping.
		TestSupport.waitUntil("the schedules again", () -> list.getAdapter() != before
				&& ticket.findViewById(R.id.loading).getVisibility() == View.GONE);
		// The tap uses a null view, as the sold-out test does; the started Intent carries the
		// schedule's extras.
		list.performItemClick(null, position, position);
		Intent next = shadowOf(ticket).getNextStartedActivity();
		assertEquals(SelectStationActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
