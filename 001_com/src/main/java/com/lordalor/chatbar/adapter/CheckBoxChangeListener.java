/*
 * A single toggle listener shared by all rows: it finds the row's item through the
 * CheckBoxViewHolder stored in the checkbox tag and forwards the new state.
 */
package com.lordalor.chatbar.adapter;

import android.widget.CompoundButton;

final class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

	final CheckBoxAdapter adapter;

	CheckBoxChangeListener(CheckBoxAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBoxViewHolder holder = (CheckBoxViewHolder) buttonView.getTag();
		if (adapter.onCheckListener != null) {
			if(adapter.onCheckListener.onItemChecked(holder.item, isChecked)) {
				// Vetoed: unticking fires this method again with false.
				buttonView.setChecked(false);
			}
		}
	}
}
