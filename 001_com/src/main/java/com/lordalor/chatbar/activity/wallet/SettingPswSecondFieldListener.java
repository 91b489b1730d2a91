package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.OnMenuItemClickListener;

/**
 * Puts the chosen menu item into the second request field.
 */
final class SettingPswSecondFieldListener implements OnMenuItemClickListener {
	final SettingPswInsureActivity activity;

	SettingPswSecondFieldListener(
			SettingPswInsureActivity paramSettingPswInsureActivity) {
		this.activity = paramSettingPswInsureActivity;
	}

	@Override
	public void onItemClick(String paramString) {
		this.activity.requestTwoView.setText(paramString);
	}
}
