/*
 * Exercises the SMS-code login against the server from TestSupport.server(). A code is requested,
 * read back from that server by phone number, and confirmed, and the LoginActivity's result is
 * then handed to MainActivity. The helpers open the login from a view on the me page and wait for
 * the code request by polling LoginActivity's private smsid field. They also replay onPause, the
 * result and onResume so that MainActivity refreshes as it would on a device. The tests then check
 * the header texts, the stored DBManager.TOKEN row and BaseConstant.mUserManager across restarts,
 * expiry, logout and error cases.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import base.BaseConstant;
import bus.SelectStationActivity;
import cn.cyvomex.zhongchengbus.reciver.SMSBroadcastReceiver;
import coupon.CouponActivity;
import database.DBManager;
import login_logout.LoginActivity;
import order_record.OrderRecord;

/**
 * Login by SMS code from the me tab, the kept session, logout and the me page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Every test here uses this one number, and the server is asked for its last code by this
	 * number.
	 */
	private static final String PHONE = "13800138000";

	@Test
	public void loginFromTheMePageShowsThePhone() throws Exception {
		TestSupport.server();
		MainActivity main = meTab(TestSupport.startApp());
		assertTrue(TestSupport.texts(main).contains("未登录"));
		assertFalse(TestSupport.texts(main).contains("注销"));

		LoginActivity login = openLogin(main, R.id.login);
		TextView check = (TextView) login.findViewById(R.id.tv_getcheckcode);
		phone(login).setText(PHONE);
		check.performClick();
		waitForCode(login);
		// Right after the code reply arrives, the button shows a countdown starting at 59 and is
		// not clickable.
		assertEquals("59", check.getText().toString());
		assertFalse(check.isClickable());
		// Idling a full 60 seconds ends the countdown, so the button returns to 验证 and becomes
		// clickable again.
		TestSupport.idleFor(60000);
		assertEquals("验证", check.getText().toString());
		assertTrue(check.isClickable());

		// The code is taken from the server, not from an SMS, so this path does not depend on the
		// broadcast receiver.
		code(login).setText(TestSupport.server().lastSmsCode(PHONE));
		login.findViewById(R.id.tv_sure).performClick();
		TestSupport.waitUntil("the login", login::isFinishing);
		// A successful login reports RESULT_OK with the string extra login="true", and returnTo
		// delivers that result to MainActivity.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("true", shadowOf(login).getResultIntent().getStringExtra("login"));
		returnTo(main, login);

		assertTrue(TestSupport.texts(main).contains(PHONE));
		assertTrue(TestSupport.texts(main).contains("注销"));
		// A non-null TOKEN row is the persisted session that the restart and expiry tests read
		// back.
		assertNotNull(DBManager.select(main, DBManager.TOKEN));
		// a tap on the header no longer opens the login
		main.findViewById(R.id.login).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aLoginMadeFromBuyShowsOnTheMePageBackInTheApp() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		// Buying between stops 1 and 3 while logged out starts LoginActivity instead of the
		// purchase. TestSupport.login then logs in without going through MainActivity.
		SelectStationActivity sel = TestSupport.buyFromStops(main, 1, 3);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(sel).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login(PHONE);

		// No result reaches MainActivity here, so pausing and resuming it is what makes it pick up
		// the login made elsewhere.
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		meTab(main);
		assertTrue(TestSupport.texts(main).containsAll(java.util.Arrays.asList(PHONE, "注销")));
		main.findViewById(R.id.login).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theLoginSurvivesARestartOfTheApp() throws Exception {
		TestSupport.server();
		MainActivity first = meTab(TestSupport.startApp());
		logIn(first);
		// Back finishes the activity, so the next startApp builds a fresh MainActivity, which must
		// restore the login from the database.
		first.onBackPressed();
		assertTrue(first.isFinishing());

		MainActivity again = meTab(TestSupport.startApp());
		assertTrue(BaseConstant.mUserManager.isLogin());
		assertTrue(TestSupport.texts(again).contains(PHONE));
		again.findViewById(R.id.ll_order_record).performClick();
		assertEquals(OrderRecord.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anExpiredStoredTokenIsNotLoggedIn() throws Exception {
		TestSupport.server();
		MainActivity first = meTab(TestSupport.startApp());
		logIn(first);
		// the stored login as if it had been made longer ago than the token lives
		JsonObject row = JsonParser.parseString(new String(DBManager.select(first, DBManager.TOKEN)))
				.getAsJsonObject();
		JsonObject data = row.getAsJsonObject("data");
		// LoginTime is moved back by ExpiresSec + 1 seconds. For example, with ExpiresSec 7200 it
		// becomes now − 7 201 000 ms, which is one second past expiry.
		data.addProperty("LoginTime",
				System.currentTimeMillis() - (data.get("ExpiresSec").getAsInt() + 1) * 1000L);
		// The edited JSON is written back as bytes under the same key, in the same form that
		// select returned it.
		DBManager.update(first, DBManager.TOKEN, row.toString().getBytes());
		first.onBackPressed();

		MainActivity again = meTab(TestSupport.startApp());
		assertFalse(BaseConstant.mUserManager.isLogin());
		assertTrue(TestSupport.texts(again).contains("未登录"));
		again.findViewById(R.id.ll_order_record).performClick();
		// Without a valid session, the order-record entry starts LoginActivity instead of
		// OrderRecord.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutReturnsTheMePageToNotLoggedInAndANewLoginCanLogOutAgain() throws Exception {
		TestSupport.server();
		MainActivity main = meTab(TestSupport.startApp());
		logIn(main);

		// picclick1 opens the logout confirmation dialog, and tapping its leftbtn performs the
		// logout.
		main.findViewById(R.id.picclick1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("确定要注销登录吗？"));
		dialog.findViewById(R.id.leftbtn).performClick();
		TestSupport.idleFor(500);
		assertFalse(dialog.isShowing());

		// Logout switches the pager back to the first tab and clears both the TOKEN row and the
		// in-memory login.
		assertEquals(0, ((ViewPager) main.findViewById(R.id.id_pager)).getCurrentItem());
		assertNull(DBManager.select(main, DBManager.TOKEN));
		assertFalse(BaseConstant.mUserManager.isLogin());
		meTab(main);
		assertTrue(TestSupport.texts(main).contains("未登录"));
		assertFalse(TestSupport.texts(main).contains(PHONE));
		assertFalse(TestSupport.texts(main).contains("注销"));

		// A second login after logout must show 注销 again, so logout leaves nothing behind that
		// blocks a new session.
		logIn(main);
		assertTrue(TestSupport.texts(main).contains("注销"));
	}

	@Test
	public void theMePageOpensCouponsAndOrderRecordsWhoseBuyGoesToTheBusTab() throws Exception {
		TestSupport.server();
		MainActivity main = meTab(TestSupport.startApp());
		// The coupon screen opens even while logged out, before logIn is called.
		main.findViewById(R.id.ll_coupon).performClick();
		assertEquals(CouponActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		logIn(main);

		main.findViewById(R.id.ll_order_record).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderRecord.class.getName(), intent.getComponent().getClassName());
		OrderRecord records = Robolectric.buildActivity(OrderRecord.class, intent).setup().get();
		View buy = records.findViewById(R.id.reload3);
		// An empty order list shows reload3, which leads back to buying.
		TestSupport.waitUntil("the empty order list", () -> buy.getVisibility() == View.VISIBLE);
		buy.performClick();
		assertTrue(records.isFinishing());
		// The records screen's result is handed back by hand, and it makes MainActivity switch its
		// pager to the bus tab.
		shadowOf(main).receiveResult(intent, shadowOf(records).getResultCode(),
				shadowOf(records).getResultIntent());
		TestSupport.idleFor(100);
		assertEquals(0, ((ViewPager) main.findViewById(R.id.id_pager)).getCurrentItem());
	}

	@Test
	public void anSmsReceivedBroadcastFillsTheCodeField() throws Exception {
		TestSupport.server();
		LoginActivity login = openLogin(meTab(TestSupport.startApp()), R.id.login);
		// one SMS receiver however often the login comes back to the front
		new Instrumentation().callActivityOnPause(login);
		new Instrumentation().callActivityOnResume(login);
		assertEquals(1, shadowOf(login.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof SMSBroadcastReceiver).count());
		// The broadcast carries a hand-built PDU in 3gpp format, and the receiver must take the
		// six-digit code out of the message body.
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu("10690000", "您的验证码 482913，5 分钟内有效") })
				.putExtra("format", "3gpp");
		login.sendBroadcast(sms);
		TestSupport.idleFor(100);
		assertEquals("482913", code(login).getText().toString());
	}

	@Test
	public void aWrongCodeShowsTheErrorAndStaysOnTheLogin() throws Exception {
		TestSupport.server();
		LoginActivity login = openLogin(meTab(TestSupport.startApp()), R.id.login);
		phone(login).setText(PHONE);
		// a code request the server never gets gives the button back
		TextView check = (TextView) login.findViewById(R.id.tv_getcheckcode);
		// The base URL is a public static that every helper reads. Port 1 makes the code request
		// fail, and the finally block restores the URL for the rest of the run.
		String url = BaseConstant.BASEURL_STRING;
		try {
			BaseConstant.BASEURL_STRING = "http://127.0.0.1:1";
			check.performClick();
			// The button becoming clickable again is the sign that the failed request released it.
			TestSupport.waitUntil("the failed request", check::isClickable);
		} finally {
			BaseConstant.BASEURL_STRING = url;
		}
		assertEquals("验证", check.getText().toString());
		check.performClick();
		waitForCode(login);
		String right = TestSupport.server().lastSmsCode(PHONE);
		// Picks a six-digit code other than the issued one: 000000, or 111111 if 000000 was the
		// code issued.
		code(login).setText(right.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.tv_sure).performClick();
		// The toast is the only sign of the rejection; the activity stays open and no login is
		// recorded.
		TestSupport.waitUntil("the error", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(BaseConstant.mUserManager.isLogin());
	}

	@Test
	public void aPhoneNumberThatIsNotOneKeepsTheCheckDisabled() throws Exception {
		TestSupport.server();
		LoginActivity login = openLogin(meTab(TestSupport.startApp()), R.id.login);
		TextView check = (TextView) login.findViewById(R.id.tv_getcheckcode);
		// The app must reject both of these numbers, one of eleven digits and one of ten, before
		// any request is sent.
		for (String bad : new String[] { "12345678901", "1380013800" }) {
			phone(login).setText(bad);
			check.performClick();
			// Two seconds would be enough for a countdown to begin, so the unchanged text, the
			// disabled text colour and the absence of a code on the server together show that no
			// request went out.
			TestSupport.idleFor(2000);
			assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
			assertEquals("验证", check.getText().toString());
			assertEquals(0xffcccccc, check.getCurrentTextColor());
			assertNull(TestSupport.server().lastSmsCode(bad));
		}
	}

	/**
	 * Taps the bottom-bar child whose text is 我的, then idles 500 ms for the page switch. Every
	 * child is cast to TextView, so the bar must hold only TextViews.
	 */
	private static MainActivity meTab(MainActivity main) {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_text);
		for (int i = 0; i < bar.getChildCount(); i++) {
			View tab = bar.getChildAt(i);
			if ("我的".equals(((TextView) tab).getText().toString())) {
				tab.performClick();
			}
		}
		TestSupport.idleFor(500);
		return main;
	}

	/** Taps the view on the me page and follows the app into the login it starts. */
	private static LoginActivity openLogin(MainActivity main, int viewId) {
		// In Robolectric the click only records the started intent, so the login is built from
		// that intent to receive the same extras.
		main.findViewById(viewId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Logs in from the me page with the code the stand-in sent. */
	private static void logIn(MainActivity main) throws Exception {
		LoginActivity login = openLogin(main, R.id.login);
		phone(login).setText(PHONE);
		login.findViewById(R.id.tv_getcheckcode).performClick();
		waitForCode(login);
		code(login).setText(TestSupport.server().lastSmsCode(PHONE));
		login.findViewById(R.id.tv_sure).performClick();
		// Finishing is the signal that the confirm reply arrived and was accepted.
		TestSupport.waitUntil("the login", login::isFinishing);
		returnTo(main, login);
	}

	/** Hands the login's result to main, which then comes back to the front as on a device. */
	private static void returnTo(MainActivity main, LoginActivity login) {
		// Pausing before the result and resuming after it follows Android's order, in which
		// onActivityResult runs before onResume.
		new Instrumentation().callActivityOnPause(main);
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
				shadowOf(login).getResultIntent());
		new Instrumentation().callActivityOnResume(main);
		TestSupport.idleFor(100);
	}

	/** Waits for the SendSms reply (the sms id the confirm step sends). */
	private static void waitForCode(LoginActivity login) throws Exception {
		// smsid is private, so it is read by reflection and polled until it is non-null, which
		// shows that the SendSms reply has been handled.
		Field smsid = LoginActivity.class.getDeclaredField("smsid");
		smsid.setAccessible(true);
		TestSupport.waitUntil("the SMS code", () -> {
			try {
				return smsid.get(login) != null;
			} catch (IllegalAccessException e) {
				// The lambda cannot throw checked exceptions, so a reflection failure is rethrown
				// as an assertion error.
				throw new AssertionError(e);
			}
		});
	}

	private static EditText phone(LoginActivity login) {
		return (EditText) login.findViewById(R.id.edt_phone);
	}

	private static EditText code(LoginActivity login) {
		return (EditText) login.findViewById(R.id.edt_checkcode);
	}

	/** A GSM SMS-DELIVER PDU from the sender with the text in UCS-2. */
	private static byte[] pdu(String from, String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		// The address-length field counts digits, not bytes.
		out.write(from.length());
		out.write(0x81);
		// Digits are packed in swapped pairs, and an odd count is padded with F. For example,
		// "10690000" becomes the bytes 0x01, 0x96, 0x00, 0x00.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0x00); // PID
		out.write(0x08); // UCS-2
		out.write(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }); // time stamp
		byte[] body = text.getBytes("UTF-16BE");
		// The user-data length counts octets of the UCS-2 body, which is two per character.
		out.write(body.length);
		out.write(body);
		return out.toByteArray();
	}
}
