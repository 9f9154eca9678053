/*
 * A dialog without a title and with a transparent window background, which can be pinned to the
 * bottom of the screen at an x and y offset.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题、透明背景的对话框，内容由 setContentView 给出。
 */
public class DialogShow extends Dialog {

	public DialogShow(Context context) {
		super(context);
		// requestWindowFeature must run before any content view is set, so it stays in the
		// constructor ahead of any setContentView by callers.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 对话框贴在屏幕底部，x、y 为偏移
	 */
	public void setOnBottom(int x, int y) {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		window.setAttributes(params);
	}
}
