/*
 * Holds the picture, name and price views of one recycled GiftAdapter row.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
	final GiftAdapter adapter;
	public ImageView picture;
	public TextView name;
	public TextView money;

	GiftViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
