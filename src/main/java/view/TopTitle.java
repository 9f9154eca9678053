/*
 * A title bar built as a RelativeLayout with a button group on the left, a fixed-width title in
 * the middle and a button group on the right, all created in code by init() when the view is
 * constructed. Setters restyle the children after construction: text or icon buttons, title text,
 * colour and size, and bar height. Taps on any button, or on either side group, go through onClick
 * to the one registered onTitleClickListener along with the current title text. Touches on the
 * four buttons run a press-and-release scale animation and are then passed on to the click
 * handling.
 */
package view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyvomex.zhongchengbus.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import tools.AnimationUtil;
import tools.BaseUtils;

/**
 * The same instance is the click listener for both side groups and all four buttons, and the touch
 * listener for the four buttons. The two dispatch methods identify the child by the integer ids
 * assigned in init().
 */
public class TopTitle extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {
	private LinearLayout titleLayout;
	private MyTextView titleTital;
	private Button rightButton, rightButton2, leftButton, leftButton2;
	private LinearLayout rightLayout, leftLayout;
	/**
	 * Left clicks are forwarded whenever this is non-null; right clicks also need rightView to be
	 * true.
	 */
	public onTitleClickListener listener;
	/**
	 * Fixed child ids that onClick and onTouch switch on; they only have to be unique enough to
	 * tell the children apart there.
	 */
	private final int leftButtonId = 1, leftButton2Id = 2;
	private boolean isBack = true;
	private final int rightButtonId = 3, rightButton2Id = 4;
	private final int titleLayoutId = 4, leftLayoutId = 5, rightLayoutId = 6;
	private RelativeLayout.LayoutParams leftParams, titleParams, rightParams;
	private boolean rightView = true, leftView = true;
	/**
	 * Kept so the colour chosen by setBackground is what init() applies. Since init() runs in the
	 * constructor, the default here is the colour actually shown until setBackground is called.
	 */
	private int backColor = Color.rgb(0x4a, 0x94, 0xff);
	private float titleTextSize = 20;
	private int titleTextColor = Color.BLACK;
	private String titleString = "title";
	/**
	 * hight is the full bar height, status bar padding included once setHight has run.
	 * systembarHight stays 0 unless systemBar is true.
	 */
	private int leftDistance, hight = 20, systembarHight = 0;
	private boolean systemBar = false;
	private Context context;
	private boolean isMiui6 = false, center = true;

