/*
 * Date picker built on BaseDialog's frame, with year, month and day wheels that mirror one
 * Calendar. The three wheel listeners write each turn into calendar, resync the wheels and the day
 * range, and refresh the title; the positive button reports the calendar's date through
 * DateSetListener. Years run from 1900 up to the year before the current one, and the month passed
 * in and out is zero-based as in Calendar.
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

public final class DatePickerDialog2 extends BaseDialog {

    /**
     * Holds the picked date; the wheels only display it.
     */
    final Calendar calendar = Calendar.getInstance();

    TextView titleView;

    private WheelView yearWheel;

    private WheelView monthWheel;

    WheelView dayWheel;

    private DateSetListener dateCallback;

    /**
     * Upper end of the year wheel: one less than the current year, so the current year itself
     * cannot be picked.
     */
    private int defaultYear = calendar.get(Calendar.YEAR) - 1;

    int minYear = 1900;

    private OnWheelChangedListener yearListener = new YearWheelListener(this);

    private OnWheelChangedListener monthListener = new MonthWheelListener(this);

    private OnWheelChangedListener dayListener = new DayWheelListener(this);

    public DatePickerDialog2(Context context, DateSetListener callback, int year, int month,
            int day) {
        super(context);
        this.dateCallback = callback;
        // month is zero-based here, e.g. (y, 4, 15) selects the 15th of May.
        calendar.set(year, month, day);
    }

    final NumericWheelAdapter createAdapter(int minValue, int maxValue, String pattern) {
        NumericWheelAdapter adapter = null;
        if (TextUtils.isEmpty(pattern)) {
            adapter = new NumericWheelAdapter(this.getContext(), minValue, maxValue);
        } else {
            adapter = new NumericWheelAdapter(this.getContext(), minValue, maxValue, pattern);
        }
        adapter.setItemResource(R.layout.wheel_view_item);
        return adapter;
    }

    final int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    @Override
    public final void onPositive() {
        // getMonth is one-based, so subtracting 1 returns the zero-based month the constructor
        // took, e.g. May arrives as 4.
        dateCallback.onDateSet(this.getYear(), this.getMonth() - 1, this.getDay());
    }

    @Override
    public final void onNegative() {

    }

    public final int getMonth() {
        // Calendar months count from 0, so this returns 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public final void setMonth(int month) {
        // Wheel items are zero-based, so month 1 is item 0; setDay uses the same offset.
        monthWheel.setCurrentItem(month - 1);
    }

    public final int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final void setDay(int day) {
        dayWheel.setCurrentItem(day - 1);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into BaseDialog's container, so the findViewById calls below search only this
        // layout.
        super.setContentView(R.layout.dialog_date_picker);
        titleView = (TextView) findViewById(R.id.tv_title);
        yearWheel = (WheelView) findViewById(R.id.wv_year);
        yearWheel.setVisibleItems(3);
        yearWheel.setCenterDrawableRes(R.drawable.wheel_val2);
        monthWheel = (WheelView) findViewById(R.id.wv_monthOfYear);
        monthWheel.setVisibleItems(3);
        monthWheel.setCenterDrawableRes(R.drawable.wheel_val2);
        monthWheel.setCyclic(true);
        dayWheel = (WheelView) findViewById(R.id.wv_dayOfMonth);
        dayWheel.setVisibleItems(3);
        dayWheel.setCenterDrawableRes(R.drawable.wheel_val2);
        dayWheel.setCyclic(true);
        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);
        dayWheel.addChangingListener(dayListener);
        // Year items run from minYear to defaultYear, so year minYear + k is item k.
        yearWheel.setViewAdapter(this.createAdapter(this.minYear, defaultYear, null));
        monthWheel.setViewAdapter(this.createAdapter(1, 12, "%02d"));
        // The day range comes from the constructor's month, e.g. 28 or 29 for February.
        dayWheel.setViewAdapter(this.createAdapter(1, calendar.getActualMaximum(Calendar.DATE),
                "%02d"));
        int year = this.getYear();
        yearWheel.setCurrentItem(year - this.minYear);
        this.setMonth(this.getMonth());
        this.setDay(this.getDay());
    }

}
