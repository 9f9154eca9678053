/*
 * Builds a dialog holding a vertical column of buttons, one per entry in btnTexts, and reports
 * which button was pressed. The constructor stores the texts and colors and then calls init, which
 * creates the DialogShow, fills a LinearLayout with buttons and sets it as the content, so every
 * other method can rely on showDialog existing. The cancel, dismiss and show listener setters keep
 * their argument and also forward it to showDialog. show and dismiss forward directly, and button
 * taps reach OnBtnItemClickListener with the button's index and text.
 */
package view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cyvomex.zhongchengbus.R;

import tools.BaseUtils;

public class AnyQuestionBtnDialog{
	private Context context;
	private DialogShow showDialog;
	/**
	 * Read in init to create one button per element, so it must be non-null when the constructor
	 * runs.
	 */
	private String[] btnTexts;
	/**
	 * Optional text colors matched to buttons by index; with null or a shorter array, the
	 * remaining buttons keep the color from the inflated layout.
	 */
	private int[] btnTextColors;
	private OnBtnItemClickListener onBtnItemClickListener;
	private DialogInterface.OnCancelListener onCancelListener;
	private DialogInterface.OnDismissListener onDismissListener;
	private DialogInterface.OnShowListener onShowListener;
	public int position;
	public OnBtnItemClickListener getOnBtnItemClickListener() {
		return onBtnItemClickListener;
	}

	public void setOnBtnItemClickListener(
			OnBtnItemClickListener onBtnItemClickListener) {
		this.onBtnItemClickListener = onBtnItemClickListener;
	}

	

	public DialogInterface.OnCancelListener getOnCancelListener() {
		return onCancelListener;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
		showDialog.setOnCancelListener(onCancelListener);
	}

	public DialogInterface.OnDismissListener getOnDismissListener() {
		return onDismissListener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
		showDialog.setOnDismissListener(onDismissListener);
	}

	public DialogInterface.OnShowListener getOnShowListener() {
		return onShowListener;
	}

	public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
		this.onShowListener = onShowListener;
		showDialog.setOnShowListener(onShowListener);
	}

	public AnyQuestionBtnDialog(Context context, String[] btnTexts, int[] btnTextColors) {
		super();
		this.context = context;
		this.btnTexts = btnTexts;
		this.btnTextColors = btnTextColors;
		init();
	}
	
	private void init() {
		showDialog = new DialogShow(context);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
	
		ll.setLayoutParams(layoutParams);
		for (int i = 0; i < btnTexts.length; i++) {
			Button btn = (Button) View.inflate(context, R.layout.dialog_btn, null);
			// The tag carries the index, so the click handler reports position i for btnTexts[i].
			btn.setTag(i);
			btn.setText(btnTexts[i]);
			if (btnTextColors != null && i < btnTextColors.length) {
				btn.setTextColor(btnTextColors[i]);
			}
			
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so a listener set after
					// construction still receives taps.
					onBtnItemClickListener.onItemClick((Integer) btn.getTag(), btn.getText().toString());
				}
			});
			
			ll.addView(btn);
			// Read after addView because an inflated view with a null parent has no layout params
			// until it is added, and adding it to the LinearLayout supplies the
			// LinearLayout.LayoutParams this cast needs.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
			// Margins are 20 left and right and 10 top and bottom, and width 250 and height 40,
			// each passed through BaseUtils.dip2px.
			params.setMargins(BaseUtils.dip2px(context, 20), BaseUtils.dip2px(context, 10), BaseUtils.dip2px(context, 20), BaseUtils.dip2px(context, 10));
			params.width = BaseUtils.dip2px(context, 250);
			params.height = BaseUtils.dip2px(context, 40);
		}
		
		showDialog.setContentView(ll);
		showDialog.setOnBottom(0,  0);
	}
	
	public void show() {
		showDialog.show();
	}
	
	public void dismiss() {
		showDialog.dismiss();
	}
	
	public DialogShow getShowDialog() {
		return showDialog;
	}

	public interface OnBtnItemClickListener{
		void onItemClick(int position, String btnText);
	}
}
