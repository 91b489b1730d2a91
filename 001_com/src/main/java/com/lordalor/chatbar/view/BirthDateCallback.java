/*
 * Applies the date chosen in the birthday picker to the profile being edited. A year out of range
 * gets a toast and nothing changes. Otherwise it stores year, month and day, refreshes the age,
 * birthday, animal and zodiac fields, shows their containers and marks the profile as modified.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.DateSetListener;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Calendar;

final class BirthDateCallback implements DateSetListener {
	final EditClickListener owner;

	BirthDateCallback(final EditClickListener editClickListener) {
		this.owner = editClickListener;
	}

	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
		int now = Calendar.getInstance().get(Calendar.YEAR);
		// Only years strictly between 1900 and the current year pass, so both 1900 itself and the
		// current year are rejected.
		if ((year <= 1900) || ((year >= now))) {
			ToastUtils.showToast(owner.owner.activity, "年份超出界限",
					Toast.LENGTH_SHORT);
			return;
		}
		owner.owner.userInfo.setBirthyear(String.valueOf(year));
		// The picker's month is zero-based, so 1 is added before storing and showing it; for
		// example, monthOfYear 0 is stored as "1".
		owner.owner.userInfo.setBirthmonth("" + (monthOfYear + 1));
		owner.owner.userInfo.setBirthday(String.valueOf(dayOfMonth));

		owner.owner.sexAndAgeView.setAgeAndSex(owner.owner.userInfo
				.getAgeRecalculated(), owner.owner.userInfo
				.getSex());
		owner.owner.birthdayEdit.setText(year + "-"
				+ (monthOfYear + 1) + "-" + dayOfMonth);
		owner.owner.animalText.setText(Const.getDateString(year,
				monthOfYear, dayOfMonth));
		owner.owner.horoscopeText.setText(Const.getZodiacName(
				monthOfYear + 1, dayOfMonth));
		owner.owner.horoscopeContainer.setVisibility(View.VISIBLE);
		owner.owner.animalContainer.setVisibility(View.VISIBLE);
		owner.owner.isModified = true;
	}
}
