package com.lordalor.chatbar.fragment;

import android.widget.TabHost;

/** Keeps MainFragment's current fragment in step with the selected tab. */
final class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainFragment activity;

	MainTabChangeListener(MainFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.currentFragment = activity.getSupportFragmentManager().findFragmentByTag(tabId);
	}
}
