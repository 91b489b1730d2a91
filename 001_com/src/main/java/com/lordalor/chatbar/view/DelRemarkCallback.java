/*
 * Applies a city chosen in the city dialog as the birth city. A null selection stores id 0 and
 * clears the field; otherwise the city's id and string form are used.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.activity.City2;
import com.lordalor.chatbar.dialog.OnCitySelectedCallback;

final class DelRemarkCallback implements OnCitySelectedCallback {
	final EditClickListener owner;

	DelRemarkCallback(final EditClickListener editClickListener) {
		this.owner = editClickListener;
	}

	@Override
	public void onCitySelected(City2 city) {
		if (null == city) {
			owner.owner.userInfo.setBirthcity((short) 0);
			owner.owner.birthcityEdit.setText("");
		} else {
			owner.owner.userInfo.setBirthcity(city.id);
			owner.owner.birthcityEdit.setText(city.toString());
		}
	}
}
