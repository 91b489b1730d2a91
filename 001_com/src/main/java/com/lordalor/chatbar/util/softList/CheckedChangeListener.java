package com.lordalor.chatbar.util.softList;

import android.widget.CompoundButton;

/**
 * Copies the box state into the bound model, then notifies the adapter so rows redraw with the
 * matching drawable.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final ContactsAdapter adapter;
	private final SortModel model;
	
	CheckedChangeListener(ContactsAdapter adapter, SortModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			model.checked = true;
		} else {
			model.checked = false;
		}
		adapter.notifyDataSetChanged();
	}
	
}
