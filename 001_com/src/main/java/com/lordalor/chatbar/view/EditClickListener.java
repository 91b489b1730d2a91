/*
 * Dispatches clicks on the profile edit fields by view id. Each opens a city dialog, date picker,
 * menu or interest window whose callback writes the choice back to the owner's user info and
 * field. The privacy control only asks the profile source to refresh.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.CitySelectDialog;
import com.lordalor.chatbar.dialog.DatePickerDialog2;
import com.lordalor.chatbar.dialog.DateSetListener;
import com.lordalor.chatbar.dialog.InterestSelectWindow;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.OnCitySelectedCallback;
import com.lordalor.chatbar.dialog.OnInterestsSelectedCallback;
import com.lordalor.chatbar.dialog.StringMenuCallback;

import java.util.Calendar;
import java.util.Map;

/** 编辑监听器，不同的编辑组件，向不同的用户对象写入数据 */
final class EditClickListener implements View.OnClickListener {
	final PersonalDataView owner;

	EditClickListener(final PersonalDataView profileView) {
		this.owner = profileView;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		// 公开还是隐私设置
		case R.id.iv_private_data: {
			if (owner.profileSource != null) {
				owner.profileSource.refresh();
			}
		}
			break;
		// 编辑家乡
		case R.id.et_birthcity: {
			// The dialog is seeded with the user's current city, while its callback writes the
			// birth city.
			OnCitySelectedCallback callback = new DelRemarkCallback(this);
			new CitySelectDialog(owner.activity,
					owner.userInfo.getCity(), callback).show();
		}
			break;
		// 编辑生日
		case R.id.et_birthday: {
			DateSetListener c = new BirthDateCallback(this);
			Calendar birthDate = owner.userInfo
					.getBirthDate();
			// With no stored birth date, the picker starts on today's month and day, 18 years
			// back.
			if (birthDate == null) {
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR) - 18;
				DatePickerDialog2 dlg = new DatePickerDialog2(
						owner.activity, c, year, now
								.get(Calendar.MONTH), now
								.get(Calendar.DAY_OF_MONTH));
				dlg.show();
			} else {
				// Calendar.MONTH is zero-based, which matches the month that BirthDateCallback
				// adds 1 to.
				DatePickerDialog2 dlg = new DatePickerDialog2(
						owner.activity, c, birthDate
								.get(Calendar.YEAR),
						birthDate.get(Calendar.MONTH),
						birthDate
								.get(Calendar.DAY_OF_MONTH));
				dlg.show();
			}
		}
			break;
		// 编辑性格
		case R.id.et_character: {
			StringMenuCallback c = new CharacterChoiceCallback(
					this);
			new MenuDialog(owner.activity,
					UserInfo.characters, c).show();
		}
			break;
		// 编辑兴趣
		case R.id.et_interest: {
			// The current interest map seeds the window, and InterestCallback replaces it with the
			// new selection.
			Map<Integer, CheckItem> items = owner.userInfo
					.getInterestValue();
			OnInterestsSelectedCallback c = new InterestCallback(
					this);
			InterestSelectWindow.create(owner.activity, items, c)
					.show();
		}
			break;
		// The default label sits before the blood case, but the switch still sends et_blood to its
		// own case; unlisted ids do nothing.
		default:
			break;
		// 编辑血型
		case R.id.et_blood: {
			StringMenuCallback c = new BloodChoiceCallback(this);
			new MenuDialog(owner.activity,
					UserInfo.blood_types, c).show();
		}
			break;
		}
	}
}
