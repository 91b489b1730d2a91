/*
 * Shared click listener for the toggle buttons in MessageSettingAdapter rows; the row is found
 * through the ToggleViewHolder stored as the button's tag.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ToggleClickListener implements View.OnClickListener{
	final MessageSettingAdapter adapter;

	ToggleClickListener(MessageSettingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		ToggleViewHolder holder = (ToggleViewHolder) view.getTag();
		switch (view.getId()) {
		case R.id.message_mTogBtn:
			// The button has already flipped itself when clicked; it is set back to the entity's
			// state so it changes only after a successful request.
			holder.toggleButton.setChecked(holder.alert.isMsgAlert());
			this.adapter.toggleAlert(holder);
			return;
		default:
			return;
		}
	}
}