	/**
	 * Stores the context before init(), because init() uses it for every child view and every size
	 * conversion.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public TopTitle(Context context) {
		super(context);
		this.context = context;

		init();
	}

	/**
	 * Inflation path; it builds the same children as the code-only constructor.
	 */
	public TopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		init();
	}

	public void setBackground(int color) {
		backColor = color;
		setBackgroundColor(color);
	}

	/**
	 * The title view's width is derived from the bar height: with hight = 20, the width becomes 20
	 * * 5 / 4 = 25 using integer division. Call setHight first if the width should follow a new
	 * height.
	 */
	public void setTitleImage(int resid) {
		titleTital.getLayoutParams().width = hight * 5 / 4;
		titleTital.setBackgroundResource(resid);
	}

	public void setOnTitleClickListener(onTitleClickListener listener) {
		this.listener = listener;
	}

	public int getHight() {
		return hight;
	}

	/**
	 * Needs the view to already have LayoutParams, for example after it is added to a parent,
	 * because getLayoutParams() is written to directly. The top padding on all three groups pushes
	 * their content below the status bar strip included in the new height.
	 */
	public void setHight(int hight) {
		if (systemBar)
			systembarHight = getStatusHeight(context);

		this.hight = systembarHight + hight;
		// Only the params field is changed here; no requestLayout call follows, so the new height
		// is picked up on the next layout pass.
		getLayoutParams().height = this.hight;
		rightLayout.setPadding(
				BaseUtils.dip2px(context, 10),
				systembarHight,
				BaseUtils.dip2px(context, 10),
				0);
		leftLayout.setPadding(
				BaseUtils.dip2px(context, 10),
				systembarHight,
				BaseUtils.dip2px(context, 10),
				0);
		titleLayout.setPadding(0,
				systembarHight,
				0,
				0);
	}

	/**
	 * The argument must be an Activity, since it is cast to one to reach the window's decor view.
	 */
	public static int getStatusHeight(Context activity) {
		int statusHeight = 0;
		Rect frame = new Rect();
		((Activity) activity).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height once the window is
		// laid out. Before that it can be 0.
		statusHeight = frame.top;
		// On the 0 case the height is read from a system dimension looked up by reflection. If any
		// reflective step throws, the error is printed and 0 is returned.
		if (0 == statusHeight) {
			// Fall back to the system dimension resource via reflection
			Class<?> dimenClass;
			try {
				dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimenInstance = dimenClass.newInstance();
				int resourceId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimenInstance)
						.toString());
				statusHeight = activity.getResources()
						.getDimensionPixelSize(resourceId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		return statusHeight;
	}

	/**
	 * Both branches also record the choice in leftView.
	 */
	public void setLeftButtonVisibility(boolean visible) {
		if (visible) {
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}

		leftView = visible;
	}

	/**
	 * Besides hiding the button, this gates onClick: while rightView is false, right-side clicks
	 * are not forwarded to the listener.
	 */
	public void setRightButtonVisibility(boolean visible) {
		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}

		rightView = visible;
	}

	public void setTitleTextColor(int color) {
		titleTextColor = color;
		titleTital.setTextColor(color);
	}

	public void setTitleTextSize(float size) {
		titleTextSize = size;
		titleTital.setTextSize(size);
	}

	/**
	 * The stored titleTextSize and a 200dp limit, the same width given to the title layout in
	 * init(), are passed along with the text.
	 */
	public void setTitle(String string) {
		titleTital.setTextMy(string, titleTextSize,
				BaseUtils.dip2px(context, 200));
	}

	public String getTitle() {
		return titleTital.getText().toString();
	}

	/**
	 * Controls the text button next to the left icon; init() applies the same isBack rule when
	 * first building it.
	 */
	public void setLeftBack(boolean back) {
		isBack = back;
		if (back)
			leftButton2.setVisibility(View.VISIBLE);
		else
			leftButton2.setVisibility(View.GONE);
	}

	/**
	 * Turns the left button into a fixed 20dp square icon and clears any text set by setLeftText.
	 * The button must already have LayoutParams, which init() provides.
	 */
	public void setLeftImage(int resid) {
		leftButton.setText("");

		leftButton.getLayoutParams().height = BaseUtils.dip2px(context, 20);
		leftButton.getLayoutParams().width = BaseUtils.dip2px(context, 20);

		leftButton.setBackgroundResource(resid);
	}

	public void setRightImage(int resid) {
		rightButton.setText("");

		rightButton.getLayoutParams().height = BaseUtils.dip2px(context, 20);
		rightButton.getLayoutParams().width = BaseUtils.dip2px(context, 20);

		rightButton.setBackgroundResource(resid);
	}

	public String getLeftText() {
		return leftButton.getText().toString();
	}

	public String getRightText() {
		return rightButton.getText().toString();
	}

	/**
	 * The sizes are in dp and are converted before being written to the existing LayoutParams.
	 */
	public void setRightButtonSize(int w, int h) {
		rightButton.getLayoutParams().height = BaseUtils.dip2px(context, h);
		rightButton.getLayoutParams().width = BaseUtils.dip2px(context, w);
	}

	public void setLeftButtonSize(int w, int h) {
		leftButton.getLayoutParams().height = BaseUtils.dip2px(context, h);
		leftButton.getLayoutParams().width = BaseUtils.dip2px(context, w);
	}

	public void setRight2Text(String string) {
		rightButton2.setText(string);

	}

	public void setRight2TextSize(int textSize) {
		rightButton2.setTextSize(textSize);

	}

	public void setRight2TextColor(int textColor) {
		rightButton2.setTextColor(textColor);
	}

	public void setRight2Icon(int resid) {
		rightButton2.setBackgroundResource(resid);
	}

	public void setRight2IconVisibility(int visibility) {
		rightButton2.setVisibility(visibility);
	}

	/**
	 * The inverse of setRightImage: it drops the background and lets the button wrap its text,
	 * which is set to size 16 and black.
	 */
	@SuppressLint("NewApi")
	public void setRightText(String text) {
		rightButton.setBackground(null);
		rightButton.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		rightButton.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		rightButton.setText(text);
		rightButton.setTextSize(16);
		rightButton.setTextColor(Color.BLACK);
	}

	@SuppressLint("NewApi")
	public void setLeftText(String text) {
		leftButton.setBackground(null);
		leftButton.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		leftButton.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		leftButton.setText(text);
		leftButton.setTextSize(16);
		leftButton.setTextColor(Color.BLACK);
	}

	// MIUI-specific dark status bar mode, applied via reflection
	public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
		// The window class is read at runtime because setExtraFlags is looked up on it by name.
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class
					.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams
					.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class,
					int.class);
			// setExtraFlags takes a value and a mask. Passing the flag as the mask with either the
			// flag or 0 as the value turns only that bit on or off. Any failure along the way is
			// caught below.
			setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag
					: 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once from each constructor. Because hight and systembarHight still hold their defaults
	 * at this point, every padding here uses systembarHight = 0 until setHight reapplies padding
	 * to the three groups.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		// Runs only when systemBar is true; the tint manager needs the context to be an Activity.
		if (systemBar) {
			// 创建状态栏的管理实例  
			SystemBarTintManager tintManager = new SystemBarTintManager(
					(Activity) context);
			tintManager.setStatusBarTintEnabled(false);
			if (isMiui6)
				setStatusBarDarkMode(true,
						(Activity) context);
		}
		setBackgroundColor(backColor);

		leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = new Button(context);
		leftButton.setLayoutParams(new LayoutParams(BaseUtils.dip2px(
				context,
				20),
				BaseUtils.dip2px(context, 20)));
		leftButton.setBackgroundResource(R.drawable.ic_64);
		leftButton.setId(leftButtonId);
		leftLayout.setId(leftLayoutId);
		leftLayout.addView(leftButton);

		leftButton2 = new Button(context);
		leftButton2.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				BaseUtils.dip2px(context, 20)));
		leftButton2.setBackground(null);
		leftButton2.setText("返回");
		leftButton2.setGravity(Gravity.CENTER_VERTICAL);
		leftButton2.setTextSize(16);
		leftButton2.setTextColor(Color.parseColor("#ff4000"));
		leftButton2.setId(leftButton2Id);
		// The left and right paddings use dip2px with 5; the top padding reserves room for the
		// status bar.
		leftButton2.setPadding(BaseUtils.dip2px(context, 5), systembarHight, BaseUtils.dip2px(context, 5), 0);
		if (isBack)
			leftButton2.setVisibility(View.VISIBLE);
		else
			leftButton2.setVisibility(View.GONE);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		leftLayout.addView(leftButton2);

		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightButton = new Button(context);
		rightButton.setBackgroundResource(R.drawable.ic_64);
		rightButton.setLayoutParams(new LayoutParams(
				BaseUtils.dip2px(context, 20),
				BaseUtils.dip2px(context, 20)));
		rightLayout.setPadding(BaseUtils.dip2px(context, 10), systembarHight, BaseUtils.dip2px(context, 10), 0);
		rightLayout.setGravity(Gravity.CENTER);
		rightButton.setId(rightButtonId);
		rightLayout.setId(rightLayoutId);
		rightButton2 = new Button(context);
		rightButton2.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				BaseUtils.dip2px(context, 20)));
		rightButton2.setText("文字");
		rightButton2.setVisibility(View.GONE);
		rightButton2.setBackground(null);
		rightButton2.setTextSize(16);
		rightButton2.setTextColor(Color.parseColor("#ff4000"));
		rightButton2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rightButton2.setPadding(0, systembarHight, BaseUtils.dip2px(context, 5), 0);
		rightButton2.setId(rightButton2Id);
		rightLayout.addView(rightButton2);
		// rightButton2 is added first, so it sits to the left of the icon button.
		rightLayout.addView(rightButton);

		titleLayout = new LinearLayout(context);
		titleTital = new MyTextView(context);
		titleTital.setTextColor(titleTextColor);
		titleTital.setTextSize(titleTextSize);
		titleTital.setTextMy(titleString, titleTextSize,
				BaseUtils.dip2px(context, 200));
		titleTital.setGravity(Gravity.CENTER);
		titleTital.setSingleLine();
		titleLayout.setGravity(Gravity.CENTER);
		// leftDistance is an int field that is never assigned, so its default of 0 is the left
		// padding here.
		titleLayout.setPadding(leftDistance, 0, 0, 0);
		titleLayout.setId(titleLayoutId);
		titleLayout.addView(titleTital);
		leftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);

		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		addView(leftLayout, leftParams);
		titleParams = new RelativeLayout.LayoutParams(
				BaseUtils.dip2px(
						context,
						200),
				LayoutParams.MATCH_PARENT);

		// With center true, the 200dp title box is centred in the whole bar regardless of how wide
		// the side groups are. Otherwise it is pinned to the left edge and offset by leftDistance.
		if (center) {
			titleTital.setGravity(Gravity.CENTER_HORIZONTAL);
			titleTital.setPadding(0, systembarHight, 0, 0);
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
		} else {
			titleTital.setPadding(leftDistance, systembarHight, 0, 0);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
		}
		addView(titleLayout, titleParams);
		rightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);

		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		addView(rightLayout, rightParams);

		// The side layouts get click listeners so that a tap anywhere in a group counts as a tap
		// on that side. Only the buttons get touch listeners.
		leftButton.setOnClickListener(this);
		leftButton2.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		leftButton.setOnTouchListener(this);
		leftButton2.setOnTouchListener(this);
		rightButton.setOnTouchListener(this);
		rightButton2.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// The id cases group the children by side. Both left and right callbacks receive the
		// current title text, not the text of the view that was tapped.
		switch (v.getId()) {
		case leftButtonId:
		case leftButton2Id:
		case leftLayoutId:
			if (listener != null)
				listener.leftClick(titleTital.getText().toString());
			break;
		case rightButtonId:
		case rightButton2Id:
		case rightLayoutId:
			if (listener != null && rightView)
				listener.rightClick(titleTital
						.getText().toString());
			break;

		default:
			break;
		}
	}

	public interface onTitleClickListener {
		public void leftClick(String string);

		public void rightClick(String string);
	}

	/**
	 * Both views on the tapped side shrink to 0.7 on ACTION_DOWN and grow back to 1.0 on
	 * ACTION_UP; no other actions are handled. The right-side pivot's y value depends on hight,
	 * while the left-side pivot uses the same dip2px(20) value for both coordinates.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case rightButtonId:
		case rightButton2Id:
		case rightLayoutId:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AnimationUtil.setViewScaleCenter(rightButton, 1.0f, 0.7f,
						BaseUtils.dip2px(context, 25),
						hight / 2
								+ BaseUtils.dip2px(context, 10));
				AnimationUtil.setViewScaleCenter(rightButton2, 1.0f, 0.7f,
						BaseUtils.dip2px(context, 25),
						hight / 2
								+ BaseUtils.dip2px(context, 10));
				break;

			case MotionEvent.ACTION_UP:
				AnimationUtil.setViewScaleCenter(rightButton, 0.7f, 1.0f,
						BaseUtils.dip2px(context, 25),
						hight / 2
								+ BaseUtils.dip2px(context, 10));
				AnimationUtil.setViewScaleCenter(rightButton2, 0.7f, 1.0f,
						BaseUtils.dip2px(context, 25),
						hight / 2
								+ BaseUtils.dip2px(context, 10));
				break;
			}
			break;
		case leftButtonId:
		case leftButton2Id:
		case leftLayoutId:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AnimationUtil.setViewScaleCenter(leftButton, 1.0f, 0.7f,
						BaseUtils.dip2px(context, 20),
						BaseUtils.dip2px(context, 20));
				AnimationUtil.setViewScaleCenter(leftButton2, 1.0f, 0.7f,
						BaseUtils.dip2px(context, 20),
						BaseUtils.dip2px(context, 20));
				break;

			case MotionEvent.ACTION_UP:
				AnimationUtil.setViewScaleCenter(leftButton, 0.7f, 1.0f,
						BaseUtils.dip2px(context, 20),
						BaseUtils.dip2px(context, 20));
				AnimationUtil.setViewScaleCenter(leftButton2, 0.7f, 1.0f,
						BaseUtils.dip2px(context, 20),
						BaseUtils.dip2px(context, 20));
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the button still produces its click and
		// onClick runs after the animation starts.
		return false;
	}
}
