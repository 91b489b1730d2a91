/*
 * Forwards the list's load-more event to the dynamic activity's loadCurrentTab, for the tab now
 * shown.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class OnDynamicRefreshListener implements LoadMoreListener
{
	final HotMutiDynamicActivity	activity;

	OnDynamicRefreshListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	public final void onLoadMore()
	{
		activity.loadCurrentTab();
	}
}
