/*
 * Calls the app's network helpers directly against the server from TestSupport.server() and
 * records each callback in a Reply. Reply counts its calls and notes whether each one ran on the
 * main looper, and await polls until the first call arrives. The tests cover a parsed schedule
 * reply, business errors that arrive with isSuccess true but a failing response, a refused
 * connection that yields a null response with false, and cancelling one request before issuing the
 * next.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;
import data_rows.QueryScheduleDataRows;
import net_request.*;
import net_response.*;
import network.*;

/** The app's network helpers and BaseNetHelper against the ticket server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Test
	public void scheduleReplyArrivesOnTheMainThreadParsed() throws Exception {
		Reply<QueryScheduleResponse> reply = new Reply<>();
		ScheduleNetHelper helper = new ScheduleNetHelper(activity());
		helper.setListener(reply);
		QueryScheduleRequest request = new QueryScheduleRequest();
		request.setStartCityCode("BJ");
		request.setEndCityCode("TJ");
		// The schedule is asked for today, formatted as yyyyMMdd, from BJ to TJ.
		request.setSchDate(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
		request.setStartStation("");
		helper.querySchedule(request);
		QueryScheduleResponse response = reply.await();

		assertTrue(reply.onMainThread && reply.ok && response.isSuccess());
		String rows = "";
		for (QueryScheduleDataRows row : response.getData().getRows())
			rows += row.getSchCode() + " " + row.getSchMode() + " " + row.getSchStat() + ", ";
		// flow, fixed, sold out, stopped
		assertEquals("JJ01 2 1, JJ02 1 1, JJ03 1 3, JJ04 1 2, ", rows);
	}

	@Test
	public void businessErrorsReachTheListenerAsRepliesWithSuccessFalse() throws Exception {
		Activity activity = activity();
		// a wrong SMS code (the stand-in's codes have six digits)
		Reply<SendSmsResponse> sms = new Reply<>();
		LoginNetHelper login = new LoginNetHelper(activity);
		login.setListener(sms);
		SendSmsRequest send = new SendSmsRequest();
		send.setMobile("13800001111");
		send.setType("1");
		login.sendSms(send);
		GetMobileTokenRequest wrong = new GetMobileTokenRequest();
		// The smsId from the actual SendSms reply is reused, so the only thing wrong in the token
		// request is the five-digit code.
		wrong.setSmsId(sms.await().getData().getSmsId());
		Reply<GetMobileTokenResponse> token = new Reply<>();
		login.setListener(token);
		wrong.setSmsCode("12345");
		login.getMobileToken(wrong);
		// A business error still reaches onResult with isSuccess true; the failure shows in the
		// response, here as errcode 1005.
		assertError(token, 1005);

		// a bad signature
		Reply<QueryCityResponse> cities = new Reply<>();
		BaseDataNetHelper data = new BaseDataNetHelper(activity);
		data.setListener(cities);
		String secret = BaseConstant.appsecret;
		// A wrong appsecret makes the signature check fail with 1001, and the finally block
		// restores the static for the requests that follow.
		BaseConstant.appsecret = "not-the-secret";
		try {
			data.queryStartCity(new QueryCityRequest());
			assertError(cities, 1001);
		} finally {
			BaseConstant.appsecret = secret;
		}

		// an order call with a token the server never issued
		BaseConstant.mUserManager.login("13800001111", "never-issued", 7200);
		Reply<QueryOrderListResponse> orders = new Reply<>();
		OrderNetHelper helper = new OrderNetHelper(activity);
		helper.setListener(orders);
		QueryOrderListRequest request = new QueryOrderListRequest();
		request.setStatus("1");
		helper.queryOrderList(request);
		assertError(orders, 1002);
	}

	@Test
	public void aFailedConnectionReachesTheListenerWithIsSuccessFalse() throws Exception {
		Activity activity = activity();
		String base = BaseConstant.BASEURL_STRING;
		// Binding port 0 and then closing the socket gives a port with nothing listening on it, so
		// the connection is refused.
		ServerSocket free = new ServerSocket(0);
		free.close();
		Reply<QueryCityResponse> reply = new Reply<>();
		BaseDataNetHelper helper = new BaseDataNetHelper(activity);
		helper.setListener(reply);
		try {
			BaseConstant.BASEURL_STRING = "http://127.0.0.1:" + free.getLocalPort();
			helper.queryStartCity(new QueryCityRequest());
			// Unlike the business errors above, a connection failure arrives with a null response
			// and isSuccess false.
			assertNull(reply.await());
			assertFalse(reply.ok);
		} finally {
			BaseConstant.BASEURL_STRING = base;
		}
	}

	@Test
	public void cancleKeepsTheCancelledReplyFromTheListenerButNotTheNextOne() throws Exception {
		Reply<QueryCityResponse> reply = new Reply<>();
		BaseDataNetHelper helper = new BaseDataNetHelper(activity());
		helper.setListener(reply);
		helper.queryStartCity(city("天津"));
		// ThreadPoolUtils keeps the last submitted Future in its private static submit field.
		// Reading that field right after the first query captures that request's task before
		// cancle is called.
		Field last = tools.ThreadPoolUtils.class.getDeclaredField("submit");
		last.setAccessible(true);
		Future<?> cancelled = (Future<?>) last.get(null);
		helper.cancle();
		helper.queryStartCity(city("北京"));

		// The test waits for the cancelled task to finish and for the second reply, then drains
		// the looper, so any late post from the cancelled task would show up as a second call.
		TestSupport.waitUntil("both replies", () -> cancelled.isDone() && reply.calls > 0);
		TestSupport.idleFor(0);
		assertEquals(1, reply.calls);
		assertEquals("北京", reply.response.getData().getRows().get(0).getCityName());

		// the pool cancels a thread it was given
		Thread thread = new Thread();
		// Submitting and then cancelling a plain Thread only checks that the pool accepts that
		// pair without throwing.
		tools.ThreadPoolUtils.submit(thread);
		tools.ThreadPoolUtils.cancle(thread);
	}

	private static Activity activity() throws Exception {
		// The server is started first, and a set-up MainActivity then serves as the Activity that
		// the helpers are built with.
		TestSupport.server();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static QueryCityRequest city(String name) {
		QueryCityRequest request = new QueryCityRequest();
		request.setCityName(name);
		return request;
	}

	private static void assertError(Reply<? extends BaseJsonResponse> reply, int errcode) {
		assertFalse(reply.await().isSuccess());
		assertTrue(reply.ok);
		assertEquals(errcode, reply.response.getErrcode());
	}

	/** Records what BaseNetHelper hands the listener, and on which thread. */
	private static class Reply<T> implements BaseNetHelper.OnFinishListener<T> {
		T response;
		boolean ok, onMainThread;
		int calls;

		@Override
		public void onResult(T response, boolean isSuccess) {
			this.response = response;
			ok = isSuccess;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			// calls counts every delivery, so a reply from a cancelled request that still reached
			// the listener would push it above one.
			calls++;
		}

		T await() {
			TestSupport.waitUntil("the reply", () -> calls > 0);
			return response;
		}
	}
}
