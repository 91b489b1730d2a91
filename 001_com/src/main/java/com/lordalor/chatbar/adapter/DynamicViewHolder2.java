/*
 * Row cache holding the DynamicDetailView found once at inflation, so reused rows skip the lookup.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.view.DynamicDetailView;

final class DynamicViewHolder2 {

	final DynamicListAdapter adapter;

	DynamicViewHolder2(DynamicListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	DynamicDetailView detailView;
	
}
