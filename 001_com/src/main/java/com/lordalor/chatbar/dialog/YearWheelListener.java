/*
 * Handles a year-wheel turn in DatePickerDialog2: sets the calendar's year from the item index,
 * resyncs the month and day wheels, rebuilds the day adapter for the month's length in that year
 * and rewrites the title with the date and weekday.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

import java.util.Calendar;

final class YearWheelListener implements OnWheelChangedListener {

    final DatePickerDialog2 dialog;

    YearWheelListener(DatePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newIndex) {
        // With minYear 1900, item 100 gives 1900 + 100.
        dialog.calendar.set(Calendar.YEAR, dialog.minYear + newIndex);
        // The day is not clamped here, so 29 February moved to a non-leap year reads back as 1
        // March through Calendar's lenient normalization; these calls move the wheels to whatever
        // the calendar now holds.
        dialog.setMonth(dialog.getMonth());
        dialog.setDay(dialog.getDay());
        // February's length changes between 28 and 29 with the year, so the day range is rebuilt.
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
