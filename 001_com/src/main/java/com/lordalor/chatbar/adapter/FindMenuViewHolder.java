/*
 * Holds a FindMenuAdapter row's icon, title and bound FindMenuItem, read when the row is tapped.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FindMenuViewHolder {
	final FindMenuAdapter adapter;
	public ImageView icon;
	public TextView text;
	public FindMenuItem item;

	FindMenuViewHolder(FindMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
