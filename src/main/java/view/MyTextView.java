package view;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView whose setTextMy shrinks the text size until the text fits the given width.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	/** textSize 以 sp 计；文字宽于 maxWidth 像素时逐次减小字号 */
	public void setTextMy(String text, float textSize, int maxWidth) {
		setTextSize(textSize);
		while (text != null && textSize > 1 && getPaint().measureText(text) > maxWidth) {
			setTextSize(--textSize);
		}
		setText(text);
	}

}
