/*
 * Moves the sorted star list to the first entry of the letter picked on the index bar.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.util.softList.SelectionListener;

final class LetterChangedListener implements SelectionListener {
	final StarSoltActivity activity;

	LetterChangedListener(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String leter) {
		int position = activity.sortAdapter.getPositionForSection(leter.charAt(0));
		// Only the first character of the letter is used. A result of -1 means no entry has that
		// section, and the list stays where it is.
		if (position != -1) {
			activity.sortListView.setSelection(position);
		}
	}
}
