/*
 * Presents a date as three wheels for year, month and day, all backed by one Calendar, C, that
 * holds the current choice. The constructor seeds C, and onCreate finds the wheels, registers
 * listeners, builds adapters and moves each wheel to C's fields. Each wheel listener writes its
 * index into C, re-syncs the other wheels from C, rebuilds the day adapter to the month's length
 * and refreshes the title. The positive button reports C's fields to the listener with a
 * zero-based month.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class DatePickerDialog extends BaseDialog {

	public interface OnDateSetListener {
		void onDateSet(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * The wheels only display C's fields, and each listener writes its change back into C.
	 */
	private final Calendar C = Calendar.getInstance();
	// 显示区域
	private TextView tv_title;
	private WheelView wv_year, wv_monthOfYear, wv_dayOfMonth;

	/**
	 * Field initializers run before the constructor body sets C, so this reads the current year;
	 * the year wheel therefore spans 1900 through the year before the current one.
	 */
	private int max_year = C.get(Calendar.YEAR) - 1;
	private int min_year = 1900;

	private OnDateSetListener mOnDateSetListener;

	@Override
	public void onPositive() {
		// getMonth is one-based, so subtracting 1 gives the zero-based month that Calendar and the
		// constructor use.
		mOnDateSetListener.onDateSet(getYear(), getMonth() - 1, getDay());
	}

	@Override
	public void onNegative() {
	}

	public DatePickerDialog(Context context, OnDateSetListener onDateSetListener, int year, int monthOfYear, int dayOfMonth) {
		super(context);
		mOnDateSetListener = onDateSetListener;
		// monthOfYear is zero-based here, as Calendar.set expects.
		C.set(year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_date_picker);
		findViews();
		setListeners();
		setAdapters();
	}

	private void findViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		wv_year = (WheelView) findViewById(R.id.wv_year);
		wv_year.setVisibleItems(3);
		wv_year.setCenterDrawableRes(R.drawable.wheel_val2);

		wv_monthOfYear = (WheelView) findViewById(R.id.wv_monthOfYear);
		wv_monthOfYear.setVisibleItems(3);
		wv_monthOfYear.setCenterDrawableRes(R.drawable.wheel_val2);
		wv_monthOfYear.setCyclic(true);

		wv_dayOfMonth = (WheelView) findViewById(R.id.wv_dayOfMonth);
		wv_dayOfMonth.setVisibleItems(3);
		wv_dayOfMonth.setCenterDrawableRes(R.drawable.wheel_val2);
		wv_dayOfMonth.setCyclic(true);
	}

	private void setListeners() {
		wv_year.addChangingListener(onYearsChangedListener);
		wv_monthOfYear.addChangingListener(onMonthsChangedListener);
		wv_dayOfMonth.addChangingListener(onDaysChangedListener);
	}

	private void setAdapters() {
		wv_year.setViewAdapter(getAdapter(min_year, max_year, null));
		wv_monthOfYear.setViewAdapter(getAdapter(1, 12, "%02d"));
		// The day wheel is sized to C's month before the setter calls move each wheel to the value
		// held in C.
		wv_dayOfMonth.setViewAdapter(getAdapter(1, C.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));

		setYear(getYear());
		setMonth(getMonth());
		setDay(getDay());
	}

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView hours, int oldValue, int newValue) {
			// Wheel index 100 maps to 1900 + 100 = 2000. The month and day wheels are then
			// re-synced from C, because a day missing from the new year, such as February 29,
			// rolls into the next month.
			C.set(Calendar.YEAR, min_year + newValue);
			setMonth(getMonth());
			setDay(getDay());

			wv_dayOfMonth.setViewAdapter(getAdapter(1, C.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			DatePickerDialog.this.onChanged();
		};
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView mins, int oldValue, int newValue) {
			int day = getDay();
			// The day is moved to 1 before the month changes, so a day such as 31 cannot overflow
			// into the following month. It is then clamped to the new month's length, so 31
			// becomes 30 in a 30-day month.
			C.set(Calendar.DAY_OF_MONTH, 1);
			C.set(Calendar.MONTH, newValue + 1 - 1);
			C.set(Calendar.DAY_OF_MONTH, Math.min(day, C.getActualMaximum(Calendar.DAY_OF_MONTH)));
			setMonth(getMonth());
			setDay(getDay());

			wv_dayOfMonth.setViewAdapter(getAdapter(1, C.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			DatePickerDialog.this.onChanged();
		}
	};

	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView mins, int oldValue, int newValue) {
			// Wheel index 0 is day 1.
			C.set(Calendar.DAY_OF_MONTH, newValue + 1);
			wv_dayOfMonth.setViewAdapter(getAdapter(1, C.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			DatePickerDialog.this.onChanged();
		}
	};

	/**
	 * A null or empty format keeps the adapter's default number rendering, while the month and day
	 * wheels pass "%02d" for two-digit values.
	 */
	private NumericWheelAdapter getAdapter(int minValue, int maxValue, String format) {
		NumericWheelAdapter adapter;
		if (TextUtils.isEmpty(format)) {
			adapter = new NumericWheelAdapter(getContext(), minValue, maxValue);
		} else {
			adapter = new NumericWheelAdapter(getContext(), minValue, maxValue, format);
		}
		adapter.setItemResource(R.layout.wheel_view_item);
		return adapter;
	}

	/**
	 * Each setter converts a value to its zero-based wheel index: the year minus min_year, the
	 * month minus 1 or the day minus 1.
	 */
	public void setYear(int year) {
		wv_year.setCurrentItem(year - min_year);
	}

	public int getYear() {
		return C.get(Calendar.YEAR);
	}

	public void setMonth(int month) {
		wv_monthOfYear.setCurrentItem(month - 1);
	}

	public int getMonth() {
		return C.get(Calendar.MONTH) + 1;
	}

	public void setDay(int day) {
		wv_dayOfMonth.setCurrentItem(day - 1);
	}

	public int getDay() {
		return C.get(Calendar.DAY_OF_MONTH);
	}

	private void onChanged() {
		// Builds the title from the year, the one-based month and the day, each followed by its
		// Chinese unit character, and then appends the weekday numeral.
		StringBuilder date = new StringBuilder().append(getYear()).append("年").append(getMonth()).append("月").append(getDay()).append("日");
		date.append(" 周").append(getDayOfWeekCN(C.get(Calendar.DAY_OF_WEEK)));
		tv_title.setText(date.toString());
	}

	/**
	 * Maps a Calendar day-of-week constant to its Chinese numeral, with Sunday as 日; any other
	 * value returns null.
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		String result = null;
		switch (day_of_week) {
		case Calendar.MONDAY:
			result = "一";
			break;
		case Calendar.TUESDAY:
			result = "二";
			break;
		case Calendar.WEDNESDAY:
			result = "三";
			break;
		case Calendar.THURSDAY:
			result = "四";
			break;
		case Calendar.FRIDAY:
			result = "五";
			break;
		case Calendar.SATURDAY:
			result = "六";
			break;
		case Calendar.SUNDAY:
			result = "日";
			break;
		}
		return result;
	}
}
