/*
 * Caches the title, date, count and subtitle TextViews of one row for PayAccountAdapter.
 */
package com.lordalor.chatbar.adapter;

import android.widget.TextView;

final class TextViewHolder {

	public TextView titleText;
	public TextView dateText;
	public TextView countText;
	public TextView subtitleText;
	final PayAccountAdapter owner;
	TextViewHolder(PayAccountAdapter owner) {
		this.owner = owner;
	}

}
