/*
 * Builds a dialog around DialogShow in one of two forms: two buttons reporting onLeft/onRight
 * through OnQuestionlistener, or one button reporting onSure through OnSurelistener. The
 * constructor you choose decides which layout is inflated, and isRound picks its rounded variant.
 * Title, content and button texts are filled in once at that point; show and dismiss forward to
 * the dialog. Each button click notifies its listener if one is set, then dismisses the dialog.
 */
package view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyvomex.zhongchengbus.R;

public class PopQuestionView {
	private Context context;
	private DialogShow dialog;
	private String title;
	private String content;
	private String leftBtnText;
	private String RightBtnText;
	private boolean isRound = false;

	private Button mBtnLeft, mBtnRight;
	private TextView mTvTitle, mTvContent;
	private OnQuestionlistener listener;
	private OnSurelistener surelistener;

	/**
	 * These defaults are not applied to the views at construction; the layout's own colors show
	 * until a setter runs.
	 */
	private int titleTextColor = 0xff333333;
	private int btnTextColor = 0xffff4000;
	private int btnBGColor = 0xff333333;

	public PopQuestionView(Context context, String title, String content,
			String leftBtnText, String RightBtnText, boolean isRound,
			OnQuestionlistener listener) {
		dialog = new DialogShow(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.leftBtnText = leftBtnText;
		this.RightBtnText = RightBtnText;
		this.listener = listener;
		this.isRound = isRound;
		init();
	}

	/**
	 * One-button form: BtnText goes on leftbtn, and mBtnRight stays null.
	 */
	public PopQuestionView(Context context, String title, String content,
			String BtnText, boolean isRound, OnSurelistener listener) {
		dialog = new DialogShow(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.leftBtnText = BtnText;
		this.surelistener = listener;
		this.isRound = isRound;
		init2();
	}

	private void init() {
		View v = null;
		if (isRound) {
			v = View.inflate(context, R.layout.dialog_popquestion_round, null);
		} else {
			v = View.inflate(context, R.layout.dialog_popquestion, null);
		}
		mTvTitle = (TextView) v.findViewById(R.id.title);
		mTvContent = (TextView) v.findViewById(R.id.content);
		mBtnLeft = (Button) v.findViewById(R.id.leftbtn);
		mBtnRight = (Button) v.findViewById(R.id.rightbtn);

		mTvTitle.setText(title);
		mTvContent.setText(content);
		mBtnLeft.setText(leftBtnText);
		mBtnRight.setText(RightBtnText);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so calling setListener after construction
				// still takes effect.
				if (listener != null) {
					listener.onLeft();
				}
				dialog.dismiss();
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRight();
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
	}

	/**
	 * Inflates the one-button layouts and wires only leftbtn, to surelistener.
	 */
	private void init2() {
		View v = null;
		if (isRound) {
			v = View.inflate(context, R.layout.dialog_popquestion2_round, null);
		} else {
			v = View.inflate(context, R.layout.dialog_popquestion2, null);
		}
		mTvTitle = (TextView) v.findViewById(R.id.title);
		mTvContent = (TextView) v.findViewById(R.id.content);
		mBtnLeft = (Button) v.findViewById(R.id.leftbtn);
		mTvTitle.setText(title);
		mTvContent.setText(content);
		mBtnLeft.setText(leftBtnText);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (surelistener != null) {
					surelistener.onSure();
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
	}

	public interface OnQuestionlistener {
		public void onLeft();

		public void onRight();
	}

	public interface OnSurelistener {
		public void onSure();
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	/**
	 * Uses mTvTitle, which both constructors set.
	 */
	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		mTvTitle.setTextColor(titleTextColor);
	}

	public int getBtnBGColor() {
		return btnBGColor;
	}

	/**
	 * The null checks let this run in the one-button form, where only the left button exists.
	 */
	public void setBtnBGColor(int btnBGColor) {
		this.btnBGColor = btnBGColor;
		if (mBtnLeft != null) {
			mBtnLeft.setBackgroundColor(btnBGColor);
		}
		if (mBtnRight != null) {
			mBtnRight.setBackgroundColor(btnBGColor);
		}

	}

	public int getBtnTextColor() {
		return btnTextColor;
	}

	public void setBtnTextColor(int btnTextColor) {
		this.btnTextColor = btnTextColor;
		if (mBtnLeft != null) {
			mBtnLeft.setTextColor(btnTextColor);
		}
		if (mBtnRight != null) {
			mBtnRight.setTextColor(btnTextColor);
		}
	}

	public OnSurelistener getSurelistener() {
		return surelistener;
	}

	public void setSurelistener(OnSurelistener surelistener) {
		this.surelistener = surelistener;
	}

	public String getLeftBtnText() {
		return leftBtnText;
	}

	/**
	 * Like setTitle, setContent and setRightBtnText, this only stores the value; the views were
	 * filled during construction and are not updated.
	 */
	public void setLeftBtnText(String leftBtnText) {
		this.leftBtnText = leftBtnText;
	}

	public String getRightBtnText() {
		return RightBtnText;
	}

	public void setRightBtnText(String rightBtnText) {
		RightBtnText = rightBtnText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public OnQuestionlistener getListener() {
		return listener;
	}

	public void setListener(OnQuestionlistener listener) {
		this.listener = listener;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Closes the dialog the same way the buttons do, but notifies no listener.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
