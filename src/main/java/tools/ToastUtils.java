/*
 * Shows a short toast with the given text in the given context.
 */
package tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** 短时提示 */
	public static void showTextToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
