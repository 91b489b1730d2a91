/*
 * Holds the DynamicDetailView of one recycled DynamicAdapter row, kept in the row's tag.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.view.DynamicDetailView;

final class DynamicViewHolder {
	final DynamicAdapter adapter;
	DynamicDetailView detailView;

	DynamicViewHolder(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
}
