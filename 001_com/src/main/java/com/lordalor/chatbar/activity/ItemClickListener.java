/*
 * Item click listener for the voice recording screen that keeps the activity but does nothing on
 * any click.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final VoiceRecordActivity activity;

	ItemClickListener(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
