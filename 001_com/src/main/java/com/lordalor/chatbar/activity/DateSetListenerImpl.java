/*
 * Accepts a picked birth date only when the year lies strictly between minYear and maxYear.
 * Otherwise it shows a toast and keeps the earlier date. Either way the button shows the stored
 * date and the dialog closes.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.dialog.DateSetListener;
import com.lordalor.chatbar.util.ToastUtils;

final class DateSetListenerImpl implements DateSetListener {
	private final UserPerfectinformationActivity activity;

	DateSetListenerImpl(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(int year, int month, int day) {
		if (year > activity.minYear && year < activity.maxYear) {
			activity.birthYear = year;
			activity.birthMonth = month;
			activity.birthDay = day;
		} else {
			ToastUtils.showToast(activity, "年份超出界限", Toast.LENGTH_SHORT);
		}

		// Month is shown plus one: 2000, 0, 5 shows 2000-1-5.
		activity.birthdayButton.setText(activity.birthYear + "-" + (activity.birthMonth + 1) + "-" + activity.birthDay);

		activity.dialog.dismiss();
	}

}
