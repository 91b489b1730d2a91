/*
 * Forwards a pull-to-refresh gesture to refreshCurrentTab, the same call a successful
 * DynamicResultListener result makes.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class OnReloadListener implements PullToRefreshListener
{
	final HotMutiDynamicActivity	activity;

	OnReloadListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	public final void onPullRefresh()
	{
		activity.refreshCurrentTab();
	}
}
