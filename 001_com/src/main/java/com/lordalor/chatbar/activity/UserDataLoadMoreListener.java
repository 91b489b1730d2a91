package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * <p>
 * The listener to load more user data.
 * </p>
 * 
 */
final class UserDataLoadMoreListener implements PullToRefreshListener {

	/**
	 * <p>
	 * Constructor of <code>UserDataLoadMoreListener</code>.
	 * </p>
	 */
	UserDataLoadMoreListener(UserDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		// State is prepared before either request is made. Types 0 and 1 load dynamics; every
		// other type loads services.
		UserDataListActivity.resetPage(activity);
		if (1 == activity.listType || activity.listType == 0) {
			UserDataListActivity.requestUserList(activity);
		} else {
			activity.loadServices();
		}
	}

	/**
	 * The current activity.
	 */
	final UserDataListActivity activity;
}
