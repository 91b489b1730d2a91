/*
 * Handles a day-wheel turn in DatePickerDialog2: stores the day in the shared calendar, rebuilds
 * the day adapter for the current month's length and rewrites the title with the date and weekday.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

import java.util.Calendar;

final class DayWheelListener implements OnWheelChangedListener {

    final DatePickerDialog2 dialog;

    DayWheelListener(DatePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newIndex) {
        // Item indexes are zero-based, so item 0 is day 1.
        dialog.calendar.set(Calendar.DAY_OF_MONTH, newIndex + 1);
        dialog.dayWheel.setViewAdapter(dialog.createAdapter(1,
                dialog.calendar.getActualMaximum(Calendar.DATE), "%02d"));
        StringBuilder builder = new StringBuilder();
        builder.append(dialog.getYear());
        // The title has the form year年month月day日 周 plus one weekday character from the switch
        // below, with the month one-based and unpadded, e.g. 3 rather than 03.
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
