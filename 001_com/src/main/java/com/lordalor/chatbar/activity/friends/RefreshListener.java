/*
 * Passes the list's load-more event to the profile screen, which loads more dynamics only while
 * owner.canLoadMore is false.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView.OnLoadMoreListener;

class RefreshListener implements OnLoadMoreListener
{
	final UserCenterActivity owner;

    RefreshListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
	@Override
	public void onLoadMore() {
		if(!owner.canLoadMore){
			owner.loadDynamics();
		}
	}
	
}
