/*
 * Builds the month grid from a flat list of strings in a GridView: seven weekday names, blank
 * cells up to the month's first weekday, then the day numbers. shown holds the first day of the
 * displayed month, and the arrows move it by one month and refill the list. Days are compared as
 * yyyyMMdd integers from key against from, to and chosen; the adapter uses these to colour each
 * cell, and a tap on a usable day moves chosen to it.
 */
package view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.cyvomex.zhongchengbus.R;
import tools.CalendarUtils;

/**
 * 月历：左右按钮翻月，可选日期以外的日子为灰色。点到哪一天都报给 OnChooseListener。
 */
public class Calendar extends LinearLayout {

	public interface OnChooseListener {
		/**
		 * month 为 1-12；isOut 为该日不在可选日期内；gapToday 为距今天的天数；weekday 1 为周日
		 */
		void onSingleChoose(int year, int month, int day, boolean isOut, int gapToday,
				int weekday);
	}

	/**
	 * The week starts on Sunday to match java.util.Calendar, where DAY_OF_WEEK 1 is Sunday; fill
	 * depends on this for the leading blanks.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	// 所显示月份的 1 日
	private java.util.Calendar shown = java.util.Calendar.getInstance();
	// yyyyMMdd 形式的数
	private int from, to, chosen;
	private List<String> cells = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView title;
	private OnChooseListener listener;

	public Calendar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.calendar_bg);
		inflate(context, R.layout.view_calendar, this);
		title = (TextView) findViewById(R.id.id_tv_year_month);
		// shown is moved to day 1 so that fill gets the month's first weekday; until setUsableDays
		// is called, from and to stay 0 and every day shows as unusable.
		shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
		chosen = key(CalendarUtils.getToyear(), CalendarUtils.getTomonth(),
				CalendarUtils.getToday());

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) super.getView(position, convertView, parent);
				cell.setGravity(Gravity.CENTER);
				int key = key(year(), month(), day(position));
				// The weekday row and the blanks both give day 0 and are drawn plain; they are
				// tested first because their key would otherwise look out of range.
				if (day(position) == 0) {
					cell.setTextColor(0xff666666);
					cell.setBackgroundResource(0);
				} else if (key < from || key > to) {
					cell.setTextColor(0xffbbbbbb);
					cell.setBackgroundResource(R.drawable.calendar_bg_f9gray);
				} else if (key == chosen) {
					cell.setTextColor(0xffffffff);
					cell.setBackgroundColor(0xff2b9bf4);
				} else {
					cell.setTextColor(0xff333333);
					cell.setBackgroundResource(0);
				}
				return cell;
			}
		};
		GridView grid = (GridView) findViewById(R.id.id_calendar);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = day(position);
				if (day == 0) {
					return;
				}
				int key = key(year(), month(), day);
				boolean isOut = key < from || key > to;
				// Only a usable day becomes chosen; a tap outside the range is still reported,
				// with isOut set to true.
				if (!isOut) {
					chosen = key;
					adapter.notifyDataSetChanged();
				}
				listener.onSingleChoose(year(), month(), day, isOut,
						CalendarUtils.getGapToday(year(), month(), day),
						CalendarUtils.getWeekday(year(), month(), day));
			}
		});
		findViewById(R.id.btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// add rolls the year when needed, so one month back from January gives December of
				// the year before, and the day stays 1.
				shown.add(java.util.Calendar.MONTH, -1);
				fill();
			}
		});
		findViewById(R.id.btn_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shown.add(java.util.Calendar.MONTH, 1);
				fill();
			}
		});
		fill();
	}

	public void setOnChooseListener(OnChooseListener listener) {
		this.listener = listener;
	}

	/**
	 * 可选日期，from 到 to（含），均为 yyyyMMdd
	 */
	public void setUsableDays(String from, String to) {
		this.from = Integer.parseInt(from);
		this.to = Integer.parseInt(to);
		// The grid is redrawn with the new range; a non-numeric string throws
		// NumberFormatException.
		adapter.notifyDataSetChanged();
	}

	// 一行星期，月初前的空格，再是各日
	private void fill() {
		title.setText(year() + "年" + month() + "月");
		cells.clear();
		Collections.addAll(cells, WEEK);
		// A month whose first day is a Wednesday (DAY_OF_WEEK 4) gets three blank cells.
		for (int i = 1; i < shown.get(java.util.Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		for (int d = 1; d <= shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
			cells.add("" + d);
		}
		adapter.notifyDataSetChanged();
	}

	private int year() {
		return shown.get(java.util.Calendar.YEAR);
	}

	private int month() {
		return shown.get(java.util.Calendar.MONTH) + 1;
	}

	// 该格的日，星期行和空格为 0
	private int day(int position) {
		// Positions below 7 are the weekday row and blank cells hold empty strings, so both give
		// 0.
		return position < WEEK.length || cells.get(position).length() == 0 ? 0
				: Integer.parseInt(cells.get(position));
	}

	private static int key(int year, int month, int day) {
		// For example, year Y, month 3, day 5 gives Y*10000 + 305, so the integers sort in date
		// order.
		return year * 10000 + month * 100 + day;
	}
}
