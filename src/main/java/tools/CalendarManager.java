/*
 * Wraps view.Calendar in a title-less dialog. The constructor makes today through seven days later
 * the usable range, and setOnChooseListener wraps the caller's listener so that the dialog closes
 * on a usable day before the caller is told.
 */
package tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import view.Calendar;

/**
 * 选择日期的对话框。默认今天起 7 天内可选；选中可选的日期后关闭，不可选的日期也报给监听者。
 */
public class CalendarManager {

	private Dialog dialog;
	private Calendar calendar;

	public CalendarManager(Context context) {
		calendar = new Calendar(context);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(calendar);
		// The range ends seven days after today, so eight days are usable when today is counted.
		setUsableDays(getTodayData(), getSevenAfter(CalendarUtils.getToyear(),
				CalendarUtils.getTomonth(), CalendarUtils.getToday()));
	}

	public void show() {
		dialog.show();
	}

	/**
	 * 可选日期，from 到 to（含），均为 yyyyMMdd
	 */
	public void setUsableDays(String from, String to) {
		calendar.setUsableDays(from, to);
	}

	public void setOnChooseListener(final Calendar.OnChooseListener listener) {
		calendar.setOnChooseListener(new Calendar.OnChooseListener() {
			@Override
			public void onSingleChoose(int year, int month, int day, boolean isOut,
					int gapToday, int weekday) {
				if (!isOut) {
					dialog.dismiss();
				}
				// The caller hears about every tapped day, whether usable or not, and can tell
				// them apart by isOut.
				listener.onSingleChoose(year, month, day, isOut, gapToday, weekday);
			}
		});
	}

	/** 今天，yyyyMMdd */
	public String getTodayData() {
		return CalendarUtils.form(CalendarUtils.getToyear(), CalendarUtils.getTomonth(),
				CalendarUtils.getToday(), "yyyyMMdd");
	}

	/** 今天，如 "2016-01-30 今天" */
	public String getTodayString() {
		return CalendarUtils.dataForm(getTodayData()) + " 今天";
	}

	/** 7 天后，yyyyMMdd */
	public String getSevenAfter(int year, int month, int day) {
		// Day overflow is left to CalendarUtils.form: starting from day 28 of a 31-day month, day
		// 35 becomes day 4 of the next month.
		return CalendarUtils.form(year, month, day + 7, "yyyyMMdd");
	}
}
