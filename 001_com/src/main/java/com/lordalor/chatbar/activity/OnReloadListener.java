package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class OnReloadListener implements PullToRefreshListener
{
	final HotMutiDynamicActivity	activity;

	OnReloadListener(HotMutiDynamicActivity paramHotMutiDynamicActivity)
	{
		activity = paramHotMutiDynamicActivity;

	}

	public final void onPullRefresh()
	{
		activity.refreshCurrentTab();
	}
}
