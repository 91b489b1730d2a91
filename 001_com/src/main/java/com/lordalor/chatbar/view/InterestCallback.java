/*
 * Stores the interests chosen in the selection window on the user info, then fills the interest
 * field with the string the user info builds from them.
 */
package com.lordalor.chatbar.view;

import java.util.Map;

import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.dialog.OnInterestsSelectedCallback;

final class InterestCallback implements
		OnInterestsSelectedCallback {
	final EditClickListener owner;

	InterestCallback(final EditClickListener editClickListener) {
		this.owner = editClickListener;
	}

	@Override
	public void onInterestsSelected(
			Map<Integer, CheckItem> items) {
		owner.owner.userInfo.setInterestValue(items);
		owner.owner.interestEdit.setText(owner.owner.userInfo
				.getInterestString());
	}
};
