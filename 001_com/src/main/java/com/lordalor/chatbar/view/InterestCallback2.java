/*
 * Saves the checked interests from the interest picker into UserInfo. It then shows the string
 * UserInfo builds from them, so the field reflects what was stored.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.dialog.OnInterestsSelectedCallback;

import java.util.Map;

final class InterestCallback2 implements OnInterestsSelectedCallback {
    final PersonalDataClickListener2 owner;

    InterestCallback2(PersonalDataClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onInterestsSelected(Map<Integer, CheckItem> interests) {
        this.owner.view.userInfo.setInterestValue(interests);
        this.owner.view.interestEdit.setText(this.owner.view.userInfo.getInterestString());
    }
}
