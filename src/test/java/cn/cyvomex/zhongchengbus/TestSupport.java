package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ticketserver.TicketServer;

/**
 * Shared by the tests: the ticket server stand-in (started once), waiting for replies on the main
 * looper, and a fresh database for each test.
 */
public final class TestSupport {
	public static final int PORT = Integer.parseInt(System.getProperty("ticketserver.port", "18080"));
	private static TicketServer server;

	private TestSupport() {
	}

	/** Starts the stand-in once per JVM and forgets the database helper an earlier test left. */
	public static synchronized TicketServer server() throws Exception {
		if (server == null) {
			server = TicketServer.start(PORT);
		}
		Field helper = database.DBManager.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		return server;
	}

	/** Marks the order paid in the running stand-in, as its pay platform would; only tests can. */
	public static void markPaid(String orderNo) throws Exception {
		Field orders = TicketServer.class.getDeclaredField("orders");
		orders.setAccessible(true);
		synchronized (server) {
			for (Object order : (List<?>) orders.get(server)) {
				Field no = order.getClass().getDeclaredField("no"), status = order.getClass().getDeclaredField("status");
				no.setAccessible(true);
				status.setAccessible(true);
				if (orderNo.equals(no.get(order))) {
					status.set(order, "2");
					return;
				}
			}
		}
		throw new AssertionError("no order " + orderNo);
	}

	/** Runs the main looper until the condition holds (network replies arrive from other threads). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets delayed messages and animations of the given length run. */
	public static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The launcher, then MainActivity as the splash starts it. */
	public static MainActivity startApp() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		idleFor(2000);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		if (next == null || !splash.get().isFinishing()) {
			throw new AssertionError("the splash did not hand over to MainActivity");
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/**
	 * Logs in through LoginActivity as a user would, with the code the stand-in "sent" (the app
	 * must have started, so that BaseConstant.mUserManager exists).
	 */
	public static void login(String phone) throws Exception {
		login_logout.LoginActivity login = Robolectric.buildActivity(login_logout.LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.edt_phone)).setText(phone);
		login.findViewById(R.id.tv_getcheckcode).performClick();
		Field smsid = login_logout.LoginActivity.class.getDeclaredField("smsid");
		smsid.setAccessible(true);
		waitUntil("the SMS code", () -> {
			try {
				return smsid.get(login) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		((android.widget.EditText) login.findViewById(R.id.edt_checkcode)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.tv_sure).performClick();
		waitUntil("the login", login::isFinishing);
	}

	/** Opens the stops of JJ01, boards at one stop, alights at another and taps 购买. */
	public static bus.SelectStationActivity buyFromStops(MainActivity main, int from, int to) {
		bus.SelectStationActivity sel = openStations(main);
		ListView list = (ListView) sel.findViewById(R.id.list);
		pick(list, from, R.id.relativeLayout1);
		pick(list, to, R.id.relativeLayout2);
		sel.findViewById(R.id.button).performClick();
		return sel;
	}

	/** Bus tab: the first recommended route (北京→天津), search, then the first schedule row (JJ01). */
	public static bus.SelectStationActivity openStations(MainActivity main) {
		waitUntil("the recommended routes",
				() -> main.findViewById(R.id.gridlayout1).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.gridlayout1).performClick();
		main.findViewById(R.id.gridlayout5).performClick();
		bus.TicketActivity ticket = Robolectric.buildActivity(bus.TicketActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView rows = (ListView) ticket.findViewById(R.id.list);
		waitUntil("the schedules", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		idleFor(100);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent next = shadowOf(ticket).getNextStartedActivity();
		assertEquals("JJ01", next.getStringExtra("schCode"));
		bus.SelectStationActivity sel = Robolectric.buildActivity(bus.SelectStationActivity.class, next).setup().get();
		final ListView list = (ListView) sel.findViewById(R.id.list);
		waitUntil("the stations", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		idleFor(100);
		return sel;
	}

	/** Taps a station row, then its 上车 (relativeLayout1) or 下车 (relativeLayout2) choice. */
	public static void pick(ListView list, int row, int choice) {
		list.performItemClick(list.getChildAt(row), row, row);
		View button = list.getChildAt(row).findViewById(choice);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		idleFor(100);
	}

	/** Picks a day in the calendar dialog shown last, turning to its month first. */
	public static void choose(LocalDate day) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = (TextView) dialog.findViewById(R.id.id_tv_year_month);
		for (int i = 0; i < 2 && !title.getText().toString().equals(day.getYear() + "年" + day.getMonthValue() + "月"); i++) {
			dialog.findViewById(R.id.btn_right).performClick();
		}
		GridView grid = (GridView) dialog.findViewById(R.id.id_calendar);
		Adapter days = grid.getAdapter();
		for (int i = 7; i < days.getCount(); i++) {
			if (days.getItem(i).equals("" + day.getDayOfMonth())) {
				grid.performItemClick(days.getView(i, null, grid), i, i);
				return;
			}
		}
		throw new AssertionError("no day " + day);
	}

	/** A tab of MainActivity's bottom bar by its title. */
	public static TextView tab(MainActivity main, String text) {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_text);
		for (int i = 0; i < bar.getChildCount(); i++) {
			TextView tab = (TextView) bar.getChildAt(i);
			if (tab.getText().toString().equals(text)) {
				return tab;
			}
		}
		throw new AssertionError("no tab " + text);
	}

	/** The first TextView or Button below the view, depth first, that has the text. */
	public static TextView withText(View root, String text) {
		TextView found = find(root, text);
		if (found == null) {
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		return found;
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the shown TextViews below the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
