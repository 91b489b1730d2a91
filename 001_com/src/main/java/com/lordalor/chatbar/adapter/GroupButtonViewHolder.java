/*
 * Row cache for the button list: the label, icon and read-finished badge views, looked up once per
 * inflated row.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupButtonViewHolder {

	final GroupButtonAdapter adapter;

	GroupButtonViewHolder(GroupButtonAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	public TextView nameView;
	public ImageView imageView;
	public ImageView readFinishedView;
	
}
