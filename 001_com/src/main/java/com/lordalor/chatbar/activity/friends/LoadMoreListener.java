/*
 * Passes the pull-to-refresh gesture to the profile screen, which reloads the profile data through
 * loadSpaceInfo.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.weight.PullToRefreshListener;

class LoadMoreListener implements PullToRefreshListener
{
	final UserCenterActivity owner;

    LoadMoreListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
	@Override
	public void onPullRefresh() {
		owner.loadSpaceInfo();
	}
}
