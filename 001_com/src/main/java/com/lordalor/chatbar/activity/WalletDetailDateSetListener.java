/*
 * Writes the date picked in a DatePickerDialog as year-month-day text into either the end time
 * view or the start time view of the detail activity.
 */
package com.lordalor.chatbar.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class WalletDetailDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WalletDetailActivity activity;

    WalletDetailDateSetListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        // monthOfYear is zero-based, so values 0 to 8 (months 1 to 9) get a leading zero before
        // one is added; the day is appended without padding.
        if (monthOfYear < 9) {
            builder.append("0");
        }
        builder.append(monthOfYear + 1);
        builder.append("-");
        builder.append(dayOfMonth);
        // The target is compared by identity, and any target other than endTimeView writes to
        // startTimeView.
        if (activity.dateTarget == activity.endTimeView) {
            activity.endTimeView.setText(builder.toString());
            return;
        }
        activity.startTimeView.setText(builder.toString());
    }
}
