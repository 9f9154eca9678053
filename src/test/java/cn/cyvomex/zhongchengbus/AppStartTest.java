/*
 * Runs a cold start in Robolectric: the splash must show its image, and then MainActivity is
 * started through TestSupport. The test walks the pager tabs, checking the pager index after each
 * tap and printing each screen's texts. It then opens the centre overlay from the bottom bar and
 * closes it again.
 */
package cn.cyvomex.zhongchengbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the splash hands over to MainActivity, whose screen is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashHandsOverToTheTwoTabsAndTheCentreButton() throws Exception {
		TestSupport.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(((ImageView) splash.findViewById(R.id.flash)).getDrawable());

		MainActivity main = TestSupport.startApp();
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_pager);
		// The bus tab's grid is filled asynchronously, so the test waits for it to become visible
		// before printing it.
		TestSupport.waitUntil("the recommended routes",
				() -> main.findViewById(R.id.gridlayout1).getVisibility() == View.VISIBLE);
		System.out.println("Main screen, bus tab: " + TestSupport.texts(pager.getChildAt(0)));
		assertEquals(0, pager.getCurrentItem());

		TestSupport.tab(main, "我的").performClick();
		TestSupport.idleFor(500);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(TestSupport.texts(main).contains("未登录"));
		System.out.println("Main screen, me tab: " + TestSupport.texts(pager.getChildAt(1)));
		System.out.println("Main screen, bottom bar: " + TestSupport.texts(main.findViewById(R.id.bottom_text)));
		TestSupport.tab(main, "汽车票").performClick();
		assertEquals(0, pager.getCurrentItem());

		// The centre button is reached by position, as the second child of the bottom bar's first
		// child group; tapping it shows the ll_show overlay.
		View bottom = main.findViewById(R.id.bottom);
		((ViewGroup) ((ViewGroup) bottom).getChildAt(0)).getChildAt(1).performClick();
		TestSupport.idleFor(500);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_show).getVisibility());
		assertNotNull(main.findViewById(R.id.vp_show_ticket));
		main.findViewById(R.id.btn_close).performClick();
		TestSupport.idleFor(500);
		assertEquals(View.GONE, main.findViewById(R.id.ll_show).getVisibility());
	}
}
