package com.lordalor.chatbar.dslv;

/** Told by DragSortListView that the user swiped or clicked away an item (position without header rows). */
public interface RemoveListener {
	void onItemRemoved(int which);
}
