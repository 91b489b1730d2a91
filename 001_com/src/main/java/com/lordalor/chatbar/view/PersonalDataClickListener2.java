/*
 * Dispatches taps on the editable profile fields of PersonalDataView2 to pickers: menu dialogs for
 * character and blood type, an interest window, a city dialog and a birthday picker. Each picker
 * gets a callback that holds this listener as owner, and the callbacks reach the view's UserInfo
 * and fields through its view field. The private-data icon instead asks the view's data source to
 * refresh.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.CitySelectDialog;
import com.lordalor.chatbar.dialog.DatePickerDialog2;
import com.lordalor.chatbar.dialog.DateSetListener;
import com.lordalor.chatbar.dialog.InterestSelectWindow;
import com.lordalor.chatbar.dialog.MenuDialog;

import java.util.Calendar;

final class PersonalDataClickListener2 implements View.OnClickListener {
    final PersonalDataView2 view;

    PersonalDataClickListener2(PersonalDataView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_character:
                // UserInfo.characters supplies both the menu labels and the keys that
                // CharacterCallback parses back into ints.
                new MenuDialog(this.view.activity, UserInfo.characters, new CharacterCallback(this)).show();
                return;
            case R.id.et_interest:
                InterestSelectWindow.create(this.view.activity, this.view.userInfo.getInterestValue(), new InterestCallback2(this)).show();
                return;
            case R.id.et_birthcity:
                new CitySelectDialog(this.view.activity, this.view.userInfo.getCity(), new BirthCityCallback2(this)).show();
                return;
            case R.id.et_blood:
                new MenuDialog(this.view.activity, UserInfo.blood_types, new BloodCallback(this)).show();
                return;
            case R.id.et_birthday:
                DateSetListener back = new BirthDateCallback2(this);
                // get(1), get(2) and get(5) are YEAR, zero-based MONTH and DAY_OF_MONTH. This is
                // the same zero-based month that BirthDateCallback2 expects back.
                Calendar calendar = this.view.userInfo.getBirthDate();
                if (calendar == null) {
                    // no birth date yet: start the picker 18 years back
                    calendar = Calendar.getInstance();
                    new DatePickerDialog2(this.view.activity, back, calendar.get(1) - 18, calendar.get(2), calendar.get(5)).show();
                    return;
                }
                new DatePickerDialog2(this.view.activity, back, calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            case R.id.iv_private_data:
                // With no data source attached, the tap is ignored.
                if (this.view.dataSource != null) {
                    this.view.dataSource.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
