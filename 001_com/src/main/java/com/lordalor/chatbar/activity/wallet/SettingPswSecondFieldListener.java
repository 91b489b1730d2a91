/*
 * Menu callback that copies the chosen item's text into the activity's requestTwoView, the second
 * of three fields filled this way.
 */
package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.OnMenuItemClickListener;

final class SettingPswSecondFieldListener implements OnMenuItemClickListener {
	final SettingPswInsureActivity activity;

	SettingPswSecondFieldListener(
			SettingPswInsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String item) {
		this.activity.requestTwoView.setText(item);
	}
}
