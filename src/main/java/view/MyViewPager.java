/*
 * ViewPager that adds two gestures on top of paging: a side menu dragged in from the left while
 * page 0 is shown, and long vertical swipes reported to OnUpAndDownListener. The menu view is
 * overlaid on the host Activity's content, so context must be an Activity. ACTION_MOVE drags the
 * menu and ACTION_UP opens or closes it. useMenu, canScroMenu and canUpAndDwon gate these
 * features, while noScroll turns off paging and gestures alike.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tools.AnimationUtil;

public class MyViewPager extends ViewPager {

	private boolean noScroll = false;// 不滑动
	private boolean useMenu = true;// 使用菜单
	private boolean canScroMenu = false;// 是否能够拉出Menu
	private boolean canUpAndDwon = false;// 是否为上下

	private View menu;
	private float X_end, Y_end;
	private boolean usingMenu = false;
	private Context context;
	private OnUpAndDownListener onUpAndDownListener;
	private int menuW = 0;
	private float X_start = -1, Y_start = -1;
	private float dis_left = 0;
	/**
	 * Set by both setCurrentItem overrides; page 0 is the only page where the menu can be dragged
	 * or opened by a swipe.
	 */
	public int nowPageIndex = 0;
	private int dis = 400;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyViewPager(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 上下拉动时监听
	 * 
	 * @param l
	 *            监听器
	 */
	public void setOnUpAndDownListener(OnUpAndDownListener l) {
		onUpAndDownListener = l;
	}

	/**
	 * 关闭MENU
	 */
	public void closeMenu() {
		if (useMenu && menu != null) {
			AnimationUtil.setListViewLeftOut(((Activity) context), menu);
			if (onUpAndDownListener != null) {
				onUpAndDownListener.onShowMenu(false);
			}
		}
	}

	/**
	 * 打开MENU
	 */
	public void openMenu() {
		if (useMenu && menu != null) {
			AnimationUtil.setListViewFromLeftt(((Activity) context), menu);
			if (onUpAndDownListener != null) {
				onUpAndDownListener.onShowMenu(true);
			}
		}
	}

	/**
	 * 设置菜单
	 * 
	 * @param v
	 *            菜单View
	 * @param menuW
	 *            菜单宽度
	 */
	public void setMenu(View v, int menuW) {
		menu = v;
		this.menuW = menuW;
		// The menu gets width menuW and sits above the Activity content; tapping it closes it.
		android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();
		params.width = menuW;
		((Activity) context).addContentView(menu, params);
		v.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		// Starts fully hidden left of the screen; a drag moves it toward x = 0.
		v.setX(0 - menuW);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				X_start = event.getX();
				Y_start = event.getY();
				// Every touch-down on page 0 runs closeMenu, so the listener gets
				// onShowMenu(false) even when the menu is already closed.
				if (useMenu && canScroMenu) {
					if (menu != null && nowPageIndex == 0) {
						closeMenu();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				X_end = event.getX();
				Y_end = event.getY();
				usingMenu = false;
				dis_left = event.getX() - X_start;
				if (useMenu && menu != null && canScroMenu) {
					// A rightward release of at least 200 px on page 0 opens the menu; any other
					// release closes it.
					if (nowPageIndex == 0 && dis_left >= 200) {
						openMenu();
					} else {
						closeMenu();
					}
				}
				// An upward swipe counts when the finger rose more than dis and more than it moved
				// sideways: Y 900 to 400 with dx 100 gives 500 > 400 and 500 > 100, so onUp fires.
				if (!noScroll && Y_start - Y_end > dis
						&& Y_start - Y_end > Math.abs(dis_left) && canUpAndDwon) {
					if (onUpAndDownListener != null) {
						onUpAndDownListener.onUp();
					}
				}
				if (!noScroll && Y_end - Y_start > dis
						&& Y_end - Y_start > Math.abs(dis_left) && canUpAndDwon) {
					if (onUpAndDownListener != null) {
						onUpAndDownListener.onDown();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				dis_left = event.getX() - X_start;
				// usingMenu latches on the first rightward move and stays set until ACTION_UP, so
				// moving back left keeps dragging the menu.
				if (dis_left > 0 && !usingMenu) {
					usingMenu = true;
				}

				if (useMenu && menu != null && nowPageIndex == 0 && usingMenu
						&& canScroMenu) {
					// The menu follows the finger only while dx <= menuW: menuW=300 and dx=120 put
					// it at -180. Past dx=300 it stays at its last position. Returning true
					// consumes the move, so the pager does not page.
					if (0 - menuW + dis_left <= 0) {
						menu.setX(0 - menuW + dis_left);
					}
					return true;
				}
				break;
			}
			return super.onTouchEvent(event);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With noScroll set, the pager never intercepts touches meant for its children.
		return noScroll ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		nowPageIndex = item;
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		nowPageIndex = item;
		super.setCurrentItem(item);
	}

	public void setCanUpAndDwon(boolean canUpAndDwon) {
		this.canUpAndDwon = canUpAndDwon;
	}

	public interface OnUpAndDownListener {
		/**
		 * 上拉
		 */
		public void onUp();

		/**
		 * 下拉
		 */
		public void onDown();

		public void onShowMenu(boolean isOpen);
	}

	public void setUseMenu(boolean useMenu) {
		this.useMenu = useMenu;
	}

	public void setCanScroMenu(boolean canScroMenu) {
		this.canScroMenu = canScroMenu;
	}

}
