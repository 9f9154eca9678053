/*
 * Draws one segment of a vertical step track: a circle of diameter w centered at height h/2 and a
 * bar of width w/n running through it. Both are painted with a vertical startColor-to-endColor
 * gradient spread over size stacked segments, so segment nowM (counting from 1) shows its own
 * slice of the gradient. setHWN stores the geometry and calls init, which rebuilds the shader and
 * redraws.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientView extends View {
	private float h = 300;
	private float w = 50;
	private int n = 4;
	private int size = 1;
	private int nowM = 1;
	private int startColor = Color.parseColor("#0a9ee0");
	private int endColor = Color.parseColor("#ff4000");
	private LinearGradient linearGradient = null;
	private LinearGradient greyGradient = new LinearGradient(0, -h * (nowM - 1), 0, h
			* size - h * (nowM - 1), new int[] { Color.parseColor("#eaeaea"),
			Color.parseColor("#eaeaea") }, null, Shader.TileMode.REPEAT);

	private Paint paint = new Paint();

	public LinearGradientView(Context context) {
		super(context);
	}

	public LinearGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHWN(float h, float w, int n, int size, int nowM) {
		this.h = h;
		this.w = w;
		this.n = n;
		this.size = size;
		this.nowM = nowM;
		init();
	}

	/**
	 * Only stores the colors; the shader picks them up when init next runs.
	 */
	public void setColor(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;

	}

	public void init() {
		// Spans y from -h*(nowM-1) to h*(size-nowM+1): h=300, size=3, nowM=2 gives -300..600, so
		// this view shows the middle third.
		linearGradient = new LinearGradient(0, -h * (nowM - 1), 0, h * size - h
				* (nowM - 1), new int[] { startColor, endColor }, null, Shader.TileMode.REPEAT);
		if (paint == null) {
			paint = new Paint();
		}
		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (paint != null) {
			paint.setShader(linearGradient);
			canvas.drawCircle(w / 2, h / 2, w / 2, paint);
			// The first and last segments paint the outward half of the bar grey, so the colored
			// track begins and ends at the circle.
			if (nowM == 1 && size != 1) {
				// Edges w(n-1)/2n and w(n+1)/2n center a bar of width w/n: with w=50 and n=4 the
				// bar runs from 18.75 to 31.25.
				canvas.drawRect(w * (n - 1) / (n * 2), h / 2, w
						* (n + 1) / (n * 2), h, paint);
				paint.setShader(greyGradient);
				canvas.drawRect(w * (n - 1) / (n * 2), 0, w * (n + 1)
						/ (n * 2), h / 2, paint);
			} else if (nowM == size && size != 1) {

				canvas.drawRect(w * (n - 1) / (n * 2), 0, w * (n + 1)
						/ (n * 2), h / 2, paint);
				paint.setShader(greyGradient);
				canvas.drawRect(w * (n - 1) / (n * 2), h / 2, w * (n + 1)
						/ (n * 2), h, paint);
			} else {
				canvas.drawRect(w * (n - 1) / (n * 2), 0, w * (n + 1)
						/ (n * 2), h, paint);
			}
		}

	}

}
