/*
 * Animated loading indicator drawn in layers on every onDraw: a grey disc, then a colored pie
 * slice, then a smaller disc in backColor that hides all but a ring of width dis, then a caption
 * with one to three dots. onDraw advances the slice and calls invalidate, so the view redraws
 * every frame while it is visible. init sizes the view and needs getLayoutParams() to be non-null.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
	private int angle = 0;// 需要的度数
	private int start = 0;// 需要的度数
	private boolean isRed = false;// 加载红色
	private String[] point = new String[] { ".", "..", "..." };
	private String text = "正在加载中";

	private int r = 100;
	private int dis = 15;
	private int backColor = Color.WHITE;
	private int textColor = Color.RED;
	private int color = Color.RED;
	private int fColor = Color.rgb(220, 220, 220);
	private int textDisLoading = 30;
	private int textSize = 20;
	private int height = 200, width = 200;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化View
	 * 
	 * @param r
	 *            半径
	 * @param dis
	 *            阴影大小
	 * @param backColor
	 *            小圆背景色
	 * @param textColor
	 *            文字颜色
	 * @param color
	 *            大圆颜色
	 * @param fColor
	 *            底圆颜色
	 * @param textDisLoading
	 *            距离圆 距离
	 */
	public void init(int r, int dis, int backColor, int textColor, int color,
			int fColor, int textSize, int textDisLoading) {
		this.r = r;
		this.dis = dis;
		this.backColor = backColor;
		this.textColor = textColor;
		this.color = color;
		this.fColor = fColor;
		this.textDisLoading = textDisLoading;
		this.textSize = textSize;
		// Width is the larger of the diameter and the caption estimate (length+1)*(textSize+1):
		// with r=100, textSize=20 and the 5-character text this is max(200, 126) = 200.
		width = r * 2 > (text.length() + 1) * (textSize + 1) ? r * 2 : (text.length() + 1)
				* (textSize + 1);
		// With r=100, textDisLoading=30 and textSize=20 this gives 200+30+20+5 = 255.
		height = r * 2 + textDisLoading + textSize + 5;

		getLayoutParams().height = height;
		getLayoutParams().width = width;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 设置画笔
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 填充—底色圆
		p.setColor(fColor);
		canvas.drawCircle(width / 2, r, r - 1, p);
		// 填充—加载圆
		p.setColor(color);

		// The sweep grows by 4 per frame until it reaches 350 or more, then shrinks by 3 per frame
		// while start jumps by 4, until it reaches 0 or below; each switch happens on the frame
		// after the threshold is crossed, and that frame draws unchanged.
		if (isRed) {
			if (angle <= 0) {
				isRed = false;
			} else {
				angle -= 3;
				start += 4;
			}
		} else {
			if (angle >= 350) {
				isRed = true;
			} else {
				angle += 4;
				start += 1;
			}
		}
		RectF oval = new RectF(width / 2 - r, 0, width / 2 + r, r * 2);

		canvas.drawArc(oval, start, angle, true, p);

		// 填充—阴影圆
		p.setColor(backColor);// 设置阴影圆颜色
		canvas.drawCircle(width / 2, r, r - dis, p);
		// 添加文字
		p.setTextSize(textSize);// 设置文本字体大小
		p.setColor(textColor);// 设置文本颜色

		long time = System.currentTimeMillis() / 1000;
		// The dot count follows wall-clock seconds mod 3, so it changes once a second whatever the
		// frame rate.
		String bottomWord = point[(int) (time % 3)];
		// 设置文本数据和位置
		canvas.drawText(text + bottomWord, width / 2 - (textSize + 1)
				* (text.length() + 1) / 2, r * 2 + textSize + textDisLoading, p);
		// Requests the next frame, which is what drives the animation.
		invalidate();
	}

}
