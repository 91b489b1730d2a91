/*
 * Writes the city chosen in the city dialog into the UserInfo and the birth-city field of the
 * PersonalDataView2 that it reaches through its owning click listener.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.activity.City2;
import com.lordalor.chatbar.dialog.OnCitySelectedCallback;

final class BirthCityCallback2 implements OnCitySelectedCallback {
    final PersonalDataClickListener2 owner;

    BirthCityCallback2(PersonalDataClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCitySelected(City2 city) {
        // A null city clears the choice: birthcity becomes 0 and the field becomes empty.
        if (city == null) {
            this.owner.view.userInfo.setBirthcity(0);
            this.owner.view.birthCityEdit.setText("");
            return;
        }
        this.owner.view.userInfo.setBirthcity(city.id);
        this.owner.view.birthCityEdit.setText(city.toString());
    }
}
