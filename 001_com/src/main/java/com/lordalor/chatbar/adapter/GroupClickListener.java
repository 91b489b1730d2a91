package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.GroupEnttiy;

/**
 * Callback that GroupListAdapter invokes with the group whose row was tapped.
 */
public interface GroupClickListener {

	void onGroupClick(GroupEnttiy group);
}
