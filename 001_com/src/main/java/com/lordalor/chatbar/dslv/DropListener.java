package com.lordalor.chatbar.dslv;

/** Told by DragSortListView where a dragged item was dropped (positions without header rows). */
public interface DropListener {
	void onItemMoved(int from, int to);
}
