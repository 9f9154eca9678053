/*
 * Walks a ticket purchase from the bus tab to payment. orderForm logs in and reaches
 * OrderDetailActivity, toPay accepts the notice and builds SelectPayActivity, and payByWeChat or
 * the Alipay row follow on to the next screen; each step is built from the Intent the previous
 * activity started. The locked order number is read back from the "ticketOrder" shared
 * preferences, and order() asks the server for that order through the app's OrderNetHelper, so
 * tests can check its status, ticket count and amount. Background answers are awaited with
 * TestSupport.waitUntil. The paid test turns WXAPIFactory.paidForTests on only inside try/finally,
 * so later tests see it off.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aliPay.AliPayActivity;
import bus.OrderDetailActivity;
import bus.SelectPayActivity;
import bus.SelectStationActivity;
import cn.cyvomex.zhongchengbus.wxapi.WXPayEntryActivity;
import net_request.QueryOrderDetailRequest;
import net_response.QueryOrderDetailResponse;
import network.OrderNetHelper;
import order_record.ShowOrderResultActivity;

/**
 * The order form, locking and paying by WeChat or Alipay, the 1014 dialog and the paid
 * result. Each test logs in with its own number, because the server keeps its orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void orderFormCountsTwoTicketsAndHandsTheDiscountedTotalToPay() throws Exception {
		OrderDetailActivity form = orderForm("13800000101");
		// JJ01: 北京南站 to 天津站 costs 45 a ticket, and the schedule takes 2 off each order.
		assertEquals("￥43.00", text(form, R.id.tv_total_price));
		// With 2 tickets the total is 2 × 45 = 90 less the 2 per order, which gives ￥88.00.
		form.findViewById(R.id.btn_add).performClick();
		assertEquals("2", text(form, R.id.tv_ticket_count));
		assertEquals("￥88.00", text(form, R.id.tv_total_price));

		// The notice opens from the centre text "购票须知" of its ImageTextView.
		((view.ImageTextView) form.findViewById(R.id.imgt_know)).getChildAt(1).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertTrue(TestSupport.texts(notice.getWindow().getDecorView()).contains("购票须知"));
		// The cancel view inside the notice dismisses it before the form goes on.
		notice.findViewById(R.id.tv_ticketknow_cancel).performClick();
		assertFalse(notice.isShowing());

		SelectPayActivity pay = toPay(form);
		// The pay screen gets both figures from the form: the gross 90.0 for two tickets as the
		// total, and the discounted 88.0 as the amount to pay.
		assertEquals("众乘车票2张", text(pay, R.id.selectpay_tv_ticketcount));
		assertEquals("总价：￥90.0", text(pay, R.id.selectpay_tv_ticketprice));
		assertEquals("确认支付88.0元", text(pay, R.id.selectpay_tv_pay));
	}

	@Test
	public void orderFormRefusesABadPhoneAnUnreadNoticeAndLessThanOneTicket() throws Exception {
		OrderDetailActivity form = orderForm("13800000102");
		// Taking a ticket away from 1 is refused with a toast, and the count stays at 1.
		form.findViewById(R.id.btn_del).performClick();
		assertEquals("已经是最小啦！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(form, R.id.tv_ticket_count));

		// Paying before btn_choose is ticked asks the user to read the notice.
		form.findViewById(R.id.btn_pay).performClick();
		assertEquals("请阅读购票须知", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btn_choose).performClick();
		((EditText) form.findViewById(R.id.edt_phonenum)).setText("1380000010");
		// A ten-digit number fails the phone format check.
		form.findViewById(R.id.btn_pay).performClick();
		assertEquals("您输入的手机号码格式有误", ShadowToast.getTextOfLatestToast());
		// No screen was started, so none of the three mistakes got past the form.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void weChatLockAnsweredUnpaidShowsPayFailedAndLeavesTheOrderUnpaid() throws Exception {
		SelectPayActivity pay = toPay(orderForm("13800000103"));
		// With paidForTests off, the WeChat result screen reports 支付失败 and finishes during setup.
		WXPayEntryActivity result = payByWeChat(pay);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// WXPayUtils handed the server's pay parameters for this order to the stand-in.
		assertTrue(result.getIntent().getStringExtra("_wxapi_payreq_prepayid").startsWith("wx" + lockedOrderNo(pay)));
		// The server still holds the order as status "1", with 1 ticket and an amount of "43",
		// that is 45 − 2.
		QueryOrderDetailResponse order = order(pay, lockedOrderNo(pay));
		assertEquals("1", order.getData().getOrderStatus());
		assertEquals("1", order.getData().getTicketCount());
		assertEquals("43", order.getData().getOrderAmout());
	}

	@Test
	public void alipayLockOpensTheServersPayPage() throws Exception {
		SelectPayActivity pay = toPay(orderForm("13800000104"));
		// WeChat is the default, so the Alipay row has to be chosen before paying.
		pay.findViewById(R.id.rl_way_alipay).performClick();
		pay.findViewById(R.id.selectpay_tv_pay).performClick();
		// peekNextStartedActivity leaves the Intent in place, so the getNextStartedActivity call
		// below can still consume it.
		TestSupport.waitUntil("AliPayActivity", () -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(AliPayActivity.class.getName(), next.getComponent().getClassName());
		String orderNo = lockedOrderNo(pay);
		// The "web" extra is the server's cashier URL on TestSupport.PORT, with the locked order
		// number as OrderNo.
		assertEquals("http://127.0.0.1:" + TestSupport.PORT + "/pay/cashier?OrderNo=" + orderNo, next.getStringExtra("web"));

		AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, next).setup().get();
		WebView web = (WebView) ali.findViewById(R.id.webView);
		assertEquals(next.getStringExtra("web"), shadowOf(web).getLastLoadedUrl());
		// Opening the pay page does not change the order's status.
		assertEquals("1", order(pay, orderNo).getData().getOrderStatus());
	}

	@Test
	public void secondLockAnswers1014WhoseDialogOpensTheOrderOrCancelsItAndLocksAgain() throws Exception {
		SelectPayActivity pay = toPay(orderForm("13800000105"));
		// The first WeChat lock leaves an unpaid order, whose number is kept in first.
		payByWeChat(pay);
		String first = lockedOrderNo(pay);

		// Paying again while that order is unpaid makes the server answer 1014, which opens the
		// dialog.
		Dialog dialog = lockAgainFor1014(pay);
		// 去看看 opens the existing unpaid order instead of locking a new one.
		TestSupport.withText(dialog.getWindow().getDecorView(), "去看看").performClick();
		Intent look = shadowOf(pay).getNextStartedActivity();
		assertEquals(ShowOrderResultActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(first, look.getStringExtra("orderNo"));
		ShowOrderResultActivity unpaid = Robolectric.buildActivity(ShowOrderResultActivity.class, look).setup().get();
		// The order page loads its detail in the background, so the test waits until the unpaid
		// panel is visible.
		TestSupport.waitUntil("the unpaid order", () -> unpaid.findViewById(R.id.rl_unpay).getVisibility() == android.view.View.VISIBLE);
		// The order was locked for WeChat, so paying it from its page goes to WeChat again.
		unpaid.findViewById(R.id.btn_to_pay).performClick();
		// The order page starts its next screen through the application, so the Intent is read
		// from the application's shadow rather than the activity's.
		Intent again = shadowOf(unpaid.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), again.getComponent().getClassName());

		dialog = lockAgainFor1014(pay);
		// 继续支付 cancels the old order and locks a new one; the wait ends when the saved orderNo
		// differs from first.
		TestSupport.withText(dialog.getWindow().getDecorView(), "继续支付").performClick();
		TestSupport.waitUntil("the new lock", () -> !first.equals(lockedOrderNo(pay)));
		assertEquals("已取消之前未支付订单", ShadowToast.getTextOfLatestToast());
		assertEquals(WXPayEntryActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		// The cancelled order now reports status "3", and the new lock reports "1".
		assertEquals("3", order(pay, first).getData().getOrderStatus());
		assertEquals("1", order(pay, lockedOrderNo(pay)).getData().getOrderStatus());
	}

	@Test
	public void paidAnswerShowsTheTicketsWithTheirQrCodes() throws Exception {
		OrderDetailActivity form = orderForm("13800000106");
		// Two tickets, so the result screen must show two pages.
		form.findViewById(R.id.btn_add).performClick();
		SelectPayActivity pay = toPay(form);
		pay.findViewById(R.id.selectpay_tv_pay).performClick();
		// The Intent is only peeked at here; it is consumed when the result screen is built below.
		TestSupport.waitUntil("the WeChat request", () -> shadowOf(pay).peekNextStartedActivity() != null);
		String orderNo = lockedOrderNo(pay);
		TestSupport.markPaid(orderNo);
		// markPaid sets the order as paid on the server, and paidForTests makes the WeChat reply
		// report success; the result screen needs both to show tickets.
		WXAPIFactory.paidForTests = true;
		try {
			WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
					shadowOf(pay).getNextStartedActivity()).setup().get();
			TestSupport.idleFor(1000);
			// The tip text is filled in once the order detail arrives, so the test waits for its
			// 您已 prefix.
			TestSupport.waitUntil("the bought tickets", () -> text(result, R.id.tv_tip).startsWith("您已"));
			assertEquals("您已成功购买车票2张", text(result, R.id.tv_tip));
			ViewPager pages = (ViewPager) result.findViewById(R.id.vp_showorder);
			assertEquals(2, pages.getAdapter().getCount());
			for (int i = 0; i < pages.getChildCount(); i++) {
				ImageView qr = (ImageView) pages.getChildAt(i).findViewById(R.id.QRcode);
				assertTrue(qr.getDrawable() instanceof BitmapDrawable);
				assertTrue(TestSupport.texts(pages.getChildAt(i)).contains(orderNo));
			}
			// The loop runs over getChildCount, so it would pass with no pages at all; this assert
			// makes sure both pages were actually checked.
			assertEquals(2, pages.getChildCount());
		} finally {
			// Reset in finally so a failing assert cannot leave later tests paying successfully.
			WXAPIFactory.paidForTests = false;
		}
	}

	/**
	 * Logs in and follows the app from the bus tab's first recommended route to the order form:
	 * JJ01 today, 北京南站 to 天津站.
	 */
	private static OrderDetailActivity orderForm(String phone) throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.login(phone);
		SelectStationActivity sel = TestSupport.buyFromStops(main, 0, 4);
		// The station screen's next started Intent is the order form's; consuming it here leaves
		// nothing queued for the caller.
		return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(sel).getNextStartedActivity())
				.setup().get();
	}

	/** Ticks 已阅读 and pays, then follows the form into SelectPayActivity. */
	private static SelectPayActivity toPay(OrderDetailActivity form) {
		// The order matters: without the notice ticked first, btn_pay only toasts and
		// getNextStartedActivity would return null.
		form.findViewById(R.id.btn_choose).performClick();
		form.findViewById(R.id.btn_pay).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		return Robolectric.buildActivity(SelectPayActivity.class, next).setup().get();
	}

	/** Pays by WeChat (the default) and follows the stand-in into WXPayEntryActivity. */
	private static WXPayEntryActivity payByWeChat(SelectPayActivity pay) {
		pay.findViewById(R.id.selectpay_tv_pay).performClick();
		// The pay request is answered in the background, so the test waits with peek and then
		// consumes the Intent for the build.
		TestSupport.waitUntil("the WeChat request", () -> shadowOf(pay).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity())
				.setup().get();
	}

	private static Dialog lockAgainFor1014(SelectPayActivity pay) {
		// Keeping the dialog that was already latest lets the wait skip it, such as an earlier
		// 1014 dialog with the same text in the same test.
		Dialog before = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.selectpay_tv_pay).performClick();
		TestSupport.waitUntil("the 1014 dialog", () -> ShadowDialog.getLatestDialog() != before
				&& TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("存在未支付订单！"));
		return ShadowDialog.getLatestDialog();
	}


	private static String lockedOrderNo(Activity activity) {
		// Gives null if no lock has been saved; any activity of the app reads the same
		// preferences.
		return activity.getSharedPreferences("ticketOrder", Activity.MODE_PRIVATE).getString("orderNo", null);
	}

	/** The order as the server tells it through the app's OrderNetHelper. */
	private static QueryOrderDetailResponse order(Activity activity, String orderNo) {
		// A one-element array lets the listener lambda store the reply, since a lambda can only
		// capture effectively final locals.
		final QueryOrderDetailResponse[] reply = new QueryOrderDetailResponse[1];
		OrderNetHelper helper = new OrderNetHelper(activity);
		// The ok flag is ignored and the reply is cast as it comes, so a failed query still ends
		// the wait.
		helper.setListener((r, ok) -> reply[0] = (QueryOrderDetailResponse) r);
		QueryOrderDetailRequest request = new QueryOrderDetailRequest();
		request.setOrderNo(orderNo);
		helper.queryOrderDetail(request);
		TestSupport.waitUntil("the order " + orderNo, () -> reply[0] != null);
		return reply[0];
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
