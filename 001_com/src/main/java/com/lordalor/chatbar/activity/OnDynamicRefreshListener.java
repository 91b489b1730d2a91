package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class OnDynamicRefreshListener implements LoadMoreListener
{
	final HotMutiDynamicActivity	activity;

	OnDynamicRefreshListener(HotMutiDynamicActivity paramHotMutiDynamicActivity)
	{
		activity = paramHotMutiDynamicActivity;

	}

	public final void onLoadMore()
	{
		activity.loadCurrentTab();
	}
}
