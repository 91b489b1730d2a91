/*
 * Menu callback that copies the chosen item's text into the activity's requestThreeView, the third
 * of three fields filled this way.
 */
package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.OnMenuItemClickListener;

final class SettingPswThirdFieldListener implements OnMenuItemClickListener {
	final SettingPswInsureActivity activity;

	SettingPswThirdFieldListener(
			SettingPswInsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String item) {
		this.activity.requestThreeView.setText(item);
	}
}
