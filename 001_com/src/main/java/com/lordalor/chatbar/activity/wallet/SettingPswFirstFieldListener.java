package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.OnMenuItemClickListener;

/**
 * Puts the chosen menu item into the first request field.
 */
final class SettingPswFirstFieldListener implements OnMenuItemClickListener {
	final SettingPswInsureActivity activity;

	SettingPswFirstFieldListener(
			SettingPswInsureActivity paramSettingPswInsureActivity) {
		this.activity = paramSettingPswInsureActivity;
	}

	@Override
	public void onItemClick(String paramString) {
		this.activity.requestOneView.setText(paramString);
	}
}
