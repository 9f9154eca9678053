/*
 * Drives four app screens under Robolectric and checks what they show after clicks: the coupon
 * list reached from the 我的 tab, the message center's expand, read, delete and delete-mode flows,
 * the test screen's log line and buttons, and the share callback activity. Each test first calls
 * TestSupport.server(). It then reaches its screen in one of two ways: by building an activity
 * from the Intent the previous screen started, or by building it directly with
 * Robolectric.buildActivity. The helpers longPress and button fire a row's long-press listener and
 * find a dialog's button by its text.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import coupon.CouponActivity;
import message_center.MessageCenter;

/**
 * Coupons from the me tab, the message center, the test screen and the share callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void couponsFromTheMeTabToggleTheirCheckAndGreyTheExpired() throws Exception {
		TestSupport.server();
		MainActivity main = TestSupport.startApp();
		TestSupport.tab(main, "我的").performClick();
		// Idles for 500 ms after switching tabs so the tab's posted work runs before its coupon
		// entry is clicked.
		TestSupport.idleFor(500);
		main.findViewById(R.id.ll_coupon).performClick();
		// getNextStartedActivity consumes the Intent the click started, and the coupon screen is
		// built from that same Intent, so it gets whatever extras the me tab put in it.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
		CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, next).setup().get();
		ListView list = (ListView) coupon.findViewById(R.id.list);
		assertEquals(10, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		System.out.println("Coupon row: " + TestSupport.texts(first));
		assertTrue(TestSupport.texts(first).contains("满500使用"));

		// The check mark starts GONE and each row click flips it, so two clicks bring it back to
		// GONE.
		View check = first.findViewById(R.id.img_list_coupon_ok);
		assertEquals(View.GONE, check.getVisibility());
		first.performClick();
		assertEquals(View.VISIBLE, check.getVisibility());
		first.performClick();
		assertEquals(View.GONE, check.getVisibility());

		TextView usable = (TextView) first.findViewById(R.id.tv_list_coupon_state);
		// Row 2 is expected to be an expired coupon: its state and discount text are grey #999999,
		// while a usable row's state text stays #666666.
		TextView expired = (TextView) list.getChildAt(2).findViewById(R.id.tv_list_coupon_state);
		assertEquals("已过期", expired.getText().toString());
		assertEquals(Color.parseColor("#999999"), expired.getCurrentTextColor());
		assertEquals(Color.parseColor("#999999"),
				((TextView) list.getChildAt(2).findViewById(R.id.tv_list_coupon_discount)).getCurrentTextColor());
		assertEquals(Color.parseColor("#666666"), usable.getCurrentTextColor());

		// a usable coupon drawn in an expired row's view, as after a scroll, loses the grey
		View reused = list.getAdapter().getView(0, list.getChildAt(2), list);
		// Passing row 2's view as the convertView to getView(0, ...) reproduces ListView
		// recycling; these asserts require the adapter to set the tip colours back to #333333 and
		// #666666 rather than keep the grey.
		assertEquals(Color.parseColor("#333333"),
				((TextView) reused.findViewById(R.id.tv_list_coupon_tip1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#666666"),
				((TextView) reused.findViewById(R.id.tv_list_coupon_discounttip)).getCurrentTextColor());
	}

	@Test
	public void messageCenterExpandsMarksReadAndDeletes() throws Exception {
		TestSupport.server();
		// Built straight from an explicit Intent, without going through the main screen.
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageCenter.class)).setup().get();
		ListView list = (ListView) center.findViewById(R.id.list);
		assertEquals(15, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		System.out.println("Message row: " + TestSupport.texts(first));
		assertEquals("消息标题", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("2015-12-15/16:41", ((TextView) first.findViewById(R.id.time)).getText().toString());
		TextView detail = (TextView) first.findViewById(R.id.detail);
		assertTrue(detail.getText().toString().startsWith("详细内容"));
		// A folded row limits its detail to 2 lines, and an unread row shows its marker as a
		// non-null background on R.id.red; a read row has a null background.
		assertEquals(2, detail.getMaxLines());
		assertNotNull(first.findViewById(R.id.red).getBackground());

		// a tap expands the message and marks it read, a second tap folds it again
		list.performItemClick(first, 0, 0);
		// An expanded row allows 1000 lines.
		assertEquals(1000, detail.getMaxLines());
		assertNull(first.findViewById(R.id.red).getBackground());
		list.performItemClick(first, 0, 0);
		assertEquals(2, detail.getMaxLines());

		// long press: mark this one read, then delete another
		longPress(list, 1);
		button(ShadowDialog.getLatestDialog(), "标记为已读").performClick();
		// Only the long-pressed row changes: row 2 keeps its unread marker.
		assertNull(list.getChildAt(1).findViewById(R.id.red).getBackground());
		assertNotNull(list.getChildAt(2).findViewById(R.id.red).getBackground());
		longPress(list, 2);
		button(ShadowDialog.getLatestDialog(), "删除").performClick();
		TestSupport.idleFor(100);
		// 15 messages less the deleted one leaves 14.
		assertEquals(14, list.getAdapter().getCount());

		// title menu: mark all read
		View menu = center.findViewById(R.id.toptitle).findViewById(3);
		menu.performClick();
		button(ShadowDialog.getLatestDialog(), "全部标记为已读").performClick();
		assertNull(list.getChildAt(2).findViewById(R.id.red).getBackground());

		// title menu: delete mode, check one row, the title's 删除 removes it
		menu.performClick();
		button(ShadowDialog.getLatestDialog(), "删除").performClick();
		CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.checkbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		// In delete mode every row shows its checkbox and the menu button reads 删除, so the next
		// tap on it deletes the checked rows.
		assertEquals("删除", ((Button) menu).getText().toString());
		box.performClick();
		// the checked row's view drawn first for a row not shown yet, as after a scroll, is unchecked
		View next = list.getAdapter().getView(list.getChildCount(), list.getChildAt(0), list);
		assertFalse(((CheckBox) next.findViewById(R.id.checkbox)).isChecked());
		menu.performClick();
		TestSupport.idleFor(100);
		// 14 less the one checked row leaves 13; leaving delete mode hides the checkboxes and
		// clears the menu text.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
		assertEquals("", ((Button) menu).getText().toString());
		assertFalse(center.isFinishing());
	}

	@Test
	public void messageCenterCancelLeavesDeleteModeKeepingAllAndBackCloses() throws Exception {
		TestSupport.server();
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageCenter.class)).setup().get();
		ListView list = (ListView) center.findViewById(R.id.list);
		View title = center.findViewById(R.id.toptitle);
		title.findViewById(3).performClick();
		button(ShadowDialog.getLatestDialog(), "删除").performClick();
		list.getChildAt(0).findViewById(R.id.checkbox).performClick();
		// The title's child with id 1 is the left button, which reads 取消 while delete mode is on.
		Button left = (Button) title.findViewById(1);
		assertEquals("取消", left.getText().toString());
		// The first tap only cancels delete mode, so nothing is removed and the screen stays open;
		// a second tap on the same button closes the activity.
		left.performClick();
		assertEquals(15, list.getAdapter().getCount());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
		assertFalse(center.isFinishing());
		left.performClick();
		assertTrue(center.isFinishing());
	}

	@Test
	public void testScreenLogsTheDayGapAndItsButtonsRun() throws Exception {
		TestSupport.server();
		TestActivity test = Robolectric.buildActivity(TestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
		// The screen logs under the tag "gap" during setup; the test only checks that the message
		// "time2-time1=2" is among those logs.
		assertTrue(ShadowLog.getLogsForTag("gap").stream().anyMatch(l -> l.msg.equals("time2-time1=2")));
		// These buttons are clicked only to show that their handlers run without throwing; none of
		// their results are checked.
		for (String name : new String[] { "exc", "update", "delete", "query", "queryTheCursor" }) {
			TestSupport.withText(test.getWindow().getDecorView(), name).performClick();
		}
		TestSupport.withText(test.getWindow().getDecorView(), "add").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The first button is found by position: the dialog's content frame, then that frame's
		// first child group, then the group's first child. Tapping it must dismiss the dialog.
		Button first = (Button) ((ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		first.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareCallbackTakesTheIntentAndCloses() throws Exception {
		TestSupport.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				cn.cyvomex.zhongchengbus.wxapi.WXEntryActivity.class).putExtra("_wxapi_command_type", 2);
		cn.cyvomex.zhongchengbus.wxapi.WXEntryActivity entry = Robolectric
				.buildActivity(cn.cyvomex.zhongchengbus.wxapi.WXEntryActivity.class, intent).setup().get();
		assertTrue(entry.isFinishing());
		assertEquals(2, entry.getIntent().getIntExtra("_wxapi_command_type", 0));
		assertTrue(ShadowLog.getLogsForTag("WXCallbackActivity").stream().anyMatch(l -> l.msg.contains("WXEntryActivity")));
	}

	private static void longPress(ListView list, int position) {
		// Calls the listener directly with id 0 and treats the list position as the child index,
		// which holds only while row 0 is the first laid-out child.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
	}

	private static TextView button(Dialog dialog, String text) {
		assertTrue(dialog.isShowing());
		// Returns a TextView so that Buttons, which extend it, match as well; the showing check
		// fails fast if the expected dialog never opened.
		return TestSupport.withText(dialog.getWindow().getDecorView(), text);
	}

}
