package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * Reloads the user data list when the list is refreshed.
 *
 */
final class UserDataRefreshListener implements LoadMoreListener {

	UserDataRefreshListener(UserDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Page 1 means a fresh load, so the existing users are dropped first.
		if (activity.page == 1) {
			activity.users.clear();
		}
		// Only list types 0 and 1 reload here. Other types are just cleared.
		if (1 == activity.listType || activity.listType == 0) {
			UserDataListActivity.requestUserList(activity);
		}

	}

	/**
	 * The current activity.
	 */
	final UserDataListActivity activity;
}
