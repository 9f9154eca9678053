/*
 * Small helpers for loading a raw-resource bitmap, converting dp and sp to pixels, and checking a
 * mobile number.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BaseUtils {

	/** 读取资源图片 */
	public static Bitmap readBitMap(Context context, int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is);
	}

	/** dp 转像素 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, which casts to
		// 15, and 3 dp gives 4.5 + 0.5, which casts to 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** sp 转像素 */
	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/** 大陆手机号：1[3-9] 开头的 11 位数字 */
	public static boolean isMobileNO(String mobiles) {
		// matches must cover the whole string, so a +86 prefix, spaces or a twelfth digit make the
		// result false; null throws.
		return mobiles.matches("1[3-9]\\d{9}");
	}

}
