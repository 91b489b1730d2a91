/*
 * Menu callback that copies the chosen item's text into the activity's requestOneView, the first
 * of three fields filled this way.
 */
package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.OnMenuItemClickListener;

final class SettingPswFirstFieldListener implements OnMenuItemClickListener {
	final SettingPswInsureActivity activity;

	SettingPswFirstFieldListener(
			SettingPswInsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String item) {
		this.activity.requestOneView.setText(item);
	}
}
