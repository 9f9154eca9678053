/*
 * Scales the picture so its shorter side spans the circle's diameter and centres it in the view.
 * In circle mode a BitmapShader paints the picture inside the circle; otherwise the picture is
 * clipped to the square around the circle. A white ring can then be drawn on top.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.cyvomex.zhongchengbus.R;

/**
 * Shows a picture centred in the view, cut to a circle when circle is set, with a white ring
 * around it when hasCircle is set. The radius is pictureRadius, or half the shorter side when
 * that is 0.
 */
public class CirclePictureView extends View {

	private Bitmap picture;
	private boolean circle = true;
	private boolean hasCircle;
	private float pictureRadius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePictureView);
		pictureRadius = typedArray.getDimension(R.styleable.CirclePictureView_pictureRadius, 0);
		typedArray.recycle();
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
		invalidate();
	}

	public void setHasCircle(boolean hasCircle) {
		this.hasCircle = hasCircle;
		invalidate();
	}

	public void setShowPicture(Bitmap picture) {
		this.picture = picture;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (picture == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = pictureRadius > 0 ? pictureRadius : Math.min(cx, cy);
		// 图片按较短边缩放后居中，铺满直径 2r 的正方形
		float scale = 2 * r / Math.min(picture.getWidth(), picture.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The translation is applied after scaling and uses the scaled size, which puts the
		// picture's centre at (cx, cy).
		matrix.postTranslate(cx - picture.getWidth() * scale / 2, cy - picture.getHeight() * scale / 2);
		if (circle) {
			BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The shader uses the same matrix, so drawCircle shows the scaled, centred picture,
			// and CLAMP repeats the edge pixels where the picture falls short.
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
			canvas.drawCircle(cx, cy, r, paint);
		} else {
			// save and restore keep the clip from affecting the ring drawn afterwards.
			canvas.save();
			canvas.clipRect(new RectF(cx - r, cy - r, cx + r, cy + r));
			canvas.drawBitmap(picture, matrix, paint);
			canvas.restore();
		}
		if (hasCircle) {
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setColor(Color.WHITE);
			ringPaint.setStrokeWidth(r / 15);
			// The stroke is r/15 wide and centred on radius r - r/30, so its outer edge lies on r:
			// with r = 30 the width is 2 at radius 29.
			canvas.drawCircle(cx, cy, r - r / 30, ringPaint);
		}
	}

}
