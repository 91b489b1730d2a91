/*
 * Applies a date from the birthday picker to the PersonalDataView2 profile and refuses
 * out-of-range years. It then refreshes the age, zodiac and animal views and flags the view as
 * modified.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.DateSetListener;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Calendar;

final class BirthDateCallback2 implements DateSetListener {
    final PersonalDataClickListener2 owner;

    BirthDateCallback2(PersonalDataClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(int dateYear, int dateMonth, int dateDay) {
        // Calendar.get(1) is the YEAR field. Only years strictly between 1900 and the current year
        // pass, so a pick in the current year is refused with a toast.
        int year = Calendar.getInstance().get(1);
        if (dateYear <= 1900 || dateYear >= year) {
            ToastUtils.showToast(this.owner.view.activity, "年份超出界限", Toast.LENGTH_SHORT);
            return;
        }
        this.owner.view.userInfo.setBirthyear(String.valueOf(dateYear));
        // dateMonth is zero-based like Calendar.MONTH, so it is stored plus one; a January pick of
        // 0 is saved as "1".
        this.owner.view.userInfo.setBirthmonth(String.valueOf(dateMonth + 1));
        this.owner.view.userInfo.setBirthday(String.valueOf(dateDay));
        this.owner.view.sexAndAgeView.setAgeAndSex(this.owner.view.userInfo.getAgeRecalculated(), this.owner.view.userInfo.getSex());
        this.owner.view.birthDayEdit.setText(new StringBuilder(String.valueOf(dateYear)).append("-").append(dateMonth + 1).append("-").append(dateDay).toString());
        // getDateString receives the raw zero-based month, while getZodiacName receives the
        // one-based one.
        this.owner.view.animalText.setText(Const.getDateString(dateYear, dateMonth, dateDay));
        this.owner.view.horoscopeText.setText(Const.getZodiacName(dateMonth + 1, dateDay));
        this.owner.view.horoscopeContainer.setVisibility(View.VISIBLE);
        this.owner.view.animalContainer.setVisibility(View.VISIBLE);
        this.owner.view.setIsModified(true);
    }
}
