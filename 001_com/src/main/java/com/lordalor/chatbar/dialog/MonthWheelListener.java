/*
 * Handles a month-wheel turn in DatePickerDialog2: moves the calendar to the new month while
 * keeping the day in range, resyncs the wheels, rebuilds the day adapter for the new month's
 * length and rewrites the title with the date and weekday.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

import java.util.Calendar;

final class MonthWheelListener implements OnWheelChangedListener {

    final DatePickerDialog2 dialog;

    MonthWheelListener(DatePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newIndex) {
        int day = dialog.calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 exists in every month, so changing the month from here cannot spill into the next
        // one; with a day of 31 still set, a switch to a 30-day month would normalize into the
        // following month.
        dialog.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // newIndex is zero-based like Calendar.MONTH, so it is used as is.
        dialog.calendar.set(Calendar.MONTH, newIndex + 1 - 1);
        // Example: with day 31 selected and February picked in a non-leap year, min(31, 28) gives
        // 28.
        dialog.calendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day, dialog.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The day is clamped to the new month's last day before these reads, so the month stays
        // the one picked.
        dialog.setMonth(dialog.getMonth());
        dialog.setDay(dialog.getDay());
        // The day wheel still holds the previous month's range, e.g. 31 entries after leaving
        // January for April's 30.
        dialog.dayWheel.setViewAdapter(dialog.createAdapter(1,
                dialog.calendar.getActualMaximum(Calendar.DATE), "%02d"));
        StringBuilder builder = new StringBuilder();
        builder.append(dialog.getYear());
        builder.append("年");
        builder.append(dialog.getMonth());
        builder.append("月");
        builder.append(dialog.getDay());
        builder.append("日 周");
        switch (dialog.calendar.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.MONDAY:
            builder.append("一");
            break;
        case Calendar.TUESDAY:
            builder.append("二");
            break;
        case Calendar.WEDNESDAY:
            builder.append("三");
            break;
        case Calendar.THURSDAY:
            builder.append("四");
            break;
        case Calendar.FRIDAY:
            builder.append("五");
            break;
        case Calendar.SATURDAY:
            builder.append("六");
            break;
        case Calendar.SUNDAY:
            builder.append("日");
            break;
        }
        dialog.titleView.setText(builder.toString());
    }
}
