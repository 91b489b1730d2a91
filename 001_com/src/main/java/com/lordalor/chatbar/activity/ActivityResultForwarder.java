/*
 * Adapts the date picker's callback to the registration form: each chosen date is handed
 * unchanged, as year, month and day, to the form's birthday handler.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.DateSetListener;

final class ActivityResultForwarder implements DateSetListener {
    final FillUserInfoActivity fillInfoActivity;

    ActivityResultForwarder(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        fillInfoActivity.onBirthdaySet(year, month, day);
    }
}
